package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;

/**
 * Screen for one allocated order: drives it from driving start through completion or cancel,
 * reacting to messages posted to m_Handler by MyService.
 */
public class AllocProcessAct extends Activity {
    private int m_CurrentActivity;
    private MyService m_MyService;
    private Context m_Context;
    private Handler m_Handler;
    private TextView m_TextTitle;
    private AllocPhotoInfoPopup popupDialog;

    private DriverData g_DriverData;
    private AllocateData m_AllocData;
    private ProgressDialog m_progDialog;

    private boolean m_bComplete = false;
    private boolean m_bOrderCancelTime = false;
    private boolean m_bOrderVetoTime = false;
    private boolean m_bAllocStandByTime = false;
    private boolean m_bBindhandler = false;
    private String m_sRegHomeYN;
    private boolean m_bRefreshOrder = false;
    //운행완료 전에 배차정보를 다시 확인했는지 여부
    private boolean m_bBeforeCompleteRefresh = false;

    private boolean isStartDriving = false;
    private boolean isOrderComplete = false;

    private boolean isSimgCompleteStep = false;
    private boolean m_bPhotoComplete = false;
    private String m_sFileNames;
    int nFocusPos;

    //입력되지 않은 차량정보가 있으면 안내 메시지, 모두 입력되었으면 빈 문자열
    private String CheckCustInfo(String sCarType, String sCarColor, String sCarNumber) {
        String sMsg = "";
        if (sCarType.length() <= 0) {
            sMsg = "차종을 입력해 주세요!";
        } else if (sCarColor.length() <= 0) {
            sMsg = "차색상을 입력해 주세요!";
        } else if (sCarNumber.length() <= 0) {
            sMsg = "차번호를 입력해 주세요!";
        }
        return sMsg;
    }

    /**
     * With path editing on and at least two path points, completion is blocked until the focused
     * point is the last one. With 4 points and nFocusPos 1, 3 > 1, so the later points are deleted
     * first. With nFocusPos 3, the end point is sent and isOrderComplete lets the 137 reply carry
     * on into OrderComplete.
     */
    private void OrderCompletePreProc() {
        if (m_AllocData.GetUseEditPathToPDA().equals("Y")) {
            int nSize = m_AllocData.PathPoiDataArray().size();
            if (nSize > 1) {
                if (nSize - 1 > nFocusPos) {
                    DeleteAfterAllPathProcess();
                } else {
                    isOrderComplete = true;
                    EndDrivingPath(nSize);
                }

            } else {
                OrderComplete();
            }
        } else {
            OrderComplete();
        }
    }

    /**
     * Signature orders go through two passes: the first sends the completion request and sets
     * m_bBeforeCompleteRefresh, and the refreshed reply (case 29, then 119) calls here again to
     * open the payment screen. The flag must stay set between the two passes.
     */
    private void OrderComplete() {
        if (m_AllocData.GetSignNeedYN().equals("Y")) {
            if (m_bBeforeCompleteRefresh) {
                m_bBeforeCompleteRefresh = false;
                StartOrderAfterPayAct(m_CurrentActivity, 4, m_AllocData);
            } else {
                //app status가 refresh 요청이 끝나면 운행완료 한번더 들어와서 화면 생성.
                m_bBeforeCompleteRefresh = true;
                if (m_AllocData.isAutoWaitingFee()) {
                    // A still-running customer waiting timer is stopped first so its total
                    // includes all the time up to now.
                    if (m_MyService.isCustWaitingTime(m_AllocData.GetOrderSeq())) {
                        m_MyService.SetCustWaitingData(false, m_AllocData.GetOrderSeq());
                    }
                    g_DriverData.SetCustWaitingTime(ComFunc.ConvertSecToStringTImeMM(m_MyService.GetTotalCustWaitingTime(m_AllocData.GetOrderSeq())));
                } else {
                    g_DriverData.SetCustWaitingTime("0");
                }
                m_MyService.REQ_SetCompleteOrderAllocated(m_AllocData.GetOrderSeq(), g_DriverData.GetCustWaitingTime());
            }
        } else {
            m_bBeforeCompleteRefresh = false;
            // When packets are still being sent, completion is refused with a sound and the driver
            // has to try again; auto update stays on.
            if (m_MyService.CheckSendingPacket(m_Handler)) {
                //패킷 전송 대기중
                m_MyService.PlaySound(5);
            } else {
                // Auto update is switched off so background refreshes cannot change the order
                // while completion is in progress.
                m_MyService.SetAutoUpdate(false);
                OrderCompleteStep1();
            }
        }
    }

    private void OrderCompleteStep1(){
        if( g_DriverData.GetEndLocationYN().equals("Y")) {
            StartOrderLocationAct(m_CurrentActivity, 11, m_AllocData);
        } else {
            if (m_AllocData.GetUseRegHome().equals("Y")) {
                AlertDialog.Builder alt_bld = ComFunc.onCreateAlertDialog(m_Context);
                alt_bld.setTitle("고객 집등록");
                String sMsg = "";
                // This check is always true because the branch above already requires "Y", so the
                // first message is the one shown.
                if (m_AllocData.GetUseRegHome().equals("Y"))
                    sMsg = String.format("고객님의 집이 이미 등록되어 있습니다. '%s' 의 현재 위치를 고객님의 집으로 수정하시겠습니까?", g_DriverData.GetCurrentPoiData().GetSmall());
                else
                    sMsg = String.format("'%s' 의 현재 위치를 고객님의 집으로 수정하시겠습니까?", g_DriverData.GetCurrentPoiData().GetSmall());

                alt_bld.setMessage(sMsg);
                alt_bld.setCancelable(false);
                alt_bld.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ComFunc.PlayButtonSound(m_MyService);
                        OrderCompleteStep2("Y");
                    }
                });
                alt_bld.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ComFunc.PlayButtonSound(m_MyService);
                        OrderCompleteStep2("N");
                    }
                });
                alt_bld.show();
            } else {
                OrderCompleteStep2("N");
            }
        }
    }

    private void OrderCompleteStep2(String sRegYN){
        // The sRegYN from the dialog is not passed here; the request uses the m_sRegHomeYN field.
        // The address is sent as large, middle and small joined by single spaces.
        m_MyService.REQ_OrderComplete(m_AllocData, m_sRegHomeYN
                , g_DriverData.GetCurrentPoiData().GetLarge() + " " + g_DriverData.GetCurrentPoiData().GetMiddle() + " " + g_DriverData.GetCurrentPoiData().GetSmall()
                , g_DriverData.GetCurrentPoiData().GetBesselLonToString(), g_DriverData.GetCurrentPoiData().GetBesselLatToString());
    }

    private void TrdRcvMessage(Message msg) {
        switch (msg.what) {
            case 29: {
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();
                AlertDialog.Builder alt_bld = ComFunc.onCreateAlertDialog(m_Context);
                alt_bld.setTitle("사고접수");
                alt_bld.setMessage("사진을 등록해주세요.");
                alt_bld.setCancelable(false);
                alt_bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt_bld.show();
                break;
            }
            case 30: {
                m_MyService.SetAutoUpdate(true);
                EndSubProgress();
                CheckResend();
                break;
            }
            case 1: {
                if (msg.arg2 == 2) {
                    m_MyService.PopUpNewDownLoadDialog(this);
                }
                break;
            }
            case 9: {
                g_DriverData.DeleteAllocDataEx((String) msg.obj);
                m_MyService.PopUpOrderCancelDialog(this);
                break;
            }
            case 24: {
                m_MyService.PopUpReservationOrderDialog(this);
                break;
            }
            case 20: {
                if (msg.arg2 == 1) {
                    //1 이면 완료
                    m_bOrderVetoTime = false;
                    SetDisplayAllocState();
                }
                break;
            }
            case 12: {
                //1 이면 완료
                if (msg.arg2 == 1) {
                    m_bOrderCancelTime = false;
                    SetDisplayAllocState();
                }
                break;
            }
            case 7: {
                if (msg.arg2 == 1) //1 이면 완료
                {
                    m_bComplete = true;
                    SetDisplayAllocState();
                }
                break;
            }
            case 23: {
                //1 이면 완료
                if (msg.arg2 == 1) {
                    m_bAllocStandByTime = false;
                    SetDisplayAllocState();
                }
                break;
            }
            case 13: {
                //사진등록 팝업 종료 후 배차상태에 따라 사진 전송
                popupDialog.dismiss();
                m_bBindhandler = false;
                if (m_AllocData.GetAllocState().equals("11704")) {
                    SendConsignPhoto("F");
                } else if (m_AllocData.GetAllocState().equals("11705")) {
                    m_bPhotoComplete = true;
                    SendConsignPhoto("P");
                }
                break;
            }
            case 22:
            case 25: {
                m_MyService.PopUpDialog(this, "알림창", (String) msg.obj);
                break;
            }
            case 26: {
                String sTemp = (String) msg.obj;
                SetTrackingDist(sTemp);
                break;
            }
            case 32: {
                String sTemp = (String) msg.obj;
                SetWaitingTime(sTemp);
                break;
            }
///문자접수처리
            case 36: {
                EndSubProgress();
                // msg.obj must be an Integer here; 0 means the server accepted the message order.
                if( (Integer)msg.obj == 0) {
                    //정상적으로 접수
                    SendConsignOrderProc();
                } else {
                    //Server -> Simg 전송 Error Resend 처리 여부 판단
                    CheckResend();
                }
                m_MyService.SetAutoUpdate(true); //BackGround 동작 Start
                EndSubProgress();
                break;
            }

            case 37: {
                m_MyService.SetAutoUpdate(true); //BackGround 동작 Start
                EndSubProgress();
                m_sFileNames = (String) msg.obj;
                SendConsignOrderProc();
                break;
            }

            case 17: {
                PacketData PD = (PacketData) msg.obj;
                StartProgress(PD.GetTitle());
                break;
            }

            case 18: {
                EndProgress();
                break;
            }
        }
    }

    /**
     * Shared result gate for every network reply; only RES_SUCCESS returns true, so NetRcvMessage
     * handles nothing for RES_ALLOCATED, card errors or other failures.
     */
    private boolean NetRcvResultCheck(Message msg) {
        boolean bResult = false;
        try
        {
            PacketData PD = (PacketData) msg.obj;
            if (PD.GetRcvRes().equals(PacketData.RESULT.RES_SUCCESS.toString())) {
                //정상 수신
                bResult = true;
            }
            else if (PD.GetRcvRes().equals(PacketData.RESULT.RES_ALLOCATED.toString())) {
                //배차 완료 상태는 별도 처리 없음
            }  else if (PD.GetRcvRes().equals(PacketData.RESULT.ERR_PAYCARD.toString())) {
                m_MyService.PopUpDialog(m_Context, "요청실패", PD.GetRcvBody().toString().trim());
            } else {
                // Any failure clears the pre-completion refresh flag so the next completion
                // attempt asks the server again instead of going on with stale data.
                m_bBeforeCompleteRefresh = false;
                // Auto update must be turned back on here because the request paths switch it off
                // before sending.
                m_MyService.SetAutoUpdate(true);
                //에러 메시지 출력
                switch (msg.what) {
                    case -999: {
                        //재전송 실패는 운행완료/배차상태 요청인 경우만 알림
                        if (PD.GetSendCmd() != 107 && PD.GetSendCmd() != 113) {
                            break;
                        }
                        if (m_progDialog != null) m_progDialog.dismiss();
                        m_MyService.PopUpDialog(m_Context, "요청실패5", getResources().getString(R.string.ReSendFailMsg));
                        break;
                    }
                    case 29:
                    case 112:
                    case 137:
                    case 210:
                    case 220:
                    case 221: {
                        m_MyService.PopUpDialog(this, "요청실패", PD.GetRcvBody().toString().trim());
                        break;
                    }
                    case 106:
                    case 108:
                    case 113: {
                        // For these commands a failure drops the local order and PopUpErrorMsg
                        // closes the screen once the driver confirms.
                        g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());

                        PopUpErrorMsg("요청실패", PD.GetRcvBody().toString().trim());
                        break;
                    }
                    case 107: {
                        g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());

                        PopUpErrorMsg("요청실패", PD.GetRcvBody().toString().trim());

                        // Completion failure also cancels the navigation route, unlike 106, 108
                        // and 113.
                        m_MyService.NaviMapRouteCancel(true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "NetRcvResultCheck", e);
        }
        return bResult;
    }

    private void PopUpErrorMsg(String sTitle, String sMsg) {
        m_bRefreshOrder = false;
        AlertDialog.Builder alt_bld = ComFunc.onCreateAlertDialog(m_Context);
        alt_bld.setTitle(sTitle);
        alt_bld.setMessage(sMsg);
        alt_bld.setCancelable(false);
        alt_bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //1. 버튼음
                ComFunc.PlayButtonSound(m_MyService);
                OnCloseEx();
            }
        });
        alt_bld.show();
    }

    private void NetRcvMessage(Message msg) {
        //1. 공통 결과 확인
        if (!NetRcvResultCheck(msg)) return;
        PacketData PD = (PacketData) msg.obj;
        switch (msg.what) {
            case 29: {
                m_bBeforeCompleteRefresh = false;
                m_MyService.REQ_SetOrderAllocated(113, m_AllocData.GetOrderSeq(), true);
                break;
            }
            case 106: {
                m_MyService.SetWaitingStep("N");
                m_MyService.SetWaitingTime("0");
                //1. 운행정보 셋팅
                RES_OrderDriving(msg);

                // A successful driving start sets state 11705, which 108 and case 13 treat as
                // driving and 11704 as before driving.
                m_AllocData.SetAllocState("11705");
                //2. m_AllocData Update
                g_DriverData.UpdateAllocData(m_AllocData);

                //4. 표시 부분 변경
                m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
                SetContentsData();

                // Completion delay is in minutes and the counter runs in seconds at 1000 ms ticks,
                // so 3 gives 180 ticks. Case 7 with arg2 1 then enables completion. A non-numeric
                // value throws here.
                int nDelay = Integer.parseInt(m_AllocData.GetCompleteDelay());
                if (nDelay > 0) {
                    //운행완료 딜레이 타임카운트
                    m_MyService.SetCompleteTimeCount(m_Handler, 7, nDelay * 60, 1000);
                    if (m_AllocData.GetPdaReleaseTimeInfoYN().equals("Y")) {
                        m_MyService.PopUpDialogKeyEvent(m_Context, "",
                                "운행완료는 " + m_AllocData.GetCompleteDelay() + "분 후에 가능합니다.");
                    }
                } else {
                    m_bComplete = true;
                }
                SetDisplayAllocState();

                if (g_DriverData.GetNaviStartToDriving().equals("Y") && m_MyService.isNaviMapUsed()) {
                      StartGMapLocationAct(true);
                }

                ////문자접수 Starting Simg Server
                if (m_AllocData.GetCallType().equals("1")
                        && g_DriverData.GetSimgIncUseYN().equals("Y")) {
                    StartSimgDriving();
                } else if (m_AllocData.GetCallType().equals("2")
                        && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                    StartSimgConDriving();
                }
                break;
            }
            case 107: {
                m_MyService.SetWaitingStep("N");
                m_MyService.SetWaitingTime("0");
                //1. 운행완료 정보 셋팅
                RES_SetDriverData(msg);

                //3. 해당 배차 DB에서 삭제 및 관련데이터 삭제
                g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());

                //4. 표시 부분 변경
                m_TextTitle.setText(g_DriverData.GetDriverStateTitle());

                ////문자접수 complete simg 서버 전달
                if (m_AllocData.GetCallType().equals("1")
                        && g_DriverData.GetSimgIncUseYN().equals("Y")) {
                    // An empty driving key means the start was never registered, so the start is
                    // sent first and isSimgCompleteStep marks it as part of completion.
                    if (m_AllocData.GetSimgDrivingKey().equals("")) {
                        isSimgCompleteStep = true;
                        StartSimgDriving();
                    } else {
                        EndSimgDriving();
                    }
                } else if (m_AllocData.GetCallType().equals("2")
                        && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                    if (m_AllocData.GetSimgDrivingKey().equals("")) {
                        isSimgCompleteStep = true;
                        StartSimgConDriving();
                    } else {
                        EndSimgConDriving();
                    }
                } else {
                    FinishOrderComplete();
                }


                break;
            }
            case 108: {
                m_MyService.SetWaitingStep("N");
                m_MyService.SetWaitingTime("0");
                //1. 운행완료 정보 셋팅
                RES_SetDriverData(msg);

                //3. 해당 배차 DB에서 삭제 및 관련데이터 삭제
                g_DriverData.DeleteAllocData(m_AllocData.GetOrderSeq());
                //4. 표시 부분 변경
                m_TextTitle.setText(g_DriverData.GetDriverStateTitle());

                // The route is kept (false) only when the order was cancelled before driving
                // started.
                if (m_AllocData.GetAllocState().equals("11704"))
                    m_MyService.NaviMapRouteCancel(false);
                else
                    m_MyService.NaviMapRouteCancel(true);

                ////문자접수 Cancel simg 서버 전달
                if (g_DriverData.GetSimgIncUseYN().equals("Y")) {
                    if (!m_AllocData.GetSimgDrivingKey().equals("")) {
                        if (m_AllocData.GetCallType().equals("1")) {
                            CancelSimgDriving();
                        } else if (m_AllocData.GetCallType().equals("2")) {
                            CancelSimgConDriving();
                        }
                    } else {
                        PopUpErrorMsg("배차취소", "배차가 취소되었습니다.");
                    }
                } else {
                    PopUpErrorMsg("배차취소", "배차가 취소되었습니다.");
                }
                break;
            }
            case 136: {
                m_MyService.PopUpDialog(this, "배차대기", "배차대기가 성공 하였습니다.");
                break;
            }
            case 113 : {
                try
                {
                    // The server reply replaces m_AllocData. isStartDriving and isOrderComplete
                    // pick which step continues after this refresh, and each is cleared before use
                    // so it runs only once.
                    m_AllocData = new AllocateData(PD.GetRcvBody());
                    g_DriverData.UpdateAllocData(m_AllocData);
                    m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
                    SetOrderCompleteAndCancelTime();
                    SetDisplayAllocState();
                    SetContentsData();

                    if( isStartDriving ) {
                        isStartDriving = false;
                        if(m_AllocData.GetCallType().equals("2")
                                && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                            //사고접수일 경우 Simg 촬영
                            StartAllocPhotoPopup();
                        } else {
                            m_MyService.SetAutoUpdate(false);
                            m_MyService.REQ_OrderDriving(m_AllocData.GetOrderSeq());
                        }
                    }

                    if( isOrderComplete ) {
                        isOrderComplete = false;
                        if(m_AllocData.GetCallType().equals("2")
                                && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                            //사고접수일 경우 Simg 촬영
                            StartAllocPhotoPopup();
                        } else {
                            m_MyService.SetAutoUpdate(false);
                            OrderComplete();
                        }
                        // This break leaves case 113 early; the outer break does the same.
                        break;
                    }


                } catch (Exception e) {
                    ComFunc.EPrintf("AllocProcessAct", "AllocateData", e);
                    PopUpErrorMsg("배차정보", "배차정보 생성에 실패하였습니다.");
                }
                break;
            }
            case 119: {
                if (RES_GetCompleteAllocate(msg)) {
                    g_DriverData.UpdateAllocData(m_AllocData);
                    m_TextTitle.setText(g_DriverData.GetDriverStateTitle());
                    SetContentsData();
                    SetDisplayAllocState();
                    //운행완료 전 정보확인 요청이었으면 운행완료 다시 진행
                    if (m_bBeforeCompleteRefresh) {
                        OrderComplete();
                    }
                }
                break;
            }
            case 112: {
                m_MyService.PopUpDialog(this, "전송성공", "도착문자 전송이 성공 하였습니다.");
                break;
            }
            case 210: {
                m_MyService.PopUpDialog(this, "저장성공", "고객정보 저장이 성공 하였습니다.");
                break;
            }
            case 137: {
                try
                {
                    RES_SetPathEdit(msg);

                    // The completion continues only when the reply comes from sending an end or
                    // complete path. A "Start" reply moves on to the next path point.
                    if( isOrderComplete && (m_MyService.GetSendPathType().equals("End") || m_MyService.GetSendPathType().equals("Complete"))) {
                        isOrderComplete = false;
                        OrderComplete();
                    } else {
                        if( m_MyService.GetSendPathType().equals("Start")) {
                            StartKimGiSaPath(nFocusPos + 1);
                        }
                    }
                } catch (Exception e) {
                    ComFunc.EPrintf("AllocProcessAct", "AllocateData", e);
                    PopUpErrorMsg("정보수정", "실패하였습니다.");
                }

                break;
            }

            case 220: {
                RES_InsertSimgDrivingKey(msg);
                break;
            }

            case 221: {
                RES_UpdateSimgStatus(msg);
                m_MyService.SetAutoUpdate(true);
                break;
            }

        }
    }
}
