/*
 * Fills an options menu using driver data and a bind-activity value from MyService. When that
 * value is 1, Init adds only a single install entry. Otherwise SetMenu rebuilds the menu, and
 * every entry carries an intent for its screen with REQ_START_ACT set to the bind-activity value.
 * The service settings entry appears only when isOnlyDaeriService is false, and the shuttle entry
 * only when isUseShuttle is true. SetMenuWithOutIntent adds the same kinds of entries with icons
 * but no intents, in a different order.
 */
package com.gallaza.AngelDrv.Common;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.gallaza.AngelDrv.AgreementAct;
import com.gallaza.AngelDrv.ConfigLocationAct;
import com.gallaza.AngelDrv.ConfigProgramAct;
import com.gallaza.AngelDrv.ConfigServiceAct;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.ProgramInfoAct;
import com.gallaza.AngelDrv.R;
import com.gallaza.AngelDrv.ShuttleAct;

public class TopConfigMenu {
	private Context m_Context = null;
	private MyService m_MyService = null;
	private Menu m_Menu = null;
	private DriverData g_DriverData = null;
	
	/**
	 * Read once in the constructor; it picks the menu in Init and is forwarded as REQ_START_ACT.
	 */
	private int m_nBindActivity = 0;

	public TopConfigMenu(Context ctx, MyService MyService, Menu menu)	{
		g_DriverData = MyService.GetDriverData();

		m_Context =ctx;
		m_MyService = MyService;
		m_Menu = menu;
		
		m_nBindActivity = m_MyService.GetBindActivity();
		Init();
	}
	
	public void Init() {
		if (m_nBindActivity == 1)
			m_Menu.add("아이나비3D 설치").setIcon(m_Context.getResources().getDrawable(R.drawable.inavi3d));
		else
			SetMenu();
	}
	
	public void SetMenu() {
		// Clearing first lets SetMenu run again without duplicating entries.
		m_Menu.clear();

		Intent intent = null;
		intent = new Intent(m_Context, ConfigLocationAct.class);
		intent.putExtra("REQ_START_ACT", m_nBindActivity);
		m_Menu.add("위치설정")
			.setIcon(m_Context.getResources().getDrawable(R.drawable.locationconfig)).setIntent(intent);
	
		intent = new Intent(m_Context, ConfigProgramAct.class);
		intent.putExtra("REQ_START_ACT", m_nBindActivity);
		
		m_Menu.add("환경설정")
		.setIcon(m_Context.getResources().getDrawable(R.drawable.programconfig)).setIntent(intent);

		if (	!g_DriverData.isOnlyDaeriService()) {
			intent = new Intent(m_Context, ConfigServiceAct.class);
			intent.putExtra("REQ_START_ACT", m_nBindActivity);
			
			m_Menu.add("서비스설정")
			.setIcon(m_Context.getResources().getDrawable(R.drawable.serviceconfig)).setIntent(intent);
		}

		if (MyService.GetDriverData().isUseShuttle())
		{
			intent = new Intent(m_Context, ShuttleAct.class);
			intent.putExtra("REQ_START_ACT", m_nBindActivity);

			/*
			 * 한국도로공사 소속이면.. 셔틀구매로 보이게 한다..
			 */
			String sTitle = "셔틀이용";
			// For a KCS shuttle driver with no shuttle ticket and a run flag of "N", the title
			// becomes "셔틀마크구매"; a ticket or a flag of "Y" keeps "셔틀이용".
			if (g_DriverData.isKCSShuttle()) {
				if (	!g_DriverData.isUseShuttleTicket() && g_DriverData.GetShuttleRunDrYN().equals("Y") == false)
					sTitle = "셔틀마크구매";
			}
			m_Menu.add(sTitle).setIcon(m_Context.getResources().getDrawable(R.drawable.shuttle)).setIntent(intent);
		}
		
		intent = new Intent(m_Context, ProgramInfoAct.class);
		intent.putExtra("REQ_START_ACT", m_nBindActivity);
		m_Menu.add("프로그램정보")
			.setIcon(m_Context.getResources().getDrawable(R.drawable.information)).setIntent(intent);
		
		intent = new Intent(m_Context, AgreementAct.class);
		intent.putExtra("REQ_START_ACT", m_nBindActivity);
		m_Menu.add("이용약관")
			.setIcon(m_Context.getResources().getDrawable(R.drawable.agreement)).setIntent(intent);
	}
	
	/**
	 * These entries carry no intents, so whatever receives the selection must act on the title.
	 */
	public void SetMenuWithOutIntent() {
		m_Menu.clear();

		// Service settings comes first here, while SetMenu puts it after location and program
		// settings.
		if (!MyService.GetDriverData().isOnlyDaeriService())
			m_Menu.add("서비스설정")
			.setIcon(m_Context.getResources().getDrawable(R.drawable.serviceconfig));
		m_Menu.add("위치설정")
		.setIcon(m_Context.getResources().getDrawable(R.drawable.locationconfig));
		m_Menu.add("환경설정")
		.setIcon(m_Context.getResources().getDrawable(R.drawable.programconfig));
		m_Menu.add("프로그램정보")
		.setIcon(m_Context.getResources().getDrawable(R.drawable.information));
		if (MyService.GetDriverData().isUseShuttle())
		{
			if (g_DriverData.isKCSShuttle()) {
				if (	!g_DriverData.isUseShuttleTicket() && g_DriverData.GetShuttleRunDrYN().equals("Y") == false) {
				}
			}
			// Unlike SetMenu, the title here is always "셔틀이용", whatever the KCS checks above find.
			m_Menu.add("셔틀이용").setIcon(m_Context.getResources().getDrawable(R.drawable.shuttle));
		}

	}
}
