/*
 * Runs socket traffic on its own thread in one of two modes chosen by nType. Mode 1 prepares a
 * Looper and a Handler that take commands: arg1 2 sends a PacketData over the JSocket or runs the
 * server check or authentication, and arg1 1 finds an address for a location through HTTP and then
 * the platform Geocoder. Any other mode loops forever reading packets from the socket. Results go
 * back to the parent handler as messages whose what is the command and whose arg1 names the path
 * (2 for network, 1 for address). arg2 is 1 for success, -1 for failure, or 2 when the socket
 * reports a version mismatch.
 */
package com.gallaza.AngelDrv.Common;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallaza.AngelDrv.Data.PacketData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetThread extends Thread {
    private final String TAG = "NetThread";
    /**
     * Created inside run only in mode 1, so GetHandler returns null until the started thread
     * reaches that point, and stays null in any other mode.
     */
    private Handler     m_Handler = null;
    private Handler     m_pHandler = null;
    private JSocket     m_Socket = null;
    private int         m_nType = 1;    // 1: 송신, 2: 수신
    private PacketData  m_SndPacket = null;
    private PacketData  m_RcvPacket = null;
    /**
     * Set after a successful server check or authentication, and nothing in this class clears it.
     * While it is false, commands 7 and 8 go over a plain connection and their reply is read at
     * once.
     */
    private boolean     m_bAuthSuccess = false;

    public NetThread(Handler pHandler, JSocket Socket, int nType) {
        super();
        this.m_pHandler = pHandler;
        this.m_nType = nType;
        this.m_Socket = Socket;
    }
    /**
     * Drops handler and packet references only; it does not quit the Looper or end the receive
     * loop.
     */
    public void destroy() {
        m_Handler = null;
        m_pHandler = null;
        m_SndPacket = null;
        m_RcvPacket = null;
    }
    public void run() {
        // Both packets are created here, on the worker thread, before any message or read can use
        // them.
        m_SndPacket = new PacketData();
        m_RcvPacket = new PacketData();
        if(m_nType == 1) {  // 송신
            // prepare must run before the Handler is built so that the Handler binds to this
            // thread's Looper; loop then blocks and dispatches messages until the Looper is quit.
            Looper.prepare();
            m_Handler = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        // arg1 picks the path: 2 for socket commands and 1 for address lookups.
                        // Any other value is ignored.
                        if(msg.arg1 == 2) {
                            NetRcvMessage(msg);
                        } else {
                            if(msg.arg1 == 1) {
                                TrdRcvMessage(msg);
                                return;
                            }
                        }
                    } catch(Exception e) {
                        ComFunc.EPrintf(TAG, "handleMessage", e);
                    }
                }
            };
            Looper.loop();
        } else {    // 수신
            // Receive mode never ends. GetRcvPacket waits briefly and returns at once while the
            // socket is disconnected or unauthenticated, so this loop spins at that pace.
            while(true) {
                GetRcvPacket(true);
            }
        }
    }
    public Handler GetHandler() { return m_Handler; }
    public String GetNetLastError() { return m_Socket.GetLastError(); }
    public boolean isConnect() { return m_Socket.isConnect(); }

    private void TrdRcvMessage(Message msg) {
        Message message;
        PacketData ReceivePdata = null;

        // Only command 5 is handled. The same packet object is posted back with arg2 1 or -1,
        // depending on whether an address was found.
        switch(msg.what) {
            case 5:		// G_GEOADDRESS
                ReceivePdata = (PacketData) msg.obj;
                if(ProcGeoAddress(ReceivePdata) == true) {
                    message = m_pHandler.obtainMessage();
                    message.what = msg.what;
                    message.arg1 = 1;
                    message.arg2 = 1;
                    message.obj = ReceivePdata;
                    m_pHandler.sendMessage(message);
                } else {
                    message = m_pHandler.obtainMessage();
                    message.what = msg.what;
                    message.arg1 = 1;
                    message.arg2 = -1;
                    message.obj = ReceivePdata;
                    m_pHandler.sendMessage(message);
                }
                break;

            default:
                break;
        }
    }

    // HTTP 조회가 실패하면 Geocoder로 주소를 가져온다
    private boolean ProcGeoAddress(PacketData ReceivePdata)
    {
        List<Address> GeoAddress;

        try {
            // GetLocation holds longitude at index 0 and latitude at index 1, which is why the
            // Geocoder call takes them in reverse order.
            double lng = ReceivePdata.GetLocation()[0];
            double lat = ReceivePdata.GetLocation()[1];

            // HTTP is tried first, and the Geocoder is asked for at most one result only when HTTP
            // returns false. Its list becomes the packet's address, and success means the list is
            // not empty; any exception returns false.
            if(ProcHttpGeoAddress(ReceivePdata) == false) {
                GeoAddress = ReceivePdata.GetGeocoder().getFromLocation(
                        lat,
                        lng,
                        1);
            } else {
                return true;
            }
            ReceivePdata.SetGeoAddress(GeoAddress);
            if(ReceivePdata.GetGeoAddress().size() > 0) {
                return true;
            } else {
                return false;
            }
        }
        catch(Exception e){
            ComFunc.EPrintf(TAG, "ProcGeoAddress", e);
            return false;
        }
    }

    // Http로 주소 정보 가져오기
    private boolean ProcHttpGeoAddress(PacketData ReceivePdata)
    {
        String sLongitude;
        String sLatitude;
        List<Address> m_GeoAddress = new ArrayList<Address>();



        // Longitude again comes from index 0 and latitude from index 1, and the URL takes them in
        // latitude,longitude order.
        sLongitude = Double.toString(ReceivePdata.GetLocation()[0]);//lat,lon 값 입력
        sLatitude = Double.toString(ReceivePdata.GetLocation()[1]);

        String url = "http://maps.google.co.kr/maps/api/geocode/json?" +
                "latlng="+sLatitude +","+sLongitude+
                "&sensor=false";
        //json으로 데이터 가져옴

        MapUtil pMap = new MapUtil();
        // An empty body from getResultConn makes the JSONObject constructor throw. That returns
        // false and lets ProcGeoAddress fall back to the Geocoder.
        String jsonString = pMap.getResultConn(url);
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            //null이아니라면
            if(!jsonObject.equals(null)) {
                //스테이터스
                String s = jsonObject.getString("status");
                //스테이터스가 OK라면
                if(s.equals("OK")) {

                    //Json을 오브젝트로
                    JSONArray array = new JSONArray(jsonObject.getString("results"));
                    JSONObject zero = array.getJSONObject(0);

                    // The first result's formatted_address is split on spaces: token 0 becomes the
                    // country, token 1 the admin area, the second-last the thoroughfare and the
                    // last the feature name, so "A B C D" gives A, B, C and D. A one-token address
                    // throws an index exception that is not caught here, and ProcGeoAddress then
                    // reports failure without trying the Geocoder.
                    String sAddress = zero.getString("formatted_address");
                    String[] sTempAddress = sAddress.split(" ");
                    Address m_addr = new Address(null);
                    m_addr.setAddressLine(0,sAddress);
                    m_addr.setCountryName(sTempAddress[0]);
                    m_addr.setAdminArea(sTempAddress[1]);
                    m_addr.setThoroughfare(sTempAddress[sTempAddress.length-2]);
                    m_addr.setFeatureName(sTempAddress[sTempAddress.length-1]);
                    m_addr.setLongitude(ReceivePdata.GetLocation()[0]);
                    m_addr.setLatitude(ReceivePdata.GetLocation()[1]);

                    m_GeoAddress.add(m_addr);

                    ReceivePdata.SetGeoAddress(m_GeoAddress);
                    return true;
                }
            }
            return false;

        }catch (JSONException e){
            ComFunc.EPrintf(TAG,"getAddrSplit",e);
            return false;
        }

    }

    private void NetRcvMessage(Message msg) {
        Message message;
        boolean bConnect = true;

        // 77 runs the server check and 1 runs authentication, each posting its own result. Every
        // other what carries a PacketData to send.
        switch(msg.what) {

            case 77:
                GetServer();
                break;
            case 1:	// G_AUTHENTICATE
                Authenticate(true);
                break;
            default:
                m_SndPacket = (PacketData) msg.obj;
                // For 3, 5 and 6, and for 7 and 8 before authentication, bConnect is false. Send
                // then uses a plain Connect instead of authenticating when disconnected.
                if(msg.what == 3)	// G_REGVEHINFO
                    bConnect = false;
                if (msg.what == 5)	// G_GEOADDRESS
                    bConnect = false;
                if (msg.what == 6)	// G_ITGRCRGSTDATA
                    bConnect = false;
                if (msg.what == 7 && m_bAuthSuccess == false)	// G_DRIVERAPPWAIT
                    bConnect = false;
                if (msg.what == 8  && m_bAuthSuccess == false)	// G_DRIVERAPPOUT
                    bConnect = false;

                if(Send(bConnect) == true) {
                    if (msg.what == 3	// G_REGVEHINFO
                            || msg.what == 5	// G_GEOADDRESS
                            || msg.what == 6	// G_ITGRCRGSTDATA
                            || (msg.what == 7 && m_bAuthSuccess == false)	// G_DRIVERAPPWAIT
                            || (msg.what == 8 && m_bAuthSuccess == false)	// G_DRIVERAPPOUT
                            ) {
                        // The reply for those commands is read here on this thread without needing
                        // authentication, and GetRcvPacket posts it like any received packet.
                        // Other commands post nothing from here when sending succeeds.
                        GetRcvPacket(false);
                    }
                    ComFunc.DPrintf(TAG, msg.what + "_SND(3)");
                } else {
                    try {
                        message = m_pHandler.obtainMessage();
                        message.what = msg.what;
                        message.arg1 = 2;
                        message.arg2 = -1;
                        // A clone of the unsent packet, not the field itself, is posted with arg2
                        // -1.
                        message.obj = m_SndPacket.clone();
                        m_pHandler.sendMessage(message);
                        ComFunc.DPrintf(TAG, msg.what + "_SND(2)");
                    } catch (CloneNotSupportedException e) {
                        ComFunc.EPrintf(TAG, "NetRcvMessage", e);
                    } catch (Exception e) {
                        ComFunc.EPrintf(TAG, "NetRcvMessage", e);
                    }
                }
                break;
        }
    }

    /**
     * Reconnects and asks the socket for its server, posting the outcome as what 77 with arg1 2.
     * It returns false in every case, so only the message reports success.
     */
    private boolean GetServer()
    {
        boolean bAuth = false;

        Message message;
        try {
            message = m_pHandler.obtainMessage();
            message.what = 77;
            message.arg1 = 2;
            bAuth = m_Socket.ReConnect();
            if(bAuth == true) {
                bAuth = m_Socket.GetServer();
                if(bAuth == true) {
                    message.arg2 = 1;
                    message.obj = "연결서버 확인성공";
                    m_bAuthSuccess = true;
                } else {
                    // arg2 is 2 only when the socket's last error is exactly "버전다름"; any other
                    // error gives -1. In both cases the error text goes in obj.
                    if(m_Socket.GetLastError().equals("버전다름")) {
                        message.arg2 = 2;
                    } else {
                        message.arg2 = -1;
                    }
                    message.obj = m_Socket.GetLastError();
                }
            } else {
                message.arg2 = -1;
                message.obj = m_Socket.GetLastError();
            }
            m_pHandler.sendMessage(message);
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "GetServer", e);
        }
        return false;
    }

    /**
     * Follows the same flow as GetServer but uses what 1 and the socket's Authenticate. When bSend
     * is false, as Send passes it, no message is posted and only the returned flag reports the
     * result.
     */
    private boolean Authenticate(boolean bSend) {
        boolean bAuth = false;

        Message message;
        try {
            message = m_pHandler.obtainMessage();
            message.what = 1;
            message.arg1 = 2;
            bAuth = m_Socket.ReConnect();
            if(bAuth == true) {
                bAuth = m_Socket.Authenticate();
                if(bAuth == true) {
                    message.arg2 = 1;
                    message.obj = "단말기 인증성공";
                    m_bAuthSuccess = true;
                } else {
                    if(m_Socket.GetLastError().equals("버전다름")) {
                        message.arg2 = 2;
                    } else {
                        message.arg2 = -1;
                    }
                    message.obj = m_Socket.GetLastError();
                }
            } else {
                message.arg2 = -1;
                message.obj = m_Socket.GetLastError();
            }
            if(bSend == true)
                m_pHandler.sendMessage(message);
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "Authenticate", e);
        }
        return bAuth;
    }
    /**
     * Sends m_SndPacket directly when connected. Otherwise it first runs a silent Authenticate
     * when bAuthSend is true, or a plain Connect when it is false. It returns false when that step
     * fails or an exception is logged.
     */
    public boolean Send(boolean bAuthSend) {
        boolean bSend = false;

        try {
            if(m_Socket.isConnect() == true) {
                bSend = m_Socket.send(m_SndPacket.GetSndPacketToByte(), 0, m_SndPacket.GetSndPacketToByte().length);
            } else {
                if(bAuthSend == true) {
                    if(Authenticate(false) == true) {
                        bSend = m_Socket.send(m_SndPacket.GetSndPacketToByte(), 0, m_SndPacket.GetSndPacketToByte().length);
                    }
                } else {
                    if(m_Socket.Connect() == true) {
                        bSend = m_Socket.send(m_SndPacket.GetSndPacketToByte(), 0, m_SndPacket.GetSndPacketToByte().length);
                        PacketData pac = new PacketData();
                        // After a plain Connect, 8 bytes are read into a separate PacketData that
                        // is not kept, so they are consumed before the reply header is read.
                        m_Socket.read(pac.bRndStr, 0, 8);	// 난수
                    } else {
                        bSend = false;
                    }
                }
            }
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "Send", e);
        }
        return bSend;
    }
    public void GetRcvPacket(boolean bAuthRead)
    {
        Message message;
        PacketData ReceivePdata = null;
        int nRead;

        try {
            // The short wait paces the receive loop, which calls this method repeatedly even while
            // nothing can be read.
            ComFunc.waitForTime(10);
            if(m_Socket.isConnect() == false)
                return;
            // Receive mode passes true and reads only once the socket is authenticated; the reply
            // path in NetRcvMessage passes false.
            if(bAuthRead == true) {
                if(m_Socket.isAuthenticate() == false)
                    return;
            }
            // The header is 6 bytes, and the body size it holds sets the size of the body buffer
            // read next. A header read of 0 or less skips the packet.
            nRead = m_Socket.read(m_RcvPacket.bHeaderR, 0, 6);
            if(nRead > 0) {		// 헤더 6바이트
                m_RcvPacket.SetRcvHeaderPacket();
                m_RcvPacket.bDataR = new byte[m_RcvPacket.GetRcvBodySize()];
                nRead = m_Socket.read(m_RcvPacket.bDataR, 0, m_RcvPacket.GetRcvBodySize());
                if(nRead >= 0) {
                    // m_RcvPacket is reused for each read, so a clone is posted instead. The
                    // clone's result is set to 1 and its command becomes the message's what, with
                    // arg1 2 like other socket results.
                    ReceivePdata = new PacketData();
                    ReceivePdata = (PacketData) m_RcvPacket.clone();
                    ReceivePdata.SetRcvResult(1);
                    message = m_pHandler.obtainMessage();
                    message.what = ReceivePdata.GetRcvCmd();
                    message.arg1 = 2;
                    message.arg2 = ReceivePdata.GetRcvResult();
                    message.obj = ReceivePdata;
                    m_pHandler.sendMessage(message);
                    ComFunc.DPrintf(TAG, ReceivePdata.GetRcvCmd() + "_read_RCV(3)");
                }
            }
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "GetRcvPacket ", e);
        }
    }


}
