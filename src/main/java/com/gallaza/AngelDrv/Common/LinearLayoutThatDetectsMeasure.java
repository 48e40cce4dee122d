/*
 * A LinearLayout that, on each measure pass, guesses whether the soft keypad is shown and reports
 * that to its Listener before measuring as usual. It takes the display height, subtracts the top
 * of the window's visible frame and the height the parent offers this view, and treats a remainder
 * above 128 pixels as keypad shown.
 */
package com.gallaza.AngelDrv.Common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.LinearLayout;

public class LinearLayoutThatDetectsMeasure extends LinearLayout {
    public LinearLayoutThatDetectsMeasure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public interface Listener {
        public void onMeasureEvent(boolean keypadShown);
    }
    private Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentTop = 0;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity)getContext();
        Rect rect = new Rect();
        final Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        contentTop = rect.top;

        int statusBarHeight = contentTop;
        // 디바이스 높이에서 상태바 높이와 View 높이를 제외한다.
        int realScreenHeight = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - height;

        // 남은 높이가 128보다 크면 키패드가 올라온 것으로 본다.
        if(listener != null) {
            // Example: display 1920, frame top 72 and offered height 1000 leave 848, so true; with
            // offered height 1800 only 48 remains, so false.
            listener.onMeasureEvent(realScreenHeight > 128);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
