/*
 * Shows a full-screen, title-less dialog whose buttons place phone calls: one to a fixed number
 * and one to the branch number with every non-digit stripped, plus an optional caller-chosen
 * button and an exit button. All wiring happens in onCreate, after the layout is set. The static
 * showing flag makes show() a no-op while any instance is up; dismiss() and window detachment
 * clear it again. Touches outside the dialog's decor view rectangle are swallowed instead of
 * reaching the dialog.
 */
package com.gallaza.AngelDrv;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

public class AccidentInfoPopup extends Dialog {
	/**
	 * View id looked up in onCreate; the one-argument constructor leaves it 0, and a listener is
	 * attached only if findViewById returns a Button for it.
	 */
	private int mResourceButton;
	private android.view.View.OnClickListener mBtnClickListener;
	private Button m_btn_CallEmergency;
	private Button m_btn_CallCenter;	
	private Context m_Context;
	/**
	 * Source of the second call's number; the one-argument constructor leaves it empty, which
	 * yields a bare "tel:" URI.
	 */
	private String m_sBranchDid;
	/**
	 * Static so the one-at-a-time guard spans every instance; it is cleared through dismiss()
	 * or when the dialog window is detached.
	 */
	private static boolean showing;
	
	@Override
	    public boolean dispatchTouchEvent(MotionEvent ev) { 
	       // The decor view's hit rectangle is compared directly with the event's x and y;
	       // returning false drops an outside touch, so it neither cancels the dialog nor reaches
	       // any view.
	       Rect dialogBounds = new Rect();           
	       getWindow().getDecorView().getHitRect(dialogBounds);         
	       if (!dialogBounds.contains((int) ev.getX(),(int) ev.getY())) {                
	           // You have clicked the grey area.                             
	           return false;            
	       }            
	       return super.dispatchTouchEvent(ev);    
	    } 

	public AccidentInfoPopup(Context context) {
		super(context);
		m_btn_CallEmergency = null;
		m_btn_CallCenter = null;		
		m_sBranchDid = "";
		m_Context = context;
	}
	
	/**
	 * resultButton is a view id inside the accidentinfopopup layout; with an id not found there,
	 * only the exit button closes the dialog.
	 */
	public AccidentInfoPopup(Context context, String sBranchDid, int resultButton,
			android.view.View.OnClickListener btnClickListener) {
		
		super(context);
		m_btn_CallEmergency = null;
		m_btn_CallCenter = null;		
		mResourceButton = resultButton;
		mBtnClickListener = btnClickListener;	
		m_sBranchDid = sBranchDid;
		m_Context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window rejects feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				
		setContentView(R.layout.accidentinfopopup);
       
        // A zero ColorDrawable is fully transparent, so only the layout's own background shows
        // across the full-parent window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        
        m_btn_CallEmergency = (Button)findViewById(R.id.btn_CallEmergency);
        m_btn_CallEmergency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallEmergency();
			}
		});          
        
        m_btn_CallCenter = (Button)findViewById(R.id.btn_CallCenter);
        m_btn_CallCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallCenter();
			}
		});            

		// A caller listener replaces the default dismiss, so the dialog then stays open unless
		// that listener closes it.
		Button resultButton = (Button) findViewById(mResourceButton);
		if (resultButton == null) {
		} else if (mBtnClickListener != null)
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

        // The layout must contain btn_Exit, btn_CallEmergency and btn_CallCenter; if one is
        // missing, findViewById returns null and setOnClickListener throws.
        Button btn_Exit = (Button)findViewById(R.id.btn_Exit);
        btn_Exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogDismiss();
			}
		});              
	}		
	
	private void CallEmergency() {
		Intent intent1 = new Intent(Intent.ACTION_CALL);
		intent1.setData(Uri.parse("tel:119"));
		
		try {
			// ACTION_CALL dials at once; a failure such as a missing permission or no handling
			// activity is only printed, and the dialog stays open.
			m_Context.startActivity(intent1);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	

	private void CallCenter() {
		Intent intent1 = new Intent(Intent.ACTION_CALL);
		// Keeps digits only, e.g. "02-123-4567" becomes "tel:021234567".
		intent1.setData(Uri.parse("tel:" + m_sBranchDid.replaceAll("[^0-9]", "")));
		
		try {
			m_Context.startActivity(intent1);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}		
	
	private void DialogDismiss() {
		dismiss();	
	}
	
	public void show() {
		// A second show() on any instance returns here until the first is dismissed or detached.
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
