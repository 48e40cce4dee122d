package com.gallaza.AngelDrv;

/**
 * 블록 암호화를 위한 패딩 인터페이스
 */
public interface CryptoPadding {

	/**
	 * 블록 암호화를 위한 패딩(Dummy Bytes 추가/삭제)
	 * @param dataBytes		대상 데이터
	 * @param nBlockByte	Block 크기
	 */
	public byte[] addPadding(final byte[] dataBytes, final int nBlockByte);
	
	/**
	 * Reverses addPadding for the same block size.
	 */
	public byte[] removePadding(final byte[] dataBytes, final int nBlockByte);
	
}
