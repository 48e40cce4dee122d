/*
 * Captures a finger-drawn signature. Touch events build a smoothed stroke path that onDraw shows
 * live, and on release the stroke is committed to an offscreen bitmap. Each accepted point also
 * widens a bounding box, which GetSignBitmap later crops to with a small margin. CanvasClear
 * paints the bitmap white and resets that box. The bitmap's size is fixed by the constructor and
 * is separate from the view's laid-out size.
 */
package com.gallaza.AngelDrv.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class SignView extends View {

	/**
	 * Bitmap size from the constructor; CanvasClear paints this area and GetSignBitmap clamps the
	 * crop to it.
	 */
	private int mBitmapWidth = 0;
	private int mBitmapHeight = 0;
	
	/**
	 * Bounding box of accepted touch points; an edge equal to 0 is treated as not yet set.
	 */
	private float mBitmapDrawleft = 0;
	private float mBitmapDrawRight = 0;
	private float mBitmapDrawTop = 0;
	private float mBitmapDrawBottom = 0;
	
    private Bitmap  mBitmap;
    private Canvas  mCanvas;
    private Path    mPath;
    private Paint   mBitmapPaint;
    private Paint   mPaint = new Paint();

    
    public SignView (Context c, int nBitmapWidth, int nBitmapHeight)
    {
    	super(c);
    	
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFF000000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(12);

        mBitmapWidth = nBitmapWidth;
        mBitmapHeight = nBitmapHeight;
        // A new ARGB_8888 bitmap starts transparent, so onDraw's white fill shows wherever nothing
        // was drawn.
        mBitmap = Bitmap.createBitmap(nBitmapWidth, nBitmapHeight, Bitmap.Config.ARGB_8888);
        
        mCanvas = new Canvas(mBitmap);
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // White first, then committed strokes, then the stroke still in progress on top.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath,  mPaint);
    }
    
    /**
     * Last accepted point; touch_move smooths from it and touch_up ends the stroke there.
     */
    private float mX, mY;
    /**
     * Minimum movement in pixels on either axis before a move event extends the path.
     */
    private static final float TOUCH_TOLERANCE = 4;

    // Tracks the bounding box of everything drawn so far
    private void SaveDrawPoint(float x, float y)
    {
    	// Any edge still at 0 is seeded from this point before the widening checks run.
    	if (mBitmapDrawleft == 0)
    		mBitmapDrawleft = x;
    	if (mBitmapDrawRight == 0)
    		mBitmapDrawRight = x;
    	if (mBitmapDrawTop == 0)
    		mBitmapDrawTop = y;
    	if (mBitmapDrawBottom == 0)
    		mBitmapDrawBottom = y;
    	
    	if (mBitmapDrawleft > x)
    		mBitmapDrawleft = x;
    	if (mBitmapDrawRight < x)
    		mBitmapDrawRight = x;
    	if (mBitmapDrawTop > y)
    		mBitmapDrawTop = y;
    	if (mBitmapDrawBottom < y)
    		mBitmapDrawBottom = y;
    }
    
    private void touch_start(float x, float y) {
        // Drops any uncommitted path so each stroke starts fresh at the down point.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    	SaveDrawPoint(x, y);
    }
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // From (100,100), a move to (102,103) is ignored, but a move to (110,100) passes because
        // dx is 10.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curves toward the midpoint, using the previous point as control: (100,100) then
            // (110,100) gives control (100,100) and end (105,100).
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;

        	SaveDrawPoint(x, y);
        }
    }
    private void touch_up() {
        // Finishes the curve at the last accepted point, which the midpoint curves stop short of.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath,  mPaint);
        // kill this so we don't double draw
        mPath.reset();
    }
    
    public void CanvasClear()
    {
    	// With every edge back at 0, GetSignBitmap returns null until something is drawn again.
    	mBitmapDrawleft = mBitmapDrawRight = mBitmapDrawTop = mBitmapDrawBottom = 0;
    	
    	Paint newPaint = new Paint();
    	newPaint.setColor(Color.WHITE);
    	
    	// Only the offscreen bitmap is painted; the live path is not touched.
    	mCanvas.drawRect(0, 0, mBitmapWidth, mBitmapHeight, newPaint);
    	invalidate();
    }
    
    public Bitmap GetSignBitmap()
    {
    	// Nothing drawn since construction or the last clear, so there is no signature to return.
    	if (	mBitmapDrawleft == 0 &&
    			mBitmapDrawRight == 0 &&
    			mBitmapDrawTop == 0 &&
    			mBitmapDrawBottom == 0
    		)
    		return null;
    	
    	// Adds a 10-pixel margin within the bitmap. For a 400x200 bitmap with box left 50, top 5,
    	// right 380, bottom 150, the result is left 40, top 5, right 390, bottom 160.
    	if (mBitmapDrawleft < 0)
    		mBitmapDrawleft = 0;
    	else if (mBitmapDrawleft > 10)
    		mBitmapDrawleft = mBitmapDrawleft - 10;
    	if (mBitmapDrawTop < 0)
    		mBitmapDrawTop = 0;
    	else if (mBitmapDrawTop > 10)
    		mBitmapDrawTop = mBitmapDrawTop - 10;
    	if (mBitmapDrawRight < 0)
    		mBitmapDrawRight = 0;
    	else if (mBitmapDrawRight > mBitmapWidth)
    		mBitmapDrawRight = mBitmapWidth;
    	else if (mBitmapDrawRight + 10 < mBitmapWidth)
    		mBitmapDrawRight = mBitmapDrawRight + 10;
    	if (mBitmapDrawBottom < 0)
    		mBitmapDrawBottom = 0;
    	else if (mBitmapDrawBottom > mBitmapHeight)
    		mBitmapDrawBottom = mBitmapHeight;
    	else if (mBitmapDrawBottom + 10 < mBitmapHeight)
    		mBitmapDrawBottom = mBitmapDrawBottom + 10;

    	// Crops the committed bitmap to the padded box; the example above gives x 40, y 5, width
    	// 350, height 155.
    	return Bitmap.createBitmap(mBitmap,
			   (int)mBitmapDrawleft,
			   (int)mBitmapDrawTop,
			   (int)(mBitmapDrawRight - mBitmapDrawleft),
			   (int)(mBitmapDrawBottom - mBitmapDrawTop)); 
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Down, move and up are handled; any other action falls through and is still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
