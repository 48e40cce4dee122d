/*
 * Coordinate math for the dispatch stand-in (StandInServer): the app's integer coordinates
 * (degrees x 360000, as ComFunc.Wgs84ToBessel/BesselToWgs84), great-circle distance, and the
 * conversion that the app asks of the map service's "transcoord" address: geographic WGS84 or
 * Bessel (Tokyo datum, 3-parameter shift) and Transverse Mercator grids on them (KTM, TM, WTM).
 */
package standin;

public class GeoConv {

	// 앱 정수 좌표 단위 (ComFunc 의 BESSEL_UNIT 과 같다)
	public static final double APP_UNIT = 360000.0;

	private static final double WGS_A = 6378137.0, WGS_F = 1 / 298.257223563;
	private static final double BES_A = 6377397.155, BES_F = 1 / 299.1528128;
	// Bessel(Tokyo, 한국) -> WGS84 지심 이동량 (m)
	private static final double DX = -146.43, DY = 507.89, DZ = 681.46;

	public static int ToAppInt(double dDeg)
	{
		return (int) Math.round(dDeg * APP_UNIT);
	}

	public static double FromAppInt(int nValue)
	{
		return nValue / APP_UNIT;
	}

	// 두 점(경도, 위도 도) 사이 거리 (m)
	public static double Distance(double dLon1, double dLat1, double dLon2, double dLat2)
	{
		double R = 6371008.8;
		double p1 = Math.toRadians(dLat1), p2 = Math.toRadians(dLat2);
		double dp = p2 - p1, dl = Math.toRadians(dLon2 - dLon1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * R * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	// 앱 정수 좌표 두 점 사이 거리 (m)
	public static double AppDistance(int nLon1, int nLat1, int nLon2, int nLat2)
	{
		return Distance(FromAppInt(nLon1), FromAppInt(nLat1), FromAppInt(nLon2), FromAppInt(nLat2));
	}

	/**
	 * sFrom 좌표계의 (x, y) 를 sTo 좌표계로 바꾼다. 좌표계: WGS84, BESSEL (경위도, x=경도),
	 * KTM, TM (Bessel 횡메르카토르), WTM (WGS84 횡메르카토르). 모르는 이름이면 null.
	 */
	public static double[] Convert(String sFrom, String sTo, double x, double y)
	{
		double[] geo = ToGeographic(sFrom.toUpperCase(), x, y);
		if (geo == null) return null;
		boolean bFromWgs = IsWgs(sFrom.toUpperCase());
		String to = sTo.toUpperCase();
		if (!to.equals("WGS84") && !to.equals("BESSEL") && TmParams(to) == null) return null;
		boolean bToWgs = IsWgs(to);
		if (bFromWgs && !bToWgs) geo = ShiftDatum(geo[0], geo[1], false);
		else if (!bFromWgs && bToWgs) geo = ShiftDatum(geo[0], geo[1], true);
		if (to.equals("WGS84") || to.equals("BESSEL")) return geo;
		double[] p = TmParams(to);
		return TmForward(geo[0], geo[1], bToWgs ? WGS_A : BES_A, bToWgs ? WGS_F : BES_F, p);
	}

	private static boolean IsWgs(String s)
	{
		return s.equals("WGS84") || s.equals("WTM");
	}

	// 원점위도, 중앙경선, 축척, 가산 동/북 거리
	private static double[] TmParams(String s)
	{
		if (s.equals("KTM")) return new double[] { 38, 128, 0.9999, 400000, 600000 };
		if (s.equals("TM")) return new double[] { 38, 127.0028902777778, 1.0, 200000, 500000 };
		if (s.equals("WTM")) return new double[] { 38, 127, 1.0, 200000, 500000 };
		return null;
	}

	private static double[] ToGeographic(String s, double x, double y)
	{
		if (s.equals("WGS84") || s.equals("BESSEL")) return new double[] { x, y };
		double[] p = TmParams(s);
		if (p == null) return null;
		return IsWgs(s) ? TmInverse(x, y, WGS_A, WGS_F, p) : TmInverse(x, y, BES_A, BES_F, p);
	}

	// 경위도 -> 지심좌표 -> 이동 -> 경위도 (bToWgs: Bessel->WGS84)
	private static double[] ShiftDatum(double dLon, double dLat, boolean bToWgs)
	{
		double a1 = bToWgs ? BES_A : WGS_A, f1 = bToWgs ? BES_F : WGS_F;
		double a2 = bToWgs ? WGS_A : BES_A, f2 = bToWgs ? WGS_F : BES_F;
		double s = bToWgs ? 1 : -1;
		double e1 = f1 * (2 - f1), lat = Math.toRadians(dLat), lon = Math.toRadians(dLon);
		double N = a1 / Math.sqrt(1 - e1 * Math.sin(lat) * Math.sin(lat));
		double X = N * Math.cos(lat) * Math.cos(lon) + s * DX;
		double Y = N * Math.cos(lat) * Math.sin(lon) + s * DY;
		double Z = N * (1 - e1) * Math.sin(lat) + s * DZ;
		double e2 = f2 * (2 - f2), p = Math.sqrt(X * X + Y * Y);
		double phi = Math.atan2(Z, p * (1 - e2));
		for (int i = 0; i < 10; i++) {
			double N2 = a2 / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
			phi = Math.atan2(Z + e2 * N2 * Math.sin(phi), p);
		}
		return new double[] { Math.toDegrees(Math.atan2(Y, X)), Math.toDegrees(phi) };
	}

	private static double Meridian(double phi, double a, double e2)
	{
		double e4 = e2 * e2, e6 = e4 * e2;
		return a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
				- (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
				+ (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
				- (35 * e6 / 3072) * Math.sin(6 * phi));
	}

	// 횡메르카토르 정방향 (Snyder): 경위도 -> (동, 북)
	private static double[] TmForward(double dLon, double dLat, double a, double f, double[] p)
	{
		double e2 = f * (2 - f), ep2 = e2 / (1 - e2), k0 = p[2];
		double phi = Math.toRadians(dLat), lam = Math.toRadians(dLon - p[1]);
		double N = a / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
		double T = Math.tan(phi) * Math.tan(phi), C = ep2 * Math.cos(phi) * Math.cos(phi);
		double A = lam * Math.cos(phi);
		double M = Meridian(phi, a, e2), M0 = Meridian(Math.toRadians(p[0]), a, e2);
		double x = k0 * N * (A + (1 - T + C) * Math.pow(A, 3) / 6
				+ (5 - 18 * T + T * T + 72 * C - 58 * ep2) * Math.pow(A, 5) / 120);
		double y = k0 * (M - M0 + N * Math.tan(phi) * (A * A / 2 + (5 - T + 9 * C + 4 * C * C) * Math.pow(A, 4) / 24
				+ (61 - 58 * T + T * T + 600 * C - 330 * ep2) * Math.pow(A, 6) / 720));
		return new double[] { x + p[3], y + p[4] };
	}

	// 횡메르카토르 역방향 (Snyder): (동, 북) -> 경위도
	private static double[] TmInverse(double x, double y, double a, double f, double[] p)
	{
		double e2 = f * (2 - f), ep2 = e2 / (1 - e2), k0 = p[2];
		double M = Meridian(Math.toRadians(p[0]), a, e2) + (y - p[4]) / k0;
		double mu = M / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
		double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
		double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
				+ (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
				+ (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
				+ (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
		double C1 = ep2 * Math.cos(phi1) * Math.cos(phi1), T1 = Math.tan(phi1) * Math.tan(phi1);
		double N1 = a / Math.sqrt(1 - e2 * Math.sin(phi1) * Math.sin(phi1));
		double R1 = a * (1 - e2) / Math.pow(1 - e2 * Math.sin(phi1) * Math.sin(phi1), 1.5);
		double D = (x - p[3]) / (N1 * k0);
		double phi = phi1 - (N1 * Math.tan(phi1) / R1) * (D * D / 2
				- (5 + 3 * T1 + 10 * C1 - 4 * C1 * C1 - 9 * ep2) * Math.pow(D, 4) / 24
				+ (61 + 90 * T1 + 298 * C1 + 45 * T1 * T1 - 252 * ep2 - 3 * C1 * C1) * Math.pow(D, 6) / 720);
		double lam = (D - (1 + 2 * T1 + C1) * Math.pow(D, 3) / 6
				+ (5 - 2 * C1 + 28 * T1 - 3 * C1 * C1 + 8 * ep2 + 24 * T1 * T1) * Math.pow(D, 5) / 120) / Math.cos(phi1);
		return new double[] { p[1] + Math.toDegrees(lam), Math.toDegrees(phi) };
	}
}
