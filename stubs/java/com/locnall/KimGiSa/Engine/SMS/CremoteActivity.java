/*
 * Stand-in for the KimGiSa navigation app's remote screen, which the app starts with a route
 * (kimgisa://B2B_navigate?name=..&pos_x=lon&pos_y=lat..). It shows where it would guide to.
 */
package com.locnall.KimGiSa.Engine.SMS;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class CremoteActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		TextView text = new TextView(this);
		if (uri != null && "B2B_navigate".equals(uri.getHost()))
			text.setText("안내: " + uri.getQueryParameter("name") + " (" + uri.getQueryParameter("pos_y") + ", " + uri.getQueryParameter("pos_x") + ")");
		else
			text.setText("경로 없음");
		setContentView(text);
	}
}
