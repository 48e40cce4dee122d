/*
 * Holds one order as strings set from outside and turns them into display text. That text includes
 * a start-address line built from tags, the fee rate, a branch mark, the payment reason, a prefix
 * and the address. It also includes an end-address line with an optional goods type, fees scaled
 * to thousands, and a branch logo drawable.
 */
package com.gallaza.AngelDrv.Data;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.gallaza.AngelDrv.R;

public class OrderListData implements Cloneable
{
	/**
	 * Order sequence defaults to "0", the distance-limit flag to "N" and the accepted flag to "Y";
	 * every other field starts as an empty string.
	 */
	private String sOrderSeq 		= "0";
	private String sDistLimitYN 	= "N";
	private String sServiceType 	= "";
	private String sOrderFee 		= "";
	private String sSupportFee 		= "";
	private String sCallFee 		= "";
	private String sAllocTime 		= "";
	private String sSeviceTag 		= "";
	private String sCallFeeRate 	= "";
	private String sBranchIcon 		= "";
	private String sPayWhy 			= "";
	private String sJunJuHead 		= "";
	private String sStartAddr 		= "";
	private String sEndAddr 		= "";
	private String sGoodType 		= "";
	private String sBranchLogo 		= "";
	private String sAllocState 		= "";
	private String sPayType 		= "";
	private String sCallType 		= "";
	private String sCustDist 		= "";
	private String sCallFeeState 	= "";
	private String sPenaltycount 	= "";
	private String sBeAcceptedYN	= "Y";
	private String sCRMPoint	= "";
	
	
	public void SetOrderSeq(String sOrderSeq)
	{
		this.sOrderSeq = sOrderSeq;
	}
	
	public void SetDistLimitYN(String sDistLimitYN)
	{
		this.sDistLimitYN = sDistLimitYN;
	}

	public void SetServiceType(String sServiceType)
	{
		this.sServiceType = sServiceType;
	}

	public void SetOrderFee(String sOrderFee)
	{
		this.sOrderFee = sOrderFee;
	}

	public void SetSupportFee(String sSupportFee)
	{
		this.sSupportFee = sSupportFee;
	}

	public void SetCRMPoint(String sCRMPoint)
	{
		this.sCRMPoint = sCRMPoint;
	}

	public void SetCallFee(String sCallFee)
	{
		this.sCallFee = sCallFee;
	}

	public void SetAllocTime(String sAllocTime)
	{
		this.sAllocTime = sAllocTime;
	}

	public void SetSeviceTag(String sSeviceTag)
	{
		this.sSeviceTag = sSeviceTag;
	}

	public void SetCallFeeRate(String sCallFeeRate)
	{
		this.sCallFeeRate = sCallFeeRate;
	}

	public void SetBranchIcon(String sBranchIcon)
	{
		this.sBranchIcon = sBranchIcon;
	}
	
	public void SetPayWhy(String sPayWhy)
	{
		this.sPayWhy = sPayWhy;
	}
	
	public void SetJunJuHead(String sJunJuHead)
	{
		this.sJunJuHead = sJunJuHead;
	}

	public void SetStartAddr(String sStartAddr)
	{
		this.sStartAddr = sStartAddr;
	}

	public void SetEndAddr(String sEndAddr)
	{
		this.sEndAddr = sEndAddr;
	}

	public void SetGoodType(String sGoodType)
	{
		this.sGoodType = sGoodType;
	}
	
	public void SetBranchLogo(String sBranchLogo)
	{
		this.sBranchLogo = sBranchLogo;
	}

	public void SetAllocState(String sAllocState)
	{
		this.sAllocState = sAllocState;
	}
	
	public void SetPayType(String sPayType)
	{
		this.sPayType = sPayType;
	}
	
	public void SetCallType(String sCallType)
	{
		this.sCallType = sCallType;
	}
	
	public void SetCustDist(String sCustDist)
	{
		this.sCustDist = sCustDist;
	}
	
	public void SetCallFeeState(String sCallFeeState)
	{
		this.sCallFeeState = sCallFeeState;
	}
	
	public void SetPenaltyCount(String sPenaltyCount)
	{
		this.sPenaltycount = sPenaltyCount;
	}
	
	public void SetBeAcceptedYN(String sBeAcceptedYN)
	{
		this.sBeAcceptedYN = sBeAcceptedYN;
	}
	
	public String GetOrderSeq()
	{
		return this.sOrderSeq;
	}
	
	public String GetDistLimitYN()
	{
		return this.sDistLimitYN;
	}

	public String GetServiceType()
	{
		return this.sServiceType;
	}

	public String GetOrderFee()
	{
		return this.sOrderFee;
	}

	public String GetSupportrFee()
	{
		return this.sSupportFee;
	}

	public String GetCRMPoint()
	{
		return this.sCRMPoint;
	}

	public String GetCallFee()
	{
		return this.sCallFee;
	}

	public String GetAllocTime()
	{
		return this.sAllocTime;
	}

	public String GetSeviceTag()
	{
		return this.sSeviceTag;
	}

	public String GetCallFeeRate()
	{
		return this.sCallFeeRate;
	}

	public String GetBranchIcon()
	{
		return this.sBranchIcon;
	}

	public String GesPayWhy()
	{
		return this.sPayWhy;
	}
	
	public String GetJunJuHead()
	{
		return this.sJunJuHead;
	}

	public String GetStartAddr()
	{
		return this.sStartAddr;
	}

	public String GetEndAddr()
	{
		return this.sEndAddr;
	}

	public String GetGoodType()
	{
		return this.sGoodType;
	}
	
	public String GetBranchLogo()
	{
		return this.sBranchLogo;
	}
	
	public String GetCallType()
	{
		return this.sCallType;
	}
	
	public String GetPenaltyCount()
	{
		return this.sPenaltycount;
	}
	
	public String GetBeAcceptedYN()
	{
		return this.sBeAcceptedYN;
	}
	
	public Drawable GetBranchLogoDrawable(Resources resources)
	{
		// The logo code must match one of three codes exactly to get the drawable of the matching
		// name. Any other value, including empty, falls through to null, so callers must handle a
		// null result.
		if(sBranchLogo.equals("10001"))
			return resources.getDrawable(R.drawable.b10001);
		else if(sBranchLogo.equals("10002"))
			return resources.getDrawable(R.drawable.b10002);
		else if(sBranchLogo.equals("10003"))
			return resources.getDrawable(R.drawable.b10003);
		return null;
	}
	
	public String GetAllocState()
	{
		return this.sAllocState;
	}
	
	public String GetPayType()
	{
		return this.sPayType;
	}
	
	public String GetCallFeeRateView()
	{
		// Appends a percent sign to the trimmed rate, e.g. " 5" gives "5%"; an empty rate gives
		// "%" alone.
		return this.sCallFeeRate.trim() + "%";
	}
	
	public String GetOrderFeeTitle()
	{
		// A blank or whitespace-only payment reason gives the plain label; otherwise the untrimmed
		// reason is put in brackets.
		return sPayWhy.trim().length() > 0 ? String.format("요금[%s] : ", this.sPayWhy) : String.format("요금 : ");
	}
	
	/**
	 * 출발지 주소
	 * Ex) 5% (무)ㅇㅇㅇㅇㅇ ㅇㅇㅇㅇ
	 * @param bServiceTag
	 * @return
	 */
	public String GetStartAddrView(boolean bServiceTag, String sTag)
	{
		// Branch icon text with every period and comma removed, used as the branch mark when no
		// logo code is set.
		String sMsg = this.sBranchIcon.replace(".", "").replace(",", "");

		// There are four layouts, chosen by bServiceTag and by whether a logo code is set. With a
		// logo code, an img tag naming "b" plus the code, then "]", replaces the icon text, and
		// the service tag leads only when bServiceTag is true. The rate comes without a percent
		// sign. For example, service tag "T", rate "5", logo "10001", empty reason and prefix, and
		// address "A" give "T5<img src='b10001'/>]A".
		String sViewMsg = bServiceTag ?
				(sBranchLogo.trim().length() > 0 ?
						String.format("%s%s<img src='b%s'/>]%s%s%s", this.sSeviceTag, this.GetCallFeeRate(), sBranchLogo, this.sPayWhy, this.sJunJuHead, this.sStartAddr)
						: String.format("%s%s%s%s%s%s", this.sSeviceTag, this.GetCallFeeRate(), sMsg, this.sPayWhy, this.sJunJuHead, this.sStartAddr))
								:
									(sBranchLogo.trim().length() > 0 ?
											String.format("%s<img src='b%s'/>]%s%s%s", this.GetCallFeeRate(), sBranchLogo, this.sPayWhy, this.sJunJuHead, this.sStartAddr)
											: String.format("%s%s%s%s%s", this.GetCallFeeRate(), sMsg, this.sPayWhy, this.sJunJuHead, this.sStartAddr));

		// A non-empty sTag is placed in front, followed by "]", e.g. sTag "X" gives "X]" then the
		// rest; sTag must not be null, since length() is called on it.
		return sTag.length() > 0 ? sTag + "]" + sViewMsg : sViewMsg;
	}

	/**
	 * 위젯용 출발지 주소 (CRM태그 생략용)
	 * Ex) 5% (무)ㅇㅇㅇㅇㅇ ㅇㅇㅇㅇ
	 * @param bServiceTag
	 * @return
	 */
	public String GetWidgetStartAddrView(boolean bServiceTag, String sTag)
	{
		String sMsg = this.sBranchIcon.replace(".", "").replace(",", "");

		// Same order of parts as GetStartAddrView, but this version has no logo case, so the
		// cleaned icon text is used even when a logo code is set and no img tag appears.
		String sViewMsg = bServiceTag ? String.format("%s%s%s%s%s%s", this.sSeviceTag, this.GetCallFeeRate(), sMsg, this.sPayWhy, this.sJunJuHead, this.sStartAddr) :
			String.format("%s%s%s%s%s", this.GetCallFeeRate(), sMsg, this.sPayWhy, this.sJunJuHead, this.sStartAddr);

		return sTag.length() > 0 ? sTag + "]" + sViewMsg : sViewMsg;
	}
	
	/**
	 * 도착지 주소
	 * Ex) [지입] ㅇㅇㅇㅇㅇ ㅇㅇㅇㅇ
	 * @return
	 */
	public String GetEndAddrView(boolean bGoodsYN)
	{
		// The goods type shows only if it contains something besides hyphens and spaces and the
		// call type is not "P", with bGoodsYN putting it after the address. For example, goods "X"
		// and end "B" give "B [X]" when true and "[X] B" when false.
		if( sGoodType.replace("-", "").trim().length() > 0 && !sCallType.equals("P"))
			return bGoodsYN ? String.format("%s [%s]", sEndAddr, sGoodType) : String.format("[%s] %s", sGoodType, sEndAddr);
		else
			return String.format("%s", this.sEndAddr);
	}
	
	/**
	 * 요금
	 * Ex) 11000 => 11K
	 * 		0.5K
	 * @return
	 */
	public String GetOrderFeeView()
	{
		// Builds on GetSmallOrderFee, so 11000 shows as "11K" and an empty fee as "0K".
		return String.format("%sK", this.GetSmallOrderFee());
	}

	/**
	 * 작은형태의 주요금 String 을 반환
	 * Ex) 11000 => 11
	 * 		1250 => 1.3
	 * 		500 => 0.5		.0은 삭제
	 * @return
	 */
	public String GetSmallOrderFee()
	{
		// Divides by 1000, formats to one decimal, then deletes ".0", e.g. 2000 gives "2.0" and
		// then "2". A blank fee gives "0", and non-numeric text makes Double.valueOf throw
		// NumberFormatException.
		return ((this.sOrderFee.trim().length() > 0) ? String.format("%.1f", Double.valueOf(this.sOrderFee)/1000) : "0").replace(".0", "");
	}
	
	/**
	 * 지원금
	 * Ex) 5500 => 5.5
	 * 		11000 => 11
	 * @return
	 */
	public String GetSupportFeeView()
	{
		// Unlike GetOrderFeeView, adds no "K" suffix.
		return String.format("%s", this.GetSmallSupportFee());
	}
	
	/**
	 * 작은형태의 지원금 String을 반환
	 * Ex) 11000 => 11
	 * 		5500 => 5.5
	 * @return
	 */
	public String GetSmallSupportFee()
	{
		// Same scaling and ".0" removal as GetSmallOrderFee, applied to the support fee.
		return ((this.sSupportFee.trim().length() > 0) ? String.format("%.1f", Double.valueOf(this.sSupportFee)/1000) : "0").replace(".0", "");
	}
	
	/**
	 * CRM포인트
	 * @return
	 */
	public String GetCRMPointView()
	{
		// Returns the point text as stored; a null value would print as "null" rather than throw.
		return String.format("%s", this.sCRMPoint);
	}
	
	public String GetCustDist()
	{
		return this.sCustDist;
	}
	
	public String GetCallFeeState()
	{
		return this.sCallFeeState;
	}

	/**
	 * Clone
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {		
		// This is a shallow copy, but every field is an immutable String, so setters on the copy
		// do not change the original.
		return super.clone();
	}
}
