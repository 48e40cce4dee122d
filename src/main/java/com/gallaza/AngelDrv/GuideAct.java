/*
 * Shows five help images in a swipeable ViewPager and closes with RESULT_OK when the close button
 * is pressed. onCreate binds MyService. When the connection arrives, InitActivity reads the config
 * data, creates a handler, registers it with the service and builds the pager and button. OnClose
 * is guarded by m_bClose, so setResult and finish happen once however many paths ask to close.
 * onKeyDown returns false without calling super, so the activity's default key handling is
 * skipped.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.ConfigData;

public class GuideAct extends Activity {
	// SERVICE
	private MyService m_MyService = null;
	// CONFIG DATA
	private ConfigData g_ConfigData = null;

	private Handler m_Handler = null;
	private Context m_Context = this;
	/**
	 * Screen code passed to bindHandler.
	 */
	private int m_CurrentActivity= 57;
	private boolean m_bClose = false;
	private final String TAG = "GuideAct";
	// == UI ==
	private ViewPager mViewPager = null;
	private ImageButton btn_helpx = null;
	private int m_nPrevSelPosition = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		StartMyService();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume; before the service connects it returns true without binding,
		// and later it re-registers m_Handler or closes when the service reports program close.
		if(ServiceBindhandler() == false) {
			OnClose();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Unbinds and stops the service before super.onDestroy; m_MySvrConn is nulled there, so
		// this runs only once.
		StopMyService();
		
		btn_helpx = null;
		mViewPager = null; 
		System.gc();
		super.onDestroy();
	}
	
	private void OnClose() {
		 // The first call sets RESULT_OK on the launching intent and finishes; later calls do
		 // nothing.
		 if(m_bClose == false) {
			 m_bClose = true;
			 setResult(RESULT_OK, getIntent());
			 finish();
		 }
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	private void InitActivity() {
		g_ConfigData = m_MyService.GetConfigData();
		
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if(msg.arg1 != 2) {
						int nArg = msg.arg1;
					}
				} catch (Exception e) {
				}
			}
		};

		// m_Handler was assigned just above, so this call registers it with the service before the
		// views are built.
		ServiceBindhandler();
		// Find the ViewPager by its id in the XML.
		mViewPager = (ViewPager)findViewById(R.id.viewpager_guide);
		// The adapter gets the activity context, which it uses to create each page's ImageView.
		mViewPager.setAdapter(new GuidePager(m_Context));
		
		btn_helpx = (ImageButton) findViewById(R.id.btn_helpx);
		btn_helpx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnClose();
			}
		});
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Shows the zero-based page index in a short toast on each page change, for
				// example "2" when the third image is selected.
				Toast.makeText(m_Context, String.format("%d", position), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	private boolean ServiceBindhandler() {
		if(m_MyService != null && m_Handler != null) {
			if(m_MyService.isProgClose()) {
				return false;
			} else {
				m_MyService.bindHandler(m_Handler, m_CurrentActivity);
			}
		}
		return true;
	}
	
	/**
	 * My Service Start/Stop
	 */
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			m_MyService = ((MyService.MyBinder)service).GetService();
			InitActivity();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private void StartMyService() {
		try {
			// 0x0001 is BIND_AUTO_CREATE; a binding exception is caught and dropped, and then
			// InitActivity never runs and the pager is never built.
			bindService(new Intent(this, MyService.class), m_MySvrConn, 0x0001);
		} catch (Exception e) {
		}
	}

	private void StopMyService() {
		unbindService(m_MySvrConn);
	    Intent tempIntent = new Intent();
	    ComponentName tempComName = new ComponentName("com.gallaza.AngelDrv","android.gallaza.AngelDrv.Common.MyService");
	    tempIntent.setComponent(tempComName);
	    stopService(tempIntent);
	    m_MySvrConn = null;
	    m_MyService = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning false without calling super means no key reaches the activity's default
	    // handling.
	    return false;
	}
	
	@Override
	public boolean onSearchRequested() {
		return false;
	}
	
	/**
	 * Internal PagerAdapter Class
	 */
	public class GuidePager extends PagerAdapter {

		/**
		 * Context used to create each page's ImageView.
		 */
		private Context m_Context;

		public GuidePager(Context _context) {
			m_Context = _context;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// Fixed at five pages, matching the five cases in getImgResId.
			return 5;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each page is a new ImageView with the help drawable as its background, added at
			// index 0; the returned view is the key that isViewFromObject compares and that
			// destroyItem removes.
			ImageView imgView = new ImageView(m_Context);
			imgView.setBackgroundResource(getImgResId(position));
			((ViewPager) container).addView(imgView, 0);
			return imgView;
		}
		
		private int getImgResId(int nPosition) {
			// Defaults to help1, so any position outside 0 to 4 would show the first image.
			int nResId = R.drawable.help1;
			switch(nPosition) {
			case 0:
				nResId = R.drawable.help1;
				break;
			case 1:
				nResId = R.drawable.help2;
				break;
			case 2:
				nResId = R.drawable.help3;
				break;
			case 3:
				nResId = R.drawable.help4;
				break;
			case 4:
				nResId = R.drawable.help5;
				break;
			}
			return nResId;
		}
	}
}
