package com.gallaza.AngelDrv.Common;

import com.gallaza.AngelDrv.Data.PacketData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class JSocket 
{
	private final String TAG = "JSocket";

	private Socket          m_socket      = null;
	private DataInputStream m_sockInput   = null;
	private DataOutputStream m_sockOutput = null;

  private String m_sServerAddr = "203.0.113.10";
  private int m_nPort = 1664;

	//에러메시지
  private String m_sErrMsg = "";
  private boolean m_bAuth = false;

	//===============================================================================
  // 생성자/소멸자/초기화
  //===============================================================================

	private void Init()
	{
	}
	
	public JSocket() // Constructor1
	{
		Init();
	}

	public JSocket(String sIp, int nPort) // Constructor2
	{		
		m_sServerAddr	= sIp;
		m_nPort			= nPort;
	}
	
	public void End()
	{	
		Close();
	}

  public void SetConnectInfo(String sIp, int nPort)
  {
    m_sServerAddr = sIp;
    m_nPort = nPort;
  }

  public String GetServerIP()
{   return m_sServerAddr;   }

  public int GetServerPort()
{   return m_nPort; }

  //===============================================================================
  // 에러메시지 관련
  //===============================================================================

  //==============================================
  // 마지막 에러코드값 반환
  public String GetLastError()
{   return m_sErrMsg;   }

  //==============================================
  // 마지막 에러코드값 설정
  private void SetLastError(String sMsg)
  {
    m_sErrMsg = sMsg;

    if( m_sErrMsg.trim().length() <= 0 )
      m_sErrMsg = "\ubb34\uc120\ud1b5\uc2e0\ub9dd \uc5f0\uacb0\uc2e4\ud328";
  }

	//===============================================================================
	// 서버 연결
	//===============================================================================
  public boolean Connect()
  {
    boolean ret = true;
    InetSocketAddress sockaddr;

    try
    {
      if( isConnect() )
        return true;

			if( "N".equals("Y") )
			{	
				//--- hostname resolv ---
				InetAddress host = InetAddress.getByName("203.0.113.10");
				sockaddr = new InetSocketAddress(host, 1664);
			}
			else
			{
				InetAddress host = InetAddress.getByName(m_sServerAddr);
				sockaddr = new InetSocketAddress(host, m_nPort);
			}

      m_socket = new Socket();
      m_socket.setSoTimeout(10000);
      m_socket.connect(sockaddr, 5000);

      if( m_socket != null )
        m_sockInput = new DataInputStream( m_socket.getInputStream() );

      if( m_socket != null )
        m_sockOutput = new DataOutputStream( m_socket.getOutputStream() );

      ComFunc.DPrintf(TAG, "Connect()");

    } catch(Exception ex) {
    	SetLastError("\ubb34\uc120\ud1b5\uc2e0\ub9dd \uc5f0\uacb0\uc2e4\ud328");
      ComFunc.EPrintf(TAG, "Connect", ex);
      Close();
      ret = false;
    }

    return ret;
  }

  //==========================================================================================================
  // GetServer()
  // 서버 정보를 요청하여 접속할 서버를 설정한다.
  //==========================================================================================================
	public boolean GetServer()
	{
    boolean ret = true;

    PacketData packet = new PacketData();
    ArrayList<String> rslt = new ArrayList<String>();

    try
    {

      //-- Random String 수신  --
      read(packet.bRndStr, 0, 8);

      //-- 서버 요청 메시지 전송 --
      packet.SetSndPacket(77,
      String.format("%s%c%s%c%s%c%s%c", 
      ComFunc.SetSeedEncrypt(MyService.GetDriverData().GetPcsNum()), (byte) 1,
      MyService.GetDriverData().GetPcsType(), (byte) 1,
      MyService.GetDriverData().GetProgVersion(), (byte) 1,
      "S1", (byte) 1));

      send(packet.GetSndPacketToByte(), 0, packet.GetSndPacketToByte().length);

      //-- 전송한 MSG에 대한 Reply --
      read(packet.bHeaderR, 0, 6);
      packet.SetRcvHeaderPacket();

      //-- 데이터 수신 --
      packet.bDataR = new byte[packet.GetRcvBodySize()];
      read(packet.bDataR, 0, packet.GetRcvBodySize());

      if( (77 != packet.GetRcvCmd() )
          || !packet.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()) )
      {
        if( 77 == packet.GetRcvCmd() )
        {
          if( packet.GetRcvRes().equals(PacketData.RESULT.ERR_VERSION.toString()) )
            SetLastError("\ubc84\uc804\ub2e4\ub984");

          else if( ComFunc.GetTokenStringArray(rslt, packet.GetRcvBody(), "\u0001") > 0 )
              SetLastError( rslt.get(0) );

          else
        	  SetLastError("\uc5f0\uacb0\uc11c\ubc84 \ud655\uc778\uc2e4\ud328");
        }
        else
          SetLastError("\ubb34\uc120\ud1b5\uc2e0\ub9dd \uc5f0\uacb0\uc2e4\ud328");

        return ret = false;
      }

			if( ComFunc.GetTokenStringArray(rslt, packet.GetRcvBody(), "\u0001") > 0 )
			{
        int nIdx = 0;
        MyService.GetDriverData().SetServerIP(rslt.get(nIdx++));
        MyService.GetDriverData().SetServerPort(rslt.get(nIdx++));
        MyService.GetDriverData().SetSurveryYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetNavi3DSerialNum(rslt.get(nIdx++));
        MyService.GetDriverData().SetUseAgree(rslt.get(nIdx++));
        MyService.GetDriverData().SetDriverRestYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetDriverRestState(rslt.get(nIdx++));
        MyService.GetDriverData().SetShopNaviYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetInsungUseYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetBadProgramYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetUseGroup(rslt.get(nIdx++));
        MyService.GetDriverData().SetDriverGroup1(rslt.get(nIdx++));
        MyService.GetDriverData().SetDriverGroup2(rslt.get(nIdx++));
        MyService.GetDriverData().SetIsNewDriverYN(rslt.get(nIdx++));

				//  서버정보 셋팅
				m_sServerAddr = MyService.GetDriverData().GetServerIP();
				m_nPort = MyService.GetDriverData().GetServerPort();

				m_bAuth  = true;

			} 
			else 
			{
				ret = false;
			}

    } catch (Exception ex) {
      SetLastError("\uc5f0\uacb0\uc11c\ubc84 \ud655\uc778\uc2e4\ud328");
      ComFunc.EPrintf(TAG, "GetServer", ex);
      ret = false;
    }
    finally {
        Close();  //서버 접속을 끊는다.
    }

		return ret;
	}

  public boolean isAuthenticate()
	{   return m_bAuth;   }

	//-----------------------------------------------------------------------
	// 함  수  명 : Authenticate
	// 함수설명   : 단말기인증 메시지를 전송한다.
	// return     : 성공(true) / 실패(false)
	//------------------------------------------------------------------------
	public boolean Authenticate()
	{		
		int     nCnt		= 0;
		boolean bRet		= false;

    PacketData packet = new PacketData();
    ArrayList<String> rslt = new ArrayList<String>();

    try
    {
      //-- Random String 수신  --
      read(packet.bRndStr, 0, 8);

      String sRndStr  = packet.GetRcvRndStr();
      String md5Enc   = MD5.md5String(String.format("%s, %s dnjstjqdkWhaslal %s", MyService.GetDriverData().GetPcsNum(), sRndStr, sRndStr));

      //-- 단말기 인증 요청 메시지 전송 --
      packet.SetSndPacket(1,
        String.format("%s%c%s%c%s%c%s%c%s%c%s%c%s%c%s%c",
        ComFunc.SetSeedEncrypt(MyService.GetDriverData().GetPcsNum()), (byte) 1,
        MyService.GetDriverData().GetPcsType().substring(3, 5), (byte) 1,
        md5Enc,(byte) 1,
        "N",(byte) 1,
        "S1",(byte) 1,
        MyService.GetDriverData().GetPcsModel(),(byte) 1,
        MyService.GetDriverData().GetProgVersion(),(byte) 1,
        MyService.GetSelectGroupNum(), (byte) 1));

      send(packet.GetSndPacketToByte(), 0, packet.GetSndPacketToByte().length);

      //-- 전송한 MSG에 대한 Reply --
      read(packet.bHeaderR, 0, 6);
      packet.SetRcvHeaderPacket();

      //-- 데이터 수신 --
      packet.bDataR = new byte[packet.GetRcvBodySize()];
      read(packet.bDataR, 0, packet.GetRcvBodySize());

      if( (1 != packet.GetRcvCmd() )
          || !packet.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString()) )
      {
        if( 1 == packet.GetRcvCmd() )
        {
          if( packet.GetRcvRes().equals(PacketData.RESULT.ERR_VERSION.toString()) )
            SetLastError("\ubc84\uc804\ub2e4\ub984");

          else if( ComFunc.GetTokenStringArray(rslt, packet.GetRcvBody(), "\u0001") > 0 )
              SetLastError( rslt.get(0) );

          else
            SetLastError("\ub2e8\ub9d0\uae30 \uc778\uc99d\uc2e4\ud328");
        }
        else
          SetLastError("\ubb34\uc120\ud1b5\uc2e0\ub9dd \uc5f0\uacb0\uc2e4\ud328");

        Close();  //서버 접속을 끊는다.
        return bRet;
      }

      if( ComFunc.GetTokenStringArray(rslt, packet.GetRcvBody(), "\u0001") > 0 )
      {
        int nIdx = 0;

        MyService.GetDriverData().SetDriverID(rslt.get(nIdx++));

        String str = rslt.get(nIdx++);
        if( Integer.parseInt(str) != MyService.GetDriverData().GetServerPort() )
        {
          m_nPort = Integer.parseInt(str);
          SetLastError("접속포트에러");
          return false;
        }

        MyService.GetDriverData().SetOnse1685YN(rslt.get(nIdx++));

        nCnt = Integer.parseInt(rslt.get(nIdx++));
        if( nCnt > 0 )
          MyService.GetDriverData().GetServiceCode().clear();

        while(nCnt-- > 0)         //Service Code
          MyService.GetDriverData().GetServiceCode().add(rslt.get(nIdx++));

        MyService.GetDriverData().SetSurveryYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetNavi3DSerialNum(rslt.get(nIdx++));
        MyService.GetDriverData().SetWorkDay(rslt.get(nIdx++));
        MyService.GetDriverData().SetUseAgree(rslt.get(nIdx++));
        MyService.GetDriverData().SetDriverRestYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetDriverRestState(rslt.get(nIdx++));
        MyService.GetDriverData().SetShopNaviYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetInsungUseYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetBadProgramYN(rslt.get(nIdx++));
        MyService.GetDriverData().SetUseGroup(rslt.get(nIdx++));
        MyService.GetDriverData().SetSubDriverRestState(rslt.get(nIdx++));
        MyService.GetDriverData().SetDriverGroup1(rslt.get(nIdx++));
        MyService.GetDriverData().SetDriverGroup2(rslt.get(nIdx++));
        MyService.GetDriverData().SetIsNewDriverYN(rslt.get(nIdx++));

        m_bAuth  = true;
        bRet    = true;
      }

    } catch(Exception ex) {
      SetLastError("\ub2e8\ub9d0\uae30 \uc778\uc99d\uc2e4\ud328");
      ComFunc.EPrintf(TAG, "Authenticate", ex);
      Close();  //서버 접속을 끊는다.
    }

		return bRet;
	}

  //================================================================================================
	// ReConnect()
	//================================================================================================
	public boolean ReConnect()
	{		
    Close();
    ComFunc.waitForTime(100L);

    return Connect();
	}


  //================================================================================================
  // Close()
  //================================================================================================
	public boolean Close()
	{
    try {if( m_sockOutput != null ) m_sockOutput.close();}catch(Exception ex){}
    try {if( m_sockInput != null ) m_sockInput.close();}catch(Exception ex){}
    try {if( m_socket != null ) m_socket.close();}catch(Exception ex){}

    m_sockOutput = null;
    m_sockInput = null;
    m_socket	= null;

		ComFunc.DPrintf(TAG, "Socket Close()");
    m_bAuth  = false;
		return true;
	}


  //================================================================================================
  // isConnect()
  //================================================================================================
	public boolean isConnect()
	{	
		return ( m_socket != null && m_sockInput != null && m_sockOutput != null );
	}

  //데이터 수신 - nLen 바이트를 모두 읽어야 성공
	public int read(byte[] buf, int nOffSet, int nLen)
	{		
    int i = 0;
    int nRet = -1;

    while( m_socket != null && i < nLen )
    {
      try {
        nRet = m_sockInput.read( buf, nOffSet+i, nLen-i );

      } catch(SocketTimeoutException ste) {
        return -1;

      } catch(Exception ex) {
        if( ex.getMessage().equals("Connection reset by peer") )
          Close();

        ComFunc.EPrintf(TAG, ex.getMessage(), ex);
        return -1;
      }

      if( nRet == -1 ) return -1;
      i += nRet;
    }

    if( i == nLen )
      return i;

    return -1;
	}

  //데이터 전송
  public boolean send(byte[] buf, int nOffSet, int nLen)
  {
	  boolean ret = false;

    try
    {
      m_sockOutput.write(buf, nOffSet, nLen);
      m_sockOutput.flush();
      ret = true;

    } catch(Exception ex) {
      SetLastError("\ub370\uc774\ud130 \uc804\uc1a1\uc2e4\ud328");
      Close();
      ComFunc.EPrintf(TAG, "send", ex);
    }

    return ret;
  }
}
