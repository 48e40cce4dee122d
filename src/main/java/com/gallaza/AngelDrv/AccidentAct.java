/*
 * Runs the accident report screen for one driving job: it shows up to five photos stored in the
 * app's Accident directory, takes new ones, deletes them, and sends the report. Nothing is set up
 * until the MyService binding connects; the connection then checks the service's close and login
 * state and calls InitActivity, which builds the Handler, wires the views and fills the photo
 * frames. Sending is a chain: reverse-geocode the current position, upload the photos through
 * Insurance, send the accident info, then ask MyService to register the accident. Outcomes come
 * back as Handler messages. Broadcast receivers are registered in onResume and unregistered in
 * onPause.
 */
package com.gallaza.AngelDrv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Common.TopConfigMenu;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Insurance.Insurance;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AccidentAct extends Activity {
	
	/**
	 * Tag passed to ComFunc.EPrintf when an exception is logged.
	 */
	private final String	TAG 			= "AccidentAct";
	/**
	 * Screen id this activity passes to MyService in bindHandler, StartLoadingActivity,
	 * StartLastNotice, the camera starters and StartGallaZaTalkAct.
	 */
	private int				m_CurrentActivity = 55;
	private Context 		m_Context 		= this;

	/**
	 * Static, so it is shared by all instances of this class. It is created in InitActivity and
	 * nulled in onDestroy, and stays null until the service has connected.
	 */
	private static	Handler	m_Handler 		= null;
	/**
	 * Set in onServiceConnected and cleared in StopMyService, so it is null before the binding
	 * completes and after destroy.
	 */
	private MyService		m_MyService		= null;
	/**
	 * Loaded from MyService.GetDriverData in InitActivity; onCreateOptionsMenu refuses to build a
	 * menu while this is still null.
	 */
	private DriverData		g_DriverData	= null;
	
	private TextView 		m_TextNotice	= null;
	private TextView 		m_TextLog		= null;
	private TextView		m_TextDriverCash= null;
	
	private Button 			m_btnGpsStat	= null;
	
	private EditText 		m_editMemo		= null;
	
	private TopConfigMenu 	m_TopConfigMenu = null;
	
	private NoticeData		g_LastNoticeData		= null;
	private NewTalkReceiver	m_NewTalkReceiver		= null;
	private LogChangeReceiver m_LogChangeReceiver	= null;
	private DrvStateChangeReceiver	m_DrvStateChangeReceiver		= null;
	private GPSChangeReceiver m_GPSChangeReceiver		= null;
	private SystemExitReceiver m_SystemExitReceiver	= null;
	
	/**
	 * Non-null only while the new-talk popup is showing; CloseNewTalkPopupWindow dismisses it and
	 * resets it so the next broadcast can build a new one.
	 */
	private PopupWindow 	m_PopupWindow	= null;
	/**
	 * Makes OnClose finish the activity at most once, even when several close paths fire.
	 */
	private boolean			m_bClose 		= false; 

	private	LinearLayout	m_LayoutNavi	= null;
	
	private LinearLayout	m_Layout_pic1	= null;
	private	LinearLayout	m_Layout_pic2	= null;
	private	LinearLayout	m_Layout_pic3	= null;
	private	LinearLayout	m_Layout_pic4	= null;
	private	LinearLayout	m_Layout_pic5	= null;
	
	private	ImageView		m_ImgPictureFrame1	= null;
	private	ImageView		m_ImgPictureFrame2	= null;
	private	ImageView		m_ImgPictureFrame3	= null;
	private	ImageView		m_ImgPictureFrame4	= null;
	private	ImageView		m_ImgPictureFrame5	= null;
	
	/**
	 * Driving key taken from the allocation data or from Handler message 13. It is inserted into
	 * the file-name regex in SelectFileList and passed to the camera screens and the photo upload.
	 */
	private String			sDrivingKey		= "";
	/**
	 * Number of matching photos already on disk, as counted by the take-picture button;
	 * TakePicture hands it to the camera screen.
	 */
	private int				nPictureCount	= 0;
	
	private Geocoder		geocoder		= null;
	private List<Address>	address			= null;
	
	/**
	 * Filled just after the photo upload succeeds, then sent with the accident info.
	 */
	private String			sUnixTimestamp	= "";
	/**
	 * Allocation received through the "ALLOC_DATA" intent extra; it can be null when the extra is
	 * absent.
	 */
	private AllocateData		m_AllocData   		= null;
	/**
	 * Address line and coordinates captured when OK is pressed. If geocoding yields nothing, the
	 * address is left empty and both coordinates are set to 0.
	 */
	private String        m_sAddress    = "";
	private double          m_dLon        = 0;
	private double          m_dLat        = 0;
	
	/**
	 * Two separate dialogs: m_progDialog follows Handler messages 17/18, and m_progSubDialog
	 * covers the photo upload and info send.
	 */
	private ProgressDialog  m_progDialog          	= null;
	private ProgressDialog  m_progSubDialog         = null;
	
    /**
     * Only inflates the layout and starts the binding; views and the Handler are set up later in
     * InitActivity, once onServiceConnected has run.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accident);
        
        StartMyService();
    }
    
    /**
     * ServiceBindhandler returns true when the service or Handler is not yet available, so on the
     * first resume the receivers are registered before the connection completes. It returns false
     * only when the service reports the program is closing, and then the screen closes instead.
     */
    protected void onResume() {
        super.onResume();
        if( ServiceBindhandler() ) {
        	StartRcvNewTalkBroadcast();
        	StartRcvSystemExitBrodcast();
        	StartRcvLogBroadcast();
        	StartRcvDrvStateBroadcast();
            StartRcvGpsBroadcast();
        } else {
        	OnClose();
        }
    }
    
    /**
     * Each Stop method checks its receiver for null, so pausing without a matching registration
     * does not call unregisterReceiver.
     */
    protected void onPause() {
    	super.onPause();
    	StopRcvNewTalkBroadcast();
    	StopRcvSystemExitBrodcast();
    	StopRcvLogBroadcast();
    	StopRcvDrvStateBroadcast();
    	StopRcvGPSBroadcast();
    }
    
    /**
     * Unbinds and stops the service first, then drops view and data references so that the static
     * Handler and the widgets no longer point into this instance.
     */
    protected void onDestroy() {
    	super.onDestroy();

        StopMyService();
        
        m_Handler = null;
        
        m_TextNotice = null;
        m_TextLog = null;
        m_btnGpsStat = null;
        m_editMemo = null;
        geocoder    = null;
        address     = null;
        
        m_Layout_pic1 = null;
        m_Layout_pic2 = null;
        m_Layout_pic3 = null;
        m_Layout_pic4 = null;
        m_Layout_pic5 = null;
        m_ImgPictureFrame1 = null;
        m_ImgPictureFrame2 = null;
        m_ImgPictureFrame3 = null;
        m_ImgPictureFrame4 = null;
        m_ImgPictureFrame5 = null;
        
        m_AllocData = null;
        
        m_progDialog            = null;
        m_progSubDialog         = null;
        
        m_TopConfigMenu = null;
        m_LayoutNavi 	= null;
        
        System.gc();
    }
    
    /**
     * No menu is built while driver data is missing. When the driver state equals "12002", the
     * service plays sound 5 and the menu is suppressed; in every other case a TopConfigMenu is
     * built over the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean rc = super.onCreateOptionsMenu(menu);
    	if (g_DriverData == null) return false;
    	
    	if ( !g_DriverData.GetDriverState().equals("12002") ) {
    		m_TopConfigMenu = new TopConfigMenu(this, m_MyService, menu);
    	} else {
    		m_MyService.PlaySound(5);
    		return false;
    	}
    	
        return rc;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	ComFunc.PlayButtonSound(m_MyService);
    	return super.onOptionsItemSelected(item);
    }
    
    /**
     * Guarded by m_bClose, so repeated close requests (system exit broadcast, logout dialog,
     * failed rebind) call finish only once.
     */
    private void OnClose() {
    	if ( !m_bClose ) {
    		m_bClose = true;
    		finish();
    	}
    }
    
	/**
	 * BIND_AUTO_CREATE creates the service if needed; any exception is only logged, which leaves
	 * the screen without InitActivity ever running.
	 */
	private	void StartMyService() {
		try {
	    	Intent intent = new Intent(this, MyService.class);
			bindService(intent, m_MySvrConn, Context.BIND_AUTO_CREATE);
		} catch ( Exception e ) {
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	/**
	 * Unbinds first, then requests a stop through an explicit component name, and finally clears
	 * both the connection and the service reference.
	 */
	private	void StopMyService() {
		unbindService(m_MySvrConn);
		
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
		stopService(intent);
		
		m_MySvrConn 	= null;
		m_MyService 	= null;
	}
	
	/**
	 * Decides the screen's first state. If the service reports the program is closing, the
	 * activity finishes. If the user is logged out, the logout dialog is shown. Otherwise
	 * InitActivity builds the screen, so the views and Handler exist only in the logged-in case.
	 */
	private ServiceConnection m_MySvrConn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			m_MyService = ((MyService.MyBinder)binder).GetService();
			if ( m_MyService.isProgClose() ) {
				OnClose();
			} else {
				if ( !m_MyService.isLogin() ) {
					DisPlayLogOutDlg();
				} else {
					InitActivity();
				}
			}
		}
		// Nothing is done on disconnect, so m_MyService keeps its last reference.
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	/**
	 * The dialog cannot be cancelled. Its only button plays a sound, asks the service to start the
	 * loading activity with this screen's id, and then closes this screen.
	 */
	private void DisPlayLogOutDlg() {
		AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
		builder.setTitle("알림창");
		builder.setMessage( getResources().getString(R.string.LogoutMsg) );
		builder.setCancelable(false);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					m_MyService.PlaySound( 0 );
					m_MyService.StartLoadingActivity( m_CurrentActivity );
					OnClose();
				}
			});
			
			builder.show();
	}
	
	/**
	 * Reads the driver data, the last notice and the allocation, creates the Handler, wires every
	 * button and view, and ends with ServiceBindhandler and SetPicture. ServiceBindhandler is
	 * repeated here because the one in onResume ran before the Handler existed and did nothing.
	 */
	@SuppressLint("HandlerLeak") 
    private void InitActivity() {
		g_DriverData = MyService.GetDriverData();
		g_LastNoticeData = m_MyService.GetLastNoticeData();
		
		Intent 	intent 		= getIntent();
		// When there is no allocation, sDrivingKey keeps its initial value until message 13
		// replaces it.
		m_AllocData		= (AllocateData) intent.getParcelableExtra("ALLOC_DATA");
		
		if(m_AllocData != null) {
			sDrivingKey = m_AllocData.GetSimgDrivingKey();
		}
		
		// Messages with arg1 2 go to NetRcvMessage and those with arg1 1 go to TrdRcvMessage; any
		// other arg1 is ignored. Exceptions raised while handling are caught and logged.
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
    			try {
    				if( msg.arg1 == 2 ) {
    					NetRcvMessage(msg);
    				} else if( msg.arg1 == 1 ) {
        				TrdRcvMessage(msg);
    				}
    			} catch ( Exception e ) {
    				ComFunc.EPrintf(TAG, "handleMessage", e);
    			}
			}
		};

        m_editMemo = (EditText) findViewById(R.id.edit_memo);
        
        m_Layout_pic1 = (LinearLayout) findViewById(R.id.layout_Accident1);
        m_Layout_pic2 = (LinearLayout) findViewById(R.id.layout_Accident2);
        m_Layout_pic3 = (LinearLayout) findViewById(R.id.layout_Accident3);
        m_Layout_pic4 = (LinearLayout) findViewById(R.id.layout_Accident4);
        m_Layout_pic5 = (LinearLayout) findViewById(R.id.layout_Accident5);
        
        m_ImgPictureFrame1 = (ImageView) findViewById(R.id.img_Accident1);
        m_ImgPictureFrame2 = (ImageView) findViewById(R.id.img_Accident2);
        m_ImgPictureFrame3 = (ImageView) findViewById(R.id.img_Accident3);
        m_ImgPictureFrame4 = (ImageView) findViewById(R.id.img_Accident4);
        m_ImgPictureFrame5 = (ImageView) findViewById(R.id.img_Accident5);
        
        // Only the first photo frame starts visible; SetPicture reveals the others as photos are
        // found.
        m_Layout_pic2.setVisibility(View.GONE);
        m_Layout_pic3.setVisibility(View.GONE);
        m_Layout_pic4.setVisibility(View.GONE);
        m_Layout_pic5.setVisibility(View.GONE);
        
        /*********************************
         * 화면 높이가 480 이하일 때
         * 사진 프레임 크기 설정
         ********************************/
        Display display     = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        
        // Display.getHeight is in pixels. On a screen 480 px tall or smaller, every frame gets a
        // fixed 260 x 338 dip size, converted by ComFunc.DipToInt.
        if( display.getHeight() <= 480 ) {
            
            m_ImgPictureFrame1.setLayoutParams(new LayoutParams(ComFunc.DipToInt(m_Context, 260), ComFunc.DipToInt(m_Context, 338)));
            m_ImgPictureFrame2.setLayoutParams(new LayoutParams(ComFunc.DipToInt(m_Context, 260), ComFunc.DipToInt(m_Context, 338)));
            m_ImgPictureFrame3.setLayoutParams(new LayoutParams(ComFunc.DipToInt(m_Context, 260), ComFunc.DipToInt(m_Context, 338)));
            m_ImgPictureFrame4.setLayoutParams(new LayoutParams(ComFunc.DipToInt(m_Context, 260), ComFunc.DipToInt(m_Context, 338)));
            m_ImgPictureFrame5.setLayoutParams(new LayoutParams(ComFunc.DipToInt(m_Context, 260), ComFunc.DipToInt(m_Context, 338)));
            
            
        }
        // 사진찍기 버튼
        ((Button)findViewById(R.id.btn_TakePicture)).setOnClickListener(new OnClickListener() {
            
            // Kept on the listener so that the dialog's positive button deletes the same list that
            // was counted.
            ArrayList<String> arrImgList = null;
            
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                
                // Null when the Accident directory cannot be listed; in that case the count stays
                // 0 and the camera starts directly.
                File[] FileList = GetFileExist();
                
                nPictureCount = 0;
                
                if( FileList != null ) {
                    
                    arrImgList = SelectFileList(FileList);
                    
                    nPictureCount = arrImgList.size();
                    
                    // Five is the cap. With 5 matching photos a confirmation dialog appears; with
                    // 3 the camera opens and is given a count of 3.
                    if( arrImgList.size() >= 5 ) {
                        
                        AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
                        builder.setTitle("알림창");
                        builder.setMessage("최대5장까지 촬영할 수 있습니다.\n기존에 촬영된 사진을 삭제하시겠습니까?");
                        builder.setCancelable(false);
                        // 아니오 버튼
                        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // 예 버튼
                        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The count is reset and the camera started only when DeleteFile
                                // reports success; "no" does nothing.
                                if( DeleteFile(arrImgList) ) {
                                    nPictureCount = 0;
                                    TakePicture();
                                }
                            }
                        });
                        builder.show();
                        
                    } else {
                        // 사진촬영
                        TakePicture();
                    }
                } else {
                    // 사진촬영
                    TakePicture();
                }
            }
        });
        
        // 사진삭제 버튼
        ((Button)findViewById(R.id.btn_DeletePicture)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                
                AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
                builder.setTitle("파일삭제");
                builder.setMessage("사진을 전부 삭제하시겠습니까?");
                builder.setCancelable(false);
                // 아니오 버튼
                builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // 예 버튼
                builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                        // A missing directory leaves nothing to delete, so the handler returns
                        // without touching the frames.
                        File[] FileList = GetFileExist();
                        if( FileList == null ) return;
                        
                        ArrayList<String> arrImgList = SelectFileList(FileList);
                        
                        DeleteFile(arrImgList);
                    }
                });
                builder.show();
            }
        });
        
        // 확인 버튼
        ((Button)findViewById(R.id.btn_ok)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {

                ComFunc.PlayButtonSound(m_MyService);
                
                // Auto update is switched off for the upload. Every callback of SendAccidentPhoto
                // switches it back on.
                m_MyService.SetAutoUpdate(false);
                
                geocoder = new Geocoder(m_Context);
                
                m_sAddress = "";
                m_dLat  = g_DriverData.GetCurrentPoiData().GetWGS84Lat();
                m_dLon  = g_DriverData.GetCurrentPoiData().GetWGS84Lon();
                
                // If the platform geocoder throws IOException, ComFunc.JSONGeoAddress is used as a
                // fallback with the same WGS84 coordinates.
                try {
                    address = geocoder.getFromLocation(m_dLat, m_dLon, 1);
                } catch( IOException e ) {
                    e.printStackTrace();
                    address = ComFunc.JSONGeoAddress(g_DriverData.GetCurrentPoiData().GetWGS84Lat(), g_DriverData.GetCurrentPoiData().GetWGS84Lon());
                }
                // A null or empty result clears the address and zeroes both coordinates, so the
                // report is sent with 0, 0 instead of the raw position.
                if( address != null && !address.isEmpty() ) {
                    m_sAddress = address.get(0).getAddressLine(0).toString();
                    // The country name, where the address has one, is removed from the first
                    // address line, then the result is trimmed, so the line starts with the local
                    // part of the address.
                    if( address.get(0).getCountryName() != null )
                        m_sAddress = m_sAddress.replace(address.get(0).getCountryName(), "");
                    m_sAddress = m_sAddress.trim();
                } else {
                    m_sAddress   = "";
                    m_dLat  = 0;
                    m_dLon  = 0;
                }
                
                // Dismissed by each of the upload callbacks through EndSubProgress.
                StartSubProgress("사고접수중..");
                
                Insurance insurance = new Insurance();
                // The upload has three outcomes. On success, a timestamp is taken and
                // SendAccidentInfo continues the chain. When there is no file, message 29 is
                // posted; on failure, message 30. Both messages use arg1 1, so they reach
                // TrdRcvMessage, which shows the matching dialog.
                insurance.SendAccidentPhoto(sDrivingKey, getApplicationContext(), new Insurance.OnFinishSendAccidentPhotoListener() {

                    @Override
                    public void onSuccess(String sPicInfo) {
                        m_MyService.SetAutoUpdate(true);
                        EndSubProgress();
                        sUnixTimestamp = ComFunc.GetUnixTimestamp();
                        SendAccidentInfo(sPicInfo);
                    }
                    
                    @Override
                    public void onNotFile() {
                        m_MyService.SetAutoUpdate(true);
                        EndSubProgress();
                        
                        Message smg = m_Handler.obtainMessage();
                        smg.what    = 29;
                        smg.arg1    = 1;
                        m_Handler.sendMessage(smg);
                    }
                                  
                    @Override
                    public void onFail() {
                        m_MyService.SetAutoUpdate(true);
                        EndSubProgress();
                        
                        Message smg = m_Handler.obtainMessage();
                        smg.what    = 30;
                        smg.arg1    = 1;
                        m_Handler.sendMessage(smg);
                        
                    }
                });
                
            }
        });
        
        // 닫기 버튼
        ((Button)findViewById(R.id.btn_exit)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ComFunc.PlayButtonSound(m_MyService);
                // Calls finish directly rather than OnClose, so m_bClose is not set here.
                finish();
            }
        });
        
        // 내비게이션
        m_btnGpsStat    = (Button)findViewById(R.id.btn_GpsStat);
        m_LayoutNavi    = (LinearLayout)findViewById(R.id.lo_Navi);
        Button button   = (Button)findViewById(R.id.btn_Navi);
        
        // The GPS status button and the navigation button behave the same. Each starts the
        // navigation map only when the service reports the map is in use, and shows a failure
        // popup if StartNaviMap returns false.
        m_btnGpsStat.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ( m_MyService.isNaviMapUsed() ) {
					ComFunc.PlayButtonSound(m_MyService);
		        	if ( !m_MyService.StartNaviMap(m_Context, false) ) {
		        		m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
		        	}	
				}
			}
		});
        
        button.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				if ( m_MyService.isNaviMapUsed() ) {
    					ComFunc.PlayButtonSound(m_MyService);
    		        	if ( !m_MyService.StartNaviMap(m_Context, false) ) {
    		        		m_MyService.PopUpDialog(m_Context, "알림창", "내비게이션 실행에 실패하였습니다.");
    		        	}	
    				}
    			}
    		});
        
        m_TextNotice = (TextView)findViewById(R.id.text_Notice);
        //마퀴효과를 위한 추가메서드
        /* 문자열이 길경우 마퀴 효과를 적용시킨다. */
        m_TextNotice.setSelected(true);
        
        // Tapping the notice line asks the service to open the last notice, passing this screen's
        // id.
        m_TextNotice.setOnClickListener(new OnClickListener() {
        	public void onClick(View view) {
        		ComFunc.PlayButtonSound(m_MyService);
        		m_MyService.StartLastNotice(AccidentAct.this, m_CurrentActivity);
        	}
        });
        
		m_TextDriverCash = (TextView)findViewById(R.id.text_DriverCash);
		
        m_TextLog = (TextView)findViewById(R.id.text_log);
        /* 문자열이 길경우 마퀴 효과를 적용시킨다. */
        m_TextLog.setSelected(true);
        
        // Now that the Handler exists, this call binds it to the service and fills the notice,
        // log, cash, GPS and navigation views.
        ServiceBindhandler();
		SetPicture();
    }
    
    /**
     * Returns true without doing anything while the service or Handler is missing, and returns
     * false only when the service reports the program is closing. Otherwise it binds the Handler
     * under this screen's id, refreshes the notice title (black when read, red when unread),
     * clears the log line, shows cash and points, lights the GPS icon and navigation layout from
     * the service state, and shows the logout dialog if the session has ended.
     */
    private boolean ServiceBindhandler() {
    	if ( m_MyService != null && m_Handler != null ) {
        	if ( m_MyService.isProgClose() ) {
        		return false;
        	}
        	m_MyService.bindHandler(m_Handler, m_CurrentActivity);
        	
        	if ( m_TopConfigMenu != null ) {
        		m_TopConfigMenu.Init();
        	}
        	
        	g_LastNoticeData = m_MyService.GetLastNoticeData();
        	if ( m_TextNotice != null ) {
        		m_TextNotice.setText(g_LastNoticeData.GetTitleAddDate());
            	if ( g_LastNoticeData.GetRead() ) {
            		m_TextNotice.setTextColor(Color.BLACK);	
            	} else {
            		m_TextNotice.setTextColor(Color.RED);
            	}
        	}
        	
        	if ( m_TextLog != null ) {
        		m_TextLog.setText("");
        	}
        	
        	if ( m_TextDriverCash != null ) {
        		m_TextDriverCash.setText(g_DriverData.GetDriverCashAndPoint());
        	}
        	
        	if ( m_MyService.isFindGps() ) {
	        	m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
        	}
        	
        	if ( m_MyService.isNaviMapUsed() ) {
        		m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
        	} else {
        		m_MyService.SetRusenLayOutEnable(m_LayoutNavi, false);
        	}
        	
        	if ( !m_MyService.isLogin() ) {
				DisPlayLogOutDlg();
			}
    	}
    	return true;
    }
    
    /**
     * Picks the camera screen by API level. API 14 and above use the SDK14 screen, so API 21 and
     * API 15 open the same screen; API 9 to 13 use the SDK9 screen, and anything older uses the
     * base screen. Every branch passes the screen id, driving key and photo count.
     */
    private void TakePicture() {
        
        int nSDKVersion = android.os.Build.VERSION.SDK_INT;
        
        if( nSDKVersion >= Build.VERSION_CODES.LOLLIPOP ) {
            
            m_MyService.StartCameraSurfaceSDK14Act(m_CurrentActivity, sDrivingKey, nPictureCount);
            
        } else if( nSDKVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            
            m_MyService.StartCameraSurfaceSDK14Act(m_CurrentActivity, sDrivingKey, nPictureCount);
            
        } else if( nSDKVersion >= Build.VERSION_CODES.GINGERBREAD) {
            
            m_MyService.StartCameraSurfaceSDK9Act(m_CurrentActivity, sDrivingKey, nPictureCount);
            
        } else {
            
            m_MyService.StartCameraSurfaceAct(m_CurrentActivity, sDrivingKey, nPictureCount);
            
        }
    }
    
    // 사진 세팅
    private void SetPicture() {
        
        m_Layout_pic2.setVisibility(View.GONE);
        m_Layout_pic3.setVisibility(View.GONE);
        m_Layout_pic4.setVisibility(View.GONE);
        m_Layout_pic5.setVisibility(View.GONE);
        
        
        File[] FileList = GetFileExist();
        
        if( FileList == null ) {
            return;
        }
        
        String sFileName = "";
        
        int nFrameCount = 1;
        
        ArrayList<String> arrImgList = SelectFileList(FileList);
        
        // 선별된 파일을 프레임에 표시
        for( String temp : arrImgList ) {
            
            sFileName = temp;
            
            // Photos are read from a fixed path inside the app's private data directory; the same
            // path is used by GetFileExist and DeleteFile.
            File fImageFile = new File("/data/data/com.gallaza.AngelDrv/Accident/" + sFileName);
            
            if( fImageFile.exists() ) {
                // 화면에 보이게끔하기 위함
                Bitmap bmFile = BitmapFactory.decodeFile(fImageFile.getAbsolutePath());
                
                switch (nFrameCount) {
                case 1:
                    m_ImgPictureFrame1.setImageBitmap(bmFile);
                    m_Layout_pic1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    m_ImgPictureFrame2.setImageBitmap(bmFile);
                    m_Layout_pic2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    m_ImgPictureFrame3.setImageBitmap(bmFile);
                    m_Layout_pic3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    m_ImgPictureFrame4.setImageBitmap(bmFile);
                    m_Layout_pic4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    m_ImgPictureFrame5.setImageBitmap(bmFile);
                    m_Layout_pic5.setVisibility(View.VISIBLE);
                    break;
                }
                
                nFrameCount++;
                
                
            }
        }
    }
    
    // 파일 유무확인
    private File[] GetFileExist() {
        
        // File.listFiles returns null when the path is not a directory or cannot be read, which is
        // why every caller checks for null.
        File fPictureFile = new File("/data/data/com.gallaza.AngelDrv/Accident/");
        
        File[] FileList = fPictureFile.listFiles();
        
        return FileList;
    }
    
    // 클라이언트 파일명가지고 오기
    private ArrayList<String> SelectFileList(File[] FileList) {
        
        ArrayList<String> arrImgList = new ArrayList<String>();
        
        for( File temp : FileList ) {
            
            // .jpg, .bmp 파일이 아니면 컨티뉴
            if( temp.getName().endsWith(".jpg") == false && temp.getName().endsWith(".bmp") == false ) {
                continue;
            }
            
            // 파일명에 운행 고유값이 들어 있으면 저장
            if( temp.getName().trim().matches(".*" + sDrivingKey + ".*") ) {
                arrImgList.add(temp.getName());
            }
            
        }
        
        return arrImgList;
    }
    
    // 전송할 파일 삭제
    private boolean DeleteFile(ArrayList<String> arrImgList) {
        
        boolean bTrueOrFalse = false;
        
        try {
            
            for( String sTemp : arrImgList ) {
                
                File temp = new File("/data/data/com.gallaza.AngelDrv/Accident/" + sTemp);
                
                if( temp.exists() ) {
                    temp.delete();
                }
                
            }
            m_Layout_pic2.setVisibility(View.GONE);
            m_Layout_pic3.setVisibility(View.GONE);
            m_Layout_pic4.setVisibility(View.GONE);
            m_Layout_pic5.setVisibility(View.GONE);
            
            m_ImgPictureFrame1.setImageDrawable(getResources().getDrawable(R.drawable.img_photoframe));
            
            bTrueOrFalse = true;
            
            
        } catch( NullPointerException e ) {
            bTrueOrFalse = false;
        } catch( Exception e ) {
            bTrueOrFalse = false;
        }
        
        return bTrueOrFalse;
    }
    
    /********************************************
     * 시스템 종료 브로드캐스트
     ********************************************/
    private void StartRcvSystemExitBrodcast() {
		// Listens for the "SystemExit" action while the screen is resumed.
		IntentFilter filter = new IntentFilter( "SystemExit" );
		m_SystemExitReceiver = new SystemExitReceiver();
        registerReceiver(m_SystemExitReceiver, filter);
	}
	
	/**
	 * The null check and reset make repeated stops harmless and allow a fresh registration on the
	 * next resume.
	 */
	private void StopRcvSystemExitBrodcast() {
		if ( m_SystemExitReceiver != null ) {
    		unregisterReceiver(m_SystemExitReceiver);
    		m_SystemExitReceiver = null;
    	}
	}
	
	/**
	 * Any "SystemExit" broadcast closes the screen through the once-only OnClose.
	 */
	public class SystemExitReceiver extends BroadcastReceiver {
    	public void onReceive(Context context, Intent intent) {
    		OnClose();
    	}
    }
	
	/********************************************
	 * 사고접수
	 ********************************************/
	private void SendAccidentInfo(String sPicInfo) {
	    // Second stage of the report. It sends the allocation, the geocoded address and
	    // coordinates, the photo info returned by the upload, the timestamp and the memo text. On
	    // success, MyService is asked to register the accident by order sequence. The completion
	    // dialog appears when NetRcvMessage receives message 222.
	    Insurance insurance = new Insurance();
	    insurance.SendAccidentInfo(m_AllocData, m_sAddress, m_dLat, m_dLon, sPicInfo, sUnixTimestamp, m_editMemo.getText().toString(), getApplicationContext(), new Insurance.OnFinishSendAccidentInfoListener() {
            
            @Override
            public void onSuccess(String sJsonString) {
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();
                m_MyService.REQ_InsertSimgAccident( m_AllocData.GetOrderSeq(), m_sAddress, m_dLon, m_dLat, m_editMemo.getText().toString() );
            }
                        
            @Override
            public void onFail() {
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();
                
                // A failed info send posts message 31 (arg1 1), which TrdRcvMessage turns into a
                // retry dialog.
                Message smg = m_Handler.obtainMessage();
                smg.what    = 31;
                smg.arg1    = 1;
                m_Handler.sendMessage(smg);
            }
        });
	}
	
	/********************************************
	 * GPS 시작
	 ********************************************/
	private void StartRcvGpsBroadcast() {
		// Listens for the "My_Location_Change" action while resumed.
		IntentFilter filter = new IntentFilter( "My_Location_Change" );
		m_GPSChangeReceiver = new GPSChangeReceiver();
        registerReceiver(m_GPSChangeReceiver, filter);
	}
	
	private void StopRcvGPSBroadcast() {
		if ( m_GPSChangeReceiver != null ) {
    		unregisterReceiver(m_GPSChangeReceiver);
    		m_GPSChangeReceiver = null;
    	}
	}
	
	/**
	 * Only lights the GPS icon when the broadcast carries FIRST_GPS true; no broadcast switches it
	 * back off.
	 */
	public class GPSChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (m_btnGpsStat == null) return;
			if ( intent.getBooleanExtra("FIRST_GPS", false) ) {
				m_btnGpsStat.setBackgroundDrawable(getResources().getDrawable(R.drawable.stat_gps));
			}
		}
	}
	
	/********************************************
	 * DrvState Change Receiver 시작
	 ********************************************/
	private void StartRcvDrvStateBroadcast() {
    	IntentFilter filter = new IntentFilter( "Drv_State_Change" );
		m_DrvStateChangeReceiver = new DrvStateChangeReceiver();
        registerReceiver(m_DrvStateChangeReceiver, filter);
	}
	
	private void StopRcvDrvStateBroadcast() {
		if ( m_DrvStateChangeReceiver != null ) {
    		unregisterReceiver(m_DrvStateChangeReceiver);
    		m_DrvStateChangeReceiver = null;
    	}
	}
	
	public class DrvStateChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {}
	}
	
	/********************************************
	 * 로그 브로드캐스트
	 ********************************************/
	private void StartRcvLogBroadcast() {
		// Listens for the "My_Log_Change" action while resumed.
		IntentFilter filter = new IntentFilter( "My_Log_Change" );
		m_LogChangeReceiver = new LogChangeReceiver();
        registerReceiver(m_LogChangeReceiver, filter);
	}
	
	private void StopRcvLogBroadcast() {
		if ( m_LogChangeReceiver != null ) {
    		unregisterReceiver(m_LogChangeReceiver);
    		m_LogChangeReceiver = null;
    	}
	}
	
	/**
	 * The LOG_MSG value "NaviMapStartLogMsg" enables the navigation layout instead of being shown.
	 * Any other value replaces the text of the scrolling log line.
	 */
	public class LogChangeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (m_TextLog == null) return;
			String sLogMsg = intent.getStringExtra("LOG_MSG");
			
			if ( sLogMsg.equals("NaviMapStartLogMsg") ) {
				m_MyService.SetRusenLayOutEnable(m_LayoutNavi, true);
			} else {
				m_TextLog.setText(sLogMsg);	
			}
		}
	}
	
	/****************************************
	 * 새로운 쪽지 브로드 캐스트
	 ****************************************/
	private void StartRcvNewTalkBroadcast() {
		// Listens for the "New_Talk_Noti_Window" action while resumed.
		IntentFilter filter = new IntentFilter( "New_Talk_Noti_Window" );
		m_NewTalkReceiver = new NewTalkReceiver();
        registerReceiver(m_NewTalkReceiver, filter);
	}
	
	/**
	 * Closes any open popup before unregistering, so it does not stay on screen after pause. It
	 * passes false, so the notifier is left as it is.
	 */
	private void StopRcvNewTalkBroadcast() {
		if ( m_NewTalkReceiver != null ) {
			CloseNewTalkPopupWindow(false);
    		unregisterReceiver(m_NewTalkReceiver);
    		m_NewTalkReceiver = null;
    	}
	}
	
	/**
	 * Only a user action (true) clears the service notifier; automatic closes leave it untouched.
	 * Resetting m_PopupWindow lets the next show broadcast build a new popup.
	 */
	private void CloseNewTalkPopupWindow(boolean bUserClick) {
		if ( m_PopupWindow != null ) {
			if ( bUserClick ) {
				m_MyService.ClearNotifier();
			}
			
			m_PopupWindow.dismiss();
    		m_PopupWindow = null;
    	}
	}
	
	/**
	 * A true show flag builds the popup only if none is showing and the service is bound. The Talk
	 * button opens the talk screen and closes the popup; Close only closes it. A false flag closes
	 * any open popup.
	 */
	public class NewTalkReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			boolean bShow = intent.getBooleanExtra("New_Talk_Noti_Window_Show", false);
			if ( bShow ) {
				if ( m_PopupWindow == null && m_MyService != null) {
					LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.popup_talk_noti,
							 (ViewGroup)findViewById(R.id.Popup_Talk_Noti) );
					Button btTalk = (Button)view.findViewById(R.id.btn_Talk);
					btTalk.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							ComFunc.PlayButtonSound(m_MyService);
					    	m_MyService.StartGallaZaTalkAct( m_CurrentActivity );
					    	CloseNewTalkPopupWindow(true);
						}
					});
			        
					Button btClose = (Button)view.findViewById(R.id.btn_Close);
					btClose.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								ComFunc.PlayButtonSound(m_MyService);
						    	CloseNewTalkPopupWindow(true);
							}
					});
			        
		            // Sized to the service display width and 50 dip tall. It is not focusable and
		            // is placed at the top of the screen, 25 dip down.
		            m_PopupWindow = new PopupWindow(view, m_MyService.GetWindowDisplay().getWidth(),
		            		ComFunc.DipToInt(m_Context, 50), false);
		            // Overrides the size given above, so the window matches the parent's width and
		            // wraps its content's height.
		            m_PopupWindow.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		            m_PopupWindow.showAtLocation(view, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25));
				}
			} else {
				CloseNewTalkPopupWindow(false);
			}
		}
	}
    
    /****************************************
	 * 서버 Rcv(받는) 핸들러 함수
	 ****************************************/
	private void NetRcvMessage(Message msg) {
		// 서버 수신 결과가 실패면 리턴이다.
		if ( !NetRcvResultCheck(msg) ) {
			// Message 222 is the only server reply this screen acts on, and only after
			// NetRcvResultCheck accepts it.
			return;
		}
		switch( msg.what ) {
        	case 222 :
        	    RES_InsertSimgAccident();
        		break;
		}
	}
	
	/**
	 * Returns true only for RES_SUCCESS. RES_ALLOCATED returns false without any message, and
	 * ERR_PAYCARD shows the body in a popup. Any other result re-enables auto update and shows the
	 * body only for message 222. For example, a failed 222 reply shows the server text and stops
	 * the chain. An exception, such as a non-PacketData obj, is logged and returns false.
	 */
	private boolean NetRcvResultCheck(Message msg) {
		boolean bRc = false;
		
		try {
			PacketData data = (PacketData)msg.obj;
			
			if( data.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()) ) {
				bRc = true;
				return bRc;
			} else if( data.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString()) ) {
				return bRc;
			} else if( data.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString()) ) {
				m_MyService.PopUpDialog(m_Context, "요청실패", data.GetRcvBody().toString().trim());
			} else {
				m_MyService.SetAutoUpdate(true);
				if( msg.what == 222 ) {
					m_MyService.PopUpDialog(this, "요청실패", data.GetRcvBody().toString().trim());
				}
				return bRc;
			}
		} catch ( Exception e ) {
			ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
			return bRc;
		}
		return bRc;
	}
	
	/********************************************
	 * 서버 요청 성공 후, 결과 처리부분
	 ********************************************/
	private void RES_InsertSimgAccident() {
	    // The completion dialog cannot be cancelled. Confirming it deletes this driving key's
	    // photos and finishes the screen, so photos are removed only after the server has accepted
	    // the report.
	    AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
        builder.setTitle("사고접수");
        builder.setMessage("접수가 완료되었습니다.");
        builder.setCancelable(false);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                
                File[] FileList = GetFileExist();
                
                if( FileList != null ) {
                    ArrayList<String> arrImgList = SelectFileList(FileList);
                    DeleteFile(arrImgList);
                }
                
                finish();
            }
        });
        
        builder.show();
        
    }
	
	/********************************************
	 * 쓰레드 메세지 핸들러 함수
	 ********************************************/
	private void TrdRcvMessage(Message msg) {
		// Handles messages with arg1 1: service notices, progress control, and the dialogs for the
		// upload and send outcomes.
		switch( msg.what ) {
        	case 1:
        		// Message 1 opens the download dialog only when arg2 is 2.
        		if( msg.arg2 == 2 ) {
        			m_MyService.PopUpNewDownLoadDialog(this);
        		}
        		break;
        	case 9 :
        		// 배차취소 메세지 수신시
            	String from = (String)msg.obj;
            	// obj carries a string identifying the cancelled allocation; it is removed from
            	// the driver data before the cancel dialog appears.
            	g_DriverData.DeleteAllocDataEx(from);
        		m_MyService.PopUpOrderCancelDialog(this);
        		break;
        	
        	case 13:
        	    // Replaces the driving key even when obj is null; the photo frames are refreshed
        	    // only for a non-null key.
        	    sDrivingKey = (String)msg.obj;
        	    if(sDrivingKey != null) {
        	        SetPicture();
        	    }
        	    break;
        		
        	case 17 : // StartProgress
        		// obj must be a PacketData, whose title becomes the progress message.
        		PacketData data = (PacketData)msg.obj;
                StartProgress(data.GetTitle());
                break;
            case 18 : // EndProgress
                EndProgress();
                break;
            case 22 :
            	m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
            	break;
            case 24 ://예약콜이 왔을때
            	m_MyService.PopUpReservationOrderDialog(this);
            	break;
            case 25:	// 알림창 Dialog 출력
        		m_MyService.PopUpDialog(this, "알림창", (String)msg.obj);
        		break;
        		
        	// Posted by the upload's onNotFile callback: it asks the user to add photos.
        	case 29:
        	    AlertDialog.Builder builder = ComFunc.onCreateAlertDialog(m_Context);
                builder.setTitle("사고접수");
                builder.setMessage("사진을 등록해주세요.");
                builder.setCancelable(false);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                
                builder.show();
        	    break;
        	    
        	// Posted by the upload's onFail callback: it asks the user to retry.
        	case 30:
        	    AlertDialog.Builder builder2 = ComFunc.onCreateAlertDialog(m_Context);
                builder2.setTitle("사진전송실패");
                builder2.setMessage("다시 시도해 주세요.");
                builder2.setCancelable(false);
                builder2.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                
                builder2.show();
        	    break;
        	    
        	// Posted by SendAccidentInfo's onFail: the photos were sent but the report was not, so
        	// the user is asked to retry.
        	case 31:
        	    AlertDialog.Builder builder3 = ComFunc.onCreateAlertDialog(m_Context);
                builder3.setTitle("사고접수");
                builder3.setMessage("전송실패\n다시 시도해 주세요.");
                builder3.setCancelable(false);
                builder3.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                
                builder3.show();
        	    break;
		}
	}

    private void StartProgress(String sMsg) {
        // Each call creates a new dialog and stores it in the field; EndProgress dismisses only
        // the dialog the field holds at that time.
        m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
        m_progDialog.setMessage(sMsg);
        m_progDialog.show();
    }
    
    private void EndProgress() {
        if( m_progDialog != null ) m_progDialog.dismiss();
    }
    
    private void StartSubProgress(String sMsg) {
        // Paired with EndSubProgress around the upload and info send started by the OK button.
        m_progSubDialog = ComFunc.onCreateProgressDialog(m_Context);
        m_progSubDialog.setMessage(sMsg);
        m_progSubDialog.show();
    }
    
    private void EndSubProgress() {
        if( m_progSubDialog != null ) m_progSubDialog.dismiss();
    }
	
	@Override
	public boolean onSearchRequested() {
		// Returning false keeps the search key from opening search on this screen.
		return false;
	}

}
