/*
 * Drives a home-screen widget that shows up to three orders in slots A, B and C, plus a
 * current-location button and a logo that opens the app. Broadcasts with the action
 * "Service_Widget_Change" carry a message type. Type 3 fills the slots from a list of entries and
 * binds MyService, and type 4 clears every slot and unbinds it. Taps go back as
 * "Widget_Service_Change" broadcasts limited to this package: type 0 for the location button, 1
 * for an order and 2 for its delete button, with the order number as an extra. The service binding
 * and the delete flag live in static fields, so separate broadcasts see the same state.
 */
package com.gallaza.AngelDrv;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;

import java.util.ArrayList;

/**
 * Implementation of App Widget functionality.
 */
public class SelectOrderWidget extends AppWidgetProvider {
	private final String TAG = "SelectOrderWidget";	// 에러 발생시 멤버변수
	
	/**
	 * Static so that a binding made while handling one broadcast can be checked by StartMyService
	 * and released by StopMyService on a later one. Null means no binding is held.
	 */
	public static MyServiceServiceConnection m_MyServiceServiceConnection;
	/**
	 * Filled in by the connection callback once the bind completes, and null otherwise.
	 */
	public static MyService m_MyService;
	
	private RemoteViews remoteViews = null;
	
	 /**
	  * Holds whether delete buttons are allowed, as set by the last type 3 message. It is passed
	  * to SetSelectOrder so that filled slots wire up their delete buttons.
	  */
	 public static boolean		m_bUserDelete;
	
    public class MyServiceServiceConnection implements ServiceConnection { 
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) { 
             // MyService 객체를 얻는다.
        	m_MyService = ((MyService.MyBinder)service).GetService(); 
        } 
        
        @Override
        public void onServiceDisconnected(ComponentName arg0) { 
       		// Clearing the connection as well lets the next type 3 message bind again instead of
       		// finding a stale connection.
       		m_MyService = null;
       		m_MyServiceServiceConnection = null;
        }

	} 
    
	 @Override
	 public void onReceive(Context context, Intent intent) {
		 	// Standard widget broadcasts are routed to the matching callbacks, and the custom
		 	// "Service_Widget_Change" action updates the order slots.
		 	final String action = intent.getAction();
		 	
		 	ComFunc.DPrintf(TAG, action);
		 	
		 	if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) 
		 	{
	           Bundle extras = intent.getExtras();
	           if (extras != null) {
	               int[] appWidgetIds = extras.getIntArray(
	                   AppWidgetManager.EXTRA_APPWIDGET_IDS);
	               // Only a non-empty id array leads to onUpdate.
	               if (appWidgetIds != null && appWidgetIds.length > 0) {
	                   this.onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
	               }
	           }
	
		 	}
		 	else if( AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action) ) {
		 		Bundle extras = intent.getExtras();
		 		
		 		if(extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
		 			// The deleted broadcast carries a single id, which is wrapped in an array to
		 			// fit onDeleted.
		 			int[] appWidgetIds = {extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) };
		 			
		 			this.onDeleted(context, appWidgetIds);
		 		}
		 	}
		 	else if( AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action) ) {
		 		this.onEnabled(context);
		 	}
		 	else if( AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action) ) {
		 		this.onDisabled(context);
		 	}
		 	else if (action.equals("Service_Widget_Change"))
		 	{
		 		try
		 		{
		 			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	                ComponentName widgetComponent = new ComponentName(context, SelectOrderWidget.class);
	                
	                // Built once and reused by later calls on this instance. Other message types
	                // push only their changes, so text and visibility set earlier stay until changed.
	                if( remoteViews == null ) remoteViews = new RemoteViews(context.getPackageName(), R.layout.selectorder_widget_layout);
	                
	                // A missing type reads as 999, which matches neither case. Then only the tap
	                // handlers are refreshed and a partial update is sent.
	                int nType = intent.getIntExtra("Service_Widget_Msg_Type", 999);
	                
	                switch(nType)
	                {
	                	case 3 :
	                	{
		                		remoteViews.setTextViewText(R.id.btn_Location, intent.getStringExtra("Widget_Service_Curr_Loc"));
		
		                		// Only the exact value "Y" turns delete buttons on. They are made
		                		// visible for all three slots here, and any slot left empty below
		                		// hides its button again.
		                		if (intent.getStringExtra("Widget_Service_Use_DeleteYN").equals("Y"))
		                		{
		                			m_bUserDelete = true;
		                			remoteViews.setViewVisibility(R.id.btn_DeleteA, View.VISIBLE);
		                			remoteViews.setViewVisibility(R.id.btn_DeleteB, View.VISIBLE);
		                			remoteViews.setViewVisibility(R.id.btn_DeleteC, View.VISIBLE);
		                		}
		                		else
		                		{
		                			m_bUserDelete = false;
		                			remoteViews.setViewVisibility(R.id.btn_DeleteA, View.INVISIBLE);
		                			remoteViews.setViewVisibility(R.id.btn_DeleteB, View.INVISIBLE);
		                			remoteViews.setViewVisibility(R.id.btn_DeleteC, View.INVISIBLE);
		                		}
		                		
	                		
		                		// Each entry fills one slot in order, and the slots past the
		                		// list's length are cleared. For example, with two entries and
		                		// "Y", slots A and B show orders with delete buttons, while slot C
		                		// is hidden.
		                		ArrayList<String> arList = intent.getStringArrayListExtra("Widget_Service_Order_List");
		                		
		                		for(int i = 0; i < arList.size(); i++)
		                		{
		                			SetSelectOrder(i, context, arList, m_bUserDelete);
		                		}
		                		for(int i = arList.size(); i < 3; i++)
		                		{
		                			SetSelectOrder(i, context, null, m_bUserDelete);
		                		}
		                		
		                		// Repeated type 3 messages don't stack binds, because a bind
		                		// happens only while no connection is held.
		                		StartMyService(context);
		                		
		                		break;
	                	}
	                	case 4 :
	                			// Type 4 empties all three slots whatever m_bUserDelete holds,
	                			// since a null list always takes the clearing branch.
	                			remoteViews.setTextViewText(R.id.btn_Location, intent.getStringExtra("Widget_Service_Curr_Loc"));
	                			for(int i = 0; i < 3; i++)
		                		{
		                			SetSelectOrder(i, context, null, m_bUserDelete);
		                		}
	                			
	                			StopMyService(context);
	 	                		
	                			break;
	                }
	                
	                // The logo and location handlers are attached again on every message, so they
	                // are present in both full and partial updates.
	                UpdateWidgetLayout(context, remoteViews);
	                
	                // Types 3 and 4 replace the whole layout of every widget of this provider.
	                // Other types are merged into what each widget already shows.
	                if (nType == 3 || nType == 4) appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
	                else appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(widgetComponent), remoteViews);
		 		}
		 		catch(Exception e)
		 		{
		 			ComFunc.EPrintf(TAG, "onReceive", e);
		 		}
		 	}
		 } 
	 
	 /**
	  * Shows or clears slot nID (0 = A, 1 = B, 2 = C). A list entry is split on the \001 separator
	  * into the order number, the load text and the unload text, in that order. A split that
	  * yields no tokens leaves the slot unchanged, and an index above 2 matches no case and
	  * changes nothing.
	  */
	 private void SetSelectOrder(int nID, Context context, ArrayList<String> orderList, boolean bUserDelete)
	 {
		 ArrayList<String> arList3 = new ArrayList<String>();
		 
		 if (orderList != null)
		 {
			 if(ComFunc.GetTokenStringArray(arList3, orderList.get(nID), "\001") > 0)
     		 {
				 String strOrderNum = arList3.get(0);
				 String strLoad = arList3.get(1);
				 String strUnload = arList3.get(2);
				 
				 switch(nID)
         		 {
					 	case 0 :
					 			remoteViews.setViewVisibility(R.id.btn_OrderA, View.VISIBLE);
     		 					remoteViews.setTextViewText(R.id.Text_OrderA_S, strLoad);
     		 					remoteViews.setTextViewText(R.id.Text_OrderA_E, strUnload);
     		 					
     		 					// Sent only within this package. Type 1 tells the receiver that
     		 					// this order was tapped.
     		 					Intent intentOrderA = new Intent("Widget_Service_Change");
     		 					intentOrderA.setPackage(context.getPackageName());
     		 					intentOrderA.putExtra("Widget_Service_Msg_Type", 1);
     		 					intentOrderA.putExtra("Widget_Service_OrderNum", strOrderNum);
     		 					
     		 					// Each PendingIntent gets its own request code: 0 to 5 across the
     		 					// slots and 6 for location. These intents differ only in extras,
     		 					// and extras don't make PendingIntents distinct. With a shared
     		 					// code, FLAG_UPDATE_CURRENT would overwrite one button's order
     		 					// number with another's.
     		 					PendingIntent PendingOrderA = PendingIntent.getBroadcast(context, 0, intentOrderA, PendingIntent.FLAG_UPDATE_CURRENT);
     		 					
     		 					remoteViews.setOnClickPendingIntent(R.id.btn_OrderA, PendingOrderA);
     		 					
     		 					// The delete intent is attached only when deletion is allowed.
     		 					// Otherwise the button keeps the visibility that onReceive gave
     		 					// it.
     		 					if (bUserDelete)
     		 					{
     		 						remoteViews.setViewVisibility(R.id.btn_DeleteA, View.VISIBLE);

     		 						Intent intentDeleteA = new Intent("Widget_Service_Change");
     		 						intentDeleteA.setPackage(context.getPackageName());
     		 						intentDeleteA.putExtra("Widget_Service_Msg_Type", 2);
     		 						intentDeleteA.putExtra("Widget_Service_OrderNum", strOrderNum);
     		 						
     		 						PendingIntent PendingDeleteA = PendingIntent.getBroadcast(context, 1, intentDeleteA, PendingIntent.FLAG_UPDATE_CURRENT);
     		 						
     		 						remoteViews.setOnClickPendingIntent(R.id.btn_DeleteA, PendingDeleteA);
     		 					}
     		 					
     		 					break;
     		 			case 1 :
     		 					remoteViews.setViewVisibility(R.id.btn_OrderB, View.VISIBLE);
     		 					remoteViews.setTextViewText(R.id.Text_OrderB_S, strLoad);
     		 					remoteViews.setTextViewText(R.id.Text_OrderB_E, strUnload);
     		 					
     		 					Intent intentOrderB = new Intent("Widget_Service_Change");
     		 					intentOrderB.setPackage(context.getPackageName());
     		 					intentOrderB.putExtra("Widget_Service_Msg_Type", 1);
     		 					intentOrderB.putExtra("Widget_Service_OrderNum", strOrderNum);
     		 					
     		 					PendingIntent PendingOrderB = PendingIntent.getBroadcast(context, 2, intentOrderB, PendingIntent.FLAG_UPDATE_CURRENT);
     		 					
     		 					remoteViews.setOnClickPendingIntent(R.id.btn_OrderB, PendingOrderB);
     		 					
     		 					if (bUserDelete)
     		 					{
     		 						remoteViews.setViewVisibility(R.id.btn_DeleteB, View.VISIBLE);

     		 						Intent intentDeleteB = new Intent("Widget_Service_Change");
     		 						intentDeleteB.setPackage(context.getPackageName());
     		 						intentDeleteB.putExtra("Widget_Service_Msg_Type", 2);
     		 						intentDeleteB.putExtra("Widget_Service_OrderNum", strOrderNum);
     		 						
     		 						PendingIntent PendingDeleteB = PendingIntent.getBroadcast(context, 3, intentDeleteB, PendingIntent.FLAG_UPDATE_CURRENT);
     		 						
     		 						remoteViews.setOnClickPendingIntent(R.id.btn_DeleteB, PendingDeleteB);
     		 					}
     		 					
     		 					break;
     		 			case 2 :
     		 					remoteViews.setViewVisibility(R.id.btn_OrderC, View.VISIBLE);
     		 					remoteViews.setTextViewText(R.id.Text_OrderC_S, strLoad);
     		 					remoteViews.setTextViewText(R.id.Text_OrderC_E, strUnload);
     		 					
     		 					Intent intentOrderC = new Intent("Widget_Service_Change");
     		 					intentOrderC.setPackage(context.getPackageName());
     		 					intentOrderC.putExtra("Widget_Service_Msg_Type", 1);
     		 					intentOrderC.putExtra("Widget_Service_OrderNum", strOrderNum);
     		 					
     		 					PendingIntent PendingOrderC = PendingIntent.getBroadcast(context, 4, intentOrderC, PendingIntent.FLAG_UPDATE_CURRENT);
     		 					
     		 					remoteViews.setOnClickPendingIntent(R.id.btn_OrderC, PendingOrderC);
     		 					
     		 					if (bUserDelete)
     		 					{
     		 						remoteViews.setViewVisibility(R.id.btn_DeleteC, View.VISIBLE);

     		 						Intent intentDeleteC = new Intent("Widget_Service_Change");
     		 						intentDeleteC.setPackage(context.getPackageName());
     		 						intentDeleteC.putExtra("Widget_Service_Msg_Type", 2);
     		 						intentDeleteC.putExtra("Widget_Service_OrderNum", strOrderNum);
     		 						
     		 						PendingIntent PendingDeleteC = PendingIntent.getBroadcast(context, 5, intentDeleteC, PendingIntent.FLAG_UPDATE_CURRENT);
     		 						
     		 						remoteViews.setOnClickPendingIntent(R.id.btn_DeleteC, PendingDeleteC);
     		 					}
     		 					
     		 					break;
         		 }
     		 }
		 }
		 else
		 {
			 // A null list clears the slot's texts and hides both its order and delete buttons.
			 switch(nID)
			 {
        	 	case 0 :
        	 			remoteViews.setTextViewText(R.id.Text_OrderA_S, "");
                		remoteViews.setTextViewText(R.id.Text_OrderA_E, "");
                		remoteViews.setViewVisibility(R.id.btn_OrderA, View.INVISIBLE);
                		remoteViews.setViewVisibility(R.id.btn_DeleteA, View.INVISIBLE);		        	 					
                		break;
        	 	case 1 :
        	 			remoteViews.setTextViewText(R.id.Text_OrderB_S, "");
                		remoteViews.setTextViewText(R.id.Text_OrderB_E, "");
                		remoteViews.setViewVisibility(R.id.btn_OrderB, View.INVISIBLE);		        	 					
                		remoteViews.setViewVisibility(R.id.btn_DeleteB, View.INVISIBLE);
                		break;
        	 	case 2 :
        	 			remoteViews.setTextViewText(R.id.Text_OrderC_S, "");
                		remoteViews.setTextViewText(R.id.Text_OrderC_E, "");
                		remoteViews.setViewVisibility(R.id.btn_OrderC, View.INVISIBLE);		        	 					
                		remoteViews.setViewVisibility(R.id.btn_DeleteC, View.INVISIBLE);
                		break;
			 }
		 }
	 }
	
	/**
	 * Attaches the tap handlers to the shared RemoteViews and pushes it as a full update for each
	 * given widget id.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		
		ComFunc.DPrintf(TAG, "onUpdate");
		
		 // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
		    if( remoteViews == null ) remoteViews = new RemoteViews(context.getPackageName(), R.layout.selectorder_widget_layout);
		    
		    UpdateWidgetLayout(context, remoteViews);
		    
            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
	}
	
	@Override
	public void onEnabled(Context context) {
		ComFunc.DPrintf(TAG, "onEnabled");
				
		PackageManager pm = context.getPackageManager();
		ComponentName compName = new ComponentName(context, SelectOrderWidget.class);
		
		// Marks the provider component enabled when the first widget is added, and DONT_KILL_APP
		// keeps the running process alive.
		pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
	
	@Override
	public void onDisabled(Context context) {
		ComFunc.DPrintf(TAG, "onDisabled");
		
		// When the last widget is removed, the service binding is released.
		StopMyService(context);
	}
		
	/**
	 * Binds MyService through the application context with BIND_AUTO_CREATE, which creates the
	 * service if it isn't running. It does nothing while a connection is already held, and errors
	 * are logged instead of thrown.
	 */
	private void StartMyService(Context Context)
	{
		try
		{
	           if( m_MyServiceServiceConnection == null)
	           {
	        	   m_MyServiceServiceConnection = new MyServiceServiceConnection();
	        	   
	        	   // Service 실행
	           	   Intent SelectService = new Intent(Context, MyService.class);
	           	   Context.getApplicationContext().bindService(SelectService, m_MyServiceServiceConnection, Context.BIND_AUTO_CREATE);
	           }
		}
		catch(Exception e)
		{
			ComFunc.EPrintf(TAG, "StartMyService", e);
		}
	}
	
	private void StopMyService(Context Context)
	{
		// With no connection held this does nothing. Clearing the field afterwards lets a later
		// StartMyService bind again.
		if( m_MyServiceServiceConnection != null)
	    {
	       Context.unbindService(m_MyServiceServiceConnection);
	       m_MyServiceServiceConnection = null;
	    }
	}
	
	/**
	 * Attaches the two handlers that don't depend on order data. The logo launches LoadingAct in a
	 * new task, which is required when an activity is started from outside an activity, and the
	 * location button broadcasts type 0.
	 */
	private void UpdateWidgetLayout(Context context, RemoteViews remoteViews)
	{
		// logo
	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    intent.setClassName("com.gallaza.AngelDrv", "com.gallaza.AngelDrv"+ ".LoadingAct");
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
	    remoteViews.setOnClickPendingIntent(R.id.lo_GallaZa,  pendingIntent);

	    Intent intentLoc = new Intent("Widget_Service_Change");
	    intentLoc.setPackage(context.getPackageName());
	    intentLoc.putExtra("Widget_Service_Msg_Type", 0);
	    	    
	    PendingIntent PendingLocC = PendingIntent.getBroadcast(context, 6, intentLoc, PendingIntent.FLAG_UPDATE_CURRENT);
	    remoteViews.setOnClickPendingIntent(R.id.btn_Location, PendingLocC);
		
	}
}
