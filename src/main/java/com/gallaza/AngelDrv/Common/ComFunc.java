/*
 * Static helpers shared by the screens: log wrappers, splitting and joining token packets,
 * conversions between WGS84 degrees and scaled integer coordinates, turning geocoded addresses
 * into PoiData, date and time arithmetic with Korean display formats, file and bitmap saving,
 * dialog factories, button sounds, and SEED-CBC encryption with a private PKCS5 padding class. The
 * methods share no changing state apart from the _DEBUG flag, and they use the fixed key and IV
 * arrays, so they can be called in any order. Many of them catch their own exceptions and return a
 * fallback, such as the input, "", "0", 0 or an empty list, instead of throwing.
 */
package com.gallaza.AngelDrv.Common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.util.Base64;
import android.util.Log;

import com.gallaza.AngelDrv.CryptoPadding;
import com.gallaza.AngelDrv.Data.PoiData;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 공통 함수 모음 (모두 static)
 * 좌표 단위: WGS84 는 도(double), Bessel 정수는 도 x 360000 (1/100초),
 * GeoPoint 정수는 도 x 1E6, 루센맵 정수는 도 x 1E6 이다.
 */
public class ComFunc {

	// "Y" 이면 테스트용 주소를 사용한다.
	public static String _DEBUG = "N";

	/**
	 * An integer coordinate equals degrees times the factor, so 37.5 degrees is 13,500,000 in
	 * Bessel units and 37,500,000 in GeoPoint or map units.
	 */
	private static final double BESSEL_UNIT		= 360000.0;
	private static final double GEOPOINT_UNIT	= 1E6;
	private static final double RUSEN_UNIT		= 1E6;

	// SEED-CBC 키/IV (16 bytes), PKCS5 패딩, Base64 인코딩
	private static final byte[] SEED_KEY	= "AngelDrvSeedKey1".getBytes();
	/**
	 * Both arrays are 16 bytes, which matches SEED's 128-bit key and block size, and every
	 * SetSeedEncrypt call reuses them.
	 */
	private static final byte[] SEED_IV		= "AngelDrvSeedIV01".getBytes();

	//===============================================================================
	// 로그
	//===============================================================================

	public static void DPrintf(String sTag, String sMsg)
	{
		Log.d(sTag, sMsg);
	}

	public static void EPrintf(String sTag, String sFunc, Exception e)
	{
		// The exception is passed as the third argument so that its stack trace is logged, while
		// the message names the calling function.
		Log.e(sTag, sFunc + " : " + e, e);
	}

	public static void waitForTime(long lMillis)
	{
		try {
			Thread.sleep(lMillis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep cleared, so callers further up can
			// still see the interruption; the wait simply ends early.
			Thread.currentThread().interrupt();
		}
	}

	//===============================================================================
	// 패킷 토큰
	//===============================================================================

	/**
	 * sBody 를 sTok 로 잘라 list 에 담고 개수를 돌려준다. list 는 먼저 비운다.
	 * 빈 필드(끝의 빈 필드 포함)도 자리를 지킨다. 예) "a\1\1b\1" -> [a, "", b, ""]
	 * 빈 문자열이나 null 이면 0 이다.
	 */
	public static int GetTokenStringArray(List<? super String> list, String sBody, String sTok)
	{
		// The list is cleared even when the input is empty, so callers only ever see this body's
		// tokens.
		list.clear();
		if (sBody == null || sBody.length() <= 0)
			return 0;

		// Pattern.quote makes the separator match literally even if it is a regex character such
		// as | or ., and the -1 limit is what keeps trailing empty fields that split would
		// otherwise drop.
		String[] arrToken = sBody.split(Pattern.quote(sTok), -1);
		for (String sToken : arrToken)
			list.add(sToken);
		return arrToken.length;
	}

	/**
	 * 각 항목 뒤에 sTok 을 붙여 잇는다. 예) [a, b] -> "a\1b\1" (JSocket 의 패킷과 같은 모양)
	 */
	public static String GetArrayTokenString(List<String> list, String sTok)
	{
		StringBuilder sb = new StringBuilder();
		for (String sItem : list) {
			// A null item becomes an empty field, so the count and positions of the fields stay
			// intact.
			sb.append(sItem == null ? "" : sItem);
			sb.append(sTok);
		}
		return sb.toString();
	}

	//===============================================================================
	// 좌표
	//===============================================================================

	public static double BesselToWgs84(int nValue)
	{
		// Example: 45,900,000 / 360000 = 127.5 degrees.
		return nValue / BESSEL_UNIT;
	}

	public static int Wgs84ToBessel(double dValue)
	{
		// Math.round is used instead of a plain cast, so a value such as 126.99999999 degrees goes
		// to the nearest unit instead of being truncated one unit low.
		return (int) Math.round(dValue * BESSEL_UNIT);
	}

	public static double GeoPointToWgs84(double dValue)
	{
		return dValue / GEOPOINT_UNIT;
	}

	public static int Wgs84ToGeoPoint(double dValue)
	{
		return (int) Math.round(dValue * GEOPOINT_UNIT);
	}

	// WGS84 -> 루센맵 좌표
	public static int ConvertCoordRusenMap(Double dValue)
	{
		// A null Double maps to 0 instead of failing when it is unboxed.
		if (dValue == null)
			return 0;
		return (int) Math.round(dValue * RUSEN_UNIT);
	}

	// 루센맵 좌표 -> WGS84
	public static double ConvertCoordRusenMap(int nValue)
	{
		return nValue / RUSEN_UNIT;
	}

	// Bessel 정수 좌표 두 점 사이의 거리(m)
	public static int GetIntDist(int nLon1, int nLon2, int nLat1, int nLat2)
	{
		// Location.distanceBetween writes the distance in metres into the first slot of the array.
		// Its arguments are latitude then longitude for each point, whereas this method takes both
		// longitudes first, so the order is rearranged here.
		float[] fResult = new float[1];
		Location.distanceBetween(BesselToWgs84(nLat1), BesselToWgs84(nLon1), BesselToWgs84(nLat2), BesselToWgs84(nLon2), fResult);
		return Math.round(fResult[0]);
	}

	// 역지오코딩 주소를 PoiData 로 (AllocProcessAct 의 현위치 경유지 추가와 같은 규칙)
	public static PoiData GetGeoAddress(Address address)
	{
		PoiData poiData = new PoiData();

		String sLarge	= address.getAdminArea();
		String sMiddle	= address.getLocality();
		String sMiddle2	= address.getSubLocality();
		String sSmall	= address.getThoroughfare();
		String sJibun	= address.getSubThoroughfare();
		// When there is no sub-thoroughfare, the feature name serves as the lot number, and
		// full-width digits are narrowed so that later checks such as isStreetNumber see ASCII.
		if (sJibun == null) sJibun = address.getFeatureName();
		sJibun = ConvertFullWidthCharToChar(sJibun);
		// Every part is turned into an empty string so that the concatenations below never produce
		// the text "null".
		if (sLarge == null) sLarge = "";
		if (sMiddle == null) sMiddle = "";
		if (sMiddle2 == null) sMiddle2 = "";
		if (sSmall == null) sSmall = "";
		if (sJibun == null) sJibun = "";

		// City or county and district are joined with no space between them.
		String sMid = sMiddle + sMiddle2;
		// 시/군/구가 없으면 주소줄에서 시/도와 동 사이를 쓴다.
		String sLine = address.getAddressLine(0);
		// Example: the line "대한민국 서울특별시 강남구 역삼동 123" with large "서울특별시" and small "역삼동" gives
		// "강남구". The nEnd > nStart + length check requires some text between the two parts.
		if (sMid.length() <= 0 && sLine != null && sLarge.length() > 0 && sSmall.length() > 0) {
			int nStart = sLine.indexOf(sLarge);
			int nEnd = sLine.lastIndexOf(sSmall);
			if (nStart >= 0 && nEnd > nStart + sLarge.length())
				sMid = sLine.substring(nStart + sLarge.length(), nEnd).trim();
		}

		poiData.SetLarge(sLarge);
		poiData.SetMiddle(sMid);
		poiData.SetSmall(sSmall);
		poiData.SetAddr(sJibun);
		// Place is the thoroughfare plus the lot number, and trim drops the space when either part
		// is empty.
		poiData.SetPlace((sSmall + " " + sJibun).trim());
		poiData.SetSearch(sSmall);
		poiData.SetGeoAddressYN("Y");
		// Coordinates are set only when both are present; otherwise none are set.
		if (address.hasLongitude() && address.hasLatitude())
			poiData.SetWGS84XY(address.getLongitude(), address.getLatitude());
		return poiData;
	}

	// Geocoder 가 실패할 때 HTTP(JSON) 로 주소를 가져온다. 실패하면 빈 목록.
	public static List<Address> JSONGeoAddress(double dLat, double dLon)
	{
		List<Address> arrAddress = new ArrayList<Address>();
		try {
			// The latitude goes first in the latlng parameter, matching the order of the
			// arguments.
			String url = "http://maps.google.co.kr/maps/api/geocode/json?" +
					"latlng=" + dLat + "," + dLon +
					"&sensor=false";
			String jsonString = new MapUtil().getResultConn(url);
			// An empty response returns the empty list without parsing.
			if (jsonString.length() <= 0)
				return arrAddress;

			JSONObject jsonObject = new JSONObject(jsonString);
			// Any status other than OK leaves the list empty, and only the first result is used.
			if (jsonObject.getString("status").equals("OK")) {
				JSONArray array = jsonObject.getJSONArray("results");
				JSONObject zero = array.getJSONObject(0);

				String sAddress = zero.getString("formatted_address");
				String[] sTempAddress = sAddress.split(" ");
				Address addr = new Address(Locale.KOREA);
				addr.setAddressLine(0, sAddress);
				addr.setCountryName(sTempAddress[0]);
				// The formatted address is split on single spaces. The first word becomes the
				// country, and with at least four words the second becomes the province, the
				// second-to-last the thoroughfare and the last the feature name, which
				// GetGeoAddress then uses as the lot number.
				if (sTempAddress.length >= 4) {
					addr.setAdminArea(sTempAddress[1]);
					addr.setThoroughfare(sTempAddress[sTempAddress.length - 2]);
					addr.setFeatureName(sTempAddress[sTempAddress.length - 1]);
				}
				// The queried coordinates are stored, not any geometry from the response.
				addr.setLatitude(dLat);
				addr.setLongitude(dLon);
				arrAddress.add(addr);
			}
		} catch (Exception e) {
			EPrintf("ComFunc", "JSONGeoAddress", e);
		}
		return arrAddress;
	}

	//===============================================================================
	// 날짜/시간
	//===============================================================================

	public static String GetCurrDate()
	{
		// Each call builds its own formatter, so no SimpleDateFormat is shared between threads; it
		// uses the device's default time zone.
		return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
	}

	public static String GetCurrDateyyMMdd()
	{
		return new SimpleDateFormat("yyMMdd", Locale.KOREA).format(new Date());
	}

	// 밀리초 (SetPauseTime 등에 저장)
	public static long GetTimestamp()
	{
		return System.currentTimeMillis();
	}

	// 초
	public static String GetUnixTimestamp()
	{
		// Integer division truncates to whole seconds.
		return Long.toString(System.currentTimeMillis() / 1000);
	}

	/**
	 * GetTimestamp 로 저장한 이전 시각(문자열)부터 lNow 까지 지난 시간(초).
	 * 이전 시각이 없으면 0 부터 센다.
	 */
	public static long DateDiffMillisecond(String sPrevTime, long lNow)
	{
		long lPrev = 0;
		try {
			// A null or non-numeric previous value parses to 0, so the result is then the seconds
			// since the epoch.
			lPrev = Long.parseLong(sPrevTime);
		} catch (Exception e) {
			lPrev = 0;
		}
		// Example: a previous value of "1000000" and now = 1005500 give 5, because 5500/1000
		// truncates.
		return (lNow - lPrev) / 1000;
	}

	/**
	 * sFrom 부터 sTo 까지의 일수. yyyyMMdd 와 yyyy-MM-dd 모두 받는다.
	 * 예) ("20240101", "20240131") -> 30
	 */
	public static int DateDiff(String sFrom, String sTo)
	{
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
			// Both dates are parsed in UTC so that a daylight-saving day of 23 or 25 hours cannot
			// skew the integer division.
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			long lFrom = format.parse(sFrom.replaceAll("[^0-9]", "")).getTime();
			long lTo = format.parse(sTo.replaceAll("[^0-9]", "")).getTime();
			// The result is negative when sTo is before sFrom; unparseable or null input is caught
			// and gives 0.
			return (int) ((lTo - lFrom) / (24L * 60 * 60 * 1000));
		} catch (Exception e) {
			EPrintf("ComFunc", "DateDiff", e);
		}
		return 0;
	}

	/**
	 * 시각 sStart 부터 sEnd 까지의 분. "HHmm", "HH:mm", "HH : mm" 을 받는다.
	 * 자정을 넘기면 다음날로 본다. 시각이 비어 있으면 0.
	 */
	public static int CalcTime(String sStart, String sEnd)
	{
		// Example: "23:30" to "01:15" gives 1410 and 75, so the difference is -1335, plus 1440,
		// which is 105 minutes.
		int nStart = GetMinuteOfDay(sStart);
		int nEnd = GetMinuteOfDay(sEnd);
		if (nStart < 0 || nEnd < 0)
			return 0;

		int nDiff = nEnd - nStart;
		if (nDiff < 0)
			nDiff += 24 * 60;
		return nDiff;
	}

	private static int GetMinuteOfDay(String sTime)
	{
		if (sTime == null)
			return -1;
		// Only the first four digits count, so "09:05:30" reads as 9*60+5 = 545. "9:05" has only
		// three digits and gives -1, which CalcTime treats as empty.
		String sDigit = sTime.replaceAll("[^0-9]", "");
		if (sDigit.length() < 4)
			return -1;
		return Integer.parseInt(sDigit.substring(0, 2)) * 60 + Integer.parseInt(sDigit.substring(2, 4));
	}

	// 분 -> "1시간 5분" / "5분"
	public static String ConvertTimeFormat1(int nMinute)
	{
		// Example: 125 gives "2시간 5분", and 60 gives "1시간 0분".
		if (nMinute >= 60)
			return String.format("%d시간 %d분", nMinute / 60, nMinute % 60);
		return String.format("%d분", nMinute);
	}

	// 초(문자열) -> 분(문자열)
	public static String ConvertSecToStringTImeMM(String sSecond)
	{
		try {
			// Integer division truncates, so "119" gives "1"; null, blank or non-numeric input
			// gives "0".
			return Integer.toString(Integer.parseInt(sSecond.trim()) / 60);
		} catch (Exception e) {
			return "0";
		}
	}

	// "20240105" -> "24.01.05", "240105" -> "24.01.05" (WorkHistoryAct puts "20" in front)
	public static String GetDateFormat(String sDate, String sSep)
	{
		if (sDate == null)
			return "";
		String sDigit = sDate.replaceAll("[^0-9]", "");
		// An eight-digit date drops the century so that both lengths reach the six-digit branch;
		// any other length returns the input unchanged.
		if (sDigit.length() == 8)
			sDigit = sDigit.substring(2);
		if (sDigit.length() == 6)
			return sDigit.substring(0, 2) + sSep + sDigit.substring(2, 4) + sSep + sDigit.substring(4, 6);
		return sDate;
	}

	// "2013-05-01" -> "2013년 05월 01일"
	public static String GetDateFormatHangul(String sDate)
	{
		if (sDate == null)
			return "";
		String sDigit = sDate.replaceAll("[^0-9]", "");
		if (sDigit.length() < 8)
			return sDate;
		return String.format("%s년 %s월 %s일", sDigit.substring(0, 4), sDigit.substring(4, 6), sDigit.substring(6, 8));
	}

	// "2013-05-01 ..." -> "수요일"
	public static String GetCalendarWeek(String sDate)
	{
		final String[] arrWeek = {"일요일", "월요일", "화요일", "수요일", "목요일", "금요일", "토요일"};
		try {
			String sDigit = sDate.replaceAll("[^0-9]", "");
			Calendar cal = Calendar.getInstance();
			// Only the first eight digits are parsed, so any time text that follows is ignored;
			// null or short input falls to the catch and gives "".
			cal.setTime(new SimpleDateFormat("yyyyMMdd", Locale.KOREA).parse(sDigit.substring(0, 8)));
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the -1 index into
			// arrWeek.
			return arrWeek[cal.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			EPrintf("ComFunc", "GetCalendarWeek", e);
		}
		return "";
	}

	//===============================================================================
	// 문자열
	//===============================================================================

	// 천단위 콤마. 숫자가 아니면 그대로.
	public static String Comma(String sValue)
	{
		if (sValue == null)
			return "";
		try {
			// Integers are tried first, so "1234567" gives "1,234,567" with no decimals. Decimals
			// then get up to two places, so "1234.567" gives "1,234.57".
			return new DecimalFormat("#,##0").format(Long.parseLong(sValue.trim()));
		} catch (NumberFormatException e) {
		}
		try {
			return new DecimalFormat("#,##0.##").format(Double.parseDouble(sValue.trim()));
		} catch (NumberFormatException e) {
		}
		return sValue;
	}

	// 원 -> 천원 단위 (뒤에 "K" 는 호출쪽에서 붙임). 예) "125500" -> "125.5"
	public static String ConvetSmallFee(String sFee)
	{
		try {
			// Dividing by 1000.0 keeps the fraction, and grouping still applies, so "1250000"
			// gives "1,250". Input that is not an integer is returned as it was given.
			return new DecimalFormat("#,##0.#").format(Long.parseLong(sFee.trim()) / 1000.0);
		} catch (Exception e) {
			return sFee;
		}
	}

	// m -> Km 표시. 예) "500" -> "0.5", "3000" -> "3"
	public static String GetSelectViewLimitKm(String sMeter)
	{
		try {
			return new DecimalFormat("0.##").format(Integer.parseInt(sMeter.trim()) / 1000.0);
		} catch (Exception e) {
			return sMeter;
		}
	}

	// 길면 nLen 글자에서 자르고 "..." 을 붙인다.
	public static String GetDotStr(String sValue, int nLen)
	{
		if (sValue == null)
			return "";
		// The result can be up to nLen + 3 characters long.
		if (sValue.length() > nLen)
			return sValue.substring(0, nLen) + "...";
		return sValue;
	}

	// 전화번호 형식. 예) "01012345678" -> "010-1234-5678", "0212345678" -> "02-1234-5678"
	public static String GetMediaFormat(String sNumber)
	{
		if (sNumber == null)
			return "";
		String sNum = sNumber.trim();
		// Any input with spaces, hyphens or other non-digits is returned untouched, so an already
		// formatted number passes through.
		if (!sNum.matches("[0-9]+"))
			return sNumber;

		int nLen = sNum.length();
		// The middle part is whatever lies between the two-digit prefix and the last four digits,
		// e.g. "021234567" gives "02-123-4567".
		if (sNum.startsWith("02") && (nLen == 9 || nLen == 10))
			return sNum.substring(0, 2) + "-" + sNum.substring(2, nLen - 4) + "-" + sNum.substring(nLen - 4);
		// Example: "15881234" gives "1588-1234".
		if (nLen == 8 && !sNum.startsWith("0"))
			return sNum.substring(0, 4) + "-" + sNum.substring(4);
		if (nLen == 10 || nLen == 11)
			return sNum.substring(0, 3) + "-" + sNum.substring(3, nLen - 4) + "-" + sNum.substring(nLen - 4);
		// Twelve digits are split 4-4-4.
		if (nLen == 12)
			return sNum.substring(0, 4) + "-" + sNum.substring(4, 8) + "-" + sNum.substring(8);
		return sNumber;
	}

	// 마지막 낱말이 번지(예: "123", "123-4", "산12-3", "45번지")이면 true
	public static boolean isStreetNumber(String sPlace)
	{
		if (sPlace == null || sPlace.trim().length() <= 0)
			return false;
		String[] arrWord = sPlace.trim().split("\\s+");
		// Only the last whitespace-separated word is tested, so "역삼동 123-4" is true and "역삼동 상가"
		// is false.
		return arrWord[arrWord.length - 1].matches("(산)?[0-9]+(-[0-9]+)?(번지)?");
	}

	// 전각 문자 -> 반각 문자. null 은 null.
	public static String ConvertFullWidthCharToChar(String sValue)
	{
		if (sValue == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (char ch : sValue.toCharArray()) {
			// Full-width ASCII forms sit exactly 0xFEE0 above their ASCII characters, so '１'
			// (U+FF11) becomes '1' (U+0031); the ideographic space U+3000 becomes an ordinary
			// space.
			if (ch >= '\uFF01' && ch <= '\uFF5E')
				sb.append((char) (ch - 0xFEE0));
			else if (ch == '\u3000')
				sb.append(' ');
			else
				sb.append(ch);
		}
		return sb.toString();
	}

	//===============================================================================
	// 파일
	//===============================================================================

	// 파일명의 확장자를 바꾸고 앞에 "/" 를 붙인다. 예) ("a/b.jpg", "png") -> "/b.png"
	public static String ConvertExtension(String sFileName, String sExt)
	{
		// lastIndexOf gives -1 when there is no slash, so +1 keeps the whole name. Only the last
		// dot is replaced, so "a.b.jpg" gives "/a.b.png".
		String sName = sFileName.substring(sFileName.lastIndexOf('/') + 1);
		int nDot = sName.lastIndexOf('.');
		if (nDot >= 0)
			sName = sName.substring(0, nDot);
		return "/" + sName + "." + sExt;
	}

	public static boolean CheckExtension(String sFileName, String sExt)
	{
		// Lowercasing with Locale.US keeps the match independent of the device locale; sExt is
		// given without its dot.
		return sFileName.toLowerCase(Locale.US).endsWith("." + sExt.toLowerCase(Locale.US));
	}

	// 파일 유무확인 (폴더가 없으면 null)
	public static File[] GetFileExist(String sPath)
	{
		File fPictureFile = new File(sPath);

		// listFiles returns null when the path is not a readable directory.
		File[] FileList = fPictureFile.listFiles();

		return FileList;
	}

	// .jpg, .bmp 파일 중 sPrefix 로 시작하는 파일명
	public static ArrayList<String> SelectFileList(File[] FileList, String sPrefix)
	{
		ArrayList<String> arrImgList = new ArrayList<String>();

		// FileList is looped over directly, so a null array from GetFileExist has to be handled
		// before this call.
		for (File temp : FileList) {
			// The extension match is case-sensitive. The prefix match trims the name, but the
			// untrimmed name is what gets added.
			if (temp.getName().endsWith(".jpg") == false && temp.getName().endsWith(".bmp") == false) {
				continue;
			}
			if (temp.getName().trim().startsWith(sPrefix)) {
				arrImgList.add(temp.getName());
			}
		}

		return arrImgList;
	}

	// sPath 폴더(끝 이름이 sFolder 가 아니면 그 아래 sFolder)에 JPEG 로 저장
	public static boolean saveBitmaptoJpeg(String sPath, Bitmap bitmap, String sFolder, String sName, int nQuality)
	{
		try {
			File dir = new File(sPath);
			// If sPath already ends in sFolder it is used as it is, so "/x/Accident" and "/x" with
			// folder "Accident" end up in the same directory.
			if (!dir.getName().equals(sFolder))
				dir = new File(dir, sFolder);
			if (!dir.exists())
				dir.mkdirs();

			FileOutputStream fos = new FileOutputStream(new File(dir, sName));
			// The result of compress is what gets returned, after the stream is flushed and
			// closed; any exception returns false.
			boolean bRet = bitmap.compress(Bitmap.CompressFormat.JPEG, nQuality, fos);
			fos.flush();
			fos.close();
			return bRet;
		} catch (Exception e) {
			EPrintf("ComFunc", "saveBitmaptoJpeg", e);
		}
		return false;
	}

	//===============================================================================
	// 화면
	//===============================================================================

	public static int DipToInt(Context context, float fDip)
	{
		// Adding 0.5f rounds to the nearest pixel before the cast truncates, e.g. 10dp at density
		// 1.5 gives 15.5, which becomes 15.
		return (int) (fDip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static AlertDialog.Builder onCreateAlertDialog(Context context)
	{
		return new AlertDialog.Builder(context);
	}

	public static ProgressDialog onCreateProgressDialog(Context context)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		return dialog;
	}

	public static void CloseAlertDialog(AlertDialog dialog)
	{
		// Null is accepted, and a dialog that is already hidden is left alone.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	// 버튼 클릭음 (설정이 "Y" 일 때만 MyService 가 재생)
	public static void PlayButtonSound(MyService service)
	{
		// Sound type 0 is the same value the screens pass to PlaySound on their confirm buttons.
		PrePlaySound(service, 0);
	}

	// 소리 미리듣기
	public static void PrePlaySound(MyService service, int nSoundType)
	{
		// A service that is not yet bound makes this do nothing, and playback errors are only
		// logged.
		if (service == null)
			return;
		try {
			service.PlaySound(nSoundType);
		} catch (Exception e) {
			EPrintf("ComFunc", "PrePlaySound", e);
		}
	}

	//===============================================================================
	// 암호화
	//===============================================================================

	/**
	 * SEED(CBC, SEED_KEY/SEED_IV) + PKCS5 패딩 후 Base64(NO_WRAP).
	 * 평문은 EUC-KR 바이트이다. 실패하면 "".
	 */
	public static String SetSeedEncrypt(String sPlain)
	{
		try {
			CryptoPadding padding = new Pkcs5Padding();
			// In CBC mode each block depends on the one before it, so blocks must be processed in
			// order from offset 0.
			BlockCipher cipher = CBCBlockCipher.newInstance(new SEEDEngine());
			// A new cipher on each call means the chain starts again from SEED_IV for every
			// message.
			cipher.init(true, new ParametersWithIV(new KeyParameter(SEED_KEY), SEED_IV));

			int nBlock = cipher.getBlockSize();
			// Null text is treated as "" and still yields one full block of padding; a 20-byte
			// EUC-KR input pads to 32 bytes.
			byte[] bIn = padding.addPadding((sPlain == null ? "" : sPlain).getBytes("EUC-KR"), nBlock);
			byte[] bOut = new byte[bIn.length];
			for (int i = 0; i < bIn.length; i += nBlock)
				cipher.processBlock(bIn, i, bOut, i);

			// NO_WRAP leaves no line breaks in the output.
			return Base64.encodeToString(bOut, Base64.NO_WRAP);
		} catch (Exception e) {
			EPrintf("ComFunc", "SetSeedEncrypt", e);
		}
		return "";
	}

	// PKCS5 패딩: 1..nBlockByte 개의 바이트를 그 개수 값으로 채운다.
	private static class Pkcs5Padding implements CryptoPadding {

		public byte[] addPadding(final byte[] dataBytes, final int nBlockByte)
		{
			// At least one byte is always added: a 32-byte input gets 16 bytes of value 16, and a
			// 30-byte input gets two bytes of value 2.
			int nPad = nBlockByte - (dataBytes.length % nBlockByte);
			byte[] bResult = new byte[dataBytes.length + nPad];
			System.arraycopy(dataBytes, 0, bResult, 0, dataBytes.length);
			for (int i = dataBytes.length; i < bResult.length; i++)
				bResult[i] = (byte) nPad;
			return bResult;
		}

		public byte[] removePadding(final byte[] dataBytes, final int nBlockByte)
		{
			// Only the last byte is read, masked to 0..255. A count of 0, or one larger than the
			// block or the data, returns the array unchanged.
			int nPad = dataBytes.length > 0 ? dataBytes[dataBytes.length - 1] & 0xFF : 0;
			if (nPad < 1 || nPad > nBlockByte || nPad > dataBytes.length)
				return dataBytes;
			byte[] bResult = new byte[dataBytes.length - nPad];
			System.arraycopy(dataBytes, 0, bResult, 0, bResult.length);
			return bResult;
		}
	}
}
