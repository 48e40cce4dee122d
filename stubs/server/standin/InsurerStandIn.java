/*
 * Stand-in for the outside insurer ("Simg") that the app's Insurance and ConsignInsurance clients
 * call at http://insurer.example/simg/{trip|consign}/{start|end|cancel|photo|accident}.
 * It keeps the issued driving keys with their status, the uploaded photos and the accident records
 * in memory and answers JSON computed from them: the premium follows from the fare (won) and the
 * path distance (m) in the request. StandInServer calls register(); requests arrive through the
 * app's HTTP proxy setting, so contexts match by path only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsurerStandIn {

	private static final String OK = "0000";

	// 보상 담당자 (사고가 접수되는 순서대로 배정)
	private static final String[][] CONTACTS = {
		{ "김보상", "보상1팀", "과장", "02-555-0101" },
		{ "이사고", "보상2팀", "대리", "02-555-0102" },
		{ "박처리", "화물보상팀", "차장", "02-555-0103" },
	};

	private static class Driving {
		String sKey, sType, sDriverId, sOrderSeq, sBizId;
		String sStatus;		// S 운행중, E 종료, C 취소
		long nBase;			// 요금, 거리로 정한 보험료
		int nAccidents;		// 사고 한 건마다 10% 할증

		long Premium() {
			return RoundUp10(nBase * (100 + 10 * nAccidents) / 100);
		}
	}

	private static class Photo {
		String sId, sOwner, sFileName;		// owner: trip = driving key, consign = order seq
		byte[] data;
	}

	private static class Accident {
		String sClaimNum, sType, sOrderSeq, sDrivingKey, sAddress, sLat, sLon, sTimestamp, sMemo;
		List<Photo> arrPhotos = new ArrayList<Photo>();
	}

	private final Map<String, Driving> m_mapDriving = new HashMap<String, Driving>();
	private final Map<String, Photo> m_mapPhoto = new HashMap<String, Photo>();
	private final List<Accident> m_arrAccident = new ArrayList<Accident>();
	private int m_nSeq = 0;

	public static void register(HttpServer server) {
		final InsurerStandIn insurer = new InsurerStandIn();
		for(final String sType : new String[] { "trip", "consign" }) {
			for(final String sOp : new String[] { "start", "end", "cancel", "photo", "accident" }) {
				server.createContext("/simg/" + sType + "/" + sOp, new HttpHandler() {
					public void handle(HttpExchange ex) throws IOException {
						insurer.Handle(ex, sType, sOp);
					}
				});
			}
		}
	}

	private void Handle(HttpExchange ex, String sType, String sOp) throws IOException {
		byte[] body = ReadAll(ex.getRequestBody());
		String sReply;
		int nStatus = 200;
		if(!ex.getRequestMethod().equals("POST")) {
			nStatus = 405;
			sReply = Error("9000", "POST only");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			ParseForm(ex.getRequestURI().getRawQuery(), params);
			if(!sOp.equals("photo"))
				ParseForm(new String(body, "UTF-8"), params);
			synchronized(this) {
				if(sOp.equals("start")) sReply = Start(sType, params);
				else if(sOp.equals("end")) sReply = End(sType, params);
				else if(sOp.equals("cancel")) sReply = Cancel(sType, params);
				else if(sOp.equals("photo")) sReply = AddPhoto(sType, params, body);
				else sReply = AddAccident(sType, params);
			}
		}
		byte[] out = sReply.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(nStatus, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private String Start(String sType, Map<String, String> p) {
		String sDriverId = Get(p, "driverId");
		String sOrderSeq = Get(p, "orderSeq");
		if(sDriverId.length() == 0 || sDriverId.equals("0"))
			return Error("9001", "등록되지 않은 기사입니다.");
		if(sOrderSeq.length() == 0)
			return Error("9002", "오더번호가 없습니다.");
		for(Driving d : m_mapDriving.values()) {
			if(d.sType.equals(sType) && d.sOrderSeq.equals(sOrderSeq) && d.sStatus.equals("S"))
				return Error("9003", "이미 운행중인 오더입니다.(" + d.sKey + ")");
		}
		Driving d = new Driving();
		d.sType = sType;
		d.sDriverId = sDriverId;
		d.sOrderSeq = sOrderSeq;
		d.sKey = (sType.equals("trip") ? "T" : "C") + Today() + String.format("%06d", ++m_nSeq);
		d.sBizId = sDriverId + "-" + m_nSeq;
		d.sStatus = "S";
		d.nBase = Premium(sType, p);
		m_mapDriving.put(d.sKey, d);
		return "{\"resultCode\":\"0000\",\"resultMsg\":\"정상\",\"item\":[" + Json("drivingKey", d.sKey, "premiums", Long.toString(d.Premium()),
				"message", "운행이 접수되었습니다. 보험료 " + d.Premium() + "원", "bizDrivingId", d.sBizId) + "]}";
	}

	private String End(String sType, Map<String, String> p) {
		Driving d = Running(sType, Get(p, "drivingKey"));
		if(d == null)
			return Error("9004", "운행중인 운행키가 아닙니다.");
		d.sStatus = "E";
		d.nBase = Premium(sType, p);		// 종료 시점의 요금, 거리로 정산
		return Reply("drivingKey", d.sKey, "premiums", Long.toString(d.Premium()), "message", "운행이 종료되었습니다.");
	}

	private String Cancel(String sType, Map<String, String> p) {
		Driving d = Running(sType, Get(p, "drivingKey"));
		if(d == null)
			return Error("9004", "운행중인 운행키가 아닙니다.");
		d.sStatus = "C";
		d.nBase = 0;
		return Reply("drivingKey", d.sKey, "premiums", "0", "message", "운행이 취소되었습니다.");
	}

	private String AddPhoto(String sType, Map<String, String> p, byte[] data) {
		String sPhotoKey = Get(p, "photoKey");
		String sFileName = Get(p, "fileName");
		if(data.length == 0 || sFileName.length() == 0)
			return Error("9005", "사진이 없습니다.");
		String sOwner;
		if(sType.equals("trip")) {
			// 운행키로 찍은 사진 (취소된 운행은 받지 않음)
			Driving d = m_mapDriving.get(sPhotoKey);
			if(d == null || !d.sType.equals(sType) || d.sStatus.equals("C"))
				return Error("9006", "운행키가 올바르지 않습니다.");
			sOwner = d.sKey;
		} else {
			// <orderSeq>_<type> 으로 시작하는 오더 사진
			if(sPhotoKey.indexOf('_') <= 0 || !sFileName.startsWith(sPhotoKey))
				return Error("9006", "사진 이름이 오더와 맞지 않습니다.");
			sOwner = sPhotoKey.substring(0, sPhotoKey.indexOf('_'));
		}
		Photo photo = new Photo();
		photo.sId = "P" + String.format("%06d", ++m_nSeq);
		photo.sOwner = sOwner;
		photo.sFileName = sFileName;
		photo.data = data;
		m_mapPhoto.put(photo.sId, photo);
		return Reply("picId", photo.sId, "fileName", sFileName, "size", Integer.toString(data.length));
	}

	private String AddAccident(String sType, Map<String, String> p) {
		Accident a = new Accident();
		a.sType = sType;
		a.sOrderSeq = Get(p, "orderSeq");
		a.sDrivingKey = Get(p, "drivingKey");
		// 화물은 운행 접수에 실패했어도(운행키 없음) 오더 사진으로 접수한다
		Driving d = m_mapDriving.get(a.sDrivingKey);
		if((a.sDrivingKey.length() > 0 || sType.equals("trip"))
				&& (d == null || !d.sType.equals(sType) || d.sStatus.equals("C") || !d.sOrderSeq.equals(a.sOrderSeq)))
			return Error("9006", "운행키가 올바르지 않습니다.");
		if(sType.equals("trip")) {
			for(String sId : Split(Get(p, "picInfo"))) {
				Photo photo = m_mapPhoto.get(sId);
				if(photo == null || !photo.sOwner.equals(d.sKey))
					return Error("9007", "전송되지 않은 사진입니다.(" + sId + ")");
				a.arrPhotos.add(photo);
			}
		} else {
			for(String sFileName : Split(Get(p, "fileNames"))) {
				Photo found = null;
				for(Photo photo : m_mapPhoto.values()) {
					if(photo.sOwner.equals(a.sOrderSeq) && photo.sFileName.equals(sFileName))
						found = photo;
				}
				if(found == null)
					return Error("9007", "전송되지 않은 사진입니다.(" + sFileName + ")");
				a.arrPhotos.add(found);
			}
		}
		if(a.arrPhotos.isEmpty())
			return Error("9005", "사진이 없습니다.");
		a.sAddress = Get(p, "address");
		a.sLat = Get(p, "lat");
		a.sLon = Get(p, "lon");
		a.sTimestamp = Get(p, "timestamp");
		a.sMemo = Get(p, "memo");
		a.sClaimNum = Today() + "-" + String.format("%04d", m_arrAccident.size() + 1);
		m_arrAccident.add(a);

		// 사고 할증으로 바뀐 보험료, 자기부담금은 보험 종류별
		long nPremium = 0;
		if(d != null) {
			d.nAccidents++;
			nPremium = d.Premium();
		}
		String[] contact = CONTACTS[(m_arrAccident.size() - 1) % CONTACTS.length];
		return "{\"resultCode\":\"0000\",\"resultMsg\":\"정상\",\"item\":" + Json("state", "접수",
				"contactName", contact[0], "contactPart", contact[1], "contactDuty", contact[2], "contactNum", contact[3],
				"claimNum", a.sClaimNum, "deductible", sType.equals("trip") ? "300000" : "500000",
				"premiums", Long.toString(nPremium), "premiumType", d == null ? "N" : "S",
				"message", "사고가 접수되었습니다. 접수번호 " + a.sClaimNum + ", 사진 " + a.arrPhotos.size() + "장") + "}";
	}

	// 보험료(원): 기본료 + 요금 비율 + km 당 금액, 10원 단위 올림
	private static long Premium(String sType, Map<String, String> p) {
		long nFare = Digits(Get(p, "fare"));
		long nKm = (Digits(Get(p, "distance")) + 999) / 1000;
		if(sType.equals("trip"))
			return RoundUp10(1000 + nFare * 2 / 100 + nKm * 50);
		return RoundUp10(2000 + nFare * 15 / 1000 + nKm * 80);
	}

	private Driving Running(String sType, String sKey) {
		Driving d = m_mapDriving.get(sKey);
		return (d != null && d.sType.equals(sType) && d.sStatus.equals("S")) ? d : null;
	}

	private static long RoundUp10(long n) {
		return (n + 9) / 10 * 10;
	}

	private static long Digits(String s) {
		String sDigits = s.replaceAll("[^0-9]", "");
		return sDigits.length() == 0 ? 0 : Long.parseLong(sDigits);
	}

	private static List<String> Split(String s) {
		List<String> arr = new ArrayList<String>();
		for(String sPart : s.split(",")) {
			if(sPart.trim().length() > 0)
				arr.add(sPart.trim());
		}
		return arr;
	}

	private static String Today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static String Get(Map<String, String> p, String sName) {
		String s = p.get(sName);
		return s == null ? "" : s;
	}

	private static void ParseForm(String s, Map<String, String> p) throws IOException {
		if(s == null || s.length() == 0)
			return;
		for(String sPair : s.split("&")) {
			int n = sPair.indexOf('=');
			if(n > 0)
				p.put(URLDecoder.decode(sPair.substring(0, n), "UTF-8"), URLDecoder.decode(sPair.substring(n + 1), "UTF-8"));
		}
	}

	private static byte[] ReadAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int nRead;
		while((nRead = is.read(buf)) > 0)
			bos.write(buf, 0, nRead);
		return bos.toByteArray();
	}

	private static String Error(String sCode, String sMsg) {
		return Reply("resultCode", sCode, "resultMsg", sMsg);
	}

	private static String Reply(String... kv) {
		String sJson = Json(kv);
		return sJson.startsWith("{\"resultCode\"") ? sJson : "{\"resultCode\":\"0000\",\"resultMsg\":\"정상\"," + sJson.substring(1);
	}

	private static String Json(String... kv) {
		StringBuilder sb = new StringBuilder("{");
		for(int i = 0; i < kv.length; i += 2) {
			if(i > 0)
				sb.append(',');
			sb.append('"').append(kv[i]).append("\":\"");
			for(char c : kv[i + 1].toCharArray()) {
				if(c == '"' || c == '\\') sb.append('\\').append(c);
				else if(c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		}
		return sb.append('}').toString();
	}
}
