package com.gallaza.AngelDrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import host.Host;

/** Start-up gates, sign-up and its result, help and the navigation installers. */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {
	private Host host;
	private Dialog m_Pressed;

	@After
	public void tearDown() {
		if (host != null) host.stop();
	}

	/** A phone with this number and its storage card in. */
	private void device(String phone) throws Exception {
		host = new Host(phone);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void start(String phone) throws Exception {
		device(phone);
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN));
	}

	private <T extends Activity> T screen(Class<T> cls) throws Exception {
		T opened = host.waitFor(cls, 15000);
		assertNotNull(cls.getSimpleName(), opened);
		return opened;
	}

	private void back(Activity screen) throws Exception {
		assertTrue(host.until(() -> host.top() == screen, 5000));
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Waits for a new dialog showing text and taps its positive button. */
	private void press(String text) throws Exception {
		assertTrue(text, host.until(() -> ShadowDialog.getLatestDialog() != m_Pressed && Host.lastDialog().contains(text), 15000));
		m_Pressed = ShadowDialog.getLatestDialog();
		((AlertDialog) m_Pressed).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Picks a row of a region or licence list. */
	private void pick(int row) throws Exception {
		ListView list = (ListView) screen(ApplyAreaListAct.class).findViewById(R.id.list_AreaList);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** Picks an options menu item as the system does: the screen handles it, else the item's intent starts. */
	private static void option(Activity screen, String title) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			RoboMenuItem item = (RoboMenuItem) menu.getItem(i);
			if (!title.equals(item.getTitle().toString())) continue;
			if (!screen.onOptionsItemSelected(item)) item.click();
			return;
		}
		fail(title);
	}

	/** The next screen the app opens in another app (installer, store). */
	private Intent outside() throws Exception {
		int n = host.outside.size();
		assertTrue(host.until(() -> host.outside.size() > n, 15000));
		return host.outside.get(n);
	}

	// An outdated program: the new package comes from the stand-in and, signed as this app, goes to the
	// installer through the FileProvider.
	@Test
	public void outdatedProgramIsDownloadedAndHandedToTheInstaller() throws Exception {
		device("01044440001");
		// the device: this app and the downloaded package carry the same signature
		Signature[] sig = { new Signature(new byte[] { 1, 3, 0, 1 }) };
		PackageManager pm = host.app.getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo(host.app.getPackageName()).signatures = sig;
		PackageInfo archive = new PackageInfo();
		archive.packageName = host.app.getPackageName();
		archive.signatures = sig;
		File apk = new File(Environment.getExternalStorageDirectory(), "mydown/AngelDriver.apk");
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN));
		press("최신버전이 존재합니다");
		Intent install = outside();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content://com.gallaza.AngelDrv.fileprovider/mydown/AngelDriver.apk", install.getData().toString());
		assertTrue(apk.length() > 0);
	}

	// A download that is not signed as this app is not installed: the store page opens instead.
	@Test
	public void unsignedDownloadGoesToTheStore() throws Exception {
		start("01044440001");
		press("최신버전이 존재합니다");
		assertEquals("market://details?id=com.gallaza.AngelDriver", outside().getData().toString());
	}

	// A phone without a number: a bad number is refused with the server's message, a wrong code is
	// refused, the right one is saved and the start goes on with it.
	@Test
	public void phoneNumberIsCheckedBySms() throws Exception {
		start("");
		SmsAuthPcsNumAct sms = screen(SmsAuthPcsNumAct.class);
		type(sms, R.id.edit_Num, "0101");
		click(sms, R.id.btn_SmsAuth);
		assertTrue(host.until(() -> Host.texts(sms).contains("휴대폰 번호를 확인하여 주십시오"), 10000));
		type(sms, R.id.edit_Num, "01012345678");
		click(sms, R.id.btn_SmsAuth);
		assertTrue(host.until(() -> Host.texts(sms).contains("인증번호를 정상적으로 요청하였습니다"), 10000));
		String sCode = host.server.smsCode("01012345678");
		type(sms, R.id.edit_Num, sCode.equals("000000") ? "000001" : "000000");
		click(sms, R.id.btn_SmsAuth);
		assertTrue(Host.texts(sms).contains("인증번호가 일치하지 않습니다"));
		type(sms, R.id.edit_Num, sCode);
		click(sms, R.id.btn_SmsAuth);
		screen(MainAct.class);
		assertEquals("01012345678", host.service.GetConfigData().GetSmsAuthPcsNum());
	}

	// A driver who has not agreed to the terms must tick both before the start goes on (215).
	@Test
	public void termsAreAgreedAtStart() throws Exception {
		start("01044440002");
		AgreementAct terms = screen(AgreementAct.class);
		click(terms, R.id.chk_agreementA);
		click(terms, R.id.btn_ok);
		press("이용약관 동의에 전부 체크");
		click(terms, R.id.chk_agreementB);
		click(terms, R.id.btn_ok);
		screen(MainAct.class);
		assertEquals("Y", host.server.useAgree("01044440002"));
	}

	// Refusing the terms ends the program.
	@Test
	public void refusingTheTermsEndsTheProgram() throws Exception {
		start("01044440002");
		click(screen(AgreementAct.class), R.id.btn_Cancel);
		press("프로그램을 종료하시겠습니까");
		assertTrue(host.until(() -> host.service.isProgClose(), 10000));
		assertEquals("N", host.server.useAgree("01044440002"));
	}

	// The survey is read over HTTP, every page needs an answer, the answers go back over HTTP.
	@Test
	public void surveyIsAnsweredAtStart() throws Exception {
		start("01098765432");
		SurveyAct survey = screen(SurveyAct.class);
		assertTrue(host.until(() -> Host.texts(survey).contains("기사님 설문조사입니다."), 5000));
		click(survey, R.id.btn_next);
		assertTrue(Host.texts(survey).contains("배차 속도에 만족하십니까?"));
		click(survey, R.id.btn_next);
		press("답변을 선택해 주세요");
		click(survey, R.id.btn_Answer1);
		click(survey, R.id.btn_next);
		click(survey, R.id.btn_Answer2);
		click(survey, R.id.btn_next);
		click(survey, R.id.btn_ok);
		press("설문에 응해주셔서 감사합니다");
		screen(MainAct.class);
		assertTrue(host.server.surveyResults().contains("D1002/1/2"));
	}

	// The fee check asks for a dress-code photo: taken, uploaded (type 2), reported (16), then clock-in.
	@Test
	public void dressCodePhotoIsUploadedBeforeWork() throws Exception {
		device("01044440003");
		host.server.markPaid("01044440003");
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN));
		CheckClosthesAct check = screen(CheckClosthesAct.class);
		click(check, R.id.btn_SendPicture);
		assertTrue(host.until(() -> Host.lastDialog().contains("사진찍기후 전송하세요"), 5000));
		click(check, R.id.btn_Pictrue);
		CameraSurfaceAct camera = screen(CameraSurfaceAct.class);
		// the device creates the preview surface
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.SurfaceView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
		holder.emitSurfaceChanged(0, 640, 480);
		click(camera, R.id.btn_shutter);
		back(check);
		click(check, R.id.btn_SendPicture);
		screen(OrderSelectAct.class);
		assertNotNull(host.server.upload("D1303_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".jpg"));
	}

	// Sign-up: terms, insurance page, region and branch (5), licence, photo uploads (3, 4), application (6).
	@Test
	public void newDriverSignsUp() throws Exception {
		start("01055556666");
		ApplyMainAct apply = screen(ApplyMainAct.class);
		click(apply, R.id.btn_Next);
		press("약관에 동의하셔야 합니다");
		click(apply, R.id.btn_InsuranceInfo);
		click(screen(ApplyInsuranceInfoAct.class), R.id.btn_Back);
		back(apply);
		for (int id : new int[] { R.id.btn_Agreement1, R.id.btn_Agreement2, R.id.btn_Agreement3, R.id.btn_Next }) click(apply, id);
		ApplyRegistAct regist = screen(ApplyRegistAct.class);
		click(regist, R.id.btn_Area);
		pick(3);
		press("가입할 수 있는 업체가 없습니다");
		click(regist, R.id.btn_Area);
		pick(0);
		ApplyBranchListAct branches = screen(ApplyBranchListAct.class);
		ListView list = (ListView) branches.findViewById(R.id.list_BranchList);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_SelectBranch).performClick();
		click(branches, R.id.btn_confirm);
		back(regist);
		click(regist, R.id.btn_License);
		pick(0);
		back(regist);
		type(regist, R.id.edit_Name, "장신청");
		type(regist, R.id.edit_Year, "1980");
		type(regist, R.id.edit_Addr, "서울시 중구");
		click(regist, R.id.btn_Regist);
		press("사진과 면허증을 촬영하세요");
		// the camera app answers with a picture each time
		for (int id : new int[] { R.id.btn_Photo, R.id.btn_LicensePhoto }) {
			click(regist, id);
			shadowOf(regist).receiveResult(outside(), Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		}
		click(regist, R.id.btn_Regist);
		ApplyResultAct result = screen(ApplyResultAct.class);
		assertTrue(Host.texts(result).contains("가입 신청 대기중입니다\n엔젤대리 본사"));
		assertTrue(host.server.applications().get(0).startsWith("signup B01,엔젤대리 본사,1980,서울시 중구,01055556666,장신청,13602,,,29001,"));
		assertNotNull(host.server.upload("01055556666.jpg"));
		assertNotNull(host.server.upload("license/01055556666.jpg"));
	}

	// An approved new driver enters the details (7, 8); the app restarts and goes on to clock-in.
	@Test
	public void approvedDriverFinishesTheProfile() throws Exception {
		start("01044440004");
		ApplyResultAct result = screen(ApplyResultAct.class);
		click(result, R.id.btn_Start);
		press("시/군/구 정보를 선택하세요");
		click(result, R.id.btn_SiGun);
		pick(0);
		assertTrue(Host.texts(screen(ApplyAreaListAct.class)).contains("강남구"));
		pick(1);
		back(result);
		type(result, R.id.edit_DetailAddress, "역삼동 1");
		click(result, R.id.btn_Stick);
		click(result, R.id.btn_Start);
		screen(MainAct.class);
		assertTrue(host.server.applications().contains("info 01044440004,서울특별시 강남구 역삼동 1,1,N"));
	}

	// On the clock-in screen: the help pages, and the iNavi 3D installer (216) downloading from the stand-in.
	@Test
	public void helpAndINaviInstallFromTheClockInScreen() throws Exception {
		start("01044440005");
		MainAct main = screen(MainAct.class);
		assertTrue(host.until(() -> Host.lastDialog().contains("사용료"), 15000));
		option(main, "도움말");
		GuideAct guide = screen(GuideAct.class);
		assertEquals(5, ((ViewPager) guide.findViewById(R.id.viewpager_guide)).getAdapter().getCount());
		click(guide, R.id.btn_helpx);
		back(main);
		option(main, "아이나비3D 설치");
		click(screen(SetupINavi3DAct.class), R.id.text_iNave3D);
		File apk = new File(outside().getData().getPath());
		assertTrue(apk.getPath().endsWith("/mydown/iNavi3D.apk") && apk.length() > 0);
	}

	// At work: program info offers the iNavi plugin (216), the program settings the ShopNavi installer.
	@Test
	public void programInfoAndShopNaviInstallers() throws Exception {
		device("01044440005");
		OrderSelectAct orders = host.login();
		option(orders, "프로그램정보");
		ProgramInfoAct info = screen(ProgramInfoAct.class);
		click(info, R.id.btn_SetupNavi);
		SetupINavi3DAct setup = screen(SetupINavi3DAct.class);
		click(setup, R.id.text_plugin);
		assertTrue(outside().getData().getPath().endsWith("/mydown/iNaviPlugin.apk"));
		click(setup, R.id.btn_cancel);
		click(screen(ProgramInfoAct.class), R.id.btn_exit);
		back(orders);
		orders.findViewById(R.id.btn_Menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ConfigProgram).performClick();
		click(screen(ConfigProgramAct.class), R.id.btn_ShopNavi);
		click(screen(SetupShopNaviAct.class), R.id.text_ShopNavi);
		assertTrue(outside().getData().getPath().endsWith("/mydown/ShopNaviMap.apk"));
	}
}
