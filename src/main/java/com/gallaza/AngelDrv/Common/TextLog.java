/*
 * Appends timestamped lines to a text log file in the app's data folder, opening and closing the
 * file on each call; the method is synchronized so concurrent callers write whole lines, and write
 * failures are only logged.
 */
package com.gallaza.AngelDrv.Common;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 텍스트 파일 로그 (앱 폴더의 TextLog.txt 에 한 줄씩 덧붙인다)
 */
public class TextLog {

	private static final String LOG_FILE = "/data/data/com.gallaza.AngelDrv/TextLog.txt";

	public static synchronized void o(String sMsg)
	{
		try {
			FileWriter writer = new FileWriter(LOG_FILE, true);
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date()) + " " + sMsg + "\n");
			writer.close();
		} catch (Exception e) {
			ComFunc.EPrintf("TextLog", "o", e);
		}
	}
}
