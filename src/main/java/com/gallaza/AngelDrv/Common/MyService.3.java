package com.gallaza.AngelDrv.Common;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import com.gallaza.AngelDrv.AgreementAct;
import com.gallaza.AngelDrv.ApplyMainAct;
import com.gallaza.AngelDrv.ApplyResultAct;
import com.gallaza.AngelDrv.DB.ConfigDbAdapter;
import com.gallaza.AngelDrv.DB.TalkBranchDbAdapter;
import com.gallaza.AngelDrv.DB.TalkDbAdapter;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.ConfigData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.SelectPeakRefreshData;
import com.gallaza.AngelDrv.Data.SelectRefreshData;
import com.gallaza.AngelDrv.FavoriteRouteAct;
import com.gallaza.AngelDrv.LoadingAct;
import com.gallaza.AngelDrv.MainAct;
import com.gallaza.AngelDrv.MainManuAct;
import com.gallaza.AngelDrv.NoticeListAct;
import com.gallaza.AngelDrv.OrderTrackingAct;
import com.gallaza.AngelDrv.VersionUpgradeAct;

/**
 * Service that holds the in-memory settings, the talk and config DB adapters, sound and vibration,
 * and the helpers that open each screen.
 */
public class MyService extends Service {
	/**
	 * Static, so every instance of this service shares one driver object, and it starts as null.
	 */
	private static DriverData   g_DriverData = null;
	private ConfigData			g_ConfigData;			// 환경설정 데이터
	private SoundManager        m_SoundManager;
	private ConfigDbAdapter	m_ConfigDb;				// 환경설정 DB
	private SelectRefreshData   m_SelectRefreshData;	// 콜 셀렉트 갱신 데이타
	private SelectPeakRefreshData   m_SelectPeakRefreshData;	// 물량 셀렉트 갱신 데이타
	private TalkDbAdapter m_GallaZaTalkDb;			// 대리운전기사의 개별목록을 등록하기 위함
	private TalkBranchDbAdapter m_TalkBranchListDb;	// 지점의 대화목록을 등록하기 위함

	private int m_nPrevTrackingLon;
	private int m_nPrevTrackingLat;
	
	private String sWaitingTime;
	private String sWaitingYN;
	private String sDrivingStep;
	private String sMoveDistance;
	
	private Vibrator m_Vibrator;
	private String m_sSelectOrderGroup;
	
	/**
	 * Copies each stored setting into memory, but only when its stored value is non-empty; an
	 * empty value keeps whatever the in-memory object already holds. g_ConfigData, g_DriverData
	 * and m_ConfigDb must be set before this is called.
	 */
	private void LoadConfigDbData() {
		String sVal = "";

		sVal = m_ConfigDb.FetchConfig(1000);
		if (sVal.length() > 0)
			g_ConfigData.SetMapZoomLevel(sVal);

		sVal = m_ConfigDb.FetchConfig(1001);
		if (sVal.length() > 0)
		{
			g_ConfigData.SetSoundVolume(sVal);
			// Throws NumberFormatException if the stored volume is not an integer, which stops the
			// rest of the load.
			SetSoundVolume(Integer.parseInt(g_ConfigData.GetSoundVolume()));
		}

		sVal = m_ConfigDb.FetchConfig(1002);
		if (sVal.length() > 0)
			g_ConfigData.SetColorSelectList(sVal);

		sVal = m_ConfigDb.FetchConfig(1003);
		if (sVal.length() > 0)
			g_ConfigData.SetColorSAddr(sVal);

		sVal = m_ConfigDb.FetchConfig(1004);
		if (sVal.length() > 0)
			g_ConfigData.SetColorEAddr(sVal);

		sVal = m_ConfigDb.FetchConfig(1005);
		if (sVal.length() > 0)
			g_ConfigData.SetColorFee(sVal);

		sVal = m_ConfigDb.FetchConfig(3000);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderListStyle(sVal);

		sVal = m_ConfigDb.FetchConfig(3001);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderListLine(sVal);

		sVal = m_ConfigDb.FetchConfig(3002);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderListTextSize(sVal);
		
		sVal = m_ConfigDb.FetchConfig(3010);
		if (sVal.length() > 0)
			g_ConfigData.SetNoticeTextSize(sVal);

		sVal = m_ConfigDb.FetchConfig(3011);
		if (sVal.length() > 0)
			g_ConfigData.SetMyInfoTextSize(sVal);

		sVal = m_ConfigDb.FetchConfig(3003);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderListUpdate(sVal);

		sVal = m_ConfigDb.FetchConfig(3012);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderSelectEAddrViewYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3021);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderPopupViewYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3013);
		if (sVal.length() > 0)
			g_ConfigData.SetAllocSoundStyle(sVal);

		sVal = m_ConfigDb.FetchConfig(3014);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectSoundStyle(sVal);

		sVal = m_ConfigDb.FetchConfig(3004);
		if (sVal.length() > 0)
			g_ConfigData.SetPlayClickWavYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3005);
		if (sVal.length() > 0)
		{
			g_ConfigData.SetUseVolumKeyYN(sVal);
		}

		sVal = m_ConfigDb.FetchConfig(3015);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderVibrate(sVal);

		sVal = m_ConfigDb.FetchConfig(3006);
		if (sVal.length() > 0)
			g_ConfigData.SetApproveVibrate(sVal);

		sVal = m_ConfigDb.FetchConfig(3016);
		if (sVal.length() > 0)
			g_ConfigData.SetPopupType(sVal);
		
		sVal = m_ConfigDb.FetchConfig(3017);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderColorConvert(sVal);

		sVal = m_ConfigDb.FetchConfig(1006);
		// Keys 1006, 1008 and 1009 go to the static driver data, not to g_ConfigData.
		if (sVal.length() > 0)
			g_DriverData.SetPickupViewLimit(sVal);


		sVal = m_ConfigDb.FetchConfig(1007);
		if (sVal.length() > 0)
			m_sSelectOrderGroup = sVal;

		sVal = m_ConfigDb.FetchConfig(1008);
		if (sVal.length() > 0)
			g_DriverData.SetServerIP(sVal);

		sVal = m_ConfigDb.FetchConfig(1009);
		if (sVal.length() > 0)
			g_DriverData.SetServerPort(sVal);

		sVal = m_ConfigDb.FetchConfig(1010);
		if (sVal.length() > 0)
			g_ConfigData.SetUseGPSFlag(sVal);
		
		sVal = m_ConfigDb.FetchConfig(5003);
		if (sVal.length() > 0)
			g_ConfigData.SetLastLocation(sVal);

		sVal = m_ConfigDb.FetchConfig(5004);
		if (sVal.length() > 0)
			g_ConfigData.SetCustWaitingData(sVal);

		sVal = m_ConfigDb.FetchConfig(5005);
		if (sVal.length() > 0)
			g_ConfigData.SetWorkDay(sVal);

		sVal = m_ConfigDb.FetchConfig(1011);
		if (sVal.length() > 0)
			g_ConfigData.SetSmsAuthPcsNum(sVal);

		sVal = m_ConfigDb.FetchConfig(6003);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectOrderWidthDist(sVal);

		sVal = m_ConfigDb.FetchConfig(6000);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectOrderWidthSAddr(sVal);

		sVal = m_ConfigDb.FetchConfig(6001);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectOrderWidthEAddr(sVal);

		sVal = m_ConfigDb.FetchConfig(6002);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectOrderWidthOrderFee(sVal);
		
		// Keys 6100, 6101, 6110 and 6111 are held only in this service's fields, not in
		// g_ConfigData.
		sVal = m_ConfigDb.FetchConfig(6100);
		if (sVal.length() > 0)
			sMoveDistance = sVal;
		
		sVal = m_ConfigDb.FetchConfig(6110);
		if (sVal.length() > 0)
			sWaitingTime = sVal;

		sVal = m_ConfigDb.FetchConfig(6111);
		if (sVal.length() > 0)
			sWaitingYN = sVal;
		
		sVal = m_ConfigDb.FetchConfig(6101);
		if (sVal.length() > 0)
			sDrivingStep = sVal;

		sVal = m_ConfigDb.FetchConfig(3008);
		if (sVal.length() > 0)
			g_ConfigData.SetRecvAutoAllocYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3009);
		if (sVal.length() > 0)
			g_ConfigData.SetOrderSelectHScrollYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3018);
		if (sVal.length() > 0)
			g_ConfigData.SetAllocInfoTextSize(sVal);

		sVal = m_ConfigDb.FetchConfig(3019);
		if (sVal.length() > 0)
			g_ConfigData.SetRecvPickupYN(sVal);

		sVal = m_ConfigDb.FetchConfig(3020);
		if (sVal.length() > 0)
			g_ConfigData.SetSelectRoadType(sVal);

		// 예약콜전용 (시작)---------------------------------------------------------
		sVal = m_ConfigDb.FetchConfig(7000);
		if (sVal.length() > 0)
			g_ConfigData.SetReservationOrderSeq(sVal);
		// 예약콜전용 (끝)---------------------------------------------------------

		sVal = m_ConfigDb.FetchConfig(5006);
		if (sVal.length() > 0)
			g_ConfigData.SetLastPickupLocationSi(sVal);

		sVal = m_ConfigDb.FetchConfig(5007);
		if (sVal.length() > 0)
			g_ConfigData.SetLastPickupLocationGu(sVal);

		sVal = m_ConfigDb.FetchConfig(5008);
		if (sVal.length() > 0)
			g_ConfigData.SetLastPickupLocationDong(sVal);

	}

	/**
	 * Zeroes the last tracked longitude and latitude.
	 */
	public void SetInitTracking() {
		m_nPrevTrackingLon = 0;
		m_nPrevTrackingLat = 0;
	}
	
	/**
	 * Updates the in-memory setting for nType at once, then saves it under the same key.
	 */
	public void SetConfigData(final int nType, final String sVal)
	{		
		switch (nType)
		{
			case 1000:
				g_ConfigData.SetMapZoomLevel(sVal);
				break;
			// Only the stored value changes here; unlike LoadConfigDbData, the sound manager's
			// volume is not applied, so callers must also call SetSoundVolume for it to take
			// effect.
			case 1001:
				g_ConfigData.SetSoundVolume(sVal);
				break;
			case 1002:
				g_ConfigData.SetColorSelectList(sVal);
				break;
			case 1003:
				g_ConfigData.SetColorSAddr(sVal);
				break;
			case 1004:
				g_ConfigData.SetColorEAddr(sVal);
				break;
			case 1005:
				g_ConfigData.SetColorFee(sVal);
				break;
			case 1006:
				g_DriverData.SetPickupViewLimit(sVal);
				break;
			case 1007:
				m_sSelectOrderGroup = sVal;
				break;
			case 1008:
				g_DriverData.SetServerIP(sVal);
				break;
			case 1009:
				g_DriverData.SetServerPort(sVal);
				break;
			case 1010:
				g_ConfigData.SetUseGPSFlag(sVal);
				break;
			case 1011:
				g_ConfigData.SetSmsAuthPcsNum(sVal);
				break;
			case 3000:
				g_ConfigData.SetOrderListStyle(sVal);
				break;
			case 3001:
				g_ConfigData.SetOrderListLine(sVal);
				break;
			case 3002:
				g_ConfigData.SetOrderListTextSize(sVal);
				break;
			case 3003:
				g_ConfigData.SetOrderListUpdate(sVal);
				break;
			case 3004:
				g_ConfigData.SetPlayClickWavYN(sVal);
				break;
			case 3005:
				g_ConfigData.SetUseVolumKeyYN(sVal);
				break;
			case 3006:
				g_ConfigData.SetApproveVibrate(sVal);
				break;
			case 3007:
				g_ConfigData.SetSelectOrderBottomHiddenYN(sVal);
				break;
			case 3008:
				g_ConfigData.SetRecvAutoAllocYN(sVal);
				break;
			case 3009:
				g_ConfigData.SetOrderSelectHScrollYN(sVal);
				break;
			case 3010:
				g_ConfigData.SetNoticeTextSize(sVal);
				break;
			case 3011:
				g_ConfigData.SetMyInfoTextSize(sVal);
				break;
			case 3012:
				g_ConfigData.SetOrderSelectEAddrViewYN(sVal);
				break;
			case 3013:
				g_ConfigData.SetAllocSoundStyle(sVal);
				break;
			case 3014:
				g_ConfigData.SetSelectSoundStyle(sVal);
				break;
			case 3015:
				g_ConfigData.SetOrderVibrate(sVal);
				break;
			case 3016:
				g_ConfigData.SetPopupType(sVal);
				break;
			case 3017:
				g_ConfigData.SetOrderColorConvert(sVal);
				break;
			case 3018:
				g_ConfigData.SetAllocInfoTextSize(sVal);
				break;
			case 3019:
				g_ConfigData.SetRecvPickupYN(sVal);
				break;
			case 3020:
				g_ConfigData.SetSelectRoadType(sVal);
				break;
			case 3021:
				g_ConfigData.SetOrderPopupViewYN(sVal);
				break;
			case 5003:
				g_ConfigData.SetLastLocation(sVal);
				break;
			case 5004:
				g_ConfigData.SetCustWaitingData(sVal);
				break;
			case 5005:
				g_ConfigData.SetWorkDay(sVal);
				break;
			case 5006:
				g_ConfigData.SetLastPickupLocationSi(sVal);
				break;
			case 5007:
				g_ConfigData.SetLastPickupLocationGu(sVal);
				break;
			case 5008:
				g_ConfigData.SetLastPickupLocationDong(sVal);
				break;
			// 예약콜전용 (시작)---------------------------------------------------------
			case 7000:
				g_ConfigData.SetReservationOrderSeq(sVal);
				break;
				// 예약콜전용 (끝)---------------------------------------------------------
			case 6000:
				g_ConfigData.SetSelectOrderWidthSAddr(sVal);
				break;
			case 6001:
				g_ConfigData.SetSelectOrderWidthEAddr(sVal);
				break;
			case 6002:
				g_ConfigData.SetSelectOrderWidthOrderFee(sVal);
				break;
			case 6003:
				g_ConfigData.SetSelectOrderWidthDist(sVal);
				break;
			case 6110:
				sWaitingTime = sVal;
				break;
			case 6111:
				sWaitingYN = sVal;
				break;	
			case 6101:
				sDrivingStep = sVal;
				break;	
			case 6100:
				sMoveDistance = sVal;
				break;
			// An unknown type changes nothing in memory but is still written to the DB below.
			default:
				break;
		}

		// Persisting runs on its own new thread, so the caller never waits on the DB and the
		// in-memory value above is already set before the write finishes. Each call starts a
		// separate thread, so the order in which two writes to the same key reach the DB is not
		// fixed. A failure is only logged, and the DB keeps the old value.
		new Thread(){
			public void run(){
				try
				{
					// Updates the row if the key already exists, otherwise creates it.
					if (m_ConfigDb.FetchConfigCnt(nType) > 0)
						m_ConfigDb.UpdateConfig(nType, sVal);
					else
						m_ConfigDb.CreateConfig(nType, sVal);
				}
				catch (Exception e)
				{
					ComFunc.EPrintf("MyService", "SetConfigData", e);
				}
			}
		}.start();
	}
	
	public void SetSelectRefreshData(String sRefreshData)
	{
		m_SelectRefreshData.SetRefreshData(sRefreshData);
	}
	
	public SelectRefreshData GetSelectRefreshData()
	{
		return m_SelectRefreshData;
	}

	public void SetSelectPeakRefreshData(String sPeakRefreshData)
	{
		m_SelectPeakRefreshData.SetPeakRefreshData(sPeakRefreshData);
	}

	public SelectPeakRefreshData GetSelectPeakRefreshData()
	{
		return m_SelectPeakRefreshData;
	}

	
	public TalkDbAdapter GetGallaZaTalkDbAdapter() {
		return m_GallaZaTalkDb;
	}

	public TalkBranchDbAdapter GetTalkBranchListDbAdapter() {
		return m_TalkBranchListDb;
	}
	
	public ConfigDbAdapter GetConfigDbAdapter()
	{
		return m_ConfigDb;
	}
	public void SetConfigDbLastNoticeData(String sVal)
	{
		SaveConfigData(2000, sVal);
	}
	
	/**
	 * Runs on the caller's thread, unlike SaveConfigData. If a path is already stored under 4000,
	 * isExistsFile gets that previous path before the row is overwritten.
	 */
	public void SetConfigDbDriverImageFileData(String sVal)
	{	
		if (m_ConfigDb.FetchConfigCnt(4000) > 0)
		{
			isExistsFile(m_ConfigDb.FetchConfig(4000), true);
			m_ConfigDb.UpdateConfig(4000, sVal);	    						
		}
		else
			m_ConfigDb.CreateConfig(4000, sVal);
	}
	
	public void SetConfigDbShuttleImageFileData(String sVal)
	{	
		// This queues a background write of sVal for 4001, so the value read back below may
		// already be sVal rather than the previous path.
		SaveConfigData(4001, sVal);
		
		if (m_ConfigDb.FetchConfigCnt(4001) > 0)
		{
			isExistsFile(m_ConfigDb.FetchConfig(4001), true);
			m_ConfigDb.UpdateConfig(4001, sVal);	    						
		}
		else
			m_ConfigDb.CreateConfig(4001, sVal);
	}
	
	public void SetConfigDbSelectedSubWay(String sVal) {		
		SaveConfigData(5000, sVal);
	}
	
	
	/**
	 * Same update-or-create write as SetConfigData, but with no in-memory change; the caller's
	 * thread does not wait and a failure is only logged.
	 */
	public void SaveConfigData(final int Type, final String sVal)
	{
		Runnable task = new Runnable(){
            public void run(){
            	try {
					if (m_ConfigDb.FetchConfigCnt(Type) > 0)
						m_ConfigDb.UpdateConfig(Type, sVal); 
					else
						m_ConfigDb.CreateConfig(Type, sVal);
				}
				catch (Exception e) {
					ComFunc.EPrintf("MyService", "SaveConfigData", e);
				}           	
            }
        }; 
        new Thread(null, task, "MagentoBackground").start();
	}
	
	/**
	 * Only sound type 0 depends on the click setting, and only the exact value "Y" enables it;
	 * every other type always plays.
	 */
	public void PlaySound(int nSoundType)
	{
		// 0: 클릭음
		if (nSoundType == 0)
		{
			if (g_ConfigData.GetPlayClickWavYN().equals("Y") == false)
				return;
		}		
		m_SoundManager.playSound(nSoundType);
	}
	public void SetSoundVolume(int volume)
	{
		m_SoundManager.SetSoundVolume(volume); 
	}
	
	/**
	 * Vibrates for 500 ms, but only when the order vibrate setting is exactly "Y".
	 */
	public void OrderVibrator()
	{
		if (g_ConfigData.GetOrderVibrate().equals("Y") == false)
			return;		
		m_Vibrator.vibrate(500);	
	}
	
	/**
	 * Vibrates for 500 ms, but only when the approve vibrate setting is exactly "Y".
	 */
	public void PlayVibrator()
	{
		if (g_ConfigData.GetApproveVibrate().equals("Y") == false)
			return;		
		m_Vibrator.vibrate(500);	
	}
	
	public void GotoDownLoadURL()
	{
		Uri u = Uri.parse("market://details?id=com.gallaza.AngelDriver");
		Intent i = new Intent(Intent.ACTION_VIEW, u);
		// A Service is not an Activity context, so Android requires FLAG_ACTIVITY_NEW_TASK here;
		// without it startActivity throws. The same applies to every start call below.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
	/**
	 * sURL is parsed without checking; which app opens it depends on its scheme.
	 */
	public void GotoHTTPURL(String sURL) {
		Uri u = Uri.parse(sURL);
		Intent i = new Intent(Intent.ACTION_VIEW, u);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
	/** @brief 메뉴 화면 복귀
	 * @param nStartAct 화면 호출 요청 Activity
	 */
	public void StartMainManuActivity(int nStartAct)
	{
		Intent intent = new Intent(this, MainManuAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// REQ_START_ACT tells the opened screen which screen asked for it.
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	/** @brief 약관 동의 화면 호출
	 * @param nStartAct 화면 호출 요청 Activity
	 * @param bAgree 약관 동의 여부
	 */
	public void StartAgreementActivity(int nStartAct, boolean bAgree)
	{
		Intent intent = new Intent(this, AgreementAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		intent.putExtra("AGREEMENT",  bAgree);
		// Always false when called from here.
		intent.putExtra("IsLoading",  false);
		startActivity(intent);	
	}
	
	public void StartLoadingActivity(int nStartAct)
	{
		Intent intent = new Intent(this, LoadingAct.class);
		// CLEAR_TOP closes any activities above an existing LoadingAct in the task instead of
		// stacking a new copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	public void StartVersionUpgradeActivity(int nStartAct)
	{
		Intent intent = new Intent(this, VersionUpgradeAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	/**
	 * Clears activities above an existing MainAct in the same way.
	 */
	public void StartMainActivity(int nStartAct)
	{
		Intent intent = new Intent(this, MainAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	/**
	 * This overload adds AUTO_LOGIN but does not set CLEAR_TOP, so activities above MainAct stay
	 * open.
	 */
	public void StartMainActivity(int nStartAct, boolean bAutoLogin)
	{
		Intent intent = new Intent(this, MainAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("AUTO_LOGIN", bAutoLogin);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	public void StartApplyMainActivity(int nStartAct)
	{
		Intent intent = new Intent(this, ApplyMainAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	public void StartApplyResultActivity(int nStartAct, String sResult, String sBranchName, String sBranchDid)
	{
		Intent intent = new Intent(this, ApplyResultAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("RESULT", sResult);
		intent.putExtra("BRANCHNAME", sBranchName);
		intent.putExtra("BRANCHDID", sBranchDid);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}
	
	/** @brief 공지 목록 호출
	 * @param nStartAct 화면 호출 요청 Activity
	 */
	public void StartNoticeListAct(int nStartAct)
	{
		Intent intent = new Intent(this, NoticeListAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}	
	
	/** @brief 즐겨찾기 호출
	 * @param nStartAct 화면 호출 요청 Activity
	 * @param allocData 배차 데이터
	 */
	public void StartFavoriteRouteAct(int nStartAct, AllocateData allocData)
	{
		Intent intent = new Intent(this, FavoriteRouteAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Putting allocData in the intent needs AllocateData to be Serializable or Parcelable, so
		// the opened screen works on its own copy, not this object.
		intent.putExtra("ALLOC_DATA",  allocData);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}

	/** @brief 오더 추적 화면 호출
	 * @param nStartAct 화면 호출 요청 Activity
	 * @param allocData 배차 데이터
	 */
	public void StartOrderTrackingAct(int nStartAct, AllocateData allocData)
	{
		Intent intent = new Intent(this, OrderTrackingAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ALLOC_DATA",  allocData);
		intent.putExtra("REQ_START_ACT",  nStartAct);
		startActivity(intent);
	}

}
