/*
 * Full-screen dialog that shows up to four stored photos for one order: the before-trip set or the
 * after-trip set, chosen by the state passed in. onCreate finds the views, sets the title from the
 * state and calls SetPicture. SetPicture hides all slots, lists the files under
 * Define.SIMG_ROOT_PATH, keeps those with the order and state prefix and fills the slots in order.
 * A static flag stops a second instance from showing while one is up: show sets it, and dismiss
 * and window detach clear it.
 */
package com.gallaza.AngelDrv;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;

import java.io.File;
import java.util.List;

public class ConsignmentPhotoPopup extends Dialog{

	/**
	 * Static, so at most one instance across the app can be showing at a time; show, dismiss and
	 * the window's detach keep it in sync.
	 */
	private static boolean showing = false;
	LinearLayout	m_Layout_pic1 = null;
	LinearLayout	m_Layout_pic2 = null;
	LinearLayout	m_Layout_pic3 = null;
	LinearLayout	m_Layout_pic4 = null;
	ImageView		m_Img_pic1 = null;
	ImageView		m_Img_pic2 = null;
	ImageView		m_Img_pic3 = null;
	ImageView		m_Img_pic4 = null;
	private TextView m_TextTitle = null;
	private String m_sOrderSeq = "";
	/**
	 * State "S" selects the before-trip title and "F" files; any other value selects the
	 * after-trip title and "P" files.
	 */
	private String m_sState = "";
	
	public ConsignmentPhotoPopup(Context context) {
		super(context);
	}
	
	public ConsignmentPhotoPopup(Context context, String p_sOrdSeq, String p_sState) {
		super(context);
		m_sOrderSeq = p_sOrdSeq;
		m_sState = p_sState;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches outside the decor view's hit rectangle return false unhandled and never reach
		// the dialog; touches inside are dispatched normally.
		Rect dialog_bounds = new Rect();
		getWindow().getDecorView().getHitRect(dialog_bounds);
	    if (!dialog_bounds.contains((int)ev.getX(), (int)ev.getY())) {
				    	return false;
	    }
	    return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consignmentphotopopup);
		// A transparent background and a MATCH_PARENT window let the layout file draw the whole
		// visible frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().getAttributes().gravity = Gravity.CENTER;

		m_Layout_pic1 = (LinearLayout) findViewById(R.id.layout_Photo1);
		m_Layout_pic2 = (LinearLayout) findViewById(R.id.layout_Photo2);
		m_Layout_pic3 = (LinearLayout) findViewById(R.id.layout_Photo3);
		m_Layout_pic4 = (LinearLayout) findViewById(R.id.layout_Photo4);

		m_Img_pic1 = (ImageView) findViewById(R.id.img_Photo1);
		m_Img_pic2 = (ImageView) findViewById(R.id.img_Photo2);
		m_Img_pic3 = (ImageView) findViewById(R.id.img_Photo3);
		m_Img_pic4 = (ImageView) findViewById(R.id.img_Photo4);
        
		m_TextTitle = (TextView) findViewById(R.id.txt_Title);
		if(m_sState.equals("S")) {
			m_TextTitle.setText("운행 전 사진");
		} else {
			m_TextTitle.setText("운행 후 사진");
		}
		
		Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogDismiss();
			}
		});
		SetPicture();
	}
	
	private void SetPicture() {
		// 초기화
		m_Layout_pic1.setVisibility(View.GONE);
		m_Layout_pic2.setVisibility(View.GONE);
		m_Layout_pic3.setVisibility(View.GONE);
		m_Layout_pic4.setVisibility(View.GONE);
		
		// 파일 목록 검색
		File[] fileList = ComFunc.GetFileExist(Define.SIMG_ROOT_PATH);
		// A null listing leaves all four slots hidden, so the dialog shows only its title and
		// confirm button.
		if(fileList == null) return;
		
		// 실제 선정
		// 운행 전 사진은 "F", 운행 후 사진은 "P" 로 저장된다 (CameraAllocPhotoAct)
		List<String> m_OrdImgList =  ComFunc.SelectFileList(fileList, m_sOrderSeq + "_" + (m_sState.equals("S") ? "F" : "P"));
		
		// 화면 할당
		int nPicCnt = 1;
		// Example: order "100" in state "S" gives the prefix "100_F". Matches are taken in list
		// order and existing files fill slots 1 to 4. A missing file does not use up a slot, and a
		// fifth or later match is decoded but falls to default and is not shown.
		for(String imgFile : m_OrdImgList) {
			File checkImg = new File(Define.SIMG_ROOT_PATH + imgFile);
			if(checkImg.exists()) {
				Bitmap imgBitmap = BitmapFactory.decodeFile(checkImg.getAbsolutePath());
				switch(nPicCnt) {
				case 1 :
					m_Img_pic1.setImageBitmap(imgBitmap);
					m_Layout_pic1.setVisibility(View.VISIBLE);
					break;
				case 2 :
					m_Img_pic2.setImageBitmap(imgBitmap);
					m_Layout_pic2.setVisibility(View.VISIBLE);
					break;
				case 3 :
					m_Img_pic3.setImageBitmap(imgBitmap);
					m_Layout_pic3.setVisibility(View.VISIBLE);
					break;
				case 4 :
					m_Img_pic4.setImageBitmap(imgBitmap);
					m_Layout_pic4.setVisibility(View.VISIBLE);
					break;
				default :
					break;
				}
				nPicCnt++;
			}
		}
	}
	
	private void DialogDismiss() {
		dismiss();
	}
	
	@Override
	public void show(){
		// Because the flag is static, this returns without showing when any instance is already
		// showing.
		if( showing ) return;
		super.show();
		showing = true;
	}

	@Override
	public void onDetachedFromWindow(){
		// Detach also clears the flag, which covers a window that is removed without dismiss().
		showing = false;
		super.onDetachedFromWindow();
	}
	 
	 
	@Override
	public void dismiss(){
		showing = false;
		super.dismiss();
	}
}
