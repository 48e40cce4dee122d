package com.gallaza.AngelDrv.Common;

/**
 * 공통 상수
 */
public class Define {

	// 오더(보험) 사진 폴더: 사고사진 폴더와 같다 (ConsignmentAccidentAct 가 여기서 지운다).
	// 파일명은 "<오더번호>_<F|P..>..." 이며 경로는 구분자로 끝난다.
	public static final String SIMG_ROOT_PATH = "/data/data/com.gallaza.AngelDrv/Accident/";
}
