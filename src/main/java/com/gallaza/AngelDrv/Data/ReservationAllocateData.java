package com.gallaza.AngelDrv.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallaza.AngelDrv.Common.ComFunc;

import java.util.ArrayList;

public class ReservationAllocateData implements Parcelable, Cloneable
{
    private int m_nPos = 0;
	private String sServiceType = "";      
    private String sUseBranchLogYN = "";  
	private String sAllocState = "";       
	private String sCanAllocCancelYN = ""; 
    private String sCanSendArrivedYN = ""; 	  
	private String sCompleteDelay = "";    
	private String sWaitTime = "";         
	private String sOrderSeq = "";         
	private String sOrderTime = "";        
	private String sCallFee = "";          
	private String sBranchName = "";       
	private String sBranchCNo = "";		   
	private String sBranchDID = "";		   
	private String sCid1 = "";		       
	private String sCid2 = "";		       
	private String sForceCallYN = "";      
	private String sMultiCall = "";		   
	private String sTimes = "";
	private String sCustType = "";
	private String sPayType = "";
	private String sFeeType = "";
	private String sBasicFee = "0";        
	private String sBasicAddFee = "0";     
	private String sAddFee = "0";          
	private String sEditFee = "0";         
	private String sMileageFee = "0";      
	private String sBonusFee = "0";        
	private String sSupportFee = "0";      
	private String sPlaceFee = "0";        
	private String sWaitingFee = "0";      
	private String sCouponFee ="0";        
	private String sRemainCashFee = "0";   
	private String sModifyFee = "0";       
	private String sCashFee = "0";         
	private String sZibroFee = "0";		   
    private String sZibroPayYN = "";       
    private String sPFeeCashYN = "";       
	  
	private String sShowMileageYN = "";    
    private String sMileage = "0";         
    private String sCarSort = "";          
    private String sCarColor = "";	    	
    private String sCarNo = "";		                	
	private String sCustGrade = "";
    private String sCustName = "";
    private String sCorpName = "";         
    private String sCustPost = "";         
    private String sCustDuty = "";                   
    private String sUseRegHome = "";
    private String sRegedHome = "";
    private String sMemo = "";
    
    private String sAddCount = "";             
    private String sMultiSeq = "";             
    private String sMultiCount = "";             
    private String sEndMmsCode = "";   
    private String sEndAddr = "";         
    private String sPathCount = "0";      
    private ArrayList<PoiData> arrPathPoiData = null;

    private String sDriverInfo = "";
    private String sInsuranchInfo = "";      
    private String sCustomer	= "";	
    private String sGoodsType	= "";	
    private String sGoodsPathType	= "";	
    private String sGoodsCarType	= "";	
    private String sFreightUpTime	= "";	
    private String sFreightDownTime	= "";	
    private String sGoodsEtc	= "";	
    private String sStartTelNo = "";
	private String sEndTelNo = "";
    private String sCustOrderYN = "";          
    private String sCustLocationDist = "";     
    private String sCallFeeRate = ""; 
    private String sForwardFee = "";           
    private String sAfterFee = ""; 
    private String sSignNeedYN = "";
    private String sAutoAllocChoiceYN = "";    
    private String sCompleteDelayTime = "";    
    private String sSignImgFileName = "";      
    private String sTimeOutAllocateYN = "";    
    private String sAllocTime = "";            
    private String sShowAfterOrderFee = "";    
    private String sStandByPenaltyYN = "";     
    private String sOrderCancelTimeYN = "";                 
    private String sOrderCancelDelayCount = "0"; 
    private String sWaitingFeeType = "0";             
    private String sCustBackNum = "";
    private String sPdaReleaseTimeInfoYN = "N"; 
    private String sBranchID = "";
    
    private String sGallaZaTalkUseYN = "";

    private String sVetoCnt = "-1";              
    private String sVetoDelayTime = "0";         
    private String sAllocStandByTime = "0";        
    private String sCustPhoneOpenYN = "N"; 
    private String sCustAlertYN = "N";		
    private String sAutoAllocStandByYN = "N";   
    private String sRealCustPhone = ""; 
    private String sCarType = "";				
    private String sBranchBizNum = "";		   
    private String sDrBranchBizNum = "";		   
    private String sDrBranchDid = "";				
    private String sCallType = "";				
    private String sSimgDrivingKey = "";		   
    private String sReservationDate = "";		   
    private String sUseEditPathToPDA = "N";	    
    
    private String sSAddrFullString = "";
    private String sEAddrFullString = "";
    private String sCustSeq = "";
    private String sBillSendYN = "N";     
    private String sBookedTime = "";
    private String sBookedTimeFullString = "";
    private String sDrivingTime = "";
    private String sFinishTime = "";
    private String sDrivingTimeFull = "";    
    private String sDrivingTimeSimg = "";   
    private String sWaitingTimeManual = "";            	    
    private String sTodayOrderYN = "";           	    
      
    private String sPluralDriverNum = "";		
    private String sSentAccident = "Y"; 

    private String sTaxiFee = "0";
    private String sCRMPoint = "0";
    
    private String sPathSubCount = "0";      
    private ArrayList<PathSubData> arrPathSubData = null;

    public ReservationAllocateData(String sAllocData)
    {
    	SetReservationAllocData(sAllocData);
    }
    
    public ReservationAllocateData(String sAllocData, int nPos)
    {
    	m_nPos = nPos;
    	SetReservationAllocData(sAllocData);
    }
    
    ReservationAllocateData(String sOrderSeq, String sAllocState)
    {
    	this.sOrderSeq = sOrderSeq;
    	this.sAllocState = sAllocState;
    }
    
    ReservationAllocateData(Parcel in)
    {
		sServiceType = in.readString();                 
		sUseBranchLogYN = in.readString();         
		sAllocState = in.readString();                    
		sCanAllocCancelYN = in.readString();             
		sCanSendArrivedYN = in.readString();             
		sCompleteDelay = in.readString();                 
		sWaitTime = in.readString();                     
		sOrderSeq = in.readString();                     
		sOrderTime = in.readString();                     
		sCallFee = in.readString(); 
		sBranchName = in.readString();          
		sBranchCNo = in.readString();         
		sBranchDID = in.readString();       
		sCid1 = in.readString();            
		sCid2 = in.readString();            
		sForceCallYN = in.readString();     
		sMultiCall = in.readString();          
		sTimes = in.readString();               
		sCustType = in.readString();        	      
		sPayType = in.readString();          
		sFeeType = in.readString();       
		sBasicFee = in.readString();            
		sBasicAddFee = in.readString();         
		sAddFee = in.readString();              
		sEditFee = in.readString();             
		sMileageFee = in.readString();          
		sBonusFee = in.readString();            
		sSupportFee = in.readString();          
		sPlaceFee = in.readString();            
		sWaitingFee = in.readString();          
		sCouponFee = in.readString();           
		sRemainCashFee = in.readString();       
		sModifyFee = in.readString();           
		sCashFee = in.readString();             
		sZibroFee = in.readString();            
		sZibroPayYN = in.readString();          
		sPFeeCashYN = in.readString();    
		sShowMileageYN = in.readString();       
		sMileage = in.readString();             
		sCarSort = in.readString();             
		sCarColor = in.readString(); 			  	
		sCarNo = in.readString(); 			                          		
		sCustGrade = in.readString();            
		sCustName = in.readString();             
		sCorpName = in.readString();             
		sCustPost = in.readString();             
		sCustDuty = in.readString();             
		sUseRegHome = in.readString();          
		sRegedHome = in.readString();           
		sMemo = in.readString();                
		sAddCount = in.readString();                 
		sMultiSeq = in.readString();                 
		sMultiCount = in.readString();               
		sEndMmsCode = in.readString();               
		sEndAddr = in.readString();                  
		sPathCount = in.readString();                
		arrPathPoiData = new ArrayList<PoiData>();
		Object[] array = in.readArray(PoiData.class.getClassLoader());
		for(int i=0; i<array.length; i++)
			arrPathPoiData.add((PoiData)array[i]);

		sDriverInfo = in.readString();             
		sInsuranchInfo = in.readString();        
		sCustomer = in.readString();	        	   
		sGoodsType = in.readString();	        	   
		sGoodsPathType = in.readString();	        	   
		sGoodsCarType = in.readString();	        	   
		sFreightUpTime = in.readString();	        	   
		sFreightDownTime = in.readString();	        	   
		sGoodsEtc = in.readString();	        	       
		sStartTelNo = in.readString();              
		sEndTelNo = in.readString();            
		sCustOrderYN = in.readString();             
		sCustLocationDist = in.readString();        
		sCallFeeRate = in.readString();             
		sForwardFee = in.readString();              
		sAfterFee = in.readString();                
		sSignNeedYN = in.readString();              
		sAutoAllocChoiceYN = in.readString();       
		sCompleteDelayTime = in.readString();       
		sSignImgFileName = in.readString();         
		sTimeOutAllocateYN = in.readString();       
		sAllocTime = in.readString();               
		sShowAfterOrderFee = in.readString();       
		sStandByPenaltyYN = in.readString();        
		sOrderCancelTimeYN = in.readString();                      
		sOrderCancelDelayCount = in.readString();   
		sWaitingFeeType = in.readString();              
		sCustBackNum = in.readString();
		sPdaReleaseTimeInfoYN = in.readString();    
		sBranchID = in.readString();
		sGallaZaTalkUseYN = in.readString();
		sVetoCnt = in.readString();                 
		sVetoDelayTime = in.readString();           
		sAllocStandByTime = in.readString();        
		sCustPhoneOpenYN = in.readString();    
		sCustAlertYN = in.readString(); 		   
		sAutoAllocStandByYN = in.readString();      
		sRealCustPhone = in.readString();	
		sCarType = in.readString();				      
		sBranchBizNum = in.readString();		      
		sDrBranchBizNum = in.readString();		      
		sDrBranchDid = in.readString();				   
		sCallType = in.readString();				   
		sSimgDrivingKey = in.readString();		      
		sReservationDate = in.readString();		      
		sUseEditPathToPDA = in.readString();     
    
	    sSAddrFullString = in.readString();
	    sEAddrFullString = in.readString();
	    sCustSeq = in.readString();
	    sBillSendYN = in.readString();        
	    sBookedTime = in.readString();
	    sBookedTimeFullString = in.readString();    
	    sDrivingTime = in.readString();
	    sFinishTime = in.readString();
	    sDrivingTimeFull = in.readString();    
	    sDrivingTimeSimg = in.readString();    
	    sWaitingTimeManual = in.readString();         	    
	    sTodayOrderYN = in.readString(); 		      
      
	    sPluralDriverNum = in.readString(); 		
	    sSentAccident = in.readString(); 			   
	    sTaxiFee = in.readString();
	    sCRMPoint = in.readString();

	    sPathSubCount = in.readString();
	    arrPathSubData = new ArrayList<PathSubData>();
		array = in.readArray(PathSubData.class.getClassLoader());
		for(int i=0; i<array.length; i++)
			arrPathSubData.add((PathSubData)array[i]);
    }
    
    @Override
	public int describeContents()
    {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(sServiceType);                 
		dest.writeString(sUseBranchLogYN);         
		dest.writeString(sAllocState);                    
		dest.writeString(sCanAllocCancelYN);             
		dest.writeString(sCanSendArrivedYN);             
		dest.writeString(sCompleteDelay);             
		dest.writeString(sWaitTime);                 
		dest.writeString(sOrderSeq);                 
		dest.writeString(sOrderTime);                 
		dest.writeString(sCallFee);                   
		dest.writeString(sBranchName);                 
		dest.writeString(sBranchCNo);                 
		dest.writeString(sBranchDID);                  
		dest.writeString(sCid1);                          
		dest.writeString(sCid2);                           
		dest.writeString(sForceCallYN);               
		dest.writeString(sMultiCall);                 
		dest.writeString(sTimes);                       
		dest.writeString(sCustType);                    
		dest.writeString(sPayType);                     
		dest.writeString(sFeeType);                    
		dest.writeString(sBasicFee);                 
		dest.writeString(sBasicAddFee);             
		dest.writeString(sAddFee);                    
		dest.writeString(sEditFee);                 
		dest.writeString(sMileageFee);               
		dest.writeString(sBonusFee);                   
		dest.writeString(sSupportFee);               
		dest.writeString(sPlaceFee);                 
		dest.writeString(sWaitingFee);               
		dest.writeString(sCouponFee);                 
		dest.writeString(sRemainCashFee);           
		dest.writeString(sModifyFee);               
		dest.writeString(sCashFee);                   
		dest.writeString(sZibroFee);
		dest.writeString(sZibroPayYN);
		dest.writeString(sPFeeCashYN);
		dest.writeString(sShowMileageYN);         
		dest.writeString(sMileage);		           
		dest.writeString(sCarSort);		           
		dest.writeString(sCarColor);		          
		dest.writeString(sCarNo);		           
		dest.writeString(sCustGrade);
		dest.writeString(sCustName);                  
		dest.writeString(sCorpName);                 
		dest.writeString(sCustPost);                 
		dest.writeString(sCustDuty);                 
		dest.writeString(sUseRegHome);
		dest.writeString(sRegedHome);               
		dest.writeString(sMemo);                      
		dest.writeString(sAddCount);                  
		dest.writeString(sMultiSeq);                 
		dest.writeString(sMultiCount);                 
		dest.writeString(sEndMmsCode);                 
		dest.writeString(sEndAddr);                   
		dest.writeString(sPathCount);                 
		dest.writeArray((Object[])arrPathPoiData.toArray()); 
		dest.writeString(sDriverInfo);               
		dest.writeString(sInsuranchInfo);            
		dest.writeString(sCustomer);				       
		dest.writeString(sGoodsType);				       
		dest.writeString(sGoodsPathType);				       
		dest.writeString(sGoodsCarType);				       
		dest.writeString(sFreightUpTime);				       
		dest.writeString(sFreightDownTime);				       
		dest.writeString(sGoodsEtc);				       
		dest.writeString(sStartTelNo);     
		dest.writeString(sEndTelNo);   
		dest.writeString(sCustOrderYN); 
		dest.writeString(sCustLocationDist); 
		dest.writeString(sCallFeeRate); 
		dest.writeString(sForwardFee); 
		dest.writeString(sAfterFee); 
		dest.writeString(sSignNeedYN); 
		dest.writeString(sAutoAllocChoiceYN); 
		dest.writeString(sCompleteDelayTime); 
		dest.writeString(sSignImgFileName); 
		dest.writeString(sTimeOutAllocateYN); 
		dest.writeString(sAllocTime); 
		dest.writeString(sShowAfterOrderFee); 
		dest.writeString(sStandByPenaltyYN); 
		dest.writeString(sOrderCancelTimeYN);                   
		dest.writeString(sOrderCancelDelayCount); 
		dest.writeString(sWaitingFeeType); 
		dest.writeString(sCustBackNum);
		dest.writeString(sPdaReleaseTimeInfoYN); 
		dest.writeString(sBranchID);
		dest.writeString(sGallaZaTalkUseYN);
		dest.writeString(sVetoCnt);
		dest.writeString(sVetoDelayTime); 
		dest.writeString(sAllocStandByTime); 
		dest.writeString(sCustPhoneOpenYN);
		dest.writeString(sCustAlertYN);						 
		dest.writeString(sAutoAllocStandByYN); 
		dest.writeString(sRealCustPhone);
		dest.writeString(sCarType);					   
		dest.writeString(sBranchBizNum);             
		dest.writeString(sDrBranchBizNum);			   
		dest.writeString(sDrBranchDid);              
		dest.writeString(sCallType);					   
		dest.writeString(sSimgDrivingKey);			   
		dest.writeString(sReservationDate);			   
		dest.writeString(sUseEditPathToPDA); 
		
	    dest.writeString(sSAddrFullString);
	    dest.writeString(sEAddrFullString);
	    dest.writeString(sCustSeq);
	    dest.writeString(sBillSendYN);
	    dest.writeString(sBookedTime);
	    dest.writeString(sBookedTimeFullString);
	    dest.writeString(sDrivingTime);
	    dest.writeString(sFinishTime);
	    dest.writeString(sDrivingTimeFull);		
	    dest.writeString(sDrivingTimeSimg);		
	    dest.writeString(sWaitingTimeManual);                   
	    dest.writeString(sTodayOrderYN);
	    
	    
	    dest.writeString(sPluralDriverNum);
	    dest.writeString(sSentAccident); 		
	    dest.writeString(sTaxiFee); 		
	    dest.writeString(sCRMPoint); 
    
	    dest.writeString(sPathSubCount);
	    dest.writeArray((Object[])arrPathSubData.toArray()); 
	}
    
	public static final Parcelable.Creator CREATOR =
		new Parcelable.Creator() {
	    public ReservationAllocateData createFromParcel(Parcel in)
	    {
	        return new ReservationAllocateData(in);
	    }
	
	    public ReservationAllocateData[] newArray(int size)
	    {
	        return new ReservationAllocateData[size];
	    }
	};
	
	// Parses the \u0001-separated allocation fields, starting at m_nPos
	public boolean SetReservationAllocData(String sAllocData)
    {
		boolean bRet = true;
		
		ArrayList<String> arrPathData = new ArrayList<String>();
    	int nTotalCount = ComFunc.GetTokenStringArray(arrPathData,sAllocData,"\u0001");
    	if(nTotalCount > 0)
    	{
    		ArrayList<String> arrData = new ArrayList<String>();
    		sServiceType = arrPathData.get(m_nPos++); 
    		sUseBranchLogYN = arrPathData.get(m_nPos++);
    		sAllocState = arrPathData.get(m_nPos++);
    		sCanAllocCancelYN = arrPathData.get(m_nPos++);
    		sCanSendArrivedYN = arrPathData.get(m_nPos++);
    		sCompleteDelay = arrPathData.get(m_nPos++);
    		sWaitTime = arrPathData.get(m_nPos++);
    		sOrderSeq = arrPathData.get(m_nPos++);
    		sOrderTime = arrPathData.get(m_nPos++);
    		sCallFee = arrPathData.get(m_nPos++);
    		sBranchName = arrPathData.get(m_nPos++);
    		sBranchDID = arrPathData.get(m_nPos++);
    		// "DID/CNo" form
    		int nCount = ComFunc.GetTokenStringArray(arrData,sBranchDID,"/");
    		if(nCount > 0)
    		{
    			for(int i=0; i<arrData.size(); i++)
    			{
    				if(i==0)
    					sBranchDID = arrData.get(i);
    				else if(i==1)
    					sBranchCNo = arrData.get(i);
    			}
    		}
			sCid1 = arrPathData.get(m_nPos++);
			sCid2 = arrPathData.get(m_nPos++);
			sForceCallYN = arrPathData.get(m_nPos++);
			sMultiCall = arrPathData.get(m_nPos++);
			sTimes = arrPathData.get(m_nPos++);
			sCustType = arrPathData.get(m_nPos++);
			sPayType = arrPathData.get(m_nPos++);
			sFeeType = arrPathData.get(m_nPos++);
			sBasicFee = arrPathData.get(m_nPos++);
			sBasicAddFee = arrPathData.get(m_nPos++);
			sAddFee = arrPathData.get(m_nPos++);
			sEditFee = arrPathData.get(m_nPos++);
			sMileageFee = arrPathData.get(m_nPos++);
			sBonusFee = arrPathData.get(m_nPos++);
			sSupportFee = arrPathData.get(m_nPos++);
			sPlaceFee = arrPathData.get(m_nPos++);
			sWaitingFee = arrPathData.get(m_nPos++);
			sCouponFee = arrPathData.get(m_nPos++);
			sRemainCashFee = arrPathData.get(m_nPos++);
			sModifyFee = arrPathData.get(m_nPos++);
			sCashFee = arrPathData.get(m_nPos++);
			sZibroFee = arrPathData.get(m_nPos++);
			sZibroPayYN = arrPathData.get(m_nPos++);
			sPFeeCashYN = arrPathData.get(m_nPos++);
			sShowMileageYN = arrPathData.get(m_nPos++);
			sMileage = arrPathData.get(m_nPos++);
			sCarSort = arrPathData.get(m_nPos++);
			sCarColor = arrPathData.get(m_nPos++);
			sCarNo = arrPathData.get(m_nPos++);
			sCustGrade = arrPathData.get(m_nPos++);
			sCustName = arrPathData.get(m_nPos++);
			sCorpName = arrPathData.get(m_nPos++);
			sCustPost = arrPathData.get(m_nPos++);
			sCustDuty = arrPathData.get(m_nPos++);
			sUseRegHome = arrPathData.get(m_nPos++);
			sRegedHome = arrPathData.get(m_nPos++);
			sMemo = arrPathData.get(m_nPos++);
			sAddCount = arrPathData.get(m_nPos++);
			sMultiSeq = arrPathData.get(m_nPos++);
			sMultiCount = arrPathData.get(m_nPos++);
			sEndMmsCode = arrPathData.get(m_nPos++);
			sEndAddr = arrPathData.get(m_nPos++);
			sPathCount = arrPathData.get(m_nPos++); 
    		arrPathPoiData = new ArrayList<PoiData>();
        	for(int i=0; i<Integer.parseInt(sPathCount); i++)
        	{
        		PoiData data = new PoiData();

        		String sX = arrPathData.get(m_nPos++);
        		String sY = arrPathData.get(m_nPos++);
        		// the next two fields are not used
				m_nPos++;
				m_nPos++;
        		
        		data.SetBesselStringXY(sX, sY);
				data.SetPlace(arrPathData.get(m_nPos++));
				data.SetSearch(arrPathData.get(m_nPos++));
				data.SetAddr(arrPathData.get(m_nPos++));
				data.SetLarge(arrPathData.get(m_nPos++));
				data.SetMiddle(arrPathData.get(m_nPos++));
				data.SetSmall(arrPathData.get(m_nPos++));
				
				arrPathPoiData.add(data);
        	}

        	sDriverInfo = arrPathData.get(m_nPos++);
        	sInsuranchInfo = arrPathData.get(m_nPos++);
        	sCustomer = arrPathData.get(m_nPos++);
        	sGoodsType = arrPathData.get(m_nPos++);
        	sGoodsPathType = arrPathData.get(m_nPos++);
        	sGoodsCarType = arrPathData.get(m_nPos++);
        	sFreightUpTime = arrPathData.get(m_nPos++);
        	sFreightDownTime = arrPathData.get(m_nPos++);
        	sGoodsEtc = arrPathData.get(m_nPos++);
        	sStartTelNo = arrPathData.get(m_nPos++);
			sEndTelNo = arrPathData.get(m_nPos++);
			sCustOrderYN = arrPathData.get(m_nPos++); 			
			sCustLocationDist = arrPathData.get(m_nPos++);		
			sCallFeeRate = arrPathData.get(m_nPos++);			
			sForwardFee = arrPathData.get(m_nPos++);				
			sAfterFee = arrPathData.get(m_nPos++);
			sSignNeedYN = arrPathData.get(m_nPos++);				
			sAutoAllocChoiceYN = arrPathData.get(m_nPos++);		
			sCompleteDelayTime = arrPathData.get(m_nPos++);		
			sSignImgFileName = arrPathData.get(m_nPos++);			
			sTimeOutAllocateYN = arrPathData.get(m_nPos++);		
			sAllocTime = arrPathData.get(m_nPos++);
	    	sShowAfterOrderFee = arrPathData.get(m_nPos++);
	    	sStandByPenaltyYN = arrPathData.get(m_nPos++);         
	    	sOrderCancelTimeYN = arrPathData.get(m_nPos++);                        
	    	sOrderCancelDelayCount = arrPathData.get(m_nPos++);   
	    	sWaitingFeeType = arrPathData.get(m_nPos++);                 
	    	sCustBackNum = arrPathData.get(m_nPos++);
	    	sPdaReleaseTimeInfoYN = arrPathData.get(m_nPos++);      
	    	sBranchID = arrPathData.get(m_nPos++);
	    	sGallaZaTalkUseYN = arrPathData.get(m_nPos++);
			sVetoCnt = arrPathData.get(m_nPos++); 					
			sVetoDelayTime = arrPathData.get(m_nPos++);            
			sAllocStandByTime = arrPathData.get(m_nPos++);           
			sCustPhoneOpenYN = arrPathData.get(m_nPos++);
			sCustAlertYN = arrPathData.get(m_nPos++); 			   
			sAutoAllocStandByYN = arrPathData.get(m_nPos++);         
			sRealCustPhone = arrPathData.get(m_nPos++);    		   
			sCarType = arrPathData.get(m_nPos++);			    	   
			sBranchBizNum = arrPathData.get(m_nPos++);		    	   
			sDrBranchBizNum = arrPathData.get(m_nPos++); 		       
			sDrBranchDid = arrPathData.get(m_nPos++);     		       
			sCallType = arrPathData.get(m_nPos++); 					   
			sSimgDrivingKey = arrPathData.get(m_nPos++);    		      
			sReservationDate = arrPathData.get(m_nPos++); 	   
			sUseEditPathToPDA = arrPathData.get(m_nPos++); 

	        sSAddrFullString = arrPathData.get(m_nPos++);
	        sEAddrFullString = arrPathData.get(m_nPos++);
	        sCustSeq = arrPathData.get(m_nPos++);
	        
	        sBillSendYN = arrPathData.get(m_nPos++);          
	        sBookedTime = arrPathData.get(m_nPos++);
	        sBookedTimeFullString = arrPathData.get(m_nPos++); 
	        sDrivingTime = arrPathData.get(m_nPos++);
	        sFinishTime = arrPathData.get(m_nPos++);
	        sDrivingTimeFull = arrPathData.get(m_nPos++);
	        sDrivingTimeSimg = arrPathData.get(m_nPos++);
	        sWaitingTimeManual = arrPathData.get(m_nPos++);                          	            
	        sTodayOrderYN = arrPathData.get(m_nPos++); 
	        sPluralDriverNum = arrPathData.get(m_nPos++); 			
	        sSentAccident = arrPathData.get(m_nPos++);
            sTaxiFee = arrPathData.get(m_nPos++);
            sCRMPoint = arrPathData.get(m_nPos++);
            
	        sPathSubCount = arrPathData.get(m_nPos++); 			
	    	arrPathSubData = new ArrayList<PathSubData>();
        	for(int i=0; i<Integer.parseInt(sPathSubCount); i++)
        	{
        		PathSubData data = new PathSubData();

        		String sStartTime = arrPathData.get(m_nPos++);
        		String sEndTime = arrPathData.get(m_nPos++);
        		String sKm = arrPathData.get(m_nPos++);

        		data.SetStartTime(sStartTime);
        		data.SetEndTime(sEndTime);
        		data.SetKm(sKm);
				
        		arrPathSubData.add(data);
        	}
    	}
    	else
    		bRet = false;
		
		return bRet;
    }
    
    public void SetAllocState(String sValue)
    {
    	sAllocState = sValue;
    }
    
    public void SetStandByPenaltyYN(String sValue) 
    {
    	sStandByPenaltyYN = sValue;
    }
    
    public void SetBillSendYN(String sValue) 
    {
    	sBillSendYN = sValue;
    }
    
    public void SetDrivingTime(String sValue) 
    {
    	sDrivingTime = sValue;
    }
    
    public void SetDrivingTimeFull(String sValue) 
    {
    	sDrivingTimeFull = sValue;
    }
    
    public void SetDrivingTimeSimg(String sValue) 
    {
    	sDrivingTimeSimg = sValue;
    }
    
    public void SetSimgDrivingKey(String sValue) 
    { 
    	sSimgDrivingKey = sValue;
    }
    
    public String GetServiceType()
    {
    	return sServiceType;
    }
    
    public String GetUseBranchLogYN()
    {
    	return sUseBranchLogYN;
    }
    
    public String GetAllocState()
    {
    	return sAllocState;
    }
    
    public String GetCanAllocCancelYN()
    {
    	return sCanAllocCancelYN;
    }
    
    public String GetCanSendArrivedYN()
    {
    	return sCanSendArrivedYN;
    }
    
    public String GetCompleteDelay()
    {
    	return sCompleteDelay;
    }
    
    public String GetWaitTime()
    {
    	return sWaitTime;
    }
    
    public String GetOrderSeq()
    {
    	return sOrderSeq;
    }
    
    public String GetOrderTime()
    {
    	return sOrderTime;
    }
    
    public String GetAllocTime() 
    {
    	return sAllocTime;
    }
    
    public String GetCallFee()
    {
    	return sCallFee;
    }
    
    public String GetBranchID()
    {
    	return sBranchID;
    }
    
    public String GetBranchName()
    {
    	return sBranchName;
    }
    
    public String GetBranchDID()
    {
    	return sBranchDID;
    }
    
    public String GetBranchCNo()
    {
    	return sBranchCNo;
    }
    
    public String GetCid()
    {
    	String sCid = "";
    	if(sCid2.length() > 0)
    		sCid = sCid2;
    	else if(sCid1.length() > 0)
    		sCid = sCid1;
    	
    	return sCid;
    }
    
    public String GetCid1()
    {
    	return sCid1;
    }
    
    public String GetCid2()
    {
    	return sCid2;
    }
    
    public String GetForceCallYN()
    {
    	return sForceCallYN;
    }
    
    public String GetMultiCall()
    {
    	return sMultiCall;
    }
    
    public String GetTimes()
    {
    	if(sTimes.length() <= 0)
    		sTimes = "0";
    	
    	return sTimes;
    }
    
    public String GetCustType()
    {
    	return sCustType;
    }
    
    public String GetPayType()
    {
    	return sPayType;
    }
    
    public String GetFeeType()
    {
    	if(sFeeType.length() <= 0)
    		sFeeType = "0";
    	
    	return sFeeType;
    }
    
    public String GetBasicFee()
    {
    	if(sBasicFee.length() <= 0)
    		sBasicFee = "0";
    	
    	return sBasicFee;
    }
    
    public String GetBasicAddFee()
    {
    	if(sBasicAddFee.length() <= 0)
    		sBasicAddFee = "0";
    	
    	return sBasicAddFee;
    }
    
    public String GetAddFee()
    {
    	if(sAddFee.length() <= 0)
    		sAddFee = "0";
    	
    	return sAddFee;
    }
    
    public String GetEditFee()
    {
    	if(sEditFee.length() <= 0)
    		sEditFee = "0";
    	
    	return sEditFee;
    }
    
    public String GetMileageFee()
    {
    	if(sMileageFee.length() <= 0)
    		sMileageFee = "0";
    	
    	return sMileageFee;
    }
    
    public String GetBonusFee()
    {
    	if(sBonusFee.length() <= 0)
    		sBonusFee = "0";
    	
    	return sBonusFee;
    }
    
    public String GetSupportFee()
    {
    	if(sSupportFee.length() <= 0)
    		sSupportFee = "0";
    	
    	return sSupportFee;
    }
    
    public String GetPlaceFee()
    {
    	if(sPlaceFee.length() <= 0)
    		sPlaceFee = "0";
    	
    	return sPlaceFee;
    }
    
    public String GetWaitingFee()
    {
    	if(sWaitingFee.length() <= 0)
    		sWaitingFee = "0";
    	
    	return sWaitingFee;
    }
    
    public String GetModifyFee()
    {
    	if(sModifyFee.length() <= 0)
    		sModifyFee = "0";
    	
    	return sModifyFee;
    }
    
    public String GetCouponFee()
    {
    	if(sCouponFee.length() <= 0)
    		sCouponFee = "0";
    	
    	return sCouponFee;
    }
    
    public String GetRemainCashFee()
    {
    	if(sRemainCashFee.length() <= 0)
    		sRemainCashFee = "0";
    	
    	return sRemainCashFee;
    }
    
    public String GetCashFee()
    {
    	if(sCashFee.length() <= 0)
    		sCashFee = "0";
    	
    	return sCashFee;
    }
    
    public String GetZibroFee()
    {
    	if(sZibroFee.length() <= 0)
    		sZibroFee = "0";
    	
    	return sZibroFee;
    }
    
    public String GetZibroPayYN()
    {
    	return sZibroPayYN;
    }
    
    public String GetPFeeCashYN()
    {
    	return sPFeeCashYN;
    }
    
    public String GetShowMileageYN()
    {
    	return sShowMileageYN;
    }
    
    public String GetMileage()
    {
    	return sMileage;
    }
    
    public String GetCarSort()
    {
    	return sCarSort;
    }
    
    public String GetCarColor()
    {
    	return sCarColor;
    }
    
    public String GetCarNo()
    {
    	return sCarNo;
    }
    
    public String GetCustGrade()
    {
    	return sCustGrade;
    }
    
    public String GetCustName()
    {
    	return sCustName;
    }
    
    public String GetCorpName()
    {
    	return sCorpName;
    }
    
    public String GetCustPost()
    {
    	return sCustPost;
    }
    
    public String GetCustDuty()
    {
    	return sCustDuty;
    }
    
    public String GetUseRegHome()
    {
    	return sUseRegHome;
    }
    
    public String GetRegedHome()
    {
    	return sRegedHome;
    }
    
    public String GetMemo()
    {
    	return sMemo;
    }
    
    public String GetAddCount()
    {
    	if(sAddCount.length() <= 0)
    		sAddCount = "0";
    	
    	return sAddCount;
    }
    
    public String GetMultiSeq()
    {
    	return sMultiSeq;
    }
    
    public String GetMultiCount()
    {
    	return sMultiCount;
    }
    
    public String GetEndMmsCode()
    {
    	return sEndMmsCode;
    }
    
    public String GetEndAddr()
    {
    	return sEndAddr;
    }
    
    public String GetPathCount()
    {
    	return sPathCount;
    }
    
    public ArrayList<PoiData> PathPoiDataArray()
    {
    	return arrPathPoiData;
    }
    
    public ArrayList<PathSubData> PathSubData()
    {
    	return arrPathSubData;
    }
    
    public String GetDriverInfo()
    {
    	return sDriverInfo;
    }
    
    public String GetInsuranchInfo()
    {
    	return sInsuranchInfo;
    }
    
    public String GetCustomer()
    {
    	return sCustomer;
    }
    
    public String GetGoodsType()
    {
    	return sGoodsType;
    }
    
    public String GetGoodsPathType()
    {
    	return sGoodsPathType;
    }
    
    public String GetGoodsCarType()
    {
    	return sGoodsCarType;
    }
    
    public String GetFreightUpTime()
    {
    	return sFreightUpTime;
    }
    
    public String GetFreightDownTime()
    {
    	return sFreightDownTime;
    }
    
    public String GetGoodsEtc()
    {
    	return sGoodsEtc; 
    }
    
    public String GetStartTelNo()
    {
    	return sStartTelNo;
    }
    
    public String GetEndTelNo()
    {
    	return sEndTelNo;
    }
    
    public String GetCustOrderYN()
    {
    	return sCustOrderYN;
    }
    
    public String GetCustLocationDist()
    {
    	return sCustLocationDist;
    }
    
    public String GetCallFeeRate()
    {
    	if(sCallFeeRate.length() <= 0)
    		sCallFeeRate = "0";

    	return sCallFeeRate;
    }
    
    public String GetForwardFee()
    {
    	if(sForwardFee.length() <= 0)
    		sForwardFee = "0";

    	return sForwardFee;
    }
    
    public String GetAfterFee()
    {
    	if(sAfterFee.length() <= 0)
    		sAfterFee = "0";
    	
    	return sAfterFee;
    }
    
    public String GetShowAfterOrderFee()
    {
    	return sShowAfterOrderFee;
    }
    
    public String GetSignNeedYN()
    {
    	return sSignNeedYN;
    }
    
    public String GetAutoAllocChoiceYN() 
    {
    	return sAutoAllocChoiceYN;
    }
    
    public String GetCompleteDelayTime()
    {
    	if(sCompleteDelayTime.length() <= 0)
    		sCompleteDelayTime = "0";
    	return sCompleteDelayTime;
    }
    
    public String GetSignImgFileName() 
    {
    	return sSignImgFileName;
    }
    
    public String GetTimeOutAllocateYN() 
    {
    	return sTimeOutAllocateYN;
    }
    
    public String GetStandByPenaltyYN() 
    {
    	return sStandByPenaltyYN;
    }
    
    public String GetOrderCancelTimeYN() 
    {
    	return sOrderCancelTimeYN;
    }
    
    public String GetOrderCancelDelayCount() 
    {
    	if(sOrderCancelDelayCount.length() <= 0)
    		sOrderCancelDelayCount = "0";
    	
    	return sOrderCancelDelayCount;
    }
    
    // 배차후 대기 요금 자동계산 여부 체크
    public boolean isAutoWaitingFee()
    {
    	return (sServiceType.equals("10001") && sSignNeedYN.equals("Y") && (sWaitingFeeType.equals("2") || sWaitingFeeType.equals("3"))) ? true : false;
    }
    
    public String GetCustBackNum()
    {
    	return sCustBackNum;
    }
    
    public String GetPdaReleaseTimeInfoYN() 
    {
    	return sPdaReleaseTimeInfoYN;
    }
    
    public String GetGallaZaTalkUseYN()
    {
    	return sGallaZaTalkUseYN;
    }
    
    public String GetVetoCnt() 
    {
    	if(sVetoCnt.length() <= 0)
    		sVetoCnt = "-1";
    	
    	return sVetoCnt;
    }
    
    public String GetVetoDelayTime() 
    {
    	if(sVetoDelayTime.length() <= 0)
    		sVetoDelayTime = "0";
    	
    	return sVetoDelayTime;
    }
    
    public String GetAllocStandByTime() 
    {
    	if(sAllocStandByTime.length() <= 0)
    		sAllocStandByTime = "0";
    	
    	return sAllocStandByTime;
    }
    
    public String GetCustPhoneOpenYN()
    {
    	return sCustPhoneOpenYN;
    }
    
    public String GetCustAlertYN()
    {
    	return sCustAlertYN; 
    }
    
    public String GetAutoAllocStandByYN()
    {
    	return sAutoAllocStandByYN;
    }
    
    public String GetRealCustPhone()
    {
    	return sRealCustPhone;
    }
    
    public String GetCarType() 
    {
    	return sCarType;
    }
    
    public String GetBranchBizNum()
    {
    	return sBranchBizNum; 
    }
    
    public String GetDrBranchBizNum()
    {
    	return sDrBranchBizNum; 
    }
    
    public String GetDrBranchDid()
    {
    	return sDrBranchDid; 
    }
    
    public String GetCallType()
    {
    	return sCallType; 
    }
    
    public String GetSimgDrivingKey()
    {
    	return sSimgDrivingKey; 
    }
    
    public String GetReservationDate()
    {
    	return sReservationDate; 
    }
    
    public String GetUseEditPathToPDA()
    {
    	return sUseEditPathToPDA; 
    }
    
    public String GetSAddrFullString()
    {
    	return sSAddrFullString;
    }
    
    public String GetEAddrFullString()
    {
    	return sEAddrFullString;
    }
    
    public String GetCustSeq()
    {
    	return sCustSeq;
    }
    
    public String GetBillSendYN() 
    {
    	return sBillSendYN;
    }
    
    public String GetBookedTime()
    {
    	return sBookedTime;
    }
    
    public String GetBookedTimeFullString()
    {
       	return sBookedTimeFullString;
    }
    
    public String GetDrivingTime()
    {
    	return sDrivingTime;
    }
    
    public String GetFinishTime()
    {
    	return sFinishTime;
    }
    
    public String GetDrivingTimeFull() 
    {
    	return sDrivingTimeFull;
    }
    
    public String GetDrivingTimeSimg() 
    {
    	return sDrivingTimeSimg;
    }
    
    public int GetWaitingTimeManual() 
    {
    	int nValue = 0;
    	try {
    		nValue = Integer.parseInt(sWaitingTimeManual);
    	}
    	catch(Exception e) {
    		// not a number: treat as 0
    	}
    	
    	return nValue;
    }
    
    public String GetTodayOrderYN()
    {
    	return sTodayOrderYN; 
    }
    
    public String GetPluralDriverNum() 
    {
    	return sPluralDriverNum;
    }
    
    public String GetSentAccident() 
    {
    	return sSentAccident;
    }
    
    public String GetTaxiFee() 
    {
    	return sTaxiFee;
    }
    
    public String GetCRMPoint() 
    {
    	if(sCRMPoint.length() <= 0)
    		sCRMPoint = "0";
    	return sCRMPoint;
    }
    
    @Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
