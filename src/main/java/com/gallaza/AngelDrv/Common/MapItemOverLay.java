/*
 * Draws one map marker as a custom View, choosing a marker bitmap from the integer type given at
 * construction and adding extra drawing in draw for two of those types. Type 1 draws a pin centred
 * at the bottom with a rounded info box that holds a place line, an address line and a "선택"
 * button. Type 10 draws a bus bitmap beside a "클릭" button box. The four Paint objects are created
 * on first use by their getters and cached in fields, so every draw reuses the same instances.
 * Type 1 depends on the place and address strings from the four-argument constructor, because
 * their widths are measured and their text drawn.
 */
package com.gallaza.AngelDrv.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.gallaza.AngelDrv.R;

public class MapItemOverLay extends View {
    private final String TAG = "MapitemOverLay";

    /**
     * Each paint starts null and is built by its matching Get...Paint getter the first time it is
     * needed.
     */
    private Paint textPaint;
    private Paint borderPaint;
    private Paint innerPaint;
    private Paint ButtonPaint;

    private Context m_Context = null;
    private int m_nType = 0;
    /**
     * Corner radius for every rounded rectangle; the constructor replaces the 5 here with 5 dp
     * converted to pixels.
     */
    private int m_nRadius = 5;
    private String m_MyLocationPlace = null;
    private String m_MyLocationAddress = null;
    /**
     * Marker image chosen by type. It stays null for any type other than 1, 2, 3, 9 and 10, and
     * for type 10 each draw replaces it with a scaled copy.
     */
    private Bitmap m_MakerBitmap = null;
    /**
     * Bounds of the type-1 button as laid out by the latest draw; MyLocViewdrawInfo rebuilds it on
     * every call.
     */
    private RectF m_ButtonWindowRect = null;

    public MapItemOverLay(Context context, int type) {
        super(context);
        m_Context = context;
        m_nType = type;
        m_nRadius = ComFunc.DipToInt(m_Context,5);;
        // Types 1 and 9 share the red pin. Only types 1 and 10 get extra drawing in draw, so for
        // 2, 3 and 9 draw adds nothing to what super.draw paints.
        if(m_nType == 1 || m_nType == 9){
            m_MakerBitmap= BitmapFactory.decodeResource(m_Context.getResources(), R.drawable.redpin);
        }else if(m_nType == 2){
            m_MakerBitmap= BitmapFactory.decodeResource(m_Context.getResources(), R.drawable.cust);
        }else if(m_nType == 3){
            m_MakerBitmap= BitmapFactory.decodeResource(m_Context.getResources(), R.drawable.home);
        }else if(m_nType == 10){
          m_MakerBitmap= BitmapFactory.decodeResource(m_Context.getResources(), R.drawable.bus);
        }

    }

    public MapItemOverLay(Context context, int type, String mylocationPlace, String mylocationAdress) {
        this(context, type);
        m_MyLocationAddress = mylocationAdress;
        m_MyLocationPlace = mylocationPlace;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Skips custom drawing until layout has given the view a width, because every position
        // below is derived from getWidth and getHeight.
        if(getWidth() == 0) return;
        if(m_nType == 1) {
            MyLocViewdrawInfo(canvas);
        }else if(m_nType == 10){ // 버스위치
            BusViewdrawInfo(canvas);
        }
    }


    private void BusViewdrawInfo(Canvas canvas) {
        int ButtonWidth = (int)(getWidth() * 0.7);

        // The bitmap becomes a square 70% of the view width, and the field keeps the scaled copy,
        // so the next draw scales that copy again. In a 100 px wide view ButtonWidth is 70 and the
        // bitmap is drawn at x 0 with its bottom on the view's bottom edge.
        m_MakerBitmap = Bitmap.createScaledBitmap(m_MakerBitmap,ButtonWidth,ButtonWidth,true);
        canvas.drawBitmap(m_MakerBitmap, 0, getHeight() - ButtonWidth, null);

        // The button box covers the right 70% of the width and the top half of the height. It is
        // filled first and then outlined, so the white border stays visible on top of the fill.
        RectF BusRCT = new RectF(getWidth()-ButtonWidth, 0, getWidth(), getHeight()/2);
        canvas.drawRoundRect(BusRCT, m_nRadius, m_nRadius, GetButtonPaint());
        canvas.drawRoundRect(BusRCT, m_nRadius, m_nRadius, GetBorderPaint());

        String BtnString ="클릭";

        Rect BtnStringRect = new Rect();
        GetTextPaint().getTextBounds(BtnString, 0, BtnString.length(), BtnStringRect);

        // x centres the label in the box: with width 100, ButtonWidth 70 and a 30 px wide label,
        // 30 + (70 - 30)/2 = 50. y is the baseline: for a 20 px tall label, 70 - (70 - 20) * 0.7 =
        // 35.
        int ButttonStringWidth = getWidth()-ButtonWidth + (ButtonWidth - BtnStringRect.width())/2;
        int ButttonStringHeight = (int)(ButtonWidth - (ButtonWidth - BtnStringRect.height())*0.7);

        canvas.drawText(BtnString,ButttonStringWidth,ButttonStringHeight, GetTextPaint());
    }

    private void MyLocViewdrawInfo(Canvas canvas) {
        int nMargin = ComFunc.DipToInt(m_Context,9);
        int nTopMargin = ComFunc.DipToInt(m_Context,9);
        int nHeight = ComFunc.DipToInt(m_Context,40);
        int halfX = getWidth()/2;
        int nRctMarginwidth = 30;
        int nRcBottom = getHeight();
        // The pin is centred horizontally with its bottom on the view's bottom edge, and the info
        // box is stacked above it.
        canvas.drawBitmap(m_MakerBitmap,halfX-m_MakerBitmap.getWidth()/2,getHeight()-m_MakerBitmap.getHeight(),null);

        int nTempTextWidth1 = 0;
        int nTempTextwidth2 = 0;
        nTempTextWidth1 = GetTextWidth(m_MyLocationPlace);
        nTempTextwidth2 = GetTextWidth(m_MyLocationAddress);
        // The box width fits the wider of the two text lines. It then adds 5 dp, a 9 dp margin on
        // each side and a further 30 dp for the button column.
        if(nTempTextWidth1 < nTempTextwidth2){
            nTempTextWidth1 = nTempTextwidth2;
        }
        nTempTextWidth1 += ComFunc.DipToInt(m_Context,5) + nMargin * 2;
        RectF rctInnerRect = new RectF(0,0,nTempTextWidth1 + ComFunc.DipToInt(m_Context,nRctMarginwidth), nHeight);
        m_ButtonWindowRect = new RectF(0,0,ComFunc.DipToInt(m_Context,35), ComFunc.DipToInt(m_Context,34));
        // The box top sits the 40 dp box height, plus the pin height, plus 2 dp above the view
        // bottom. Its left edge is at the horizontal centre, so the box extends to the right of
        // the pin.
        int ffnamesTop = getHeight() - nHeight - m_MakerBitmap.getHeight() - ComFunc.DipToInt(m_Context,2);

        rctInnerRect.offset(halfX, ffnamesTop);
        // The 35 x 34 dp button is inset 4 dp right and 3 dp down inside the box.
        m_ButtonWindowRect.offset(halfX + ComFunc.DipToInt(m_Context,4),ffnamesTop + ComFunc.DipToInt(m_Context,3));
        canvas.drawRoundRect(rctInnerRect, m_nRadius, m_nRadius, GetInnerPaint());

        canvas.drawRoundRect(rctInnerRect, m_nRadius, m_nRadius, GetBorderPaint());
        canvas.drawRoundRect(m_ButtonWindowRect, m_nRadius, m_nRadius, GetButtonPaint());
        canvas.drawRoundRect(m_ButtonWindowRect, m_nRadius, m_nRadius, GetBorderPaint());
        // Both text lines start 36 dp plus the margin to the right of centre, clear of the button.
        // Their baselines are about 18 dp and 35 dp below the box top, and the button label's
        // baseline is at about 26 dp.
        canvas.drawText(m_MyLocationPlace, halfX + nMargin + ComFunc.DipToInt(m_Context,36), ffnamesTop + nTopMargin + ComFunc.DipToInt(m_Context,9), GetTextPaint());
        canvas.drawText(m_MyLocationAddress, halfX + nMargin + ComFunc.DipToInt(m_Context,36), ffnamesTop + nTopMargin + ComFunc.DipToInt(m_Context,26), GetTextPaint());
        canvas.drawText("선택", halfX + ComFunc.DipToInt(m_Context,7), ffnamesTop + nTopMargin + ComFunc.DipToInt(m_Context,17), GetTextPaint());


    }

    /**
     * Each getter builds its Paint on the first call and returns the same instance afterwards.
     */
    public Paint GetButtonPaint() {
        if (ButtonPaint == null) {
            ButtonPaint = new Paint();
            ButtonPaint.setARGB(0xff, 116, 130, 174);
            ButtonPaint.setAntiAlias(true);
        }
        return ButtonPaint;
    }

    public Paint GetBorderPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setARGB(0xff, 255, 255, 255);
            borderPaint.setAntiAlias(true);
            // STROKE style makes this paint draw outlines only, which is why it is applied after
            // each fill.
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2.0f);
        }
        return borderPaint;
    }

    /**
     * Adds up per-character advance widths and truncates to int after every addition, so the
     * fraction is lost at each step: widths 7.6 and 7.6 give 7 and then 14, not 15. A null Text
     * throws on length().
     */
    private int GetTextWidth(String Text){
        int iRet = 0;
        int iSize = Text.length();
        float[] width = new float[iSize];
        int iIndex = 0;
        GetTextPaint().getTextWidths(Text, width);

        for(iIndex=0;iIndex<iSize;iIndex++){
            iRet = (int) (iRet + width[iIndex]);
        }

        return iRet;
    }

    public Paint GetInnerPaint() {
        if (innerPaint == null) {
            innerPaint = new Paint();
            // Alpha 0xE1 keeps the dark grey box slightly translucent.
            innerPaint.setARGB(0xE1, 75, 75, 75);
            innerPaint.setAntiAlias(true);
        }
        return innerPaint;
    }

    public Paint GetTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setARGB(0xff, 255, 255, 255);
            textPaint.setAntiAlias(true);
            // Text size is 15 dp in pixels, so measured widths and baselines scale with screen
            // density.
            textPaint.setTextSize(ComFunc.DipToInt(m_Context,15));
        }
        return textPaint;
    }
}
