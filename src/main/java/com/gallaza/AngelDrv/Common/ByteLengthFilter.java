package com.gallaza.AngelDrv.Common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the text of an EditText to a number of bytes in the given charset (e.g. 800 bytes of
 * KSC5601). Input that does not fit is cut after the last whole character that still fits.
 */
public class ByteLengthFilter implements InputFilter {

	private int m_nMaxByte;
	private String m_sCharset;

	public ByteLengthFilter(int nMaxByte, String sCharset) {
		m_nMaxByte = nMaxByte;
		m_sCharset = sCharset;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// 바뀌지 않고 남는 글자의 바이트를 뺀 나머지가 새로 넣을 수 있는 바이트
		int nKeep = m_nMaxByte - GetByteLength(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString());
		// Returning null accepts the input unchanged.
		if(GetByteLength(source.subSequence(start, end).toString()) <= nKeep)
			return null;

		int nEnd = start;
		int nUsed = 0;
		while(nEnd < end) {
			// A surrogate pair is measured and cut as one character so it is never split in half.
			int nNext = (Character.isHighSurrogate(source.charAt(nEnd)) && nEnd + 1 < end) ? nEnd + 2 : nEnd + 1;
			nUsed += GetByteLength(source.subSequence(nEnd, nNext).toString());
			if(nUsed > nKeep)
				break;
			nEnd = nNext;
		}
		return source.subSequence(start, nEnd);
	}

	private int GetByteLength(String s) {
		try {
			return s.getBytes(m_sCharset).length;
		} catch(Exception e) {
			ComFunc.EPrintf("ByteLengthFilter", "GetByteLength", e);
			return s.getBytes().length;
		}
	}
}
