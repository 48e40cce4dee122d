/*
 * Builds its whole layout in onCreate from PALETTE, placing swatches in rows of COLUMNS, each one
 * filled by a GradientDrawable with a light grey border. Clicking a swatch passes its palette
 * value to the listener and dismisses the dialog. The close button only plays the button sound and
 * dismisses, so the listener hears nothing.
 */
package com.gallaza.AngelDrv.Common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picks a colour from a fixed palette and reports it to the listener. The views are built in
 * code: rows of colour swatches, the one of the current colour marked "현재", and a close button.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	/**
	 * 16 entries in 4 columns make 4 rows; the hex entries are opaque ARGB values.
	 */
	private static final int[] PALETTE = {
		Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
		Color.RED, 0xFFFF8000, Color.YELLOW, 0xFF804000,
		Color.GREEN, 0xFF008000, Color.CYAN, 0xFF008080,
		Color.BLUE, 0xFF000080, Color.MAGENTA, 0xFF800080,
	};
	private static final int COLUMNS = 4;

	private MyService m_MyService;
	private OnColorChangedListener m_Listener;
	private int m_nInitialColor;

	public ColorPickerDialog(MyService service, Context context, OnColorChangedListener listener, int nInitialColor) {
		super(context);
		m_MyService = service;
		m_Listener = listener;
		m_nInitialColor = nInitialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("색상 선택");

		Context context = getContext();
		// The dp values become pixels: 56 dp square swatches, 4 dp margins and 8 dp outer padding.
		int nSize = ComFunc.DipToInt(context, 56);
		int nMargin = ComFunc.DipToInt(context, 4);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(nMargin * 2, nMargin * 2, nMargin * 2, nMargin * 2);

		LinearLayout row = null;
		for(int i = 0; i < PALETTE.length; i++) {
			// A new row starts at i = 0, 4, 8 and 12; because i starts at 0, row is set before its
			// first addView.
			if(i % COLUMNS == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				layout.addView(row);
			}
			final int nColor = PALETTE[i];

			GradientDrawable bg = new GradientDrawable();
			bg.setColor(nColor);
			bg.setStroke(ComFunc.DipToInt(context, 1), Color.LTGRAY);

			TextView swatch = new TextView(context);
			swatch.setBackgroundDrawable(bg);
			swatch.setGravity(Gravity.CENTER);
			// 밝은 색 위에는 검은 글씨, 어두운 색 위에는 흰 글씨
			swatch.setTextColor((Color.red(nColor) * 299 + Color.green(nColor) * 587 + Color.blue(nColor) * 114) / 1000 >= 128 ? Color.BLACK : Color.WHITE);
			// Forcing the alpha bits on both sides lets an initial colour with any alpha match, so
			// 0x00FF0000 marks Color.RED.
			if((nColor | 0xFF000000) == (m_nInitialColor | 0xFF000000))
				swatch.setText("현재");
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					m_Listener.colorChanged(nColor);
					dismiss();
				}
			});

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(nSize, nSize);
			lp.setMargins(nMargin, nMargin, nMargin, nMargin);
			row.addView(swatch, lp);
		}

		Button btnClose = new Button(context);
		btnClose.setText("닫 기");
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				dismiss();
			}
		});
		layout.addView(btnClose, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(layout);
	}
}
