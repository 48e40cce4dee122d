package com.gallaza.AngelDrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.gallaza.AngelDrv.Common.Define;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.Host;

/**
 * Trip insurance follows the trip (start, end, cancel) and an accident is reported with photos, place
 * and memo, then listed; consignment orders take photos at start and end, upload them to the insurer, and report an
 * accident with photos. Drivers 01033330003 (trip insurance, order 5101) and 01033330004 (consignment, order 5102)
 * each have an allocated order that the app resumes at clock-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
	// accident and order photos share the one folder
	private static final String PHOTOS = Define.SIMG_ROOT_PATH;
	private Host host;

	@Before
	public void setUp() {
		// the phone's storage holds no photos of these orders yet (trip keys from the insurer: T + 14 digits)
		File[] files = new File(PHOTOS).listFiles();
		// Deletes files named 5101_… or 5102_…, or holding _T plus 14 digits_, so photos from an
		// earlier run can't raise the counts that photos() compares. listFiles() gives null when
		// the folder is missing.
		if (files != null) for (File f : files) if (f.getName().matches("(510[12]_|.*_T\\d{14}_).*")) f.delete();
	}

	@After
	public void tearDown() {
		if (host != null) host.stop();
	}

	/**
	 * Each test creates its host here, so tearDown has nothing to stop when a test fails before
	 * this call.
	 */
	private AllocProcessAct resume(String phone) throws Exception {
		host = new Host(phone);
		// as host.login(), but the app stops at its unfinished allocation instead of the order list
		host.server.markPaid(phone);
		host.open(LoadingAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// button() presses whichever dialog is latest, so this wait first makes sure it is the
		// unfinished-allocation prompt.
		assertTrue(host.until(() -> Host.lastDialog().contains("미완료된 배차"), 15000));
		button(AlertDialog.BUTTON_POSITIVE);
		AllocProcessAct alloc = host.waitFor(AllocProcessAct.class, 10000);
		assertNotNull(alloc);
		host.settle();
		return alloc;
	}

	/**
	 * Casts to AlertDialog, so it fails on a custom popup such as AllocPhotoInfoPopup; photoPrompt
	 * presses btn_confirm on that popup instead.
	 */
	private static void button(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
	}

	private boolean dialog(String text) throws Exception {
		return host.until(() -> Host.lastDialog().contains(text), 10000);
	}

	private static boolean shown(String text) {
		// Looks through every dialog shown so far, not just the latest, so a dialog already
		// replaced by the result dialog still counts.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (Host.dialogText(d).contains(text)) return true;
		return false;
	}

	/** The driver taps "complete" again while the app still waits on a reply (it only beeps then). */
	private void complete(AllocProcessAct alloc) throws Exception {
		// Up to 20 taps 300 ms apart (about 6 s of run time), stopping at the first one that
		// brings up the pending dialog.
		for (int i = 0; i < 20 && !shown("운행완료 요청중"); i++) {
			alloc.findViewById(R.id.btn_AllocComplete).performClick();
			host.run(300);
		}
		assertTrue(shown("운행완료 요청중"));
	}

	private static int photos(String part) {
		File[] files = new File(PHOTOS).listFiles();
		int n = 0;
		if (files != null) for (File f : files) if (f.getName().contains(part)) n++;
		return n;
	}

	/** The camera screen on top takes n pictures, each saved with part in its name. */
	private void shoot(Class<? extends Activity> screen, String part, int n) throws Exception {
		Activity camera = host.waitFor(screen, 5000);
		assertNotNull(camera);
		host.run(100);
		for (int i = 0; i < n; i++) {
			// The count is taken before each press, so every shot has to add its own file within 5
			// s.
			int before = photos(part);
			camera.findViewById(R.id.btn_shutter).performClick();
			assertTrue(host.until(() -> photos(part) > before, 5000));
		}
	}

	@Test
	public void tripInsuranceFollowsTheTripAndTakesAnAccidentReport() throws Exception {
		AllocProcessAct alloc = resume("01033330003");
		alloc.findViewById(R.id.btn_AllocStart).performClick();
		// The server holds "key;code" for the order. The key (T plus 14 digits) is split off below
		// and names this trip's photos.
		assertTrue(host.until(() -> host.server.simg("5101").matches("T\\d{14};28401"), 10000));
		String key = host.server.simg("5101").split(";")[0];

		alloc.findViewById(R.id.btn_OrderAccident).performClick();
		AccidentAct accident = host.waitFor(AccidentAct.class, 5000);
		assertNotNull(accident);
		// no photo yet: the insurer client finds none to send
		accident.findViewById(R.id.btn_ok).performClick();
		assertTrue(dialog("사진을 등록해주세요"));
		accident.findViewById(R.id.btn_TakePicture).performClick();
		shoot(CameraSurfaceAct.class, key, 2);
		host.top().findViewById(R.id.btn_Exit).performClick();
		// Leaving the camera must return to the same AccidentAct instance, with its state kept.
		assertEquals(accident, host.waitFor(AccidentAct.class, 5000));
		((EditText) accident.findViewById(R.id.edit_memo)).setText("후방 추돌");
		accident.findViewById(R.id.btn_ok).performClick();
		assertTrue(dialog("사고접수: 접수가 완료되었습니다."));
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(alloc, host.waitFor(AllocProcessAct.class, 5000));
		// A sent report leaves no photo with this trip's key in the folder.
		assertEquals(0, photos(key));

		// the accident list (its menu row is always taken out, so the screen is opened as an intent would)
		AccidentListAct list = host.open(AccidentListAct.class, new Intent().putExtra("REQ_START_ACT", 16));
		ListView rows = (ListView) list.findViewById(R.id.List_Accident);
		assertTrue(host.until(() -> rows.getAdapter().getCount() == 1, 10000));
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertTrue(dialog("오더번호 : 5101\n사고위치 : 서울특별시 중구 태평로1가 31\n메모 : 후방 추돌"));
		list.findViewById(R.id.btn_end).performClick();
		assertEquals(alloc, host.waitFor(AllocProcessAct.class, 5000));

		complete(alloc);
		// Completion keeps the key and changes only the code after ';'.
		assertTrue(host.until(() -> host.server.simg("5101").equals(key + ";28405"), 10000));
		assertEquals("11706", host.server.orderState("5101"));
		assertTrue(dialog("운행완료가 정상처리"));
	}

	@Test
	public void cancellingTheTripCancelsItsInsurance() throws Exception {
		AllocProcessAct alloc = resume("01033330003");
		alloc.findViewById(R.id.btn_AllocStart).performClick();
		assertTrue(host.until(() -> host.server.simg("5101").endsWith(";28401"), 10000));
		alloc.findViewById(R.id.btn_OrderCancel).performClick();
		assertTrue(dialog("배차를 취소하시겠습니까?"));
		host.settle();
		button(AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.until(() -> host.server.simg("5101").endsWith(";28408"), 10000));
		assertTrue(dialog("배차취소: 배차가 취소되었습니다."));
		assertEquals("11703", host.server.orderState("5101"));
	}

	/** The photo prompt before driving and before completion; the camera screen reports back with 13. */
	private void photoPrompt(String part) throws Exception {
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Here the prompt is a custom Dialog, not an AlertDialog.
		assertTrue(prompt instanceof AllocPhotoInfoPopup);
		prompt.findViewById(R.id.btn_confirm).performClick();
		// Four photos per prompt; part is "5102_F" at start and "5102_P" at completion.
		shoot(CameraAllocPhotoAct.class, part, 4);
		assertNotNull(host.waitFor(AllocProcessAct.class, 5000));
	}

	@Test
	public void consignmentPhotosGoToTheInsurerAtStartAndEnd() throws Exception {
		AllocProcessAct alloc = resume("01033330004");
		alloc.findViewById(R.id.btn_AllocStart).performClick();
		// leaving the camera without a photo: nothing to send, driving does not start
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		host.waitFor(CameraAllocPhotoAct.class, 5000).findViewById(R.id.btn_Exit).performClick();
		assertTrue(dialog("사진을 등록해주세요"));
		// With no photo sent the state is still 11704; it becomes 11705 only after the photos
		// below.
		assertEquals("11704", host.server.orderState("5102"));

		alloc.findViewById(R.id.btn_AllocStart).performClick();
		photoPrompt("5102_F");
		// Consignment keys start with C, trip-insurance keys with T.
		assertTrue(host.until(() -> host.server.simg("5102").matches("C\\d{14};28401"), 10000));
		assertEquals("11705", host.server.orderState("5102"));

		alloc.findViewById(R.id.btn_AllocComplete).performClick();
		photoPrompt("5102_P");
		assertTrue(host.until(() -> host.server.simg("5102").endsWith(";28405"), 10000));
		assertEquals("11706", host.server.orderState("5102"));
	}

	@Test
	public void consignmentAccidentIsReportedWithItsPhotos() throws Exception {
		AllocProcessAct alloc = resume("01033330004");
		alloc.findViewById(R.id.btn_AllocStart).performClick();
		photoPrompt("5102_F");
		assertTrue(host.until(() -> host.server.simg("5102").endsWith(";28401"), 10000));

		alloc.findViewById(R.id.btn_OrderAccident).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof AccidentInfoPopup);
		popup.findViewById(R.id.btn_GotoAccident).performClick();
		ConsignmentAccidentAct accident = host.waitFor(ConsignmentAccidentAct.class, 5000);
		assertNotNull(accident);
		// the next step needs the four photos after the accident
		assertFalse(accident.findViewById(R.id.btn_Tab2_Next).isEnabled());
		accident.findViewById(R.id.btn_shutter).performClick();
		shoot(CameraAllocPhotoAct.class, "5102_P", 4);
		assertEquals(accident, host.waitFor(ConsignmentAccidentAct.class, 5000));
		// Enabled only after exactly four shots.
		assertTrue(accident.findViewById(R.id.btn_Tab2_Next).isEnabled());
		// an added photo shows in its frame
		((ToggleButton) accident.findViewById(R.id.btn_AddPicture)).setChecked(true);
		accident.findViewById(R.id.btn_Tab2_Next).performClick();
		accident.findViewById(R.id.img_AccidentAdd1).performClick();
		shoot(CameraAllocPhotoAct.class, "5102_A1", 1);
		assertEquals(accident, host.waitFor(ConsignmentAccidentAct.class, 5000));
		assertNotNull(((ImageView) accident.findViewById(R.id.img_AccidentAdd1)).getDrawable());
		accident.findViewById(R.id.btn_Tab3_Next).performClick();

		((EditText) accident.findViewById(R.id.edit_memo)).setText("적재함 파손");
		accident.findViewById(R.id.btn_Tab4_SendAccident).performClick();
		// The first send without btn_SendConfirm checked only asks; the report goes out on the
		// second send.
		assertTrue(dialog("사고 내용 사실 유무에 대해 확인 해주세요"));
		button(AlertDialog.BUTTON_POSITIVE);
		((ToggleButton) accident.findViewById(R.id.btn_SendConfirm)).setChecked(true);
		accident.findViewById(R.id.btn_Tab4_SendAccident).performClick();
		assertTrue(dialog("사고접수: 접수가 완료되었습니다."));
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(alloc, host.waitFor(AllocProcessAct.class, 5000));
		// Every photo of 5102 is removed, including the start photos and the added A1 frame.
		assertEquals(0, photos("5102_"));

		// with the accident sent, completion needs no end photos
		complete(alloc);
		assertTrue(host.until(() -> host.server.simg("5102").endsWith(";28405"), 10000));
		assertEquals("11706", host.server.orderState("5102"));
	}
}
