/*
 * Stand-in for the dispatch server and the HTTP servers the AngelDrv app talks to (they cannot be
 * had here). One program, on 127.0.0.1:
 *  - TCP (the app's JSocket/NetThread): 0x7777 frames, request length big-endian, reply length low
 *    byte first, EUC-KR bodies with 0x01-terminated fields, 8 random bytes on each connection, the
 *    MD5 login token and the SEED-CBC/Base64 phone number of ComFunc.SetSeedEncrypt.
 *  - HTTP (reached through the app's http.proxyHost/http.proxyPort, so matched by path only):
 *    uploads, photo/APK/navigation downloads, survey, tracking, geocoding, coordinate conversion.
 * Its state (drivers, orders, notices, support calls, talk, reservations, shuttle, points, history)
 * comes from a small data file (stubs/standin-data.txt, format in its first lines); requests change
 * it and every reply is computed from it. The program fee check (command 2) answers unpaid for
 * every driver; only a test's own call to markPaid() may mark a driver paid.
 * Usage: java standin.StandInServer <dataFile> <tcpPort> <httpPort>; stdin "alloc <phone> <orderSeq>"
 * pushes an allocation to a waiting driver.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {

	private static final Charset EUCKR = Charset.forName("EUC-KR");
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String SEP = "\u0001";
	// ComFunc.SetSeedEncrypt 와 같은 키/IV
	private static final byte[] SEED_KEY = "AngelDrvSeedKey1".getBytes(UTF8);
	private static final byte[] SEED_IV = "AngelDrvSeedIV01".getBytes(UTF8);
	private static final int WAIT_TIME = 30;	// 승인 대기 시간 (초)

	//===============================================================================
	// 상태
	//===============================================================================

	private static class Driver {
		String sPhone, sId, sName, sBranchId, sShuttleFlag, sUseAgree, sSimgInc, sSimgCon;
		long nCash, nCashLimit;
		List<String> arrService = new ArrayList<String>();
		List<String> arrUse = new ArrayList<String>();	// 고른 운행 서비스 (25); arrService 는 쓸 수 있는 서비스
		String sOfficeText = "", sOfficePopup = "";	// 상황실이 보낸 글과 팝업: 다음 위치보고(21) 응답에 한 번 실린다
		String sState = "12002", sRestState = "0", sGroup = "1", sRcvAutoAlloc = "Y", sSurveyYN = "N";
		String sPcsType = "", sPcsModel = "", sClothesYN = "N", sClothesImg = "", sSelectOpt = "";
		String sShuttleAgree = "N", sShuttleTicket = "N", sShuttleNum = "", sInfo = "";
		String sRestDate = "";	// 보류요청한 날 (yyyyMMdd)
		String sPickup = "N";	// 지원콜: N 안 씀, Y 지원콜 목록, O 오더 화면에서 지원콜(지원요청/내역)
		String sVersion = "", sNaviSerial = "";	// 이 기사에게 배포된 프로그램 버전(비면 검사 안 함), 아이나비 시리얼
		boolean bClothesCheck, bNewDriver, bShopNavi;	// 출근 전 복장검사 대상, 승인 후 인적정보 입력 전, ShopNavi 사용
		int nVetoCnt = 2;						// 남은 배차거부권
		boolean bEndLocation;					// 운행완료 때 하차 위치를 받는 기사
		boolean bEditPath;						// 배차정보에 경로(구간) 수정 사용(useEditPathToPDA)
		String[] arrGroup;						// 두 그룹에 속한 기사: 그룹 1, 2 의 이름 (sGroup 이 지금 그룹)
		int nLon, nLat;
		boolean bPaid;
		Session session;
	}

	private static class Order {
		String sSeq, sDate, sService, sPayType, sCustName, sCustPhone, sCustSeq, sStart, sEnd, sMemo;
		String sState, sDriver = "", sRsvDate = "", sCallType = "0", sSimgKey = "", sSimgStatus = "";
		String sSignNeed = "N", sCarSort = "", sCarColor = "", sCarNo = "", sLegs = "", sCancel = "";	// 서명 필요, 고객 차량(210), 구간 시간(137), 취소 사유
		boolean bStandBy;						// 수락은 배차대기(118): 오더를 기사에게 다시 잡아 둔다
		List<String[]> arrVia = new ArrayList<String[]>();	// 경유지: 경도, 위도, 이름, 주소 (137)
		long nFee, nCallFee, nWaitingFee, nPaid;
		int nSLon, nSLat, nELon, nELat, nWaitSec;
		Date dtOffer, dtAlloc, dtDriving, dtFinish, dtWait;	// dtWait: 출발대기 시작 (29)
		List<int[]> arrTrack = new ArrayList<int[]>();
	}

	private static class Pickup {
		String sSeq, sPhone, sPlace, sState = "23301", sHandler = "", sTime;
		int nLon, nLat;
	}

	private final Map<String, Driver> m_mapDriver = new LinkedHashMap<String, Driver>();
	private final Map<String, Order> m_mapOrder = new LinkedHashMap<String, Order>();
	private final Map<String, Pickup> m_mapPickup = new LinkedHashMap<String, Pickup>();
	private final Map<String, String[]> m_mapBranch = new LinkedHashMap<String, String[]>();
	private final List<String[]> m_arrNotice = new ArrayList<String[]>();	// seq, date, title, contents, popupYN
	private final List<String[]> m_arrTalk = new ArrayList<String[]>();		// seq, phone, type, date, msg
	private final List<String[]> m_arrCash = new ArrayList<String[]>();		// phone, date, time, orderSeq, why, amount, balance, memo
	private final List<String[]> m_arrPoint = new ArrayList<String[]>();	// phone, date, why, point
	private final List<String[]> m_arrGrade = new ArrayList<String[]>();	// name, minPoint
	private final List<String[]> m_arrPlace = new ArrayList<String[]>();	// name, large, middle, small, lon, lat, tel, areaCode[, lotNumber]
	private final List<String[]> m_arrArea = new ArrayList<String[]>();		// level, code, name, parent, lon, lat
	private final List<String[]> m_arrStation = new ArrayList<String[]>();	// line, name, lon, lat
	private final List<String[]> m_arrFee = new ArrayList<String[]>();		// from, to, fee
	private final List<String[]> m_arrStop = new ArrayList<String[]>();		// name, lon, lat
	private final List<String[]> m_arrAccident = new ArrayList<String[]>();	// phone + 11 fields of the list reply
	private final List<String> m_arrApply = new ArrayList<String>();		// 가입 신청 / 신규 기사 정보
	private final List<String> m_arrSurveyResult = new ArrayList<String>();
	private final Map<String, byte[]> m_mapUpload = new LinkedHashMap<String, byte[]>();
	private String[] m_Shuttle = null;	// name, fee, types
	private String[] m_Navi = null;		// version, fileName, installPath
	private String[] m_Survey = null;	// head, questions, tail
	private int m_nTalkSeq = 0, m_nPickupSeq = 0, m_nShuttleNum = 0;

	private final SecureRandom m_Random = new SecureRandom();
	private ServerSocket m_ServerSocket;
	private HttpServer m_HttpServer;
	private final List<Session> m_arrSession = new ArrayList<Session>();
	private volatile boolean m_bRun = true;

	//===============================================================================
	// API
	//===============================================================================

	public static StandInServer start(String dataFile, int tcpPort, int httpPort) throws IOException
	{
		final StandInServer server = new StandInServer();
		server.Load(dataFile);
		server.m_ServerSocket = new ServerSocket(tcpPort, 50, InetAddress.getByName("127.0.0.1"));
		server.m_HttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort), 0);
		server.m_HttpServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException { server.HandleHttp(ex); }
		});
		standin.InsurerStandIn.register(server.m_HttpServer);
		server.m_HttpServer.start();
		Thread t = new Thread(new Runnable() {
			public void run() { server.AcceptLoop(); }
		}, "standin-accept");
		t.setDaemon(true);
		t.start();
		return server;
	}

	public int tcpPort() { return m_ServerSocket.getLocalPort(); }

	public int httpPort() { return m_HttpServer.getAddress().getPort(); }

	// 테스트가 직접 부르는 경우에만 사용료 납부 처리
	public synchronized void markPaid(String phone)
	{
		Driver d = m_mapDriver.get(phone);
		if (d == null) throw new IllegalArgumentException("unknown driver " + phone);
		d.bPaid = true;
	}

	// 대기중인 기사에게 배차를 보낸다 (결과 'A', 본문 = 배차정보)
	public void pushAllocation(String phone, String orderSeq)
	{
		Session s;
		byte[] body;
		synchronized (this) {
			Driver d = m_mapDriver.get(phone);
			Order o = m_mapOrder.get(orderSeq);
			if (d == null || o == null) throw new IllegalArgumentException("unknown driver or order");
			if (d.session == null) throw new IllegalStateException("driver " + phone + " is not connected");
			ExpireOffers();
			if (!IsOpen(o) && !(o.sState.equals("11701") && o.sDriver.equals(phone)))
				throw new IllegalStateException("order " + orderSeq + " is not open");
			Offer(o, d);
			s = d.session;
			body = AllocFields(o, d).Body().getBytes(EUCKR);
		}
		s.Write(21, 'A', body);
	}

	public synchronized String orderState(String orderSeq)
	{
		Order o = m_mapOrder.get(orderSeq);
		return o == null ? null : o.sState;
	}

	/** "drivingKey;status" of an order's insurance (220, 221), or null. */
	public synchronized String simg(String orderSeq)
	{
		Order o = m_mapOrder.get(orderSeq);
		return o == null ? null : o.sSimgKey + ";" + o.sSimgStatus;
	}

	public synchronized String orderDriver(String orderSeq)
	{
		Order o = m_mapOrder.get(orderSeq);
		return o == null ? null : o.sDriver;
	}

	// 사무실이 잡아 둔 오더(11702)를 기사들에게 내놓는다
	public synchronized void releaseOrder(String orderSeq)
	{
		Order o = m_mapOrder.get(orderSeq);
		if (o == null || !o.sState.equals("11702")) throw new IllegalStateException("order " + orderSeq + " is not held");
		o.sState = "11703";
	}

	/** "paid;end place;waypoints;legs;car;cancel reason;customer wait" of an order, or null. */
	public synchronized String trip(String orderSeq)
	{
		Order o = m_mapOrder.get(orderSeq);
		if (o == null) return null;
		StringBuilder sb = new StringBuilder();
		for (String[] v : o.arrVia) sb.append(v[2]).append(',');
		return o.nPaid + ";" + o.sEnd + ";" + sb + ";" + o.sLegs + ";" + o.sCarSort + " " + o.sCarColor + " " + o.sCarNo + ";" + o.sCancel
				+ ";" + (o.dtWait == null ? "-" : o.dtDriving != null ? o.nWaitSec + "s" : "waiting");
	}

	public synchronized long cash(String phone)
	{
		return m_mapDriver.get(phone).nCash;
	}

	public synchronized String driverState(String phone)
	{
		return m_mapDriver.get(phone).sState;
	}

	/** The driver's current group (4), "1" or "2". */
	public synchronized String group(String phone)
	{
		return m_mapDriver.get(phone).sGroup;
	}

	// 사무실이 새 공지를 올린다 (가장 최근 공지가 된다)
	public synchronized void postNotice(String title, String contents, String popupYN)
	{
		int nSeq = m_arrNotice.isEmpty() ? 1 : Integer.parseInt(m_arrNotice.get(0)[0]) + 1;
		m_arrNotice.add(0, new String[] { Integer.toString(nSeq), Now("yyyyMMdd"), title, contents, popupYN });
	}

	public synchronized int pickupCount()
	{
		return m_mapPickup.size();
	}

	/** Whether this driver has agreed to the terms of use ("Y"/"N"). */
	public synchronized String useAgree(String phone)
	{
		return m_mapDriver.get(phone).sUseAgree;
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String smsCode(String phone)
	{
		return m_mapSms.get(phone);
	}

	/** Sign-ups ("signup <fields>") and new drivers' details ("info <phone>,<fields>"), in order. */
	public synchronized List<String> applications()
	{
		return new ArrayList<String>(m_arrApply);
	}

	/** Survey answers received ("driverId/answer/..."). */
	public synchronized List<String> surveyResults()
	{
		return new ArrayList<String>(m_arrSurveyResult);
	}

	/** An uploaded file by name (a licence as "license/<name>"), or null. */
	public synchronized byte[] upload(String name)
	{
		return m_mapUpload.get(name);
	}

	/** "state;poster;handler;place" of a support call, or null. */
	public synchronized String pickup(String seq)
	{
		Pickup p = m_mapPickup.get(seq);
		return p == null ? null : p.sState + ";" + p.sPhone + ";" + p.sHandler + ";" + p.sPlace;
	}

	/** Another driver accepts a support call, as his command 123 would. */
	public synchronized void acceptPickup(String phone, String seq)
	{
		PickupAction(m_mapDriver.get(phone), 123, seq);
	}

	/** The place nearest to where the server last has this driver. */
	public synchronized String driverPlace(String phone)
	{
		Driver d = m_mapDriver.get(phone);
		return PlaceName(d.nLon, d.nLat);
	}

	/** The office sends a driver a line of text, or a popup, with his next location report (21). */
	public synchronized void officeMessage(String phone, String text, boolean popup)
	{
		Driver d = m_mapDriver.get(phone);
		if (popup) d.sOfficePopup = text; else d.sOfficeText = text;
	}

	/** Another driver takes an open order, as his command 103 would. */
	public synchronized void takeOrder(String phone, String orderSeq)
	{
		OrderAccept(m_mapDriver.get(phone), orderSeq);
	}

	/** How many points of an order's route the server has recorded (20). */
	public synchronized int trackPoints(String orderSeq)
	{
		return m_mapOrder.get(orderSeq).arrTrack.size();
	}

	/** The dispatch services a driver has chosen (25), comma-separated. */
	public synchronized String services(String phone)
	{
		return String.join(",", m_mapDriver.get(phone).arrUse);
	}

	public void stop()
	{
		m_bRun = false;
		try { m_ServerSocket.close(); } catch (IOException e) { }
		List<Session> arr;
		synchronized (m_arrSession) { arr = new ArrayList<Session>(m_arrSession); }
		for (Session s : arr) s.Close();
		m_HttpServer.stop(0);
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 3) {
			System.err.println("usage: StandInServer <dataFile> <tcpPort> <httpPort>");
			System.exit(2);
		}
		StandInServer server = start(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		System.out.println("StandInServer tcp " + server.tcpPort() + " http " + server.httpPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF8));
		String sLine;
		while ((sLine = in.readLine()) != null) {
			String[] a = sLine.trim().split("\\s+");
			try {
				if (a.length == 3 && a[0].equals("alloc")) {
					server.pushAllocation(a[1], a[2]);
					System.out.println("pushed order " + a[2] + " to " + a[1]);
				} else if (a[0].length() > 0) {
					System.out.println("commands: alloc <phone> <orderSeq>");
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e.getMessage());
			}
		}
	}

	//===============================================================================
	// 데이터 파일
	//===============================================================================

	private final java.util.Set<String> m_setApplicant = new java.util.HashSet<String>();	// 가입 신청할 번호
	private final Map<String, String> m_mapSms = new LinkedHashMap<String, String>();		// 번호마다 보낸 인증번호

	private void Load(String sFile) throws IOException
	{
		for (String sLine : Files.readAllLines(Paths.get(sFile), UTF8)) {
			if (sLine.trim().length() == 0 || sLine.startsWith("#")) continue;
			String[] f = sLine.split(";", -1);
			String[] r = new String[f.length - 1];
			System.arraycopy(f, 1, r, 0, r.length);
			String k = f[0];
			if (k.equals("driver")) {
				Driver d = new Driver();
				d.sPhone = r[0]; d.sId = r[1]; d.sName = r[2];
				d.nCash = Long.parseLong(r[3]); d.nCashLimit = Long.parseLong(r[4]);
				d.sBranchId = r[5];
				for (String s : r[6].split(",")) d.arrService.add(s);
				d.arrUse.addAll(d.arrService);
				d.sShuttleFlag = r[7]; d.sUseAgree = r[8]; d.sSimgInc = r[9]; d.sSimgCon = r[10];
				if (r.length > 11) d.sPickup = r[11];
				if (r.length > 12) { d.sRestState = "1"; d.sRestDate = r[12].replace("today", Now("yyyyMMdd")); }
				m_mapDriver.put(d.sPhone, d);
			} else if (k.equals("applicant")) {
				m_setApplicant.add(r[0]);
			} else if (k.equals("order")) {
				Order o = new Order();
				o.sSeq = r[0]; o.sDate = r[1].replace("today", Now("yyyyMMdd")); o.sService = r[2];
				o.nFee = Long.parseLong(r[3]); o.nCallFee = Long.parseLong(r[4]); o.sPayType = r[5];
				o.sCustName = r[6]; o.sCustPhone = r[7]; o.sCustSeq = r[8];
				o.sStart = r[9]; o.nSLon = GeoConv.ToAppInt(Double.parseDouble(r[10])); o.nSLat = GeoConv.ToAppInt(Double.parseDouble(r[11]));
				o.sEnd = r[12]; o.nELon = GeoConv.ToAppInt(Double.parseDouble(r[13])); o.nELat = GeoConv.ToAppInt(Double.parseDouble(r[14]));
				o.sMemo = r[15]; o.sState = r[16]; o.sDriver = r[17]; o.sRsvDate = r[18].replace("today", Now("yyyyMMdd")); o.sCallType = r[19];
				if (r.length > 21) o.sSimgKey = r[21];
				if (r.length > 22) o.sSignNeed = r[22];
				for (String pt : r[20].split("\\|")) {
					String[] a = pt.split(",");
					if (a.length == 2) o.arrTrack.add(new int[] { AppInt(a[0]), AppInt(a[1]) });
				}
				if (o.sState.equals("11706")) {
					o.dtAlloc = o.dtDriving = o.dtFinish = Parse(o.sDate + "1200", "yyyyMMddHHmm");
					o.nPaid = o.nFee;
				}
				m_mapOrder.put(o.sSeq, o);
			} else if (k.equals("pickup")) {
				Pickup p = new Pickup();
				p.sSeq = r[0]; p.sPhone = r[1]; p.sPlace = r[2];
				p.nLon = GeoConv.ToAppInt(Double.parseDouble(r[3])); p.nLat = GeoConv.ToAppInt(Double.parseDouble(r[4]));
				p.sState = r[5]; p.sHandler = r[6]; p.sTime = Now("HH:mm");
				m_mapPickup.put(p.sSeq, p);
				m_nPickupSeq = Math.max(m_nPickupSeq, Integer.parseInt(p.sSeq));
			} else if (k.equals("talk")) {
				m_arrTalk.add(r);
				m_nTalkSeq = Math.max(m_nTalkSeq, Integer.parseInt(r[0]));
			} else if (k.equals("branch")) m_mapBranch.put(r[0], r);
			else if (k.equals("notice")) { r[3] = r[3].replace("\\n", "\n"); m_arrNotice.add(r); }
			else if (k.equals("cash")) { r[1] = r[1].replace("today", Now("yyyyMMdd")); m_arrCash.add(r); }
			else if (k.equals("point")) { r[1] = r[1].replace("today", Now("yyyyMMdd")); m_arrPoint.add(r); }
			else if (k.equals("grade")) m_arrGrade.add(r);
			else if (k.equals("place")) m_arrPlace.add(r);
			else if (k.equals("area")) m_arrArea.add(r);
			else if (k.equals("station")) m_arrStation.add(r);
			else if (k.equals("fee")) m_arrFee.add(r);
			else if (k.equals("shuttlestop")) m_arrStop.add(r);
			else if (k.equals("shuttle")) m_Shuttle = r;
			else if (k.equals("navi")) m_Navi = r;
			else if (k.equals("survey")) m_Survey = r;
			else if (k.equals("surveyresult")) m_arrSurveyResult.add(r[0]);
			else if (k.equals("version")) m_mapDriver.get(r[0]).sVersion = r[1];
			else if (k.equals("naviserial")) m_mapDriver.get(r[0]).sNaviSerial = r[1];
			else if (k.equals("endlocation")) m_mapDriver.get(r[0]).bEndLocation = true;
			else if (k.equals("editpath")) m_mapDriver.get(r[0]).bEditPath = true;
			else if (k.equals("group")) m_mapDriver.get(r[0]).arrGroup = new String[] { r[1], r[2] };
			else if (k.equals("standby")) m_mapOrder.get(r[0]).bStandBy = true;
			else if (k.equals("closthes")) m_mapDriver.get(r[0]).bClothesCheck = true;
			else if (k.equals("newdriver")) m_mapDriver.get(r[0]).bNewDriver = true;
			else if (k.equals("shopnavi")) m_mapDriver.get(r[0]).bShopNavi = true;
		}
		// 설문이 있으면 아직 답하지 않은 기사에게 설문 대상 표시
		for (Driver d : m_mapDriver.values()) d.sSurveyYN = m_Survey != null ? "Y" : "N";
		for (String sResult : m_arrSurveyResult)
			for (Driver d : m_mapDriver.values()) if (d.sId.equals(sResult.split("/")[0])) d.sSurveyYN = "N";
		Collections.sort(m_arrNotice, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) { return Integer.parseInt(b[0]) - Integer.parseInt(a[0]); }
		});
	}

	//===============================================================================
	// TCP
	//===============================================================================

	private class Session implements Runnable {
		final Socket m_Socket;
		OutputStream m_Out;
		String m_sRnd;
		Driver m_Driver;

		Session(Socket s) { m_Socket = s; }

		public void run()
		{
			try {
				m_Out = m_Socket.getOutputStream();
				DataInputStream in = new DataInputStream(m_Socket.getInputStream());
				// 접속마다 8바이트 난수 문자열
				StringBuilder sb = new StringBuilder();
				String sChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
				for (int i = 0; i < 8; i++) sb.append(sChars.charAt(m_Random.nextInt(sChars.length())));
				m_sRnd = sb.toString();
				synchronized (this) { m_Out.write(m_sRnd.getBytes(UTF8)); m_Out.flush(); }

				byte[] head = new byte[6];
				while (m_bRun) {
					in.readFully(head);
					int nCmd = head[2] & 0xFF;
					int nLen = ((head[4] & 0xFF) << 8) | (head[5] & 0xFF);	// 요청 길이는 상위 바이트 먼저
					byte[] body = new byte[nLen];
					in.readFully(body);
					List<String> f = Split(new String(body, EUCKR));
					Reply r;
					synchronized (StandInServer.this) {
						try {
							r = Dispatch(this, nCmd, f);
						} catch (RuntimeException e) {
							e.printStackTrace();
							r = Msg('M', "요청을 처리할 수 없습니다.");
						}
					}
					Write(nCmd, r.cRes, r.Body().getBytes(EUCKR));
				}
			} catch (IOException e) {
				// 접속 종료
			} finally {
				Close();
			}
		}

		void Write(int nCmd, char cRes, byte[] body)
		{
			byte[] head = { 0x77, 0x77, (byte) nCmd, (byte) cRes, (byte) (body.length & 0xFF), (byte) ((body.length >> 8) & 0xFF) };
			try {
				synchronized (this) {
					m_Out.write(head);
					m_Out.write(body);
					m_Out.flush();
				}
			} catch (IOException e) {
				Close();
			}
		}

		void Close()
		{
			try { m_Socket.close(); } catch (IOException e) { }
			synchronized (StandInServer.this) {
				if (m_Driver != null && m_Driver.session == this) m_Driver.session = null;
			}
			synchronized (m_arrSession) { m_arrSession.remove(this); }
		}
	}

	private void AcceptLoop()
	{
		while (m_bRun) {
			try {
				Socket s = m_ServerSocket.accept();
				Session session = new Session(s);
				synchronized (m_arrSession) { m_arrSession.add(session); }
				Thread t = new Thread(session, "standin-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!m_bRun) return;
			}
		}
	}

	// 0x01 로 나눈다. 빈 필드는 남기고 끝의 빈 필드 하나는 버린다.
	private static List<String> Split(String s)
	{
		List<String> arr = new ArrayList<String>();
		if (s.length() == 0) return arr;
		Collections.addAll(arr, s.split(SEP, -1));
		if (arr.size() > 0 && arr.get(arr.size() - 1).length() == 0) arr.remove(arr.size() - 1);
		return arr;
	}

	private static class Reply {
		char cRes = 'S';
		StringBuilder sb = new StringBuilder();

		Reply Add(Object o) { sb.append(o == null ? "" : o.toString()).append(SEP); return this; }

		Reply AddAll(Reply r) { sb.append(r.sb); return this; }

		String Body() { return sb.toString(); }
	}

	private static Reply Msg(char cRes, String sText)
	{
		Reply r = new Reply();
		r.cRes = cRes;
		return r.Add(sText);
	}

	private static String F(List<String> f, int i)
	{
		return i < f.size() ? f.get(i) : "";
	}

	//===============================================================================
	// 명령 처리
	//===============================================================================

	private Reply Dispatch(Session s, int nCmd, List<String> f)
	{
		switch (nCmd) {
			case 77: return GetServer(f);
			case 1: return Authenticate(s, f);
			case 3: return SmsAuth(f);
			case 5: return BranchList(f);
			case 6: m_arrApply.add("signup " + String.join(",", f)); return new Reply().Add("");
			case 7: return MiddleList(f);
		}
		Driver d = s.m_Driver;
		if (d == null) return Msg('M', "단말기 인증이 필요합니다.");
		ExpireOffers();
		Order o;
		switch (nCmd) {
			case 2: return CheckSolutionFee(d);
			case 4: d.sGroup = F(f, 0); return new Reply().Add("");
			case 11: return Login(d, f);
			case 12: SetPos(d, f, 0); d.sState = "12004"; return new Reply().Add("");
			case 13: SetPos(d, f, 0); d.sState = "12009"; return new Reply().Add("");
			case 14: SetPos(d, f, 0); d.sState = "12002"; return new Reply().Add("");
			case 15: d.sPcsType = F(f, 0); d.sPcsModel = F(f, 1); return new Reply().Add("");
			case 16: d.sClothesYN = F(f, 0); d.sClothesImg = F(f, 1); return new Reply().Add("");
			case 17: return new Reply().Add(F(f, 0));
			case 18: return Track(FavoriteTrack(F(f, 4), "", Int(F(f, 0)), Int(F(f, 1)), Int(F(f, 2)), Int(F(f, 3))));
			case 19: o = m_mapOrder.get(F(f, 0)); return Track(o == null ? new ArrayList<int[]>() : o.arrTrack);
			case 20: return UpdateTracking(d, f);
			case 21: return SetLocation(d, f);
			case 23: return TubeList(f);
			case 25: return UpdateService(d, f);
			case 26: d.sSelectOpt = String.join(",", f); return new Reply().Add("");
			case 27: return AreaList(f);
			case 28: return PoiData(f);
			case 29:	// 출발대기 시작: 운행시작(106)까지가 고객 대기시간
				for (String seq : F(f, 0).split(",")) {
					o = MyOrder(d, seq);
					if (o != null && o.sState.equals("11704") && o.dtWait == null) o.dtWait = new Date();
				}
				return new Reply().Add("");
			case 30: o = ActiveOrder(d); return Track(o == null ? new ArrayList<int[]>() : o.arrTrack);
			case 31: return ReqStore(f);
			case 32: return FindPlaceByTel(F(f, 2)) != null ? Msg('E', "이미 존재하는 업소의 전화번호입니다.") : new Reply().Add("");
			case 34: return CurrentArea(f);
			case 41: return WorkHistory(d, f);
			case 80:
				// 보류요청 당일은 재개통할 수 없다
				if (!F(f, 0).equals("1") && d.sRestDate.equals(Now("yyyyMMdd"))) return Msg('M', "보류요청 당일은 재개통할 수 없습니다.");
				if (F(f, 0).equals("1")) d.sRestDate = Now("yyyyMMdd");
				d.sRestState = F(f, 0).equals("1") ? "1" : "0";
				d.sState = d.sRestState.equals("1") ? "12009" : "12004";
				return new Reply().Add(d.sState);
			case 100: d.sRcvAutoAlloc = F(f, 0); return new Reply().Add(d.sRcvAutoAlloc);
			case 101: case 118: return OrderStart(d, F(f, 0));
			case 102: case 116: case 117: case 160: return OrderAllocated(d, nCmd, F(f, 0));
			case 103: return OrderAccept(d, F(f, 0));
			case 104: case 105: return OrderRefuse(d, F(f, 0));
			case 106: return OrderDriving(d, f);
			case 107: return OrderComplete(d, f);
			case 108: return OrderCancel(d, F(f, 0), F(f, 1));
			case 111: return OrderList(d, f);
			case 112: case 136:
				o = MyOrder(d, F(f, 0));
				return o == null ? Msg('M', "배차정보가 없습니다.") : new Reply().Add(o.sSeq);
			case 137: return PathEdit(d, f);
			case 113:
				o = MyOrder(d, F(f, 0));
				return o == null ? Msg('M', "배차정보가 없습니다.") : AllocFields(o, d);
			case 119: return CompleteAllocated(d, f);
			case 120: return PickupList(d, f);
			case 121: return RegPickup(d, f);
			case 122: case 123: case 124: case 126: case 127: return PickupAction(d, nCmd, F(f, 0));
			case 130: return PickupHistory(d);
			case 131: case 132: case 133: return Talk(d, nCmd, f);
			case 134: return ShuttleLocation();
			case 135: return FeeList(f);
			case 138: return PathPoiList(f);
			case 139: return ConsignmentHistory(d, f);
			case 170: return ReservationList(d);
			case 180: return PointList(d);
			case 181: return GradeList();
			case 182: return GradeInfo(d, F(f, 0));
			case 201: return MyInfo(d);
			case 202: return NoticeList();
			case 203: return Notice(F(f, 0));
			case 204: return Distributed();
			case 205: return MonthHistory(d, f);
			case 206: return DayHistory(d, f);
			case 210:
				o = MyOrder(d, F(f, 0));
				if (o == null) return Msg('M', "배차정보가 없습니다.");
				o.sCarSort = F(f, 1); o.sCarColor = F(f, 2); o.sCarNo = F(f, 3);	// 고객 차종, 색상, 번호
				return new Reply().Add(o.sSeq);
			case 212: return PointHistory(d, f);
			case 213: return PayHistory(d, f);
			case 214: return CashHistory(d, f);
			case 215: d.sUseAgree = "Y"; return new Reply().Add("");
			case 8:					// 승인된 신규 기사의 인적정보
				d.sInfo = String.join(",", f);
				d.bNewDriver = false;
				m_arrApply.add("info " + d.sPhone + "," + d.sInfo);
				return new Reply().Add("");
			case 216:
				return m_Navi == null ? Msg('M', "설치 파일 정보가 없습니다.")
						: new Reply().Add(m_Navi[0]).Add(m_Navi[1]).Add(m_Navi[2]).Add(m_Navi[3]);
			case 220: case 221: case 222: case 223: return Simg(d, nCmd, f);
			case 249: case 250: case 251: return Shuttle(d, nCmd, f);
		}
		return Msg('M', "지원하지 않는 요청입니다. (" + nCmd + ")");
	}

	//--- 접속 / 인증 ---

	private Reply GetServer(List<String> f)
	{
		Driver d = m_mapDriver.get(SeedDecrypt(F(f, 0)));
		if (d != null && Outdated(d, F(f, 2))) return Msg('V', "최신 버전이 있습니다.");
		String[] g = Groups(d);
		Reply r = new Reply().Add("127.0.0.1").Add(tcpPort());
		r.Add(d == null ? "N" : d.sSurveyYN).Add(d == null ? "" : d.sNaviSerial).Add(d == null ? "N" : d.sUseAgree).Add("Y").Add(d == null ? "0" : d.sRestState);
		r.Add(d != null && d.bShopNavi ? "Y" : "N").Add("N").Add("N").Add(g[0]).Add(g[1]).Add(g[2]).Add(d == null && m_setApplicant.contains(SeedDecrypt(F(f, 0))) ? "Y" : "N");
		return r;
	}

	private Reply Authenticate(Session s, List<String> f)
	{
		String sPhone = SeedDecrypt(F(f, 0));
		Driver d = sPhone == null ? null : m_mapDriver.get(sPhone);
		if (d == null) return Msg('M', "등록되지 않은 단말기입니다.");
		if (!LoginToken(d.sPhone, s.m_sRnd).equals(F(f, 2))) return Msg('M', "단말기 인증에 실패하였습니다.");
		if (Outdated(d, F(f, 6))) return Msg('V', "최신 버전이 있습니다.");
		if (d.session != null && d.session != s) d.session.Close();
		s.m_Driver = d;
		d.session = s;
		d.sPcsModel = F(f, 5);
		if (F(f, 7).length() > 0) d.sGroup = F(f, 7);
		Reply r = new Reply().Add(d.sId).Add(tcpPort()).Add("N").Add(d.arrService.size());
		for (String sSvc : d.arrService) r.Add(sSvc);
		r.Add(d.sSurveyYN).Add(d.sNaviSerial).Add(Now("yyyyMMdd")).Add(d.sUseAgree).Add("Y").Add(d.sRestState);
		String[] g = Groups(d);
		r.Add(d.bShopNavi ? "Y" : "N").Add("N").Add("N").Add(g[0]).Add("0").Add(g[1]).Add(g[2]).Add(d.bNewDriver ? "Y" : "N");
		return r;
	}

	// 그룹 사용(Y/N), 그룹 1, 2 의 이름: 한 그룹뿐인 기사는 지사 이름 하나
	private String[] Groups(Driver d)
	{
		if (d == null) return new String[] { "N", "", "" };
		return d.arrGroup != null ? new String[] { "Y", d.arrGroup[0], d.arrGroup[1] } : new String[] { "N", BranchName(d), "" };
	}

	// 이 기사에게 배포된 버전과 다른 프로그램
	private static boolean Outdated(Driver d, String sVersion)
	{
		return d.sVersion.length() > 0 && !d.sVersion.equals(sVersion);
	}

	private static String LoginToken(String sPhone, String sRnd)
	{
		return Md5(String.format("%s, %s dnjstjqdkWhaslal %s", sPhone, sRnd, sRnd));
	}

	private Reply CheckSolutionFee(Driver d)
	{
		// 복장검사 대상이면 사진이 올라오기 전까지 검사를 요구한다 (사진 이름에 기사 ID)
		if (d.bPaid)
			return new Reply().Add("").Add("S").Add("").Add(d.bClothesCheck && d.sClothesImg.length() == 0 ? "Y" : "N").Add(d.sId + "_" + Now("yyyyMMdd"));
		// 미납: S 가 아닌 플래그와 안내문 (로그인 진행 안 됨)
		return new Reply().Add("").Add("Y").Add("프로그램 사용료가 납부되지 않았습니다.\n사용료 납부 후 이용하시기 바랍니다.").Add("N").Add("");
	}

	private Reply SmsAuth(List<String> f)
	{
		String sPhone = SeedDecrypt(F(f, 0));
		if (sPhone == null || sPhone.length() < 10) return Msg('M', "휴대폰 번호를 확인하여 주십시오.");
		String sNum = String.format("%06d", m_Random.nextInt(1000000));
		System.out.println("SMS " + sPhone + " 인증번호 " + sNum);
		m_mapSms.put(sPhone, sNum);
		return new Reply().Add(sNum);
	}

	private Reply BranchList(List<String> f)
	{
		List<String[]> arr = new ArrayList<String[]>();
		String sCode = F(f, 0);
		for (String[] a : m_arrArea) if (a[0].equals("L") && a[2].startsWith(F(f, 0))) sCode = a[1];	// 지역 이름(서울, 경기 ...)은 코드로
		for (String[] b : m_mapBranch.values()) if (b[5].equals(sCode)) arr.add(b);
		Reply r = new Reply().Add(arr.size()).Add("N");
		for (String[] b : arr) r.Add(b[0]).Add(b[1]).Add(b[2]);
		return r;
	}

	private Reply MiddleList(List<String> f)
	{
		// 목록 그대로 쓰이므로 끝 구분자 없이 이름만 잇는다
		String sParent = null;
		for (String[] a : m_arrArea) if (a[0].equals("L") && a[2].equals(F(f, 0))) sParent = a[1];
		List<String> arr = new ArrayList<String>();
		for (String[] a : m_arrArea) if (a[0].equals("M") && a[3].equals(sParent)) arr.add(a[2]);
		if (arr.isEmpty()) return Msg('M', "조회된 지역이 없습니다.");
		Reply r = new Reply();
		r.sb.append(String.join(SEP, arr));
		return r;
	}

	//--- 출근 / 위치 ---

	private Reply Login(Driver d, List<String> f)
	{
		SetPos(d, f, 0);
		d.sPcsType = F(f, 2); d.sPcsModel = F(f, 4);
		String[] n = m_arrNotice.isEmpty() ? new String[] { "0", "", "", "", "N" } : m_arrNotice.get(0);
		String[] b = Branch(d);
		// 셔틀위치 메뉴는 자체 셔틀(O) 기사에게, 등급/포인트 메뉴(CRM)는 등급표가 있으면 켠다
		Reply r = new Reply().Add(d.nCash).Add(m_Shuttle != null ? "Y" : "N").Add(d.sPickup.equals("N") ? "N" : "Y").Add(d.sPickup.equals("O") ? "Y" : "N").Add("N").Add("10").Add("1000|3000|5000")
				.Add("N").Add(b[4]).Add("N").Add("Y").Add(d.sShuttleFlag).Add(d.sShuttleTicket).Add(d.sShuttleAgree).Add("N").Add("N")
				.Add("0|1000|2000|3000").Add("0")
				.Add(n[0]).Add(n[4]).Add(n[2]).Add(n[1])
				.Add(d.sBranchId).Add(b[1]).Add(b[3])
				.Add("Y").Add("Y").Add("1").Add("1000|3000|5000").Add("3000").Add("Y")
				.Add("N").Add("N").Add("N").Add(d.sShuttleFlag.equals("O") && !m_arrStop.isEmpty() ? "Y" : "N").Add(d.bEndLocation ? "Y" : "N").Add("Y").Add("N").Add("N").Add("N").Add("Y")	// 40: 운행시작하면 내비게이션으로 안내
				.Add("Y").Add("Y").Add("N").Add("N").Add("Y").Add("N").Add("Y").Add("Y").Add("N").Add("Y").Add(m_arrGrade.isEmpty() ? "N" : "Y")
				.Add(d.sSimgInc).Add("S" + d.sId).Add("").Add(d.sSimgCon).Add("S" + d.sId)
				.Add(d.nCashLimit).Add(m_arrStation.isEmpty() ? "N" : "Y").Add("1,3-3|6-6|9-9").Add("1,3-3|6-6|9-9").Add("1800").Add("2000");
		r.Add(d.arrUse.size());
		for (String sSvc : d.arrUse) r.Add(sSvc).Add("1000|3000|5000|10000").Add("0|10|20").Add("0").Add("10000");
		List<Order> arrActive = ActiveOrders(d);
		Order rsv = null;
		for (Order o : m_mapOrder.values())
			if (o.sDriver.equals(d.sPhone) && o.sState.equals("0") && o.sRsvDate.startsWith(Now("yyyyMMdd"))) rsv = o;
		if (d.sRestState.equals("1")) d.sState = "12009";
		else d.sState = arrActive.isEmpty() ? "12004" : (arrActive.get(0).sState.equals("11705") ? "12007" : "12006");
		if (arrActive.size() == 1) r.Add("YY").Add(d.sState).AddAll(AllocFields(arrActive.get(0), d));
		else if (arrActive.size() > 1) r.Add("YN").Add(d.sState).AddAll(AllocFields(arrActive.get(0), d));
		else if (rsv != null) r.Add("RY").Add(d.sState).AddAll(AllocFields(rsv, d));
		else r.Add("NN").Add(d.sState);
		return r;
	}

	private static void SetPos(Driver d, List<String> f, int i)
	{
		int nLon = Int(F(f, i)), nLat = Int(F(f, i + 1));
		if (nLon != 0 && nLat != 0) { d.nLon = nLon; d.nLat = nLat; }
	}

	private Reply SetLocation(Driver d, List<String> f)
	{
		SetPos(d, f, 0);
		if (F(f, 2).length() > 0 && !d.sState.equals("12002")) d.sState = F(f, 2);
		String sTalk = "0";
		for (String[] t : m_arrTalk) if (t[1].equals(d.sPhone) && t[2].equals("B")) sTalk = t[0];
		String[] n = m_arrNotice.isEmpty() ? null : m_arrNotice.get(0);
		String sRsv = "";
		for (Order o : m_mapOrder.values())
			if (o.sDriver.equals(d.sPhone) && o.sState.equals("0") && (sRsv.length() == 0 || Int(o.sSeq) > Int(sRsv))) sRsv = o.sSeq;
		Reply r = new Reply().Add(sTalk).Add(n == null ? "" : n[0]).Add(n == null ? "N" : n[4]).Add(n == null ? "" : n[2])
				.Add(d.sOfficeText).Add(d.sOfficePopup).Add(sRsv).Add("0");
		d.sOfficeText = d.sOfficePopup = "";
		return r;
	}

	private Reply UpdateTracking(Driver d, List<String> f)
	{
		int nLon = Int(F(f, 3)), nLat = Int(F(f, 4));
		long nMoved = 0;
		for (String seq : F(f, 0).split(",")) {
			Order o = MyOrder(d, seq);
			if (o == null || nLon == 0 || nLat == 0) continue;
			if (!o.arrTrack.isEmpty()) {
				int[] p = o.arrTrack.get(o.arrTrack.size() - 1);
				nMoved = Math.max(nMoved, Math.round(GeoConv.AppDistance(p[0], p[1], nLon, nLat)));
			}
			o.arrTrack.add(new int[] { nLon, nLat });
		}
		if (nLon != 0 && nLat != 0) { d.nLon = nLon; d.nLat = nLat; }
		return new Reply().Add(nMoved);
	}

	private Reply UpdateService(Driver d, List<String> f)
	{
		int n = Int(F(f, 0));
		d.arrUse.clear();
		for (int i = 0; i < n; i++) if (d.arrService.contains(F(f, 1 + i))) d.arrUse.add(F(f, 1 + i));
		Reply r = new Reply().Add(d.arrUse.size());
		for (String sSvc : d.arrUse) r.Add(sSvc).Add("1000|3000|5000|10000").Add("0|10|20").Add("0").Add("N");
		return r;
	}

	//--- 오더 ---

	private boolean IsOpen(Order o)
	{
		return o.sState.equals("11703");
	}

	// 승인 대기 시간이 지난 제안은 다시 연다
	private void ExpireOffers()
	{
		long lNow = System.currentTimeMillis();
		for (Order o : m_mapOrder.values()) {
			if (o.sState.equals("11701") && o.dtOffer != null && lNow - o.dtOffer.getTime() > (WAIT_TIME + 15) * 1000L) {
				Driver d = m_mapDriver.get(o.sDriver);
				if (d != null && d.sState.equals("12005")) d.sState = "12004";
				o.sState = "11703"; o.sDriver = ""; o.dtOffer = null;
			}
		}
	}

	private void Offer(Order o, Driver d)
	{
		o.sState = "11701"; o.sDriver = d.sPhone; o.dtOffer = new Date();
		d.sState = "12005";
	}

	private Order MyOrder(Driver d, String sSeq)
	{
		Order o = m_mapOrder.get(sSeq);
		return o != null && o.sDriver.equals(d.sPhone) ? o : null;
	}

	private List<Order> ActiveOrders(Driver d)
	{
		List<Order> arr = new ArrayList<Order>();
		for (Order o : m_mapOrder.values())
			if (o.sDriver.equals(d.sPhone) && (o.sState.equals("11704") || o.sState.equals("11705"))) arr.add(o);
		return arr;
	}

	private Order ActiveOrder(Driver d)
	{
		List<Order> arr = ActiveOrders(d);
		return arr.isEmpty() ? null : arr.get(0);
	}

	private Reply OrderList(Driver d, List<String> f)
	{
		SetPos(d, f, 2);
		if (ActiveOrder(d) != null) return Msg('D', "진행중인 배차가 있습니다.");
		String sSvc = F(f, 0);
		// 오더 옵션(26: 서비스, 보기 거리 m, ...)을 정했으면 그 거리 안의 오더만 보인다
		String[] opt = d.sSelectOpt.split(",");
		List<Order> arr = new ArrayList<Order>();
		for (Order o : m_mapOrder.values())
			if (IsOpen(o) && (sSvc.equals("0") || sSvc.length() == 0 || o.sService.equals(sSvc))
					&& (opt.length < 2 || !o.sService.equals(opt[0]) || DistToStart(d, o) <= Int(opt[1]))) arr.add(o);
		final Driver dd = d;
		Collections.sort(arr, new Comparator<Order>() {
			public int compare(Order a, Order b) { return Double.compare(DistToStart(dd, a), DistToStart(dd, b)); }
		});
		// 자동선택이면 가장 가까운 오더를 바로 제안한다
		if (F(f, 5).equals("Y") && !arr.isEmpty()) {
			Offer(arr.get(0), d);
			return new Reply().Add("Y").AddAll(AllocFields(arr.get(0), d));
		}
		Reply r = new Reply().Add("N").Add(Now("HH:mm:ss")).Add(d.nCash).Add(d.nCashLimit).Add(arr.size());
		int n = Math.min(arr.size(), 50);
		r.Add(n);
		for (int i = 0; i < n; i++) {
			Order o = arr.get(i);
			r.Add(o.sSeq).Add("N").Add(o.sService).Add(o.nFee).Add("0").Add("").Add(CallFeeRate(o)).Add("").Add("").Add("")
					.Add(o.sStart).Add(o.sEnd).Add("").Add(o.sService).Add(o.sCallType).Add(DistKm(d, o)).Add("0").Add("0")
					.Add(d.nCash >= d.nCashLimit + o.nCallFee ? "Y" : "N").Add("0");	// 캐쉬가 모자라면 받을 수 없는 오더
		}
		return r;
	}

	private Reply OrderStart(Driver d, String sSeq)
	{
		Order o = m_mapOrder.get(sSeq);
		if (o == null) return Msg('M', "존재하지 않는 오더입니다.");
		if (!IsOpen(o) && !(o.sState.equals("11701") && o.sDriver.equals(d.sPhone)))
			return Msg('M', "이미 배차된 오더입니다.");
		if (d.nCash < d.nCashLimit + o.nCallFee) return Msg('M', "캐쉬가 부족합니다.");
		Offer(o, d);
		return AllocFields(o, d);
	}

	private Reply OrderAllocated(Driver d, int nCmd, String sSeq)
	{
		Order o = MyOrder(d, sSeq);
		if (o == null) return Msg('M', "배차정보가 없습니다.");
		if (nCmd == 102 || nCmd == 116) return new Reply().Add(o.sSeq);
		if (o.sState.equals("11701")) o.dtOffer = new Date();
		return AllocFields(o, d);
	}

	private Reply OrderAccept(Driver d, String sSeq)
	{
		Order o = m_mapOrder.get(sSeq);
		if (o == null) return Msg('M', "존재하지 않는 오더입니다.");
		boolean bMine = o.sDriver.equals(d.sPhone);
		if (bMine && (o.sState.equals("11704") || o.sState.equals("11705"))) return AllocFields(o, d);	// 재전송
		if (!IsOpen(o) && !(bMine && o.sState.equals("11701"))) return Msg('M', "이미 다른 기사에게 배차된 오더입니다.");
		o.sState = "11704"; o.sDriver = d.sPhone; o.dtAlloc = new Date(); o.dtOffer = null;
		d.sState = "12006";
		return AllocFields(o, d);
	}

	private Reply OrderRefuse(Driver d, String sSeq)
	{
		Order o = MyOrder(d, sSeq);
		if (o != null && o.sState.equals("11701")) {
			o.sState = "11703"; o.sDriver = ""; o.dtOffer = null;
			d.sState = "12004";
		}
		return DriverData7(d);
	}

	private Reply OrderDriving(Driver d, List<String> f)
	{
		Order o = MyOrder(d, F(f, 0));
		if (o == null || !(o.sState.equals("11704") || o.sState.equals("11705") || o.sState.equals("0")))
			return Msg('M', "운행할 수 있는 배차가 아닙니다.");
		if (!o.sState.equals("11705")) {
			o.sState = "11705"; o.dtDriving = new Date();
			if (o.dtAlloc == null) o.dtAlloc = o.dtDriving;
			if (o.dtWait != null) o.nWaitSec = (int) ((o.dtDriving.getTime() - o.dtWait.getTime()) / 1000);
			int nLon = Int(F(f, 1)), nLat = Int(F(f, 2));
			if (nLon != 0 && nLat != 0) o.arrTrack.add(new int[] { nLon, nLat });
		}
		d.sState = "12007";
		return new Reply().Add(Fmt(o.dtDriving, "HH:mm")).Add(Fmt(o.dtDriving, "yyyy-MM-dd HH:mm:ss")).Add(Fmt(o.dtDriving, "yyyyMMddHHmmss"));
	}

	private Reply OrderComplete(Driver d, List<String> f)
	{
		Order o = MyOrder(d, F(f, 0));
		if (o == null) return Msg('M', "배차정보가 없습니다.");
		if (o.sState.equals("11706")) return DriverData7(d);	// 재전송
		if (!o.sState.equals("11705")) return Msg('M', "운행중인 배차만 완료할 수 있습니다.");
		if (f.size() >= 24) {
			// 요금 화면(24항목): 대기시간(분), 경로1~5 (추가요금, 종류), 업로드 서버, 서명 파일, 지사 전송, 고객 메시지
			if (F(f, 21).length() > 0 && !m_mapUpload.containsKey(F(f, 21))) return Msg('M', "서명 이미지를 받지 못했습니다.");
			o.nWaitingFee = WaitingFee(Math.max(Int(F(f, 9)), o.nWaitSec / 60));
			o.nPaid = o.nFee + o.nWaitingFee;
			for (int i = 10; i < 20; i += 2) o.nPaid += Long(F(f, i));
		} else {
			// 하차 위치를 받으면(5: 지역, 6/7: 좌표) 그곳이 도착지
			if (F(f, 5).length() > 0) { o.sEnd = F(f, 5); o.nELon = Int(F(f, 6)); o.nELat = Int(F(f, 7)); }
			o.nPaid = o.nFee + o.nWaitingFee;
		}
		o.sState = "11706"; o.dtFinish = new Date();
		d.nCash -= o.nCallFee;
		m_arrCash.add(new String[] { d.sPhone, Now("yyyyMMdd"), Now("HH:mm:ss"), o.sSeq, "콜수수료", Long.toString(-o.nCallFee), Long.toString(d.nCash), o.sStart + "-" + o.sEnd });
		d.sState = ActiveOrder(d) == null ? "12004" : "12006";
		return DriverData7(d);
	}

	private Reply OrderCancel(Driver d, String sSeq, String sReason)
	{
		Order o = MyOrder(d, sSeq);
		if (o == null || o.sState.equals("11706")) return Msg('M', "취소할 수 있는 배차가 없습니다.");
		// 12411 = 배차거부: 남은 거부권을 쓴다
		if (sReason.equals("12411")) {
			if (d.nVetoCnt <= 0) return Msg('M', "남은 거부권이 없습니다.");
			d.nVetoCnt--;
		}
		// 기사가 취소한 오더는 다시 접수 상태로
		o.sState = "11703"; o.sDriver = ""; o.dtAlloc = o.dtDriving = null; o.arrTrack.clear(); o.nWaitSec = 0;
		o.arrVia.clear(); o.sLegs = ""; o.sCancel = sReason; o.dtWait = null;
		d.sState = ActiveOrder(d) == null ? "12004" : "12006";
		return DriverData7(d);
	}

	// 137: 주문번호, 구간(출발/도착/km^...), 경로 수, 경유지(경도/위도/이름/주소^...), 도착지, 출발 경도, 위도, 종류, 대기
	private Reply PathEdit(Driver d, List<String> f)
	{
		Order o = MyOrder(d, F(f, 0));
		boolean bDone = o != null && o.sState.equals("11706") && d.bEditPath;	// 완료된 운행은 구간(영수증)만 고친다
		if (o == null || !(o.sState.equals("11704") || o.sState.equals("11705") || bDone)) return Msg('M', "경로를 바꿀 수 있는 배차가 없습니다.");
		o.sLegs = F(f, 1);
		if (Int(F(f, 2)) > 1 && !bDone) {
			o.arrVia.clear();
			for (String v : F(f, 3).split("\\^")) {
				if (v.length() == 0) continue;
				String[] a = Arrays.copyOf(v.split("/", -1), 4);
				if (a[2] == null || a[2].length() == 0) a[2] = PlaceName(Int(a[0]), Int(a[1]));	// 이름 없는 경유지는 가까운 지명으로
				o.arrVia.add(a);
			}
			String[] g = Arrays.copyOf(F(f, 4).split("/", -1), 4);
			o.nELon = Int(g[0]); o.nELat = Int(g[1]); o.sEnd = g[2];
		}
		return new Reply().Add(o.sSeq);
	}

	private Reply CompleteAllocated(Driver d, List<String> f)
	{
		Order o = MyOrder(d, F(f, 0));
		if (o == null) return Msg('M', "배차정보가 없습니다.");
		o.nWaitingFee = WaitingFee(Math.max(Int(F(f, 1)), o.nWaitSec / 60));
		return new Reply().Add(o.nWaitingFee).AddAll(AllocFields(o, d));
	}

	// 고객 대기 10분 초과분, 10분마다 1,000원
	private static long WaitingFee(int nMin)
	{
		return nMin > 10 ? ((nMin - 10 + 9) / 10) * 1000L : 0;
	}

	private Reply DriverData7(Driver d)
	{
		return new Reply().Add(d.nCash).Add(d.nCashLimit).Add("").Add(d.sSimgInc).Add("S" + d.sId).Add(d.sSimgCon).Add("S" + d.sId);
	}

	private static String CallFeeRate(Order o)
	{
		return o.nFee > 0 ? Long.toString(o.nCallFee * 100 / o.nFee) : "0";
	}

	private static double DistToStart(Driver d, Order o)
	{
		if (d.nLon == 0 || d.nLat == 0) return 0;
		return GeoConv.AppDistance(d.nLon, d.nLat, o.nSLon, o.nSLat);
	}

	private static String DistKm(Driver d, Order o)
	{
		return String.format("%.1f", DistToStart(d, o) / 1000);
	}

	// 배차정보 (AllocateData.SetAllocData 순서)
	private Reply AllocFields(Order o, Driver d)
	{
		String[] b = Branch(d);
		Reply r = new Reply();
		r.Add(o.sService).Add("N").Add(o.sState).Add("Y").Add("Y").Add("0").Add(WAIT_TIME).Add(o.sSeq)
				.Add(o.dtAlloc == null ? Now("HH:mm") : Fmt(o.dtAlloc, "HH:mm")).Add(o.nCallFee).Add(b[1]).Add(b[2] + "/" + b[3]);
		r.Add(o.sCustPhone).Add("").Add("N").Add("N").Add("0").Add("1").Add(o.sPayType).Add("1")
				.Add(o.nFee).Add("0").Add("0").Add(o.nFee).Add("0").Add("0").Add("0").Add("0").Add(o.nWaitingFee).Add("0").Add("0").Add("0")
				.Add("0").Add("0").Add("N").Add("N").Add("N").Add("0").Add(o.sCarSort).Add(o.sCarColor).Add(o.sCarNo).Add("").Add(o.sCustName).Add("").Add("").Add("")
				.Add("N").Add("N").Add(o.sMemo).Add("0").Add("").Add("0").Add("").Add(o.sEnd).Add(2 + o.arrVia.size());
		PathPoint(r, o.nSLon, o.nSLat, o.sStart);
		for (String[] v : o.arrVia) PathPoint(r, Int(v[0]), Int(v[1]), v[2]);
		PathPoint(r, o.nELon, o.nELat, o.sEnd);
		r.Add(d.sName + "/" + d.sId).Add("").Add(o.sCustName).Add("").Add("").Add("").Add("").Add("").Add("").Add(o.sCustPhone).Add("")
				.Add("N").Add(DistKm(d, o)).Add(CallFeeRate(o)).Add("0").Add("0").Add(o.sSignNeed).Add("N").Add("0").Add(o.sSeq).Add("N")
				.Add(o.dtAlloc == null ? "" : Fmt(o.dtAlloc, "yyyyMMddHHmmss")).Add("Y").Add(o.bStandBy ? "Y" : "N").Add("N").Add("0").Add("0").Add("")
				.Add("N").Add(d.sBranchId).Add("Y").Add(d.nVetoCnt).Add("0").Add("0").Add("Y").Add("N").Add("N").Add(o.sCustPhone).Add("")
				.Add("").Add("").Add(b[2]).Add(o.sCallType).Add(o.sSimgKey).Add(o.sRsvDate).Add(d.bEditPath ? "Y" : "N")
				.Add(o.sStart).Add(o.sEnd).Add(o.sCustSeq).Add("N").Add("").Add("")
				.Add(o.dtDriving == null ? "" : Fmt(o.dtDriving, "HH:mm")).Add(o.dtFinish == null ? "" : Fmt(o.dtFinish, "HH:mm"))
				.Add(o.dtDriving == null ? "" : Fmt(o.dtDriving, "yyyy-MM-dd HH:mm:ss")).Add(o.dtDriving == null ? "" : Fmt(o.dtDriving, "yyyyMMddHHmmss"))
				.Add(o.nWaitSec / 60).Add(o.sDate.equals(Now("yyyyMMdd")) ? "Y" : "N").Add("").Add(m_arrAccident.stream().anyMatch(a -> a[2].equals(o.sSeq)) ? "Y" : "N").Add("0").Add("0");
		// 구간(137): 출발시각/도착시각/km
		String[] legs = o.sLegs.length() == 0 ? new String[0] : o.sLegs.split("\\^");
		r.Add(legs.length);
		for (String l : legs) {
			List<String> t = Arrays.asList(l.split("/", -1));
			r.Add(F(t, 0)).Add(F(t, 1)).Add(F(t, 2));
		}
		return r;
	}

	private void PathPoint(Reply r, int nLon, int nLat, String sName)
	{
		String[] p = NearestPlace(nLon, nLat);
		r.Add(nLon).Add(nLat).Add("").Add("").Add(sName).Add(sName)
				.Add(p == null ? sName : p[1] + " " + p[2] + " " + p[3]).Add(p == null ? "" : p[1]).Add(p == null ? "" : p[2]).Add(p == null ? "" : p[3]);
	}

	//--- 이력 ---

	private Reply WorkHistory(Driver d, List<String> f)
	{
		String sToday = Now("yyyyMMdd");
		List<Order> arr = new ArrayList<Order>();
		long nSum = 0;
		for (Order o : m_mapOrder.values()) {
			if (!o.sDriver.equals(d.sPhone) || !SvcMatch(F(f, 0), o)) continue;
			boolean bActive = o.sState.equals("11704") || o.sState.equals("11705");
			if (o.sState.equals("11706") && o.dtFinish != null && !Fmt(o.dtFinish, "yyyyMMdd").equals(sToday)) nSum += o.nCallFee;
			if (bActive || (o.sState.equals("11706") && o.dtFinish != null && Fmt(o.dtFinish, "yyyyMMdd").equals(sToday))) arr.add(o);
		}
		Reply r = new Reply().Add("0").Add("0").Add(nSum).Add(arr.size());
		for (Order o : arr)
			r.Add(o.sSeq).Add(o.sService).Add(o.sState).Add(o.nFee).Add(o.sStart).Add(o.sEnd).Add(o.sPayType).Add(o.nCallFee)
					.Add(o.dtAlloc == null ? "" : Fmt(o.dtAlloc, "HH:mm"));
		return r;
	}

	private List<Order> Done(Driver d, String sSvc, String sFrom, String sTo)
	{
		List<Order> arr = new ArrayList<Order>();
		for (Order o : m_mapOrder.values()) {
			if (!o.sDriver.equals(d.sPhone) || !o.sState.equals("11706") || !SvcMatch(sSvc, o) || o.dtFinish == null) continue;
			String sDay = Fmt(o.dtFinish, "yyyyMMdd");
			if (sDay.compareTo(sFrom) >= 0 && sDay.compareTo(sTo) <= 0) arr.add(o);
		}
		return arr;
	}

	private static boolean SvcMatch(String sSvc, Order o)
	{
		return sSvc.length() == 0 || sSvc.equals("0") || sSvc.equals(o.sService);
	}

	private Reply DayHistory(Driver d, List<String> f)
	{
		String sDay = F(f, 1).replace("-", "");
		List<Order> arr = Done(d, F(f, 0), sDay, sDay);
		Reply r = new Reply().Add(arr.size());
		for (Order o : arr) r.Add(o.sSeq).Add(o.sService).Add(o.sState).Add(o.nPaid).Add(o.sStart).Add(o.sEnd).Add(o.sPayType);
		return r;
	}

	private Reply MonthHistory(Driver d, List<String> f)
	{
		Map<String, long[]> mapDay = new TreeMap<String, long[]>();
		for (Order o : Done(d, F(f, 0), F(f, 1), F(f, 2))) {
			long[] v = mapDay.get(Fmt(o.dtFinish, "yyyyMMdd"));
			if (v == null) mapDay.put(Fmt(o.dtFinish, "yyyyMMdd"), v = new long[3]);
			v[0]++; v[1] += o.nPaid; v[2] += o.nCallFee;
		}
		Reply r = new Reply().Add(mapDay.size());
		for (Map.Entry<String, long[]> e : mapDay.entrySet()) r.Add(e.getKey()).Add(e.getValue()[0]).Add(e.getValue()[1]).Add(e.getValue()[2]);
		return r;
	}

	private Reply CashHistory(Driver d, List<String> f)
	{
		List<String[]> arr = new ArrayList<String[]>();
		for (String[] c : m_arrCash) if (c[0].equals(d.sPhone) && c[1].compareTo(F(f, 0)) >= 0 && c[1].compareTo(F(f, 1)) <= 0) arr.add(c);
		Reply r = new Reply().Add(arr.size());
		for (String[] c : arr) r.Add(c[1]).Add(c[2]).Add(Branch(d)[1]).Add(c[3]).Add(c[4]).Add(c[5]).Add(c[6]).Add(c[7]);
		return r;
	}

	private Reply PointHistory(Driver d, List<String> f)
	{
		List<String[]> arr = new ArrayList<String[]>();
		long nPlus = 0, nMinus = 0;
		for (String[] p : m_arrPoint) {
			if (!p[0].equals(d.sPhone) || p[1].compareTo(F(f, 0)) < 0 || p[1].compareTo(F(f, 1)) > 0) continue;
			arr.add(p);
			if (Long(p[3]) >= 0) nPlus += Long(p[3]); else nMinus -= Long(p[3]);
		}
		Reply r = new Reply().Add(Point(d)).Add(arr.size());
		for (String[] p : arr) r.Add(p[1]).Add(Branch(d)[1]).Add(p[2]).Add(p[3]);
		return r.Add(nPlus).Add(nMinus);
	}

	private Reply PayHistory(Driver d, List<String> f)
	{
		List<Order> arr = Done(d, "0", F(f, 0), F(f, 1));
		Reply r = new Reply().Add(arr.size());
		long[] sum = new long[6];
		for (Order o : arr) {
			// 사업소득세 3%, 지방소득세는 그 10%
			long nFee = o.nPaid - o.nWaitingFee, nAdd = o.nWaitingFee, nITax = (nFee + nAdd) * 3 / 100, nRTax = nITax / 10;
			long[] v = { nFee, nAdd, nITax + nRTax, nITax, nRTax, nFee + nAdd - nITax - nRTax };
			r.Add(Fmt(o.dtFinish, "yyyyMMdd")).Add(Branch(d)[1]).Add(o.sStart).Add(o.sStart + "-" + o.sEnd).Add(o.nWaitSec / 60).Add(o.sEnd);
			for (int i = 0; i < 6; i++) { r.Add(v[i]); sum[i] += v[i]; }
		}
		if (!arr.isEmpty()) for (long v : sum) r.Add(v);
		return r;
	}

	private Reply ConsignmentHistory(Driver d, List<String> f)
	{
		Reply r = new Reply();
		List<Order> arr = new ArrayList<Order>();
		for (Order o : Done(d, "0", F(f, 0), F(f, 1))) if (o.sSimgKey.length() > 0) arr.add(o);
		r.Add(arr.size());
		for (Order o : arr) r.Add(o.sSeq).Add(o.sSimgKey).Add(Fmt(o.dtFinish, "yyyyMMdd")).Add(Fmt(o.dtFinish, "HH:mm")).Add(o.sStart).Add(o.sEnd);
		return r;
	}

	private Reply ReservationList(Driver d)
	{
		List<Order> arr = new ArrayList<Order>();
		for (Order o : m_mapOrder.values()) if (o.sDriver.equals(d.sPhone) && o.sState.equals("0")) arr.add(o);
		Reply r = new Reply().Add(arr.size());
		for (Order o : arr) r.Add(o.sSeq).Add(o.sRsvDate).Add(o.sStart).Add(o.sEnd).Add(o.nFee);
		return r;
	}

	private Reply Distributed()
	{
		Date now = new Date();
		String[] days = { Fmt(new Date(now.getTime() - 86400000L), "yyyyMMdd"), Fmt(now, "yyyyMMdd"), Fmt(new Date(now.getTime() + 86400000L), "yyyyMMdd") };
		Reply r = new Reply().Add(1).Add(days[1]);
		for (String sDay : days) {
			int nAll = 0, nDone = 0;
			for (Order o : m_mapOrder.values()) {
				String sDate = o.sRsvDate.length() >= 8 ? o.sRsvDate.substring(0, 8) : o.sDate;
				if (!sDate.equals(sDay)) continue;
				nAll++;
				if (o.sState.equals("11706")) nDone++;
			}
			r.Add(nAll).Add(nDone);
		}
		return r;
	}

	//--- 포인트 / 등급 / 내정보 / 공지 ---

	private long Point(Driver d)
	{
		long n = 0;
		for (String[] p : m_arrPoint) if (p[0].equals(d.sPhone)) n += Long(p[3]);
		return n;
	}

	private String GradeOf(long nPoint)
	{
		String sGrade = "";
		for (String[] g : m_arrGrade) if (nPoint >= Long(g[1])) sGrade = g[0];
		return sGrade;
	}

	private Reply PointList(Driver d)
	{
		long nPoint = Point(d);
		int nRank = 1;
		for (Driver x : m_mapDriver.values()) if (Point(x) > nPoint) nRank++;
		Map<String, Long> mapDay = new TreeMap<String, Long>(Collections.reverseOrder());
		for (String[] p : m_arrPoint) {
			if (!p[0].equals(d.sPhone)) continue;
			Long v = mapDay.get(p[1]);
			mapDay.put(p[1], (v == null ? 0 : v) + Long(p[3]));
		}
		Reply r = new Reply().Add(nPoint).Add(GradeOf(nPoint)).Add(nRank).Add(mapDay.size());
		for (Map.Entry<String, Long> e : mapDay.entrySet()) r.Add(e.getKey()).Add(e.getValue());
		return r;
	}

	private Reply GradeList()
	{
		Reply r = new Reply().Add(m_arrGrade.size());
		for (String[] g : m_arrGrade) r.Add(g[0]).Add(g[1]);
		return r;
	}

	private Reply GradeInfo(Driver d, String sGrade)
	{
		for (int i = 0; i < m_arrGrade.size(); i++) {
			String[] g = m_arrGrade.get(i);
			if (!g[0].equals(sGrade) && !Integer.toString(i + 1).equals(sGrade)) continue;
			long nNeed = Math.max(0, Long(g[1]) - Point(d));
			return new Reply().Add("등급 : " + g[0]).Add("기준 포인트 : " + g[1]).Add("내 포인트 : " + Point(d)).Add("남은 포인트 : " + nNeed);
		}
		return Msg('M', "등급 정보가 없습니다.");
	}

	private Reply MyInfo(Driver d)
	{
		String[] b = Branch(d);
		return new Reply().Add(d.nCash).Add(Point(d)).Add("-1").Add("").Add(d.sName).Add(d.sId).Add(b[1]).Add(b[2]).Add(b[3]).Add("")
				.Add("").Add(1).Add("10001").Add("P-" + d.sId).Add("").Add(d.sId + ".jpg").Add("").Add("").Add("")
				.Add(d.bPaid ? "납부" : "미납").Add(b[6]).Add("").Add("Y").Add("0").Add("").Add("N");
	}

	private Reply NoticeList()
	{
		Reply r = new Reply().Add(m_arrNotice.size());
		for (String[] n : m_arrNotice) r.Add(n[0]).Add(n[2]).Add(n[1]);
		return r;
	}

	private Reply Notice(String sSeq)
	{
		for (int i = 0; i < m_arrNotice.size(); i++) {
			String[] n = m_arrNotice.get(i);
			if (!n[0].equals(sSeq)) continue;
			String sPrev = i + 1 < m_arrNotice.size() ? m_arrNotice.get(i + 1)[0] : "0";	// "0" = 없음
			String sNext = i > 0 ? m_arrNotice.get(i - 1)[0] : "0";
			return new Reply().Add(n[0]).Add(sPrev).Add(sNext).Add(n[1]).Add(n[2]).Add(n[3]);
		}
		return new Reply();
	}

	//--- 지원콜 ---

	private Reply PickupList(Driver d, List<String> f)
	{
		SetPos(d, f, 1);
		int nLimit = Int(F(f, 0));
		Reply r = new Reply();
		List<Pickup> arr = new ArrayList<Pickup>();
		for (Pickup p : m_mapPickup.values()) {
			boolean bMine = p.sPhone.equals(d.sPhone) || p.sHandler.equals(d.sPhone);
			boolean bNear = nLimit <= 0 || d.nLon == 0 || GeoConv.AppDistance(d.nLon, d.nLat, p.nLon, p.nLat) <= nLimit;
			if ((bMine && !p.sState.equals("23304") && !p.sState.equals("23305")) || (p.sState.equals("23301") && bNear)) arr.add(p);
		}
		r.Add(arr.size());
		for (Pickup p : arr) r.Add(p.sSeq).Add(p.sPhone.equals(d.sPhone) ? "Y" : "N").Add(PickupState(p)).Add(p.sPlace).Add(p.sPhone);
		return r;
	}

	private Reply RegPickup(Driver d, List<String> f)
	{
		Pickup p = new Pickup();
		p.sSeq = Integer.toString(++m_nPickupSeq); p.sPhone = d.sPhone; p.nLon = Int(F(f, 0)); p.nLat = Int(F(f, 1));
		p.sPlace = F(f, 3).length() > 0 ? F(f, 3) : PlaceName(p.nLon, p.nLat);
		p.sTime = Now("HH:mm");
		m_mapPickup.put(p.sSeq, p);
		return new Reply().Add(p.sSeq);
	}

	private Reply PickupAction(Driver d, int nCmd, String sSeq)
	{
		Pickup p = m_mapPickup.get(sSeq);
		if (p == null) return Msg('M', "존재하지 않는 지원콜입니다.");
		boolean bOwner = p.sPhone.equals(d.sPhone), bHandler = p.sHandler.equals(d.sPhone);
		switch (nCmd) {
			case 122:
				if (bOwner || bHandler) break;
				if (!p.sState.equals("23301")) return Msg('M', "이미 배차된 지원콜입니다.");
				// 남의 접수 지원콜은 승인 대기로 제안한다 (RES_ALLOCPICKUP)
				Reply offer = PickupInfo(d, p, false);
				offer.cRes = 'p';
				return offer;
			case 123:
				if (!bHandler) {
					if (!p.sState.equals("23301") || bOwner) return Msg('M', "배차할 수 없는 지원콜입니다.");
					p.sState = "23303"; p.sHandler = d.sPhone; p.sTime = Now("HH:mm");
				}
				break;
			case 124:
				return new Reply().Add(p.sSeq);
			case 126:
				if (bOwner && !p.sState.equals("23304")) p.sState = "23305";
				else if (bHandler && p.sState.equals("23303")) { p.sState = "23301"; p.sHandler = ""; }
				else return Msg('M', "취소할 수 없는 지원콜입니다.");
				return new Reply().Add(p.sSeq);
			case 127:
				if (!bHandler || !p.sState.equals("23303")) return Msg('M', "완료할 수 없는 지원콜입니다.");
				p.sState = "23304";
				return new Reply().Add(p.sSeq);
		}
		return PickupInfo(d, p, bOwner);
	}

	// 지원정보 (PickupData 순서): 상대 기사 정보를 보여 준다
	private Reply PickupInfo(Driver d, Pickup p, boolean bOwner)
	{
		Driver other = m_mapDriver.get(bOwner ? p.sHandler : p.sPhone);
		String[] b = Branch(other != null ? other : d);
		return new Reply().Add(p.sSeq).Add(bOwner ? "1" : "0").Add(WAIT_TIME).Add(bOwner ? "Y" : "N").Add(p.sState).Add(b[1]).Add(p.sTime)
				.Add(other == null ? "" : other.sName).Add(b[2]).Add(b[3]).Add(other == null ? "" : other.sPhone).Add(p.sPlace)
				.Add(d.nLon == 0 ? 0 : Math.round(GeoConv.AppDistance(d.nLon, d.nLat, p.nLon, p.nLat)));
	}

	private Reply PickupHistory(Driver d)
	{
		List<Pickup> arr = new ArrayList<Pickup>();
		for (Pickup p : m_mapPickup.values()) if (p.sPhone.equals(d.sPhone) || p.sHandler.equals(d.sPhone)) arr.add(p);
		Reply r = new Reply().Add(arr.size());
		for (Pickup p : arr) r.Add(p.sSeq).Add(p.sPhone.equals(d.sPhone) ? "Y" : "N").Add(PickupState(p)).Add(p.sPlace);
		return r;
	}

	// 목록에 보일 상태 글
	private static String PickupState(Pickup p)
	{
		String s = p.sState.equals("23301") ? "접수" : p.sState.equals("23303") ? "배차" : p.sState.equals("23304") ? "완료" : "접수취소";
		return s + " " + p.sTime;
	}

	//--- 톡 ---

	private Reply Talk(Driver d, int nCmd, List<String> f)
	{
		if (nCmd == 131) {
			String[] last = null;
			for (String[] t : m_arrTalk) if (t[1].equals(d.sPhone)) last = t;
			Reply r = new Reply().Add(last == null ? 0 : 1);
			if (last != null) r.Add(d.sBranchId).Add(Branch(d)[1]).Add(last[0]).Add(last[4]).Add(last[3]);
			return r;
		}
		if (nCmd == 133) {
			String sMemo = F(f, 4).replace("''", "'");
			if (sMemo.trim().length() == 0) return Msg('T', "메시지를 입력하여 주십시오.");
			m_arrTalk.add(new String[] { Integer.toString(++m_nTalkSeq), d.sPhone, "D", Now("yyyy-MM-dd HH:mm:ss"), sMemo });
		}
		long nLast = Long(F(f, 0));
		List<String[]> arr = new ArrayList<String[]>();
		for (String[] t : m_arrTalk) if (t[1].equals(d.sPhone) && Long(t[0]) > nLast) arr.add(t);
		Reply r = new Reply().Add("").Add("N").Add(arr.size());
		for (String[] t : arr) r.Add(t[0]).Add(t[2]).Add(t[4]).Add(t[3]);
		return r;
	}

	//--- 셔틀 ---

	private Reply Shuttle(Driver d, int nCmd, List<String> f)
	{
		if (m_Shuttle == null) return Msg('M', "셔틀 정보가 없습니다.");
		if (nCmd == 249)	// 가입비와 이번 달 회원 기간
			return new Reply().Add(m_Shuttle[1]).Add(Now("M")).Add(Now("yyyyMM") + "01")
					.Add(Now("yyyyMM") + java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
		if (nCmd == 250 && F(f, 0).equals("Y") && !d.sShuttleAgree.equals("Y")) {
			// 회원 가입: 가입비 차감
			long nFee = Long(m_Shuttle[1]);
			if (d.nCash - nFee < d.nCashLimit) return Msg('M', "캐쉬가 부족합니다.");
			d.nCash -= nFee;
			d.sShuttleAgree = "Y";
			d.sShuttleNum = String.format("%04d", ++m_nShuttleNum);	// 회원번호는 가입 때 받아 인증표에 찍힌다
			m_arrCash.add(new String[] { d.sPhone, Now("yyyyMMdd"), Now("HH:mm:ss"), "", "셔틀회원가입", Long.toString(-nFee), Long.toString(d.nCash), m_Shuttle[0] });
		}
		if (nCmd == 251) {
			long nPrice = -1;
			for (String t : m_Shuttle[2].split(",")) {
				String[] a = t.split(":");
				if (a[0].equals(F(f, 0))) nPrice = Long(a[2]);
			}
			if (nPrice < 0) return Msg('M', "인증표 종류를 확인하여 주십시오.");
			if (d.nCash - nPrice < d.nCashLimit) return Msg('M', "캐쉬가 부족합니다.");
			d.nCash -= nPrice;
			d.sShuttleTicket = "Y";
			m_arrCash.add(new String[] { d.sPhone, Now("yyyyMMdd"), Now("HH:mm:ss"), "", "셔틀인증표", Long.toString(-nPrice), Long.toString(d.nCash), m_Shuttle[0] });
			return new Reply().Add(d.nCash);
		}
		return new Reply().Add(m_Shuttle[0]).Add(Now("yyyyMM") + "01").Add(Now("yyyyMM") + "28").Add(d.sShuttleTicket).Add(Now("yyyyMMdd"))
				.Add(d.sName + " / " + d.sId).Add(d.sShuttleFlag).Add(m_Shuttle[2]).Add("shuttle_" + d.sId + ".jpg").Add(d.sShuttleNum).Add(d.nCash);
	}

	private Reply ShuttleLocation()
	{
		Reply r = new Reply().Add(m_arrStop.size());
		for (String[] s : m_arrStop) r.Add(s[0]).Add(AppInt(s[1])).Add(AppInt(s[2]));
		return r;
	}

	//--- 보험 (Simg) ---

	private Reply Simg(Driver d, int nCmd, List<String> f)
	{
		Order o = MyOrder(d, F(f, 0));
		// 배차를 취소한 뒤의 보험 취소(221)는 그 배차의 운행키로 찾고, 다시 열린 오더에서 운행키를 뗀다
		Order given = m_mapOrder.get(F(f, 0));
		boolean bGiven = o == null && nCmd == 221 && given != null && given.sSimgKey.length() > 0 && given.sSimgKey.equals(F(f, 2));
		if (bGiven) o = given;
		if (nCmd == 223) {
			List<String[]> arr = new ArrayList<String[]>();
			for (String[] a : m_arrAccident) if (a[0].equals(d.sPhone)) arr.add(a);
			Reply r = new Reply().Add(arr.size());
			for (String[] a : arr) for (int i = 1; i < a.length; i++) r.Add(a[i]);
			return r;
		}
		if (o == null) return Msg('M', "배차정보가 없습니다.");
		if (nCmd == 220) {
			// 보험사가 준 운행키를 둔다 (접수에 실패하면 빈 키: 앱이 다시 접수한다)
			if (F(f, 1).length() > 0) o.sSimgKey = F(f, 1);
			o.sSimgStatus = "28401";
			return new Reply().Add(o.sSimgKey);
		}
		if (nCmd == 221) {
			o.sSimgStatus = F(f, 1);
			if (bGiven) o.sSimgKey = "";
			return new Reply().Add(o.sSimgStatus);
		}
		m_arrAccident.add(new String[] { d.sPhone, Now("yyyy-MM-dd HH:mm:ss"), o.sSeq, o.sDate, o.sStart, o.sEnd, F(f, 1),
				F(f, 2), F(f, 3), "S" + d.sId, o.sSimgKey, F(f, 4) });
		return new Reply().Add(o.sSeq);
	}

	//--- 지역 / 장소 ---

	private Reply AreaList(List<String> f)
	{
		String sLevel = F(f, 0).length() > 0 ? F(f, 0).substring(0, 1) : "";
		List<String[]> arr = new ArrayList<String[]>();
		for (String[] a : m_arrArea) if (a[0].equals(sLevel) && a[3].equals(F(f, 1))) arr.add(a);
		// 탭 번호가 붙은 요청("M1")은 받는 쪽이 건수-1 개를 읽는다
		Reply r = new Reply().Add(F(f, 0)).Add(F(f, 0).length() >= 2 ? arr.size() + 1 : arr.size());
		for (String[] a : arr) {
			if (sLevel.equals("M")) r.Add(a[2]).Add(a[1]);
			else if (F(f, 0).length() >= 2) {
				// 운행완료 요금 화면의 경로 지역: 추가요금, 종류(1 = 금액), 추가요금 없는 곳은 "S" (있는 곳은 * 표시)
				String sAdd = a.length > 6 && a[6].length() > 0 ? a[6] : "0";
				r.Add(a[2]).Add(a[1]).Add(sAdd).Add("1").Add(sAdd.equals("0") ? "S" : "A");
			}
			else r.Add(a[2]).Add(a[1]).Add(AppInt(a[4])).Add(AppInt(a[5])).Add("D");
		}
		return r;
	}

	private Reply PoiData(List<String> f)
	{
		// (검색어, 검색구분 0 전화번호/1 명칭/2 지역코드, 전화번호, 동 이름): 지역코드면 그 구의 그 동 주요지
		String sKey = F(f, 0), sMode = F(f, 1), sTel = F(f, 2), sDong = F(f, 3);
		Reply r = new Reply().Add(sMode);
		List<String[]> arr = new ArrayList<String[]>();
		for (String[] p : m_arrPlace) {
			boolean bCode = sMode.equals("2") && sKey.length() > 0 && p[7].startsWith(sKey) && (sDong.length() == 0 || p[3].equals(sDong));
			boolean bName = sMode.equals("1") && sKey.length() > 0 && (p[0].contains(sKey) || p[3].contains(sKey));
			boolean bTel = sMode.equals("0") && sTel.length() > 0 && p[6].replace("-", "").equals(sTel.replace("-", ""));
			if (bCode || bName || bTel) arr.add(p);
		}
		r.Add(arr.size());
		for (String[] p : arr) r.Add(p[7] + "-" + m_arrPlace.indexOf(p)).Add(p[0]).Add(AppInt(p[4])).Add(AppInt(p[5])).Add(p[2]).Add(p[3]);
		return r;
	}

	private Reply PathPoiList(List<String> f)
	{
		final int nLon = Int(F(f, 1)), nLat = Int(F(f, 2));
		List<String[]> arr = new ArrayList<String[]>();
		for (String[] p : m_arrPlace) if (p[0].contains(F(f, 0)) || (p[1] + " " + p[2] + " " + p[3]).contains(F(f, 0))) arr.add(p);
		Collections.sort(arr, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Double.compare(GeoConv.AppDistance(nLon, nLat, AppInt(a[4]), AppInt(a[5])), GeoConv.AppDistance(nLon, nLat, AppInt(b[4]), AppInt(b[5])));
			}
		});
		Reply r = new Reply().Add(arr.size());
		for (String[] p : arr) r.Add(p[1]).Add(p[2]).Add(p[3]).Add(p[0]).Add(AppInt(p[4])).Add(AppInt(p[5]));
		return r;
	}

	private Reply CurrentArea(List<String> f)
	{
		// (구분, 경도, 위도) 또는 (경도, 위도, 구분)
		int i = Int(F(f, 0)) == 0 ? 1 : 0;
		String[] p = NearestPlace(Int(F(f, i)), Int(F(f, i + 1)));
		if (p == null) return Msg('M', "지역을 찾을 수 없습니다.");
		return new Reply().Add(p[1]).Add(p[2]).Add(p[3]);
	}

	private Reply TubeList(List<String> f)
	{
		List<String[]> arr = new ArrayList<String[]>();
		for (String[] s : m_arrStation) if (s[0].equals(F(f, 1))) arr.add(s);
		Reply r = new Reply().Add(arr.size());
		for (String[] s : arr) r.Add(s[1]).Add(s[0]).Add(AppInt(s[2])).Add(AppInt(s[3])).Add("");
		return r;
	}

	private Reply FeeList(List<String> f)
	{
		List<String[]> arr = new ArrayList<String[]>();
		for (String[] e : m_arrFee) if (e[0].contains(F(f, 0)) && e[1].contains(F(f, 1))) arr.add(e);
		Reply r = new Reply().Add(arr.size());
		for (String[] e : arr) r.Add(e[0]).Add(e[1]).Add(Long(e[2]) / 1000);	// 요금은 천원 단위
		return r;
	}

	private Reply ReqStore(List<String> f)
	{
		if (FindPlaceByTel(F(f, 5)) != null) return Msg('E', "이미 존재하는 업소의 전화번호입니다.");
		int nLon = Int(F(f, 0)), nLat = Int(F(f, 1));
		String[] near = NearestPlace(nLon, nLat);
		m_arrPlace.add(new String[] { F(f, 2), near == null ? "" : near[1], near == null ? "" : near[2], near == null ? "" : near[3],
				Double.toString(GeoConv.FromAppInt(nLon)), Double.toString(GeoConv.FromAppInt(nLat)), F(f, 5), near == null ? "" : near[7] });
		return new Reply().Add(F(f, 2));
	}

	private String[] FindPlaceByTel(String sTel)
	{
		if (sTel.length() == 0) return null;
		for (String[] p : m_arrPlace) if (p[6].replace("-", "").equals(sTel.replace("-", ""))) return p;
		return null;
	}

	private String[] NearestPlace(int nLon, int nLat)
	{
		String[] best = null;
		double dBest = Double.MAX_VALUE;
		for (String[] p : m_arrPlace) {
			double dist = GeoConv.AppDistance(nLon, nLat, AppInt(p[4]), AppInt(p[5]));
			if (dist < dBest) { dBest = dist; best = p; }
		}
		return best;
	}

	private String PlaceName(int nLon, int nLat)
	{
		String[] p = NearestPlace(nLon, nLat);
		return p == null ? "" : p[0];
	}

	private List<int[]> FavoriteTrack(String sCustSeq, String sBranch, int nSLon, int nSLat, int nELon, int nELat)
	{
		// 같은 고객(없으면 아무 고객)의 완료 오더 중 출발/도착이 1km 안인 마지막 운행 경로
		List<int[]> best = new ArrayList<int[]>();
		boolean bSameCust = false;
		for (Order o : m_mapOrder.values()) {
			if (!o.sState.equals("11706") || o.arrTrack.size() < 2) continue;
			if (GeoConv.AppDistance(o.nSLon, o.nSLat, nSLon, nSLat) > 1000 || GeoConv.AppDistance(o.nELon, o.nELat, nELon, nELat) > 1000) continue;
			boolean bCust = o.sCustSeq.equals(sCustSeq);
			if (bCust || !bSameCust) { best = o.arrTrack; bSameCust = bCust; }
		}
		return best;
	}

	private static Reply Track(List<int[]> arr)
	{
		Reply r = new Reply().Add(arr.size());
		for (int[] p : arr) r.Add(p[0]).Add(p[1]);
		return r;
	}

	//--- 공통 ---

	private String[] Branch(Driver d)
	{
		String[] b = m_mapBranch.get(d.sBranchId);
		return b != null ? b : new String[] { d.sBranchId, "", "", "", "", "", "" };
	}

	private String BranchName(Driver d)
	{
		return Branch(d)[1];
	}

	private static int AppInt(String sDeg)
	{
		return GeoConv.ToAppInt(Dbl(sDeg));
	}

	private static int Int(String s)
	{
		try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
	}

	private static long Long(String s)
	{
		try { return Long.parseLong(s.trim()); } catch (Exception e) { return 0; }
	}

	private static double Dbl(String s)
	{
		try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
	}

	private static String Now(String sFmt)
	{
		return Fmt(new Date(), sFmt);
	}

	private static String Fmt(Date dt, String sFmt)
	{
		return new SimpleDateFormat(sFmt).format(dt);
	}

	private static Date Parse(String s, String sFmt)
	{
		try { return new SimpleDateFormat(sFmt).parse(s); } catch (Exception e) { return new Date(); }
	}

	private static String Md5(String s)
	{
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) sb.append(String.format("%02x", b & 0xFF));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ComFunc.SetSeedEncrypt 의 역: Base64 -> SEED-CBC 복호 -> PKCS5 제거 -> EUC-KR. 실패하면 null.
	static String SeedDecrypt(String sBase64)
	{
		try {
			byte[] in = Base64.getDecoder().decode(sBase64.trim());
			BlockCipher cipher = CBCBlockCipher.newInstance(new SEEDEngine());
			cipher.init(false, new ParametersWithIV(new KeyParameter(SEED_KEY), SEED_IV));
			int nBlock = cipher.getBlockSize();
			if (in.length == 0 || in.length % nBlock != 0) return null;
			byte[] out = new byte[in.length];
			for (int i = 0; i < in.length; i += nBlock) cipher.processBlock(in, i, out, i);
			int nPad = out[out.length - 1] & 0xFF;
			if (nPad < 1 || nPad > nBlock) return null;
			return new String(out, 0, out.length - nPad, EUCKR);
		} catch (Exception e) {
			return null;
		}
	}

	//===============================================================================
	// HTTP
	//===============================================================================

	private void HandleHttp(HttpExchange ex) throws IOException
	{
		String sPath = ex.getRequestURI().getPath().replaceAll("/+", "/");
		Map<String, String> q = Query(ex.getRequestURI().getRawQuery());
		byte[] body = ReadAll(ex.getRequestBody());
		if ("POST".equals(ex.getRequestMethod()) && ex.getRequestHeaders().getFirst("Content-Type") != null
				&& ex.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"))
			q.putAll(Query(new String(body, UTF8)));
		String sName = sPath.substring(sPath.lastIndexOf('/') + 1);
		try {
			if (sPath.endsWith("FileUpload.asp")) {
				String sFile = Upload(ex, body);
				if (sFile == null) { Send(ex, 400, "text/plain", "no file".getBytes(UTF8)); return; }
				Send(ex, 200, "text/plain", ("OK " + sFile).getBytes(UTF8));
			} else if (sPath.startsWith("/DrPhotos/") || sPath.startsWith("/Shuttle/")) {
				byte[] img = Uploaded(sName);
				Send(ex, 200, "image/png", img != null ? img : Png(sPath.startsWith("/Shuttle/") ? new Color(0x2E7D32) : new Color(0x1565C0)));
			} else if (sPath.startsWith("/AngelDriver/") || sPath.startsWith("/AngelDriverTest/")) {
				Send(ex, 200, "application/vnd.android.package-archive", Package(sName));
			} else if (sPath.equals("/surveyinfo.txt")) {
				if (m_Survey == null) { Send(ex, 404, "text/plain", new byte[0]); return; }
				Send(ex, 200, "text/plain; charset=EUC-KR", (m_Survey[0] + "@" + m_Survey[1] + "@" + m_Survey[2]).getBytes(EUCKR));
			} else if (sPath.equals("/survey/SaveSurveyResult.aspx")) {
				Send(ex, 200, "text/plain", SaveSurvey(q.get("data")).getBytes(UTF8));
			} else if (sPath.equals("/comn/getTracking.aspx")) {
				List<int[]> arr;
				synchronized (this) {
					Order o = m_mapOrder.get(q.get("orderSeq"));
					arr = o == null ? new ArrayList<int[]>() : new ArrayList<int[]>(o.arrTrack);
				}
				Send(ex, 200, "application/json", TrackJson(arr).getBytes(UTF8));
			} else if (sPath.equals("/comn/getFavoriteRoute.aspx")) {
				List<int[]> arr;
				synchronized (this) {
					arr = FavoriteTrack(Str(q.get("sCustSeq")), Str(q.get("sBranchId")), Int(Str(q.get("sSLon"))), Int(Str(q.get("sSLat"))),
							Int(Str(q.get("sELon"))), Int(Str(q.get("sELat"))));
				}
				Send(ex, 200, "application/json", TrackJson(arr).getBytes(UTF8));
			} else if (sPath.startsWith("/maps/api/geocode/")) {
				Send(ex, 200, "application/json", Geocode(q).getBytes(UTF8));
			} else if (sPath.equals("/maps/transcoord")) {
				double[] r = GeoConv.Convert(Str(q.get("fromCoord")), Str(q.get("toCoord")), Dbl(Str(q.get("x"))), Dbl(Str(q.get("y"))));
				if (r == null) { Send(ex, 400, "text/plain", "bad coord".getBytes(UTF8)); return; }
				// 앱은 첫 속성을 위도(y), 둘째를 경도(x)로 읽는다
				Send(ex, 200, "text/xml", String.format("<result y=\"%.7f\" x=\"%.7f\"/>", r[1], r[0]).getBytes(UTF8));
			} else if (sName.endsWith(".pdf")) {
				Send(ex, 200, "application/pdf", Pdf(sName));
			} else {
				Send(ex, 404, "text/plain", ("not found " + sPath).getBytes(UTF8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			Send(ex, 500, "text/plain", e.toString().getBytes(UTF8));
		}
	}

	private static void Send(HttpExchange ex, int nCode, String sType, byte[] data) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", sType);
		ex.sendResponseHeaders(nCode, data.length == 0 ? -1 : data.length);	// Content-Length 를 보낸다
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] ReadAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	private static Map<String, String> Query(String sRaw)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (sRaw == null) return map;
		for (String kv : sRaw.split("&")) {
			int i = kv.indexOf('=');
			if (i <= 0) continue;
			try {
				map.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			} catch (Exception e) {
				map.put(kv.substring(0, i), kv.substring(i + 1));
			}
		}
		return map;
	}

	private static String Str(String s)
	{
		return s == null ? "" : s;
	}

	// multipart 의 uploadedfile 를 파일명으로 보관한다
	private String Upload(HttpExchange ex, byte[] body)
	{
		String sType = Str(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = sType.indexOf("boundary=");
		if (b < 0) return null;
		byte[] delim = ("\r\n--" + sType.substring(b + 9).trim()).getBytes(UTF8);
		String sHead = new String(body, 0, Math.min(body.length, 1024), Charset.forName("ISO-8859-1"));
		int f = sHead.indexOf("filename=\"");
		int h = sHead.indexOf("\r\n\r\n", Math.max(f, 0));
		if (f < 0 || h < 0) return null;
		String sFile = sHead.substring(f + 10, sHead.indexOf('"', f + 10));
		int nStart = h + 4, nEnd = IndexOf(body, delim, nStart);
		if (nEnd < 0) nEnd = body.length;
		byte[] data = new byte[nEnd - nStart];
		System.arraycopy(body, nStart, data, 0, data.length);
		synchronized (this) {
			m_mapUpload.put(ex.getRequestURI().getPath().endsWith("LicenseFileUpload.asp") ? "license/" + sFile : sFile, data);
			// 복장 확인 사진이 올라오면 기사 기록에 남긴다
			if (ex.getRequestURI().getPath().endsWith("CheckClosthesFileUpload.asp"))
				for (Driver d : m_mapDriver.values()) if (sFile.contains(d.sId)) d.sClothesImg = sFile;
		}
		return sFile;
	}

	private static int IndexOf(byte[] data, byte[] pat, int from)
	{
		outer:
		for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
			return i;
		}
		return -1;
	}

	// 같은 이름(확장자 무시)으로 올라온 파일
	private synchronized byte[] Uploaded(String sName)
	{
		String sBase = sName.contains(".") ? sName.substring(0, sName.lastIndexOf('.')) : sName;
		for (Map.Entry<String, byte[]> e : m_mapUpload.entrySet()) {
			String k = e.getKey();
			if ((k.contains(".") ? k.substring(0, k.lastIndexOf('.')) : k).equals(sBase)) return e.getValue();
		}
		return null;
	}

	private synchronized String SaveSurvey(String sData)
	{
		if (sData == null || sData.length() == 0) return "FAIL";
		m_arrSurveyResult.add(sData);
		String sId = sData.split("/")[0];
		for (Driver d : m_mapDriver.values()) if (d.sId.equals(sId)) d.sSurveyYN = "N";
		return "OK";
	}

	private static String TrackJson(List<int[]> arr)
	{
		StringBuilder sb = new StringBuilder("{\"item\":[");
		for (int i = 0; i < arr.size(); i++)
			sb.append(i > 0 ? "," : "").append("{\"latitude\":\"").append(arr.get(i)[1]).append("\",\"longitude\":\"").append(arr.get(i)[0]).append("\"}");
		return sb.append("]}").toString();
	}

	private synchronized String Geocode(Map<String, String> q)
	{
		String[] p = null;
		if (q.containsKey("latlng")) {
			String[] a = q.get("latlng").split(",");
			if (a.length == 2) p = NearestPlace(GeoConv.ToAppInt(Dbl(a[1])), GeoConv.ToAppInt(Dbl(a[0])));
		} else if (q.containsKey("address")) {
			String sAddr = q.get("address").trim();
			for (String[] x : m_arrPlace)
				if (sAddr.length() > 0 && (x[0].contains(sAddr) || (x[1] + " " + x[2] + " " + x[3]).contains(sAddr) || sAddr.contains(x[0]))) { p = x; break; }
		}
		if (p == null) return "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
		String sAddr = "대한민국 " + p[1] + " " + p[2] + " " + p[3] + (p.length > 8 ? " " + p[8] : "");
		return "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + sAddr + "\",\"geometry\":{\"location\":{\"lat\":" + p[5]
				+ ",\"lng\":" + p[4] + "}}}]}";
	}

	// 단색 PNG 자리표시 그림
	private static byte[] Png(Color c)
	{
		try {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(c);
			g.fillRect(0, 0, 96, 96);
			g.dispose();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bo);
			return bo.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// 설치 파일 자리표시: 작은 zip (APK 모양)
	private static byte[] Package(String sName)
	{
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bo);
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("stand-in download: " + sName + "\n").getBytes(UTF8));
			zip.closeEntry();
			zip.close();
			return bo.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// 한 쪽짜리 PDF 자리표시
	private static byte[] Pdf(String sName)
	{
		String sText = "(Stand-in document " + sName + ") Tj";
		String[] obj = {
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
			"<< /Length " + (sText.length() + 27) + " >>\nstream\nBT /F1 18 Tf 72 770 Td " + sText + " ET\nendstream",
			"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		int[] off = new int[obj.length];
		for (int i = 0; i < obj.length; i++) {
			off[i] = sb.length();
			sb.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
		}
		int nXref = sb.length();
		sb.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
		for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
		sb.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(nXref).append("\n%%EOF\n");
		return sb.toString().getBytes(Charset.forName("ISO-8859-1"));
	}
}
