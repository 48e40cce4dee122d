/*
 * Holds a notice's sequence, popup flag, title, contents, date and read state, and builds from
 * them the strings for a list row, a heading and a detail view. Title and contents lose carriage
 * returns whenever they are read, including inside the built strings that use the getters.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

public class NoticeData implements Cloneable
{
	private String sNotiSeq 		= "";
	/**
	 * The popup flag defaults to "N" and bRead to true, so a notice whose flags are never set
	 * counts as no-popup and already read.
	 */
	private String sNotiPopupYN 	= "N";
	private String sTitle 			= "";
	private String sContents 		= "";
	private String sDate 			= "";
	private boolean  bRead			= true;
	
	public void SetNotiSeq(String sNotiSeq)
	{
		this.sNotiSeq = sNotiSeq;
	}
	
	public void SetNotiPopupYN(String sNotiPopupYN)
	{
		this.sNotiPopupYN = sNotiPopupYN;
	}
	
	public void SetTitle(String sTitle)
	{
		this.sTitle = sTitle;
	}

	public void SetContets(String sContents)
	{
		this.sContents = sContents;
	}
	
	public void SetDate(String sDate)
	{
		this.sDate = sDate;
	}
	
	public void SetRead(boolean bRead)
	{
		this.bRead = bRead;
	}
	
	public String GetNotiSeq()
	{
		return this.sNotiSeq;
	}
	
	public String GetNotiPopupYN()
	{
		return this.sNotiPopupYN;
	}
	
	public String GetTitle()
	{
		return this.sTitle.replace("\r", "");
	}

	public String GetContets()
	{
		return this.sContents.replace("\r", "");
	}
	
	public String GetDate()
	{
		return this.sDate;
	}
	
	public boolean GetRead()
	{
		return this.bRead;
	}
	
	/**
	 * 날짜를 포함한 제목
	 * ex) [2013-05-01 공지] 안녕하세요
	 * @return
	 */
	public String GetTitleAddDate()
	{
		// Returns "" unless both sequence and title are non-empty. For example, date "2013-05-01"
		// and title "Hi" give "[2013-05-01 공지] - Hi", using the raw title rather than GetTitle.
		return (this.sNotiSeq.length() > 0 && this.sTitle.length() > 0) ? String.format("[%s 공지] - %s", this.sDate, this.sTitle) : "";
	}
	
	/**
	 * 리스트뷰 날짜 읽는 양식
	 * [ 일자 : 2013-05-01 ] 
	 * ex) [ 일자 : 2013-05-01 ] 
	 * @return
	 */
	public String GetListViewDate()
	{
		return String.format("[ 일자 : %s ]", this.sDate);
	}
	
	/**
	 * 공지사항 내용 상세보기 날짜 양식
	 * @return
	 */
	public String GetNoticeDate()
	{
		// The date goes through ComFunc.GetDateFormatHangul here, whereas GetListViewDate shows it
		// as stored.
		return String.format("일자 : %s", ComFunc.GetDateFormatHangul(this.GetDate()) );
	}
	
	public String GetNoticeTitle()
	{
		// Uses GetTitle, so the title appears without carriage returns.
		return String.format("제목 : %s", this.GetTitle() );
	}

	@Override
	public Object clone() throws CloneNotSupportedException {		
		return super.clone();
	}
}
