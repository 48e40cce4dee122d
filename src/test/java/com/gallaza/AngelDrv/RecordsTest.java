/*
 * Robolectric tests open the driver's record, account and notice screens through the order list's
 * menu and check what they show against a Host and its local server. menu logs in and clicks an
 * item in the menu dialog, waiting for the target activity. rows, rowText and pick read and click
 * list rows through the adapter, and dialogSays polls Host's last dialog message. Each test
 * creates its own Host, and tearDown stops it. The later tests check input rules and refusals from
 * the server.
 */
package com.gallaza.AngelDrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.Define;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.Host;

/** The driver's records, account and notices, each reached from the menu as a driver would. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	private static final String RECORDS = "01033330010";	// D1010: two trips done today (5302 a consignment), cash, points
	private Host host;

	@After
	public void tearDown() {
		// The null check covers a test that fails before any Host was built.
		if (host != null) host.stop();
	}

	/** The driver clocks in and picks this item of the order list's menu. */
	private <T extends Activity> T menu(String phone, int item, Class<T> cls) throws Exception {
		// Always creates a new Host, so this overload is called at most once per test; the other
		// overload reuses host.
		host = new Host(phone);
		assertNotNull(host.login());
		return menu(item, cls);
	}

	/**
	 * Clicks the menu button on whatever activity is on top, then the item in the latest dialog.
	 * waitFor returns the activity of cls within 10 s, which several tests assert is non-null.
	 */
	private <T extends Activity> T menu(int item, Class<T> cls) throws Exception {
		host.top().findViewById(R.id.btn_Menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		return host.waitFor(cls, 10000);
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/**
	 * Counts the adapter's rows rather than the attached child views, so rows that would be off
	 * screen still count.
	 */
	private boolean rows(Activity a, int id, int n) throws Exception {
		return host.until(() -> list(a, id).getAdapter().getCount() == n, 10000);
	}

	/**
	 * Builds the row view from the adapter and clicks it with its position and the adapter's item
	 * id, the same arguments a real tap would supply.
	 */
	private static void pick(Activity a, int id, int row) {
		ListView lv = list(a, id);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, lv.getAdapter().getItemId(row));
	}

	/**
	 * Joins the text of every TextView in a freshly built row view, each followed by a space; the
	 * fare row, for example, reads "서울 성남 30K " with the trailing space.
	 */
	private static String rowText(Activity a, int id, int row) {
		ListView lv = list(a, id);
		View v = lv.getAdapter().getView(row, null, lv);
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append(' ');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
	}

	private boolean dialogSays(String text) throws Exception {
		return host.until(() -> Host.lastDialog().contains(text), 10000);
	}

	/**
	 * Uses the default locale and time zone, so the result matches the dates the app shows for
	 * today.
	 */
	private static String today(String format) {
		return new java.text.SimpleDateFormat(format).format(new java.util.Date());
	}

	/**
	 * Clicks the positive button of the latest dialog, which must be an AlertDialog.
	 */
	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void todaysAllocationsAndReopeningOne() throws Exception {
		// The records driver has two trips today; index 1 is the second row.
		WorkHistoryAct work = menu(RECORDS, R.id.btn_WorkInfo, WorkHistoryAct.class);
		assertTrue(rows(work, R.id.List_Order, 2));
		pick(work, R.id.List_Order, 1);
		work.findViewById(R.id.btn_ok).performClick();
		AllocProcessAct alloc = host.waitFor(AllocProcessAct.class, 10000);
		assertNotNull(alloc);
		// the consignment trip 5302 (코엑스 → 판교역, 45,000원) from the server's 113 reply
		assertTrue(host.until(() -> Host.texts(alloc).contains("-기본 : 45,000") && Host.texts(alloc).contains("백현동"), 10000));
	}

	@Test
	public void callCashPointAndPayoutHistory() throws Exception {
		OrderHistoryAct his = menu(RECORDS, R.id.btn_OrderHistoryAct, OrderHistoryAct.class);
		assertTrue(rows(his, R.id.List_MonthHistory, 1));
		// The month row shows the trip count and the totals that the later tabs break down.
		assertTrue(rowText(his, R.id.List_MonthHistory, 0).contains(" 2 65,000 13,000"));
		pick(his, R.id.List_MonthHistory, 0);
		his.findViewById(R.id.btn_ok).performClick();
		WorkHistoryAct day = host.waitFor(WorkHistoryAct.class, 10000);
		assertNotNull(day);
		assertTrue(rows(day, R.id.List_Order, 2));
		// The day screen must show its title and today's date on a line of its own.
		assertTrue(Host.texts(day).contains("배차이력") && Host.texts(day).contains("\n" + today("yyyy-MM-dd") + "\n"));
		day.findViewById(R.id.btn_end).performClick();
		assertNotNull(host.waitFor(OrderHistoryAct.class, 10000));
		TabHost tabs = (TabHost) his.findViewById(android.R.id.tabhost);
		// Tab indices 1, 2 and 3 open the cash, points and payout lists in turn.
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		assertTrue(rows(his, R.id.List_CashHistory, 2));
		assertTrue(rowText(his, R.id.List_CashHistory, 0).contains("콜수수료 -4,000"));
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		assertTrue(rows(his, R.id.List_DriverPointHistory, 2));
		assertTrue(Host.texts(his).contains("1,300 점"));
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		assertTrue(rows(his, R.id.List_SaveHistory, 3));
		// 65,000원, 3% business tax and a tenth of it as local tax withheld
		assertTrue(rowText(his, R.id.List_SaveHistory, 2).contains("합계      65,000 0 2,145 1,950 195 62,855"));
	}

	@Test
	public void consignmentHistoryWithItsPhotos() throws Exception {
		// the photos the camera took before and after the consignment trip 5302
		Bitmap photo = Bitmap.createBitmap(180, 140, Bitmap.Config.ARGB_8888);
		// Both photos are saved before the screen opens, named by order number with the suffixes
		// F1 and P1, under Define.SIMG_ROOT_PATH.
		assertTrue(ComFunc.saveBitmaptoJpeg(Define.SIMG_ROOT_PATH, photo, new File(Define.SIMG_ROOT_PATH).getName(), "5302_F1.jpg", 100));
		assertTrue(ComFunc.saveBitmaptoJpeg(Define.SIMG_ROOT_PATH, photo, new File(Define.SIMG_ROOT_PATH).getName(), "5302_P1.jpg", 100));
		ConsignmentOrderHistoryAct his = menu(RECORDS, R.id.btn_Consignmenthistory, ConsignmentOrderHistoryAct.class);
		assertTrue(rows(his, R.id.list_ConsignmentAllocHis, 1));
		ListView lv = list(his, R.id.list_ConsignmentAllocHis);
		// Clicking the start field of the first row must open the photo popup with its first photo
		// slot visible.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.text_Start).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof ConsignmentPhotoPopup);
		assertTrue(Host.dialogText(popup).contains("운행 전 사진"));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.layout_Photo1).getVisibility());
	}

	@Test
	public void fareLookup() throws Exception {
		FeeListAct fee = menu(RECORDS, R.id.btn_FeeList, FeeListAct.class);
		// the driver's geocoded position (Seoul City Hall, 서울특별시 중구 태평로1가 31)
		TextView place = (TextView) fee.findViewById(R.id.txt_MyLocation);
		// The search fields are filled only after the geocoded position is shown.
		assertTrue(host.until(() -> place.isShown() && place.getText().toString().equals("서울특별시 중구 태평로1가"), 10000));
		((EditText) fee.findViewById(R.id.edit_StartAddr)).setText("서울");
		((EditText) fee.findViewById(R.id.edit_EndAddr)).setText("성남");
		fee.findViewById(R.id.btn_Search).performClick();
		assertTrue(rows(fee, R.id.List_Fee, 1));
		assertEquals("서울 성남 30K ", rowText(fee, R.id.List_Fee, 0));
	}

	@Test
	public void pointsAndGrade() throws Exception {
		PointAct point = menu(RECORDS, R.id.btn_PointList, PointAct.class);
		// 1,300 points: grade 우수, first among the drivers
		assertTrue(host.until(() -> Host.texts(point).contains("1,300P\n우수\n1\n"), 10000));
		// The second overload opens the grade list from the activity now on top, without logging
		// in again.
		GradeAct grade = menu(R.id.btn_GradeList, GradeAct.class);
		assertTrue(rows(grade, R.id.List_Grade, 3));
		pick(grade, R.id.List_Grade, 2);
		// Picking the third grade shows the points left.
		assertTrue(dialogSays("남은 포인트 : 1700"));
	}

	@Test
	public void driverDistribution() throws Exception {
		// A different driver, whose distribution list has exactly one row.
		DistributedAct dist = menu("01012345678", R.id.btn_DistributedAct, DistributedAct.class);
		assertTrue(rows(dist, R.id.List_Distributed, 1));
		// today's orders received and done, from the server's 204 reply
		assertTrue(rowText(dist, R.id.List_Distributed, 0).matches(".*  금일 \\d+\\(\\d+\\)  .*"));
	}

	@Test
	public void shuttleRouteMap() throws Exception {
		ShuttleLocationAct map = menu(RECORDS, R.id.btn_SuttleLocationAct, ShuttleLocationAct.class);
		assertTrue(rows(map, R.id.List_Shuttle, 2));
		// The route names must come first, in this order.
		assertTrue(Host.texts(map).startsWith("강남역 셔틀\n판교역 셔틀\n"));
	}

	@Test
	public void myInfoWithPhotoAndHold() throws Exception {
		// Removes any file already at the driver's photo path, so the drawable check does not rest
		// on a leftover file.
		new File("/data/data/com.gallaza.AngelDrv/D1010.png").delete();
		MyInfoAct info = menu(RECORDS, R.id.btn_driverinfo, MyInfoAct.class);
		assertTrue(host.until(() -> Host.texts(info).contains("이름 : 최기록"), 10000));
		assertTrue(host.until(() -> ((ImageView) info.findViewById(R.id.img_DriverFrame)).getDrawable() != null, 10000));
		info.findViewById(R.id.btn_Homepage).performClick();	// the branch's mobile homepage, in the browser
		// The homepage button must send an ACTION_VIEW intent outside the app with the branch's
		// address as its data.
		assertTrue(host.until(() -> host.outside.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
				&& "http://m.angel-b01.example/".equals(i.getDataString())), 10000));
		info.findViewById(R.id.btn_DriverRest).performClick();
		assertTrue(dialogSays("보류요청"));
		ok();
		assertTrue(dialogSays("업무중지가 완료"));
		// After the confirmation and the completion message, the server records state 12009 for
		// the driver.
		assertEquals("12009", host.server.driverState(RECORDS));
	}

	@Test
	public void reopenHeldAccount() throws Exception {
		MyInfoAct info = menu("01033330020", R.id.btn_driverinfo, MyInfoAct.class);
		assertTrue(host.until(() -> Host.texts(info).contains("개통"), 10000));
		info.findViewById(R.id.btn_DriverRest).performClick();
		assertTrue(dialogSays("업무가 개통되었습니다."));
		// A held driver reopens without any confirmation, and the server records state 12004.
		assertEquals("12004", host.server.driverState("01033330020"));
	}

	@Test
	public void noticeListAndPrevNext() throws Exception {
		NoticeListAct notices = menu(RECORDS, R.id.btn_NoticeListAct, NoticeListAct.class);
		assertTrue(rows(notices, R.id.List_Notice, 2));
		// Index 1 is the notice with no earlier one, so prev gives the end message and next moves
		// forward.
		pick(notices, R.id.List_Notice, 1);
		notices.findViewById(R.id.btn_ok).performClick();
		NoticeAct notice = host.waitFor(NoticeAct.class, 10000);
		assertNotNull(notice);
		assertTrue(host.until(() -> Host.texts(notice).contains("연말 음주 단속"), 10000));
		notice.findViewById(R.id.btn_prev).performClick();
		assertTrue(dialogSays("더이상 공지가 없습니다."));
		notice.findViewById(R.id.btn_next).performClick();
		assertTrue(host.until(() -> Host.texts(notice).contains("납부 기한은 25일"), 10000));
	}

	@Test
	public void newNoticePopsUpFromTheLocationReply() throws Exception {
		host = new Host(RECORDS);
		assertNotNull(host.login());
		host.server.postNotice("설 연휴 배차 안내", "연휴 기간에도 정상 배차합니다.", "Y");
		// No click opens the notice; the app must show it by itself within 30 s after the server
		// posts it.
		NoticeAct notice = host.waitFor(NoticeAct.class, 30000);
		assertNotNull(notice);
		assertTrue(host.until(() -> Host.texts(notice).contains("연휴 기간에도 정상 배차합니다."), 10000));
	}

	// --- rules the jobs rest on ---

	@Test
	public void reopeningOnTheDayOfTheHoldIsRefusedWithTheServersMessage() throws Exception {
		MyInfoAct info = menu("01033330021", R.id.btn_driverinfo, MyInfoAct.class);
		assertTrue(host.until(() -> Host.texts(info).contains("개통"), 10000));
		info.findViewById(R.id.btn_DriverRest).performClick();
		assertTrue(dialogSays("요청실패: 보류요청 당일은 재개통할 수 없습니다."));
		// The server's refusal text is shown as is, and the state stays at 12009.
		assertEquals("12009", host.server.driverState("01033330021"));
	}

	@Test
	public void emptyAllocationListAsksToPickAnOrder() throws Exception {
		WorkHistoryAct work = menu("01012345678", R.id.btn_WorkInfo, WorkHistoryAct.class);
		// With zero rows nothing is selected, so OK must ask for an order.
		assertTrue(rows(work, R.id.List_Order, 0));
		work.findViewById(R.id.btn_ok).performClick();
		assertTrue(dialogSays("오더를 선택하여 주십시오"));
	}

	@Test
	public void fareSearchWordNeedsTwoLetters() throws Exception {
		FeeListAct fee = menu(RECORDS, R.id.btn_FeeList, FeeListAct.class);
		((EditText) fee.findViewById(R.id.edit_StartAddr)).setText("서");
		fee.findViewById(R.id.btn_Search).performClick();
		assertTrue(dialogSays("2글자 이상"));
	}

	@Test
	public void consignmentSearchSpansAtMostThirtyDays() throws Exception {
		ConsignmentOrderHistoryAct his = menu(RECORDS, R.id.btn_Consignmenthistory, ConsignmentOrderHistoryAct.class);
		his.findViewById(R.id.text_AllocDate1).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DAY_OF_MONTH, -40);
		// Sets the start date 40 days back, past the 30-day limit.
		picker.updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Lets the date selection take effect before the search is clicked.
		host.run(100);
		his.findViewById(R.id.btn_SearchConsignment).performClick();
		assertTrue(dialogSays("30일을 초과할 수 없습니다."));
	}
}
