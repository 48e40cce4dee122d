/*
 * Shows a full-screen, title-less dialog whose layout and result button ids come from the
 * four-argument constructor, with an exit button that dismisses it. The result button runs the
 * caller's listener, or dismisses the dialog when none is given. A static flag of its own makes
 * show() a no-op while any instance is up, and dismiss() or window detachment clears it. Touches
 * outside the decor view rectangle are dropped.
 */
package com.gallaza.AngelDrv;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

public class AllocPhotoInfoPopup  extends Dialog {
	/**
	 * Only the four-argument constructor sets these ids, and onCreate depends on them.
	 */
	private int mResourceLayor;
	private int mResourceButton;
	private android.view.View.OnClickListener mBtnClickListener;	
	/**
	 * Separate from AccidentInfoPopup's flag, so one dialog of each class can be shown at once.
	 */
	private static boolean showing;
	
	@Override
	    public boolean dispatchTouchEvent(MotionEvent ev) { 
	       Rect dialogBounds = new Rect();           
	       getWindow().getDecorView().getHitRect(dialogBounds);         
	       if (!dialogBounds.contains((int) ev.getX(),(int) ev.getY())) {                
	           // You have clicked the grey area.                             
	           return false;            
	       }            
	       return super.dispatchTouchEvent(ev);    
	    } 

	public AllocPhotoInfoPopup(Context context) {
		super(context);
      
	}
	
	public AllocPhotoInfoPopup(Context context, int contentView, int resultButton,
			android.view.View.OnClickListener btnClickListener) {
		
		super(context);
		mResourceLayor = contentView;
		mResourceButton = resultButton;
		mBtnClickListener = btnClickListener;		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				
	setContentView(mResourceLayor);
       
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
		
		// There is no null check here, so the result button id must exist in the given layout.
		Button resultButton = (Button) findViewById(mResourceButton);
		if (mBtnClickListener != null)
			resultButton.setOnClickListener(mBtnClickListener);
		else
		{
			resultButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogDismiss();
				}
			});			
		}

        // The supplied layout must also contain btn_Exit.
        Button btn_Exit = (Button)findViewById(R.id.btn_Exit);
        btn_Exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogDismiss();
			}
		});   		
	}		
	
	private void DialogDismiss() {
		dismiss();	
	}
	
	public void show() {
		// While any instance is showing, further show() calls return without effect.
		if (showing) return;
		super.show();
		showing = true;
	}

	@Override
	public void onDetachedFromWindow() {
		showing = false;
		super.onDetachedFromWindow();
	}
	
	public void dismiss() {
		showing = false;
		super.dismiss();
	}
}
