/*
 * Runs a multi-page questionnaire screen that works through a bound MyService. Survey text is
 * fetched over HTTP and split into a head, question pages and a tail. Previous and Next buttons
 * step through the pages, and each choice is added to m_Answer after the driver ID. Setup follows
 * the service binding: onServiceConnected either closes the activity or calls InitActivity, which
 * wires the views, starts the fetch and registers m_Handler with the service. The btn_ok button
 * uploads the answers through the service, and TrdRcvMessage turns the replies on m_Handler into
 * completion or failure dialogs. Two broadcast receivers run alongside: a system-exit receiver for
 * the whole life of the activity, and a new-talk popup receiver registered only while the activity
 * is resumed.
 */
package com.gallaza.AngelDrv;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.PacketData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Page state lives in m_SurveyPageCnt. Page 0 shows the head text, pages 1 to m_SurveyCnt show
 * question (page - 1) from the parsed lists, and page m_SurveyCnt + 1 shows the tail with only the
 * OK button left. InitActivity fills every view field and wires every button, so the page methods
 * can only run once the service has connected.
 */
public class SurveyAct extends Activity
{
	private final String TAG = "SurveyAct";
	/**
	 * Screen code passed as the second argument to bindHandler and to StartGallaZaTalkAct.
	 */
	private int       m_CurrentActivity = 37;
	
	/**
	 * The activity itself, kept in a field so the inner receivers and listeners can use it as the
	 * Context for inflating views and building dialogs.
	 */
	private Context   m_Context    = this;
	/**
	 * The new-talk popup. Null means no popup is shown, and NewTalkReceiver checks this so at most
	 * one exists at a time.
	 */
	private PopupWindow    m_PopupWindow = null;
	
	/**
	 * Raw survey text. ReadUrlText writes it on the worker thread, and SurveyParser reads it on
	 * the main thread after runOnUiThread.
	 */
	private String 	  m_SurveyText = "";
	/**
	 * Number of questions, one for each "/"-separated entry in the middle section.
	 */
	private int		  m_SurveyCnt=0;
	/**
	 * Current page: 0 is the head, 1..m_SurveyCnt are questions, and m_SurveyCnt + 1 is the tail.
	 */
	private int		  m_SurveyPageCnt=0;
	private String 	  m_SurveyHead = "";
	/**
	 * Middle "@" section, which holds the questions and their options.
	 */
	private String 	  m_SurveyContents = "";
	/**
	 * These two lists run in parallel: entry i holds the question text and its "~"-separated
	 * options for page i + 1.
	 */
	private ArrayList<String> arrQuestion = null;
	private ArrayList<String> arrAnswer = null;
	private String 	  m_SurveyTail = "";

	/**
	 * The radio buttons are set GONE whenever a page is drawn, so the user only sees the six
	 * buttons. Each button click checks its hidden radio, so the group's checked id records the
	 * choice that SurveyNext reads.
	 */
	private RadioGroup	m_Rdo_AnswerGroup = null;
	private RadioButton	m_Rdo_Answer_1 = null;
	private RadioButton	m_Rdo_Answer_2 = null;
	private RadioButton	m_Rdo_Answer_3 = null;
	private RadioButton	m_Rdo_Answer_4 = null;
	private RadioButton	m_Rdo_Answer_5 = null;
	private RadioButton	m_Rdo_Answer_6 = null;
	
	/**
	 * The visible answer buttons. The chosen one gets the light-blue background and the rest get
	 * the white-border background.
	 */
	private Button	m_btn_Answer_1 = null;
	private Button	m_btn_Answer_2 = null;
	private Button	m_btn_Answer_3 = null;
	private Button	m_btn_Answer_4 = null;
	private Button	m_btn_Answer_5 = null;
	private Button	m_btn_Answer_6 = null;
	
	/**
	 * Answer string sent by SurveyComplete. It starts as the driver ID and gets "/" plus one digit
	 * from 1 to 6 for each answered question. For example, ID "D7" with choices 2 then 5 becomes
	 * "D7/2/5". SurveyPre relies on each entry being exactly two characters long.
	 */
	private String 	  m_Answer = "";
	/**
	 * Created in InitActivity and null until then. ServiceBindhandler checks for null before
	 * registering it.
	 */
	private Handler              m_Handler = null;
	/**
	 * Set in onServiceConnected. It is null before binding completes and again after
	 * StopMyService.
	 */
	private MyService            m_MyService = null;
	/**
	 * Set on the first OnClose so that later calls do nothing.
	 */
	private boolean              m_bClose = false; 
	private WebView			     m_WebView = null;
	/**
	 * Replaced by SurveyComplete and by message 17, and dismissed by messages 18 and 21 and by the
	 * -999 result.
	 */
	private ProgressDialog       m_progDialog = null;
	/**
	 * Null whenever the receiver is not registered, so the Stop methods can skip unregistering.
	 */
	private NewTalkReceiver      m_NewTalkReceiver = null;
	private SystemExitReceiver   m_SystemExitReceiver = null;
	
	/**
	 * Binding is asynchronous, so everything that needs the service waits for this callback.
	 */
	private ServiceConnection m_MySvrConn = new ServiceConnection() 
                                            { 
                                                public void onServiceConnected(ComponentName name, IBinder service) 
                                                { 
                                                    // Assumes the binder is a MyService.MyBinder; any
                                                    // other binder type makes this cast throw
                                                    // ClassCastException.
                                                    m_MyService = ((MyService.MyBinder)service).GetService(); 
                                                    // If the service already reports that the program is
                                                    // closing, the activity finishes without ever
                                                    // building its views or handler.
                                                    if(m_MyService.isProgClose()) OnClose(); 
                                                    else InitActivity(); 
                                                } 
                                                
                                                public void onServiceDisconnected(ComponentName name) {} 
                                            };
                                          
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
		// requestFeature must come before setContentView, otherwise the framework throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.survey);
        
        // The exit receiver stays registered from here until onDestroy, unlike the talk receiver,
        // which follows resume and pause.
        StartRcvSystemExitBrodcast();
        
        // Only starts the binding. InitActivity runs later, from onServiceConnected.
        StartMyService();
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// If binding or InitActivity has not finished yet, ServiceBindhandler returns true without
		// registering anything. The talk receiver still starts, and InitActivity registers the
		// handler later. A false result means the service reported that the program is closing.
		if(ServiceBindhandler())
		    StartRcvNewTalkBroadcast();
		else
			OnClose();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Also dismisses a shown talk popup, without calling ClearNotifier.
		StopRcvNewTalkBroadcast();
	}
	
	@Override
	protected void onDestroy()
    {
        super.onDestroy();
        
        // The exit receiver is removed before the service is released. After StopMyService,
        // m_MyService is null.
        StopRcvSystemExitBrodcast();
		
		StopMyService();
		
		m_Handler = null;
        m_progDialog = null;
        m_WebView = null;
        
        arrQuestion=null;
        arrAnswer=null;
        
        m_Rdo_AnswerGroup=null;
        
        m_Rdo_Answer_1=null;
        m_Rdo_Answer_2=null;
        m_Rdo_Answer_3=null;
        m_Rdo_Answer_4=null;
        m_Rdo_Answer_5=null;
        m_Rdo_Answer_6=null;

        m_btn_Answer_1=null;
        m_btn_Answer_2=null;
        m_btn_Answer_3=null;
        m_btn_Answer_4=null;
        m_btn_Answer_5=null;
        m_btn_Answer_6=null;

        System.gc();
    }
	
	/*****************************************************************************************************
     * 
     *  Overrided Function
     * 
     *****************************************************************************************************/
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // For the back key, this plays sound 5 and returns false without passing the key to
        // super.onKeyDown. Every other key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            m_MyService.PlaySound(5);
            return false;
        }
        else
            return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onSearchRequested()
    {
        // Returning false declines the search request, so no search UI is started.
        return false;
    }
	
	
	/*****************************************************************************************************
	 * 
	 *  Activity Class Function
	 * 
	 *****************************************************************************************************/
	private void OnClose()
	{
	    // The exit broadcast, the connection callback and onResume can all reach this method, but
	    // finish is called at most once through here.
	    if(m_bClose == false)
	    {
	        m_bClose = true;
	        finish();
	    }
	}
    
    private void StartMyService()
    {
        try
        { 
            // BIND_AUTO_CREATE creates the service if it is not already running. If bindService
            // throws, the error is only logged, the callback never fires, and InitActivity never
            // runs.
            Intent MyServiceIntent = new Intent(this, MyService.class);
            bindService(MyServiceIntent, m_MySvrConn, Context.BIND_AUTO_CREATE); 
        }
        catch(Exception e)
        {
            ComFunc.EPrintf(TAG, "StartMyService", e); 
        }
    }

    private void StopMyService()
    {
        // Unbinds first, then asks the system to stop the service through an explicit component.
        // Both fields are cleared so no later code reaches the old instance.
        unbindService(m_MySvrConn);
        
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.gallaza.AngelDrv", "android.gallaza.AngelDrv.Common.MyService"));
        stopService(intent);
        
        m_MySvrConn = null;
        m_MyService = null;
    }
	
    private void StartRcvNewTalkBroadcast()
    {
        // Matches broadcasts with the "New_Talk_Noti_Window" action. A new receiver is created on
        // each resume and dropped on pause.
        IntentFilter m_Filter = new IntentFilter("New_Talk_Noti_Window");
				
        m_NewTalkReceiver = new NewTalkReceiver();
				
        registerReceiver(m_NewTalkReceiver, m_Filter);
    }
    
    private void StopRcvNewTalkBroadcast()
    {
        // Does nothing if the receiver was never registered, for example when onResume chose
        // OnClose instead.
        if(m_NewTalkReceiver != null)
        {
            CloseNewTalkPopupWindow(false);
            unregisterReceiver(m_NewTalkReceiver);
            
            m_NewTalkReceiver = null;
        }
    }
    
    /**
     * The boolean extra "New_Talk_Noti_Window_Show" selects the action: true shows the popup, and
     * false or a missing extra hides it.
     */
    public class NewTalkReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getBooleanExtra("New_Talk_Noti_Window_Show", false) == true)
            {
                // Builds a popup only when none is shown and the service is bound, because the
                // popup's size and button actions both use m_MyService.
                if(m_PopupWindow == null && m_MyService != null)
                {
                    LayoutInflater Inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = Inflater.inflate(R.layout.popup_talk_noti, (ViewGroup)findViewById(R.id.Popup_Talk_Noti));
                
                    Button btn = null;
                
                    btn = (Button)layout.findViewById(R.id.btn_Talk);
                    btn.setOnClickListener(new View.OnClickListener() 
                                           {                  
                                               public void onClick(View v) 
                                               {
                                                   ComFunc.PlayButtonSound(m_MyService);
                                                   // Opens the talk screen with this screen's code,
                                                   // then clears the notifier and closes the popup.
                                                   m_MyService.StartGallaZaTalkAct(m_CurrentActivity);
                                                   CloseNewTalkPopupWindow(true);
                                               }
                                           });
                
                    btn = (Button)layout.findViewById(R.id.btn_Close);
                    btn.setOnClickListener(new View.OnClickListener() 
                                           {                  
                                               public void onClick(View v) 
                                               {
                                                   ComFunc.PlayButtonSound(m_MyService);
                                                   CloseNewTalkPopupWindow(true);
                                               }
                                           });
                
                    // Initial size is the service's display width by 50 dp, converted to pixels by
                    // DipToInt. The false argument makes the popup non-focusable, so key input
                    // stays with the survey.
                    m_PopupWindow = new PopupWindow(layout, m_MyService.GetWindowDisplay().getWidth(), ComFunc.DipToInt(m_Context, 50), false);
                	// This layout mode overrides the size above, giving full width and a height
                	// that wraps the content.
                	m_PopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                	// Anchored to the top of the screen, 25 dp down.
                	m_PopupWindow.showAtLocation(layout, Gravity.TOP, 0, ComFunc.DipToInt(m_Context, 25)); 
                }
			}
            else CloseNewTalkPopupWindow(false);
        }
    }
    
    /**
     * inbClear is true when the user presses a popup button; it then also calls ClearNotifier. The
     * hide broadcast and onPause pass false and only dismiss the popup. Nothing happens if no
     * popup is shown.
     */
    private void CloseNewTalkPopupWindow(boolean inbClear)
    {
        if(m_PopupWindow != null)
        {
            if(inbClear)
                m_MyService.ClearNotifier();
            m_PopupWindow.dismiss();
            m_PopupWindow = null;
        }
    }
    
    private void StartRcvSystemExitBrodcast()
    {
        // Any broadcast with the "SystemExit" action finishes this activity through OnClose.
        IntentFilter m_Filter = new IntentFilter("SystemExit");
				
	    m_SystemExitReceiver = new SystemExitReceiver();
				
	    registerReceiver(m_SystemExitReceiver, m_Filter);
    }
    
    private void StopRcvSystemExitBrodcast()
    {
        if(m_SystemExitReceiver != null)
        {
        	unregisterReceiver(m_SystemExitReceiver);
            m_SystemExitReceiver = null;
        }
    }
    
    public class SystemExitReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            OnClose();
        }
    }
    
	private void InitActivity()
	{  
        // Routes service messages by arg1: 2 goes to NetRcvMessage, 1 to TrdRcvMessage, and any
        // other value is ignored. Exceptions are logged so they do not propagate out of
        // handleMessage.
        m_Handler = new Handler()
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            try
                            {
                            	if(msg.arg1 == 2) SurveyAct.this.NetRcvMessage(msg);
                        		else if(msg.arg1 == 1) SurveyAct.this.TrdRcvMessage(msg);
                            }
                            catch(Exception e){ ComFunc.EPrintf(TAG, "handleMessage", e); }
                        }
                    };
           
        // Seeds m_Answer with the driver ID so the upload starts with it. SurveyPre resets it to
        // the same value when going back to page 0.
        m_Answer = MyService.GetDriverData().GetDriverID();
        
        // These views are fetched once here; the page methods use the fields rather than looking
        // the views up again.
        m_Rdo_AnswerGroup = (RadioGroup)findViewById(R.id.RG_Question);
        m_Rdo_Answer_1 = (RadioButton)findViewById(R.id.Rdo_Answer1);
        m_Rdo_Answer_2 = (RadioButton)findViewById(R.id.Rdo_Answer2);
        m_Rdo_Answer_3 = (RadioButton)findViewById(R.id.Rdo_Answer3);
        m_Rdo_Answer_4 = (RadioButton)findViewById(R.id.Rdo_Answer4);
        m_Rdo_Answer_5 = (RadioButton)findViewById(R.id.Rdo_Answer5);
        m_Rdo_Answer_6 = (RadioButton)findViewById(R.id.Rdo_Answer6);
        
        m_btn_Answer_1=(Button)findViewById(R.id.btn_Answer1);
        m_btn_Answer_2=(Button)findViewById(R.id.btn_Answer2);
        m_btn_Answer_3=(Button)findViewById(R.id.btn_Answer3);
        m_btn_Answer_4=(Button)findViewById(R.id.btn_Answer4);
        m_btn_Answer_5=(Button)findViewById(R.id.btn_Answer5);
        m_btn_Answer_6=(Button)findViewById(R.id.btn_Answer6);

        // Each of the six button listeners follows this pattern: check its own hidden radio, which
        // unchecks the others in the group, and highlight only its own button.
        m_btn_Answer_1.setOnClickListener(new View.OnClickListener() 
         {                  
             public void onClick(View v) 
             {
                 ComFunc.PlayButtonSound(m_MyService); 
                 m_Rdo_Answer_1.setChecked(true);
                 m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonlightblue);
                  m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonborderwhite);
                  m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonborderwhite);
                  m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonborderwhite);
                  m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonborderwhite);
                  m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonborderwhite);

             }
         });

        m_btn_Answer_2.setOnClickListener(new View.OnClickListener() 
        {                  
            public void onClick(View v) 
            {
                ComFunc.PlayButtonSound(m_MyService); 
                m_Rdo_Answer_2.setChecked(true);
                m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonborderwhite);
                m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonlightblue);
                m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonborderwhite);
                m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonborderwhite);
                m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonborderwhite);
                m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonborderwhite);
            }
        });

       m_btn_Answer_3.setOnClickListener(new View.OnClickListener() 
       {                  
           public void onClick(View v) 
           {
               ComFunc.PlayButtonSound(m_MyService); 
               m_Rdo_Answer_3.setChecked(true);
               m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonborderwhite);
               m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonborderwhite);
               m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonlightblue);
               m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonborderwhite);
               m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonborderwhite);
               m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonborderwhite);
           }
       });

      m_btn_Answer_4.setOnClickListener(new View.OnClickListener() 
      {                  
          public void onClick(View v) 
          {
              ComFunc.PlayButtonSound(m_MyService); 
              m_Rdo_Answer_4.setChecked(true);
              m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonlightblue);
              m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonborderwhite);
          }
      });

      m_btn_Answer_5.setOnClickListener(new View.OnClickListener() 
      {                  
          public void onClick(View v) 
          {
              ComFunc.PlayButtonSound(m_MyService); 
              m_Rdo_Answer_5.setChecked(true);
              m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonlightblue);
              m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonborderwhite);
          }
      });
      
      m_btn_Answer_6.setOnClickListener(new View.OnClickListener() 
      {                  
          public void onClick(View v) 
          {
              ComFunc.PlayButtonSound(m_MyService); 
              m_Rdo_Answer_6.setChecked(true);
              m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonborderwhite);
              m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonlightblue);
          }
      });

        // The survey text is read over HTTP off the main thread; it is parsed and its head shown
        // back on the main thread.
        new Thread(new Runnable() {
            public void run() {
                ReadUrlText();
                runOnUiThread(new Runnable() {
                    public void run() {
                        SurveyParser();

                        ((TextView)findViewById(R.id.survey_info)).setText(m_SurveyHead);
                    }
                });
            }
        }).start();
        
        // btn_ok uploads the answers through SurveyComplete and is only made visible on the tail
        // page. The two listeners below send btn_pre and btn_next to SurveyPre and SurveyNext.
        // Each listener plays the click sound first.
        Button.OnClickListener onClickListener = new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				
		              SurveyComplete();				
			}
		};
		
		((Button)findViewById(R.id.btn_ok)).setOnClickListener(onClickListener);
		
		onClickListener = new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
					
			              SurveyPre();				
			}
		};
		
		((Button)findViewById(R.id.btn_pre)).setOnClickListener(onClickListener);
		
		onClickListener = new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				ComFunc.PlayButtonSound(m_MyService);
				
	              SurveyNext();				
			}
		};
		
		((Button)findViewById(R.id.btn_next)).setOnClickListener(onClickListener);
				
        // onResume may have run before m_Handler existed, in which case ServiceBindhandler
        // registered nothing. This call registers the handler now that both the service and the
        // handler exist.
        ServiceBindhandler();
	}
							
    /**
     * Fetches the whole survey text into m_SurveyText. Any failure leaves the field empty.
     */
    private void ReadUrlText()
	{
		try
		{
			URL surl = null;
			if("N".equals("Y")==true)
			{
			   surl = new URL("http://survey.example/surveyinfo.txt");
			}
			else
			{
			   surl = new URL("http://survey.example/surveyinfo.txt");
			}
			
			// HttpURLConnection uses GET by default, and getInputStream throws on an error status,
			// which leads to the catch below.
			HttpURLConnection con = (HttpURLConnection)surl.openConnection();
			InputStream is = con.getInputStream();
			// The response bytes are decoded as EUC-KR.
			InputStreamReader isr = new InputStreamReader(is, "EUC-KR");
			BufferedReader br = new BufferedReader(isr);
			
			String str;
			// readLine drops line endings, so lines are joined with nothing between them. For
			// example, lines "a@b" and "c@d" become "a@bc@d".
			StringBuilder sb = new StringBuilder();
			while ((str = br.readLine()) != null) sb.append(str);
			
			m_SurveyText = sb.toString();	
		}
		catch(Exception e)
		{
		    ComFunc.EPrintf(TAG, "ReadUrlText", e);		
		    // finish() only schedules the close. The parse on the main thread still goes on with
		    // the empty text, which fails in the same way and calls finish again.
		    finish();
		}		
	}
	
	// Survey text layout: head@question#answer~answer/question#answer~answer@tail
	private void SurveyParser()
	{
		// Fresh lists are built on every parse.
		arrQuestion = new ArrayList<String>();
		arrAnswer = new ArrayList<String>();
    	arrQuestion.removeAll(arrQuestion);
		arrAnswer.removeAll(arrAnswer);
		String SurveyInfo[]=null;
		
		try
		{
			// Example: "Hi@Q1#Yes~No/Q2#A~B~C@Bye" gives head "Hi", contents "Q1#Yes~No/Q2#A~B~C"
			// and tail "Bye". Fewer than three sections throws ArrayIndexOutOfBoundsException into
			// the catch. This includes the empty text from a failed fetch, which splits into a
			// single element.
			SurveyInfo = m_SurveyText.split("@");
			// Each marker character in the head and tail becomes a line break. The joined text has
			// no line breaks of its own.
			m_SurveyHead = SurveyInfo[0].replace("\u2510", "\n");
			m_SurveyContents = SurveyInfo[1];
			m_SurveyTail = SurveyInfo[2].replace("\u2510", "\n");
			    
			String q[]=null;			
			q= m_SurveyContents.split("/");

			// In the example this is 2, so pages 1 and 2 show the questions and page 3 shows the
			// tail.
			m_SurveyCnt = q.length;
			     
		for(int i=0;i<q.length;i++)
		{
			// Example: "Q2#A~B~C" gives the question "Q2" and the options "A~B~C". An entry
			// without "#" throws at index 1; questions added before it stay in the lists, but the
			// activity is finished.
			arrQuestion.add(q[i].split("#")[0]);
			arrAnswer.add(q[i].split("#")[1]);
						
		}
		}
		catch(Exception e)
		{
			  ComFunc.EPrintf(TAG, "SurveyParser", e);	

    		  finish();
    		  
		}
	}
    
    /**
     * Steps back one page, redraws it and restores the earlier selection. That answer is removed
     * from m_Answer so SurveyNext can append it again.
     */
    private void SurveyPre()
    {
		try
		{

        // Clears every highlight first; the stored answer below re-highlights one button.
        m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonborderwhite);
        m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonborderwhite);
        m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonborderwhite);
        m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonborderwhite);
        m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonborderwhite);
        m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonborderwhite);
        
			// On page 0 nothing changes apart from the cleared highlights.
			if(m_SurveyPageCnt>0)
			{
				TextView tvsurvey_info = (TextView)findViewById(R.id.survey_info);
				TextView tvtxt_Question = (TextView)findViewById(R.id.txt_Question);
				TextView tvtxt_Etc = (TextView)findViewById(R.id.txt_Etc);
				TextView tvCount = (TextView)findViewById(R.id.Count);
			 Button btn_ok=(Button)findViewById(R.id.btn_ok);
			 Button btn_pre=(Button)findViewById(R.id.btn_pre);
			 Button btn_next=(Button)findViewById(R.id.btn_next);

			 m_SurveyPageCnt=m_SurveyPageCnt-1;

	         // Back on the head page: hides Previous, the answer controls, the question and the
	         // counter, and survey_info is shown below.
	         if(m_SurveyPageCnt<1)
			 {
	        	 btn_pre.setVisibility(View.INVISIBLE);
	        	 m_Rdo_Answer_1.setVisibility(View.GONE);
	        	 m_Rdo_Answer_2.setVisibility(View.GONE);
				 m_Rdo_Answer_3.setVisibility(View.GONE);
				 m_Rdo_Answer_4.setVisibility(View.GONE);
				 m_Rdo_Answer_5.setVisibility(View.GONE);
				 m_Rdo_Answer_6.setVisibility(View.GONE);

		        m_btn_Answer_1.setVisibility(View.GONE);
		        m_btn_Answer_2.setVisibility(View.GONE);
		        m_btn_Answer_3.setVisibility(View.GONE);
		        m_btn_Answer_4.setVisibility(View.GONE);
		        m_btn_Answer_5.setVisibility(View.GONE);
		        m_btn_Answer_6.setVisibility(View.GONE);

	        	 tvtxt_Question.setVisibility(View.GONE);
	        	 tvCount.setVisibility(View.INVISIBLE);
			 }
	            
			 // The extra text is only visible on page 1, matching SurveyNext.
			 if(m_SurveyPageCnt==1)
			 {
				tvtxt_Etc.setVisibility(View.VISIBLE);
			 }
			 else
			 {
				tvtxt_Etc.setVisibility(View.GONE); 
			 }  
			
			 if(m_SurveyPageCnt==0)
			 {
				tvsurvey_info.setVisibility(View.VISIBLE);
			 }
			 else
			 {
				// Draws the same tail layout as SurveyNext's final branch.
				if(m_SurveyPageCnt-1 == m_SurveyCnt)
				{
					tvsurvey_info.setVisibility(View.VISIBLE);
					m_Rdo_Answer_1.setVisibility(View.GONE);
					m_Rdo_Answer_2.setVisibility(View.GONE);
					m_Rdo_Answer_3.setVisibility(View.GONE);
					m_Rdo_Answer_4.setVisibility(View.GONE);
					m_Rdo_Answer_5.setVisibility(View.GONE);
					m_Rdo_Answer_6.setVisibility(View.GONE);
					
					m_btn_Answer_1.setVisibility(View.INVISIBLE);
					m_btn_Answer_2.setVisibility(View.INVISIBLE);
					m_btn_Answer_3.setVisibility(View.INVISIBLE);
					m_btn_Answer_4.setVisibility(View.INVISIBLE);
					m_btn_Answer_5.setVisibility(View.INVISIBLE);
					m_btn_Answer_6.setVisibility(View.INVISIBLE);

				    tvtxt_Question.setVisibility(View.GONE);
					btn_next.setVisibility(View.GONE);
					btn_ok.setVisibility(View.VISIBLE);
					tvsurvey_info.setText(m_SurveyTail);
				    
				    return;
				}
				else
				{
					tvsurvey_info.setVisibility(View.GONE);
					tvtxt_Question.setVisibility(View.VISIBLE);
					tvCount.setText(m_SurveyPageCnt+" / "+m_SurveyCnt);
					// Question index is page - 1. For example, page 2 shows arrQuestion.get(1)
					// with the counter "2 / m_SurveyCnt".
					tvtxt_Question.setText(m_SurveyPageCnt+". " +arrQuestion.get(m_SurveyPageCnt-1));
					
				String Answer[]=arrAnswer.get(m_SurveyPageCnt-1).split("~");
					// Clears any old check so only the restored answer below ends up checked.
					m_Rdo_AnswerGroup.clearCheck();			
			
					// The number of "~" options decides how many buttons show. Counts 2 to 5 show
					// that many buttons. Any other count falls to the last branch, which shows all
					// six and reads indexes 0 to 5. With one option, index 1 throws into the catch
					// and is logged; with more than six, only the first six appear.
					if (Answer.length == 2) {

					            m_Rdo_Answer_1.setVisibility(View.GONE);
								m_Rdo_Answer_2.setVisibility(View.GONE);
								m_Rdo_Answer_3.setVisibility(View.GONE);
								m_Rdo_Answer_4.setVisibility(View.GONE);
								m_Rdo_Answer_5.setVisibility(View.GONE);
								m_Rdo_Answer_6.setVisibility(View.GONE);

							    m_btn_Answer_1.setVisibility(View.VISIBLE);
						        m_btn_Answer_2.setVisibility(View.VISIBLE);
						        // INVISIBLE hides the unused buttons but keeps their space, unlike
						        // GONE.
						        m_btn_Answer_3.setVisibility(View.INVISIBLE);
						        m_btn_Answer_4.setVisibility(View.INVISIBLE);
						        m_btn_Answer_5.setVisibility(View.INVISIBLE);
						        m_btn_Answer_6.setVisibility(View.INVISIBLE); 
						        
								m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
								m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
								
								m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
							    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
							   
					           } else if (Answer.length == 3) {

						            m_Rdo_Answer_1.setVisibility(View.GONE);
									m_Rdo_Answer_2.setVisibility(View.GONE);
									m_Rdo_Answer_3.setVisibility(View.GONE);
									m_Rdo_Answer_4.setVisibility(View.GONE);
									m_Rdo_Answer_5.setVisibility(View.GONE);
									m_Rdo_Answer_6.setVisibility(View.GONE);

								    m_btn_Answer_1.setVisibility(View.VISIBLE);
							        m_btn_Answer_2.setVisibility(View.VISIBLE);
							        m_btn_Answer_3.setVisibility(View.VISIBLE);
							        m_btn_Answer_4.setVisibility(View.INVISIBLE);
							        m_btn_Answer_5.setVisibility(View.INVISIBLE);
							        m_btn_Answer_6.setVisibility(View.INVISIBLE); 
							        
									m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
									m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
									m_Rdo_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
									
									m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
								    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
								    m_btn_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
								    
					           } else if (Answer.length == 4) {

						            m_Rdo_Answer_1.setVisibility(View.GONE);
									m_Rdo_Answer_2.setVisibility(View.GONE);
									m_Rdo_Answer_3.setVisibility(View.GONE);
									m_Rdo_Answer_4.setVisibility(View.GONE);
									m_Rdo_Answer_5.setVisibility(View.GONE);
									m_Rdo_Answer_6.setVisibility(View.GONE);

								    m_btn_Answer_1.setVisibility(View.VISIBLE);
							        m_btn_Answer_2.setVisibility(View.VISIBLE);
							        m_btn_Answer_3.setVisibility(View.VISIBLE);
							        m_btn_Answer_4.setVisibility(View.VISIBLE);
							        m_btn_Answer_5.setVisibility(View.INVISIBLE);
							        m_btn_Answer_6.setVisibility(View.INVISIBLE); 
							        
									m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
									m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
									m_Rdo_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
									m_Rdo_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);

									m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
								    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
								    m_btn_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
								    m_btn_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
								    
					           } else if (Answer.length == 5) {

						            m_Rdo_Answer_1.setVisibility(View.GONE);
									m_Rdo_Answer_2.setVisibility(View.GONE);
									m_Rdo_Answer_3.setVisibility(View.GONE);
									m_Rdo_Answer_4.setVisibility(View.GONE);
									m_Rdo_Answer_5.setVisibility(View.GONE);
									m_Rdo_Answer_6.setVisibility(View.GONE);

								    m_btn_Answer_1.setVisibility(View.VISIBLE);
							        m_btn_Answer_2.setVisibility(View.VISIBLE);
							        m_btn_Answer_3.setVisibility(View.VISIBLE);
							        m_btn_Answer_4.setVisibility(View.VISIBLE);
							        m_btn_Answer_5.setVisibility(View.VISIBLE);
							        m_btn_Answer_6.setVisibility(View.INVISIBLE); 
							        
									m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
									m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
									m_Rdo_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
									m_Rdo_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
									m_Rdo_Answer_5.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[4]);

									m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
								    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
								    m_btn_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
								    m_btn_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
								    m_btn_Answer_5.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[4]);
								    
					           } else {

						            m_Rdo_Answer_1.setVisibility(View.GONE);
									m_Rdo_Answer_2.setVisibility(View.GONE);
									m_Rdo_Answer_3.setVisibility(View.GONE);
									m_Rdo_Answer_4.setVisibility(View.GONE);
									m_Rdo_Answer_5.setVisibility(View.GONE);
									m_Rdo_Answer_6.setVisibility(View.GONE);

								    m_btn_Answer_1.setVisibility(View.VISIBLE);
							        m_btn_Answer_2.setVisibility(View.VISIBLE);
							        m_btn_Answer_3.setVisibility(View.VISIBLE);
							        m_btn_Answer_4.setVisibility(View.VISIBLE);
							        m_btn_Answer_5.setVisibility(View.VISIBLE);
							        m_btn_Answer_6.setVisibility(View.VISIBLE); 

									m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
									m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
									m_Rdo_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
									m_Rdo_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
									m_Rdo_Answer_5.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[4]);
									m_Rdo_Answer_6.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[5]);

									m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
								     m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
								     m_btn_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
								     m_btn_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
								     m_btn_Answer_5.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[4]);
								     m_btn_Answer_6.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[5]);

					           }													
				}
			}
			
				// m_Answer splits into [driverID, answer1, answer2, ...], so index m_SurveyPageCnt
				// picks the answer for the page now shown. Example: on page 3, m_Answer is
				// "D7/2/5". Going back to page 2 reads Answer[2] = "5", so option 5 is checked and
				// highlighted.
				if(m_SurveyPageCnt>0)
				{
				   String Answer[]=null;
				   Answer=m_Answer.split("/");
				   int index = m_SurveyPageCnt;
				   Integer.parseInt(Answer[index]);

				   if((Integer.parseInt(Answer[index]))==1)
				   {
					   m_Rdo_Answer_1.setChecked(true);
					   m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonlightblue);
				   }
				   else if((Integer.parseInt(Answer[index]))==2)
				   {
					   m_Rdo_Answer_2.setChecked(true);
					   m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonlightblue);
				   }
				   else if((Integer.parseInt(Answer[index]))==3)
				   {
					   m_Rdo_Answer_3.setChecked(true);
					   m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonlightblue);
				   }
				   else if((Integer.parseInt(Answer[index]))==4)
				   {
					   m_Rdo_Answer_4.setChecked(true);
					   m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonlightblue);
				   }
				   else if((Integer.parseInt(Answer[index]))==5)
				   {
					   m_Rdo_Answer_5.setChecked(true);
					   m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonlightblue);
				   }
				   else if((Integer.parseInt(Answer[index]))==6)
				   {
					   m_Rdo_Answer_6.setChecked(true);
					   m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonlightblue);
				   }
					   // Cuts the last "/k" pair, which is two characters because codes are single
					   // digits: "D7/2/5" becomes "D7/2". Next then appends the revisited answer
					   // again. If Answer[index] is missing or not a number, the exception skips
					   // this cut.
					   m_Answer= m_Answer.substring(0, m_Answer.length()-2);
				}
				else
				{
				   // Back on the head page, m_Answer is reset to the bare driver ID.
				   m_Answer= "";
				   m_Answer = MyService.GetDriverData().GetDriverID();
				}
			}
		}

		catch(Exception e)
		{
		    ComFunc.EPrintf(TAG, "SurveyPre", e);
		}
    }
	
	/**
	 * Records the current page's choice and moves forward. It then either stops with the
	 * choose-an-answer dialog, shows the tail, or draws the next question.
	 */
	private void SurveyNext()
    {
		try
		{
			// Clears all highlights so a new page starts with none.
			m_btn_Answer_1.setBackgroundResource(R.drawable.bgbuttonborderwhite);
			        m_btn_Answer_2.setBackgroundResource(R.drawable.bgbuttonborderwhite);
			        m_btn_Answer_3.setBackgroundResource(R.drawable.bgbuttonborderwhite);
			        m_btn_Answer_4.setBackgroundResource(R.drawable.bgbuttonborderwhite);
			        m_btn_Answer_5.setBackgroundResource(R.drawable.bgbuttonborderwhite);
			        m_btn_Answer_6.setBackgroundResource(R.drawable.bgbuttonborderwhite);
			        
			TextView tvsurvey_info = (TextView)findViewById(R.id.survey_info);
			TextView tvtxt_Question = (TextView)findViewById(R.id.txt_Question);
			TextView tvtxt_Etc = (TextView)findViewById(R.id.txt_Etc);
			TextView tvCount = (TextView)findViewById(R.id.Count);
			Button btn_ok=(Button)findViewById(R.id.btn_ok);
			Button btn_pre=(Button)findViewById(R.id.btn_pre);
			Button btn_next=(Button)findViewById(R.id.btn_next);
			
			// The head page has no answer. On question pages, the checked radio id maps to a digit
			// from 1 to 6. If nothing is checked, nothing is appended, and the check below catches
			// it.
			if(m_SurveyPageCnt>0)
			{
				if(m_Rdo_AnswerGroup.getCheckedRadioButtonId() == R.id.Rdo_Answer1)
				{
					m_Answer=m_Answer+"/1";
				}
				else if(m_Rdo_AnswerGroup.getCheckedRadioButtonId() == R.id.Rdo_Answer2)
				{
					m_Answer=m_Answer+"/2";
				}
				else if(m_Rdo_AnswerGroup.getCheckedRadioButtonId() == R.id.Rdo_Answer3)
				{
					m_Answer=m_Answer+"/3";
				}
				else if(m_Rdo_AnswerGroup.getCheckedRadioButtonId() == R.id.Rdo_Answer4)
				{
					m_Answer=m_Answer+"/4";
				}
				else if(m_Rdo_AnswerGroup.getCheckedRadioButtonId() == R.id.Rdo_Answer5)
				{
					m_Answer=m_Answer+"/5";
				}
				else if(m_Rdo_AnswerGroup.getCheckedRadioButtonId() == R.id.Rdo_Answer6)
				{
					m_Answer=m_Answer+"/6";
				}
			}
			           
			// The counter moves forward before the answer check. Confirming DisPlayDlg steps it
			// back.
			m_SurveyPageCnt++; 
			      

			if(m_SurveyPageCnt==0)
			{
			    tvsurvey_info.setVisibility(View.VISIBLE);
			}
			else
			{
				// The page counter is stepped back when the dialog is confirmed
				if(m_SurveyPageCnt>1 && (m_Rdo_Answer_1.isChecked()==false && m_Rdo_Answer_2.isChecked()==false
				&& m_Rdo_Answer_3.isChecked()==false && m_Rdo_Answer_4.isChecked()==false && m_Rdo_Answer_5.isChecked()==false && m_Rdo_Answer_6.isChecked()==false) )
				{
					// A counter above 1 means a question page was just left. With no radio
					// checked, the dialog appears and the old question stays on screen. Leaving
					// the head page (counter becomes 1) needs no answer.
					DisPlayDlg(); 
					return;
				}
		
				// With m_SurveyCnt 2, leaving question 2 makes the counter 3, which shows the
				// tail. Previous is hidden here, so only OK remains.
				if(m_SurveyPageCnt-1 == m_SurveyCnt)
				{
					tvsurvey_info.setVisibility(View.VISIBLE);
					m_Rdo_Answer_1.setVisibility(View.GONE);
					m_Rdo_Answer_2.setVisibility(View.GONE);
					m_Rdo_Answer_3.setVisibility(View.GONE);
					m_Rdo_Answer_4.setVisibility(View.GONE);
					m_Rdo_Answer_5.setVisibility(View.GONE);
					m_Rdo_Answer_6.setVisibility(View.GONE);

					m_btn_Answer_1.setVisibility(View.INVISIBLE);
					m_btn_Answer_2.setVisibility(View.INVISIBLE);
					m_btn_Answer_3.setVisibility(View.INVISIBLE);
					m_btn_Answer_4.setVisibility(View.INVISIBLE);
					m_btn_Answer_5.setVisibility(View.INVISIBLE);
					m_btn_Answer_6.setVisibility(View.INVISIBLE);
					
					tvCount.setVisibility(View.INVISIBLE);
				    tvtxt_Question.setVisibility(View.GONE);

					btn_next.setVisibility(View.GONE);
					btn_ok.setVisibility(View.VISIBLE);
					btn_pre.setVisibility(View.INVISIBLE);
					tvsurvey_info.setText(m_SurveyTail);
				    
				    return;
				}
				else
				{
					// Previous shows on every question page.
					if(m_SurveyPageCnt>0)
					{
						btn_pre.setVisibility(View.VISIBLE);
					}
					
		            if(m_SurveyPageCnt==1)
		            {
		            	tvtxt_Etc.setVisibility(View.VISIBLE);   
		            }
		            else
		            {
		            	tvtxt_Etc.setVisibility(View.GONE); 
		            }  					

					tvsurvey_info.setVisibility(View.GONE);
					tvtxt_Question.setVisibility(View.VISIBLE);	
					tvCount.setVisibility(View.VISIBLE);
					// Example counter text: "1 / 2" on the first of two questions.
					tvCount.setText(m_SurveyPageCnt+" / "+  m_SurveyCnt);
					tvtxt_Question.setText(m_SurveyPageCnt+". " +arrQuestion.get(m_SurveyPageCnt-1));
					
					// Uses the same option-count rules as SurveyPre.
					String Answer[]=arrAnswer.get(m_SurveyPageCnt-1).split("~");
					m_Rdo_AnswerGroup.clearCheck();			

					if (Answer.length == 2) {

			            m_Rdo_Answer_1.setVisibility(View.GONE);
						m_Rdo_Answer_2.setVisibility(View.GONE);
						m_Rdo_Answer_3.setVisibility(View.GONE);
						m_Rdo_Answer_4.setVisibility(View.GONE);
						m_Rdo_Answer_5.setVisibility(View.GONE);
						m_Rdo_Answer_6.setVisibility(View.GONE);

					    m_btn_Answer_1.setVisibility(View.VISIBLE);
				        m_btn_Answer_2.setVisibility(View.VISIBLE);
				        m_btn_Answer_3.setVisibility(View.INVISIBLE);
				        m_btn_Answer_4.setVisibility(View.INVISIBLE);
				        m_btn_Answer_5.setVisibility(View.INVISIBLE);
				        m_btn_Answer_6.setVisibility(View.INVISIBLE); 
				        
						m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
						m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
						
						m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
					    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
					   
			           } else if (Answer.length == 3) {

				            m_Rdo_Answer_1.setVisibility(View.GONE);
							m_Rdo_Answer_2.setVisibility(View.GONE);
							m_Rdo_Answer_3.setVisibility(View.GONE);
							m_Rdo_Answer_4.setVisibility(View.GONE);
							m_Rdo_Answer_5.setVisibility(View.GONE);
							m_Rdo_Answer_6.setVisibility(View.GONE);

						    m_btn_Answer_1.setVisibility(View.VISIBLE);
					        m_btn_Answer_2.setVisibility(View.VISIBLE);
					        m_btn_Answer_3.setVisibility(View.VISIBLE);
					        m_btn_Answer_4.setVisibility(View.INVISIBLE);
					        m_btn_Answer_5.setVisibility(View.INVISIBLE);
					        m_btn_Answer_6.setVisibility(View.INVISIBLE); 
					        
							m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
							m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
							m_Rdo_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
							
							m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
						    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
						    m_btn_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
						    
			           } else if (Answer.length == 4) {

				            m_Rdo_Answer_1.setVisibility(View.GONE);
							m_Rdo_Answer_2.setVisibility(View.GONE);
							m_Rdo_Answer_3.setVisibility(View.GONE);
							m_Rdo_Answer_4.setVisibility(View.GONE);
							m_Rdo_Answer_5.setVisibility(View.GONE);
							m_Rdo_Answer_6.setVisibility(View.GONE);

						    m_btn_Answer_1.setVisibility(View.VISIBLE);
					        m_btn_Answer_2.setVisibility(View.VISIBLE);
					        m_btn_Answer_3.setVisibility(View.VISIBLE);
					        m_btn_Answer_4.setVisibility(View.VISIBLE);
					        m_btn_Answer_5.setVisibility(View.INVISIBLE);
					        m_btn_Answer_6.setVisibility(View.INVISIBLE); 
					        
							m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
							m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
							m_Rdo_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
							m_Rdo_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);

							m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
						    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
						    m_btn_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
						    m_btn_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
						    
			           } else if (Answer.length == 5) {

				            m_Rdo_Answer_1.setVisibility(View.GONE);
							m_Rdo_Answer_2.setVisibility(View.GONE);
							m_Rdo_Answer_3.setVisibility(View.GONE);
							m_Rdo_Answer_4.setVisibility(View.GONE);
							m_Rdo_Answer_5.setVisibility(View.GONE);
							m_Rdo_Answer_6.setVisibility(View.GONE);

						    m_btn_Answer_1.setVisibility(View.VISIBLE);
					        m_btn_Answer_2.setVisibility(View.VISIBLE);
					        m_btn_Answer_3.setVisibility(View.VISIBLE);
					        m_btn_Answer_4.setVisibility(View.VISIBLE);
					        m_btn_Answer_5.setVisibility(View.VISIBLE);
					        m_btn_Answer_6.setVisibility(View.INVISIBLE); 
					        
							m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
							m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
							m_Rdo_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
							m_Rdo_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
							m_Rdo_Answer_5.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[4]);

							m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
						    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
						    m_btn_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
						    m_btn_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
						    m_btn_Answer_5.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[4]);
						    
			           } else {
			        	   
				            m_Rdo_Answer_1.setVisibility(View.GONE);
							m_Rdo_Answer_2.setVisibility(View.GONE);
							m_Rdo_Answer_3.setVisibility(View.GONE);
							m_Rdo_Answer_4.setVisibility(View.GONE);
							m_Rdo_Answer_5.setVisibility(View.GONE);
							m_Rdo_Answer_6.setVisibility(View.GONE);

						    m_btn_Answer_1.setVisibility(View.VISIBLE);
					        m_btn_Answer_2.setVisibility(View.VISIBLE);
					        m_btn_Answer_3.setVisibility(View.VISIBLE);
					        m_btn_Answer_4.setVisibility(View.VISIBLE);
					        m_btn_Answer_5.setVisibility(View.VISIBLE);
					        m_btn_Answer_6.setVisibility(View.VISIBLE); 
					        
							m_Rdo_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
							m_Rdo_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
							m_Rdo_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
							m_Rdo_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
							m_Rdo_Answer_5.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[4]);
							m_Rdo_Answer_6.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[5]);

							m_btn_Answer_1.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[0]);
						    m_btn_Answer_2.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[1]);
						    m_btn_Answer_3.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[2]);
						    m_btn_Answer_4.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[3]);
						    m_btn_Answer_5.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[4]);
						    m_btn_Answer_6.setText(arrAnswer.get(m_SurveyPageCnt-1).split("~")[5]);

			           }
				}
			}
		}
		catch(Exception e)
		{
		    ComFunc.EPrintf(TAG, "SurveyNext", e);
		}
    }
	
	/**
	 * Not cancelable, so the positive button must be pressed. Confirming steps the counter back by
	 * one so it matches the question still on screen. Example: on question 2 with nothing chosen,
	 * Next makes the counter 3, and confirming sets it back to 2.
	 */
	private void DisPlayDlg()
    {   
    	 
        AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(m_Context);

        alertDlg.setTitle("\uc54c\ub9bc\ucc3d");
     	alertDlg.setMessage("\ub2f5\ubcc0\uc744 \uc120\ud0dd\ud574 \uc8fc\uc138\uc694!");
     	alertDlg.setCancelable(false); 
     	alertDlg.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() 
     	                                  { 
     		                                public void onClick(DialogInterface dialog, int which)
     		                                {
     		                                    m_MyService.PlaySound(0);
     		                					m_SurveyPageCnt= m_SurveyPageCnt-1;
     		                                }
     	                                  }
     	                                );
     	
     	alertDlg.show(); 
	}
    
	/**
	 * Shown when message 21 reports arg2 1. Confirming finishes the activity.
	 */
	private void SurveyCompleteDlg()
    {   
    	 
        AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(m_Context);

        alertDlg.setTitle("\uc54c\ub9bc\ucc3d");
     	alertDlg.setMessage("\uc124\ubb38\uc5d0 \uc751\ud574\uc8fc\uc154\uc11c \uac10\uc0ac\ud569\ub2c8\ub2e4.");
     	alertDlg.setCancelable(false); 
     	alertDlg.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() 
     	                                  { 
     		                                public void onClick(DialogInterface dialog, int which)
     		                                {
     		                                    m_MyService.PlaySound(0); 
     		                					finish();
     		                                }
     	                                  }
     	                                );
     	
     	alertDlg.show(); 
	}
	
	/**
	 * Shown for message 21 with any arg2 other than 1. Confirming also finishes the activity.
	 */
	private void SurveyfailDlg()
    {   
    	 
        AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(m_Context);

        alertDlg.setTitle("\uc54c\ub9bc\ucc3d");
     	alertDlg.setMessage("\uc124\ubb38 \uc800\uc7a5\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.\n\uc7ac\ucd9c\uadfc\uc2dc \uc791\uc131\ud558\uc2dc\uae38 \ubc14\ub78d\ub2c8\ub2e4.");
     	alertDlg.setCancelable(false); 
     	alertDlg.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() 
     	                                  { 
     		                                public void onClick(DialogInterface dialog, int which)
     		                                {
     		                                    m_MyService.PlaySound(0);
     		                					finish();
     		                                }
     	                                  }
     	                                );
     	
     	alertDlg.show(); 
	}
	
    /**
     * Returns false only when the service is bound, the handler exists and the service reports
     * that the program is closing. In every other case it returns true, including before binding,
     * when nothing is registered.
     */
    private boolean ServiceBindhandler()
    {
        if(m_MyService != null)
        {
            if(m_Handler != null)
            { 
                if(m_MyService.isProgClose()) return false; 
                m_MyService.bindHandler(m_Handler, m_CurrentActivity); 
            }
        }
        return true;
    }
        
	/**
	 * Handles messages with arg1 1. Case 1 opens the download dialog when arg2 is 2. Case 17 shows
	 * a progress dialog titled from the PacketData, case 18 dismisses it, and case 21 ends the
	 * upload wait and shows the result.
	 */
	private void TrdRcvMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1:
            {
                if(msg.arg2 == 2) m_MyService.PopUpNewDownLoadDialog(this);
                break;
            }
            case 17:
            {
                // msg.obj must be a PacketData; anything else throws ClassCastException, which
                // handleMessage catches and logs.
                PacketData m_PgmData = (PacketData)msg.obj;
                        
                // A new dialog replaces the field's reference. Cases 18 and 21 dismiss whichever
                // dialog is current.
                m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
                m_progDialog.setMessage(m_PgmData.GetTitle());
                m_progDialog.show();
                break;
            }
            case 18:
            {   
                if(m_progDialog != null) m_progDialog.dismiss();
                break;
            }
            case 21:
            {
                if(m_progDialog != null) m_progDialog.dismiss();
                // arg2 1 shows the completion dialog, and any other value shows the failure
                // dialog. Both finish the activity on confirm.
                if(msg.arg2==1) SurveyCompleteDlg();
                else SurveyfailDlg();
                

                break;
            }
                
        }
    }
    
	private void NetRcvMessage(Message msg)
    {
        // Messages with arg1 2 pass through this result check, and nothing more happens after it.
        if(NetRcvResultCheck(msg) == false) return;
        
        int cmd = msg.what;
        
    }
    
	/**
	 * Sends "data=" plus m_Answer, for example "data=D7/2/5", through DoStringUpload with
	 * m_Handler. It then shows a progress dialog, which case 18 or 21 in TrdRcvMessage dismisses.
	 */
	private void SurveyComplete()
    {
		String data ="data="+m_Answer;
		m_MyService.DoStringUpload( m_Handler, data); 
		m_progDialog = ComFunc.onCreateProgressDialog(m_Context);
		m_progDialog.setTitle("\ub2f5\ubcc0\uc644\ub8cc"); 
		m_progDialog.setMessage("\ub2f5\ubcc0 \uc804\uc1a1\uc911\uc785\ub2c8\ub2e4.\n\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc2ed\uc2dc\uc624.");
		m_progDialog.show();	
		
    }

	/**
	 * Returns true only for RES_SUCCESS. RES_ALLOCATED returns false with no popup, and
	 * ERR_PAYCARD shows the reply body. Other results depend on msg.what: -999 dismisses the
	 * progress dialog and shows the ReSendFailMsg resource, 215 shows the body, and any other
	 * value is silent. Any exception, such as msg.obj not being a PacketData, is logged and gives
	 * false.
	 */
	private boolean NetRcvResultCheck(Message msg)
    {
        boolean ok = false;
        try
        {
        	PacketData SendPkt = (PacketData)msg.obj;
        	
        	// Compares the received result text with each enum constant's toString value.
        	if(SendPkt.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) ok = true;
        	else if(SendPkt.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())); 
            else if(SendPkt.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString()))
            {
                m_MyService.PopUpDialog(m_Context, "\uc694\uccad\uc2e4\ud328", SendPkt.GetRcvBody().toString().trim());
            }
            else
            {
            	int cmd = msg.what;
            	
            	if(cmd == -999)
            	{
            		if(m_progDialog != null) m_progDialog.dismiss();
            		
                    m_MyService.PopUpDialog(m_Context, "\uc694\uccad\uc2e4\ud328", getResources().getString(R.string.ReSendFailMsg));
            	}
            	else if(cmd == 215)
            	{
            		m_MyService.PopUpDialog(m_Context, "\uc694\uccad\uc2e4\ud328", SendPkt.GetRcvBody().toString().trim());
            	}
            }
            
        }
        catch(Exception e)
        {
            ComFunc.EPrintf(TAG, "NetRcvResultCheck", e);
        }
     
        return ok;      	
    }	
}
