package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.Data.PacketData;
import com.gallaza.AngelDrv.Data.PoiData;
import java.util.ArrayList;

/**
 * Screen that drives an allocated order through its path points: start, arrive, waiting time,
 * completion, cancellation and accident reporting. nFocusPos indexes the path point currently
 * being driven, and every arrTxt and arrBtn list is indexed by it in step.
 */
public class AllocProcessAct extends Activity {
    private AccidentInfoPopup popupAccidentDialog;
    private int m_CurrentActivity;
    private int nWaitingSecond;
    private DriverData g_DriverData;
    private boolean m_bBeforeCompleteRefresh;
    private boolean m_bOrderCancelTime = false;
    private boolean isSimgCompleteStep = false;
    private boolean isSimgAccidentStep = false;
    View.OnClickListener btnListener;

    /**
     * Server reply to a status update. The first field of the body, split on "\1", is a status
     * code. 28408 and 28409 show the cancellation popup, and 28405 and 28406 finish the order. Any
     * other code is accepted without action. An empty body returns false.
     */
    private boolean RES_UpdateSimgStatus(Message msg) {
        boolean ret = false;
        PacketData packetData;
        try {
            packetData = (PacketData) msg.obj;
            ArrayList<String> aryList = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(aryList, packetData.GetRcvBody(),
                    "\1") > 0) {
                String simgStatus = aryList.get(0);

                if (simgStatus.equals("28408")
                        || simgStatus.equals("28409")) {

                    PopUpErrorMsg("배차취소", "배차가 취소되었습니다.");
                } else if(simgStatus.equals("28405")
                        || simgStatus.equals("28406")) {
                    FinishOrderComplete();
                }

                ret = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_UpdateSimgStatus", e);
        }

        return ret;
    }

    // 출도착 위치 설정 응답
    public void RES_SetPathEdit(Message msg) {
        try {
            // The path count is read up front because the arrival branch compares nFocusPos
            // against it to decide whether to move the focus on.
            int nCnt = m_AllocData.PathPoiDataArray().size();

            // The reply is interpreted by the send type that MyService recorded for the request.
            // The branches below assume that type still matches the request being answered.
            if (m_MyService.GetSendPathType().equals("Init")) {
                m_MyService.SetDrivingStep("1");
                m_MyService.SetMoveDistance("0");

                // 주행 시작
                arrBtnPathStart.get(nFocusPos).setVisibility(View.GONE);

                arrBtnPathEnd.get(nFocusPos).setVisibility(View.VISIBLE);
                arrBtnPathEnd.get(nFocusPos).setEnabled(true);
                arrBtnPathEnd.get(nFocusPos).setBackground(
                        getResources().getDrawable(R.drawable.btncontrol));

                arrBtnPathInit.get(nFocusPos).setEnabled(true);
                arrBtnPathInit.get(nFocusPos).setBackground(
                        getResources().getDrawable(R.drawable.btncontrol));

                SetWaitingTime();
            }
            // 경로 추가/삭제 시 배차정보 재요청
            else if (m_MyService.GetSendPathType().equals("Del")
                    || m_MyService.GetSendPathType().equals("Add")) {
                // Clearing this flag before re-requesting the allocation marks the coming refresh
                // as one caused by a path edit rather than by completion.
                m_bBeforeCompleteRefresh = false;

                m_MyService.REQ_SetOrderAllocated(113,
                        m_AllocData.GetOrderSeq(), true);
            }
            // 출도착 완료
            else if (m_MyService.GetSendPathType().equals("Complete")) {
            } else {
                // 주행 종료
                if (m_MyService.GetDrivingStep().equals("0")) {
                    m_MyService.SetDrivingStep("1");
                    m_MyService.SetMoveDistance("0");
                    // The finished point is greyed out and all three of its buttons are disabled,
                    // so it cannot be driven again.
                    arrTxtAddrType.get(nFocusPos)
                            .setTextColor(Color.parseColor("#b7b7b7"));
                    arrTxtAddrDetail.get(nFocusPos).setTextColor(
                            Color.parseColor("#b7b7b7"));
                    arrTxtAddr.get(nFocusPos).setTextColor(
                            Color.parseColor("#b7b7b7"));

                    // 도착재설정
                    arrBtnPathEnd.get(nFocusPos).setEnabled(false);
                    arrBtnPathEnd.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.bgbuttongray));

                    // 출발 시작비활성화
                    arrBtnPathStart.get(nFocusPos).setEnabled(false);
                    arrBtnPathStart.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.bgbuttongray));

                    arrBtnPathInit.get(nFocusPos).setEnabled(false);
                    arrBtnPathInit.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.bgbuttongray));


                    // 경로 다움것 있음
                    if (nFocusPos == nCnt - 2) {
                        nFocusPos++;
                        arrTxtAddrType.get(nFocusPos).setTextColor(
                                Color.parseColor("#1068ac"));
                    } else if (nFocusPos < nCnt - 1) {
                        nFocusPos++;

                        // 다음 도착 버튼 보임
                        arrBtnPathStart.get(nFocusPos).setVisibility(View.GONE);

                        arrBtnPathEnd.get(nFocusPos).setVisibility(View.VISIBLE);
                        arrBtnPathEnd.get(nFocusPos).setEnabled(true);
                        arrBtnPathEnd.get(nFocusPos).setBackground(
                                getResources().getDrawable(R.drawable.btncontrol));

                        arrBtnPathInit.get(nFocusPos).setEnabled(true);
                        arrBtnPathInit.get(nFocusPos).setBackground(
                                getResources().getDrawable(R.drawable.btncontrol));
                    }

                    SetWaitingTime();
                } else {
                    m_MyService.SetDrivingStep("0");

                    // 출발 시작 초기화
                    arrBtnPathStart.get(nFocusPos).setVisibility(View.VISIBLE);
                    arrBtnPathStart.get(nFocusPos).setEnabled(true);
                    arrBtnPathStart.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.btncontrol));

                    // 도착 재설정 숨김
                    arrBtnPathEnd.get(nFocusPos).setVisibility(View.GONE);

                    arrBtnPathInit.get(nFocusPos).setEnabled(true);
                    arrBtnPathInit.get(nFocusPos).setBackground(
                            getResources().getDrawable(R.drawable.btncontrol));
                }
            }

            // Runs after every branch, including the empty "Complete" one, so the waiting button
            // always reflects the new state.
            SetWaitingButton();
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_SetPathEdit", e);
        }
    }

    /**
     * Fields are read by position 0 to 6. A body with fewer than 7 fields throws inside the try,
     * which is logged, and returns false. By then some driver values have already been set.
     */
    private boolean RES_SetDriverData(Message msg) {
        boolean ret = false;
        PacketData packetData;
        try {
            packetData = (PacketData) msg.obj;
            ArrayList<String> aryList = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(aryList, packetData.GetRcvBody(),
                    "\1") > 0) {
                g_DriverData.SetDriverCash(aryList.get(0));
                g_DriverData.SetDriverCashLimit(aryList.get(1));
                g_DriverData.SetSimgTime(aryList.get(2));
                g_DriverData.SetSimgIncUseYN(aryList.get(3));
                g_DriverData.SetSimgDriverID(aryList.get(4));
                g_DriverData.SetSimgConIncUseYN(aryList.get(5));
                g_DriverData.SetSimgConDriverID(aryList.get(6));

                ret = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_SetDriverData", e);
        }

        return ret;
    }

    private boolean RES_GetCompleteAllocate(Message msg) {
        boolean ret = false;
        PacketData packetData;
        try {
            packetData = (PacketData) msg.obj;
            ArrayList<String> aryList = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(aryList, packetData.GetRcvBody(),
                    "\1") > 0) {
                String sWaitingFee = aryList.get(0);
                // The whole body is parsed again into a fresh AllocateData, replacing the current
                // one. Field 0 is also kept separately as the customer waiting fee.
                m_AllocData = new AllocateData(packetData.GetRcvBody(), 1);
                g_DriverData.SetCustWaitingFee(sWaitingFee);

                ret = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_GetCompleteAllocate", e);
        }

        return ret;
    }

    /**
     * Expects at least 3 fields: the driving time, the full driving time and the Simg driving
     * time.
     */
    private boolean RES_OrderDriving(Message msg) {
        boolean ret = false;
        PacketData packetData;
        try {
            packetData = (PacketData) msg.obj;
            ArrayList<String> aryList = new ArrayList<String>();
            if (ComFunc.GetTokenStringArray(aryList, packetData.GetRcvBody(),
                    "\1") > 0) {
                m_AllocData.SetDrivingTime(aryList.get(0));
                m_AllocData.SetDrivingTimeFull(aryList.get(1));
                m_AllocData.SetDrivingTimeSimg(aryList.get(2));

                ret = true;
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_OrderDriving", e);
        }

        return ret;
    }

    /**
     * Acts on whichever pending step flag is set, and clears it first so a repeated reply cannot
     * run the same step twice. Completion is checked before accident. With neither flag set, only
     * auto update is turned back on. This method always returns false.
     */
    private boolean RES_InsertSimgDrivingKey(Message msg) {
        try {
            if(isSimgCompleteStep) {
                isSimgCompleteStep = false;
                // An empty Simg driving key means there is no Simg trip to close. Call type "1"
                // ends a Simg drive and "2" ends a Simg con drive. Any other call type with a key
                // does nothing further here.
                if (!m_AllocData.GetSimgDrivingKey().equals("")) {
                    if (m_AllocData.GetCallType().equals("1")) {
                        EndSimgDriving();
                    } else if (m_AllocData.GetCallType().equals("2")) {
                        EndSimgConDriving();
                    }
                } else {
                    FinishOrderComplete();
                }
            } else if (isSimgAccidentStep) {
                isSimgAccidentStep = false;
                // Auto update is turned back on before either accident path, so it is not left off
                // while the popup or accident screen is open.
                m_MyService.SetAutoUpdate(true);

                if (!m_AllocData.GetSimgDrivingKey().equals("")) {
                    // The in-app accident popup is used only for call type "2" when the driver's
                    // con inc use flag is "Y". All other cases open the accident activity.
                    if (m_AllocData.GetCallType().equals("2") && g_DriverData.GetSimgConIncUseYN().equals("Y")) {
                        popupAccidentDialog = new AccidentInfoPopup(m_Context, m_AllocData.GetBranchCNo(), R.id.btn_GotoAccident, btnListener);
                        popupAccidentDialog.show();
                    } else {
                        m_MyService.StartAccidentAct(m_CurrentActivity, m_AllocData);
                    }
                } else { // 운행정보전송에 실패하였습니다.
                    AlertDialog.Builder b = ComFunc.onCreateAlertDialog(m_Context);
                    b.setTitle("사고접수");
                    b.setMessage("운행정보전송실패\n다시 시도해 주세요.");
                    b.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ComFunc.PlayButtonSound(m_MyService);
                        }
                    });
                    b.show();
                }
            } else {
                m_MyService.SetAutoUpdate(true);
            }
        } catch (Exception e) {
            ComFunc.EPrintf("AllocProcessAct", "RES_UpdateSimgStatus", e);
        }

        return false;
    }

    /**
     * The dialog cannot be cancelled, so leaving the order always goes through the confirm
     * handler, which resets route state before closing.
     */
    private void FinishOrderComplete() {
        m_MyService.SetAutoUpdate(true);

        AlertDialog.Builder b = ComFunc.onCreateAlertDialog(m_Context);
        b.setTitle("운행완료");
        b.setMessage("운행완료가 정상처리 되었습니다.");

        b.setCancelable(false);
        b.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ComFunc.PlayButtonSound(m_MyService);

                // Auto allocation receiving is switched off only when both auto allocation and
                // refuse-after-order-end are set to "Y".
                if (g_DriverData.GetAutoAllocConfigYN().equals("Y")
                        && g_DriverData.GetOrderEndAutoRefuseYN().equals("Y")) {
                    m_MyService.SaveRecvAutoAllocConfig(false);
                }
                m_MyService.NaviMapRouteCancel(true);

                int pathSize = m_AllocData.PathPoiDataArray().size();

                // 경로 주소 설정
                if (pathSize > 1) {
                    PoiData destPathData = (PoiData) m_AllocData.PathPoiDataArray().get(
                            pathSize - 1);

                    if (destPathData.isLonLat()) {
                        g_DriverData.GetCurrentPoiData().SetLarge(
                                destPathData.GetLarge());
                        g_DriverData.GetCurrentPoiData().SetMiddle(
                                destPathData.GetMiddle());
                        g_DriverData.GetCurrentPoiData().SetSmall(
                                destPathData.GetSmall());
                        g_DriverData.GetCurrentPoiData().SetPlace("");
                        g_DriverData.GetCurrentPoiData().SetWGS84XY(
                                destPathData.GetWGS84LonLat());

                        String sLocation = String.format("%d,%d,%s",
                                g_DriverData.GetCurrentPoiData()
                                        .GetBesselLon(), g_DriverData
                                        .GetCurrentPoiData().GetBesselLat(),
                                g_DriverData.GetCurrentPoiData().GetPlace());
                        m_MyService.GetConfigData().SetLastLocation(sLocation);
                    }
                }

                OnCloseEx();
            }
        });

        b.show();
    }

    private ArrayList<TextView> arrTxtAddrType, arrTxtAddr, arrTxtAddrDetail;
    private ArrayList<TextView> arrTxtDistance;
    private ArrayList<Button> arrBtnPathStart, arrBtnPathEnd,
            arrBtnPathInit;

    private AllocateData m_AllocData;

    private AlertDialog m_PopUpDialog;

    int nFocusPos = 0;

    private Context m_Context;

    private MyService m_MyService;

    /**
     * Bad or empty input is swallowed and leaves the previous waiting seconds unchanged.
     */
    private void SetWaitingTime(String sSecond) {
        try {
            nWaitingSecond = Integer.parseInt(sSecond);
            SetWaitingTimeSecond();
        } catch (Exception e) {
        }
    }

    // 미터 단위 이동거리를 km로 표시
    private void SetTrackingDist(String sMetter) {
        if (m_MyService.GetDrivingStep().equals("1")) {

            try {
                int nDist = Integer.parseInt(sMetter);

                if (nDist > 0) {
                    arrTxtDistance.get(nFocusPos).setText(
                            String.format("%.1f", (double) nDist / 1000));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Auto update is paused while this dialog is open. OK and Cancel both turn it back on. OK does
     * so only when CheckCustInfo returns an empty error, otherwise the error is shown and the
     * dialog stays open.
     */
    private void onCreateOrderCustInfo() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ordercustinfo,
                (ViewGroup) findViewById(R.id.Layout_OrderCustInfo));

        final EditText Edit_CustCarType = (EditText) layout
                .findViewById(R.id.edit_CustCarType);
        final EditText Edit_CustCarColor = (EditText) layout
                .findViewById(R.id.edit_CustCarColor);
        final EditText Edit_CustCarNum = (EditText) layout
                .findViewById(R.id.edit_CustCarNum);

        final TextView text_ErrMsg = (TextView) layout
                .findViewById(R.id.text_ErrMsg);

        Button btn_Ok = (Button) layout.findViewById(R.id.btn_Ok);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String sCarType = Edit_CustCarType.getText().toString().trim();
                String sCarColor = Edit_CustCarColor.getText().toString()
                        .trim();
                String sCarNum = Edit_CustCarNum.getText().toString().trim();

                String sErrCode = CheckCustInfo(sCarType, sCarColor, sCarNum);
                ComFunc.PlayButtonSound(m_MyService);

                if (sErrCode.length() <= 0) {
                    ComFunc.CloseAlertDialog(m_PopUpDialog);

                    m_MyService.REQ_SetCustInfo(m_AllocData.GetOrderSeq(),
                            sCarType, sCarColor, sCarNum);

                    m_MyService.SetAutoUpdate(true);
                } else {
                    text_ErrMsg.setText(sErrCode);
                }
            }
        });

        Button btn_Cancel = (Button) layout.findViewById(R.id.btn_Cancel);
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ComFunc.PlayButtonSound(m_MyService);
                ComFunc.CloseAlertDialog(m_PopUpDialog);
                m_MyService.SetAutoUpdate(true);
            }
        });

        AlertDialog.Builder b2 = ComFunc.onCreateAlertDialog(this);
        b2.setTitle("고객정보 입력");
        b2.setView(layout);
        m_PopUpDialog = b2.show();

        m_MyService.SetAutoUpdate(false);
    }

    /**
     * Auto update is paused until one of the dialog buttons is pressed. A veto count of "0" only
     * shows the remaining count. A non-numeric count throws out of this method, which has no try,
     * and leaves auto update paused.
     */
    private void onCreateOrderVeto() {
        m_MyService.SetAutoUpdate(false);
        if (Integer.parseInt(m_AllocData.GetVetoCnt()) == 0) {
            AlertDialog.Builder a = ComFunc.onCreateAlertDialog(this);
            a.setMessage("거부권을 사용 하실수 없습니다.\n남은 거부권 횟수 : "
                    + m_AllocData.GetVetoCnt());
            a.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ComFunc.PlayButtonSound(m_MyService);
                    m_MyService.SetAutoUpdate(true);
                }
            });
            a.show();
        } else {
            AlertDialog.Builder b = ComFunc.onCreateAlertDialog(this);
            b.setMessage("거부권을 사용하시겠습니까?\n남은 거부권 횟수 : "
                    + m_AllocData.GetVetoCnt());
            b.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ComFunc.PlayButtonSound(m_MyService);
                    m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
                            "12411");

                    m_MyService.SetAutoUpdate(true);
                }
            });

            b.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ComFunc.PlayButtonSound(m_MyService);
                    m_MyService.SetAutoUpdate(true);
                }
            });
            b.show();
        }
    }

    /**
     * m_bOrderCancelTime is checked again when OK is pressed, because it may have changed while
     * the dialog was showing. If it is false by then, nothing is sent and auto update stays off.
     */
    private void onCreateOrderCancel() {
        m_MyService.SetAutoUpdate(false);

        if (m_bOrderCancelTime) {
            AlertDialog.Builder b = ComFunc.onCreateAlertDialog(this);
            b.setMessage("배차를 취소하시겠습니까?");
            b.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (m_bOrderCancelTime) {
                        ComFunc.PlayButtonSound(m_MyService);
                        m_MyService.REQ_OrderCancel(
                                m_AllocData.GetOrderSeq(), "12410");

                        m_MyService.SetAutoUpdate(true);
                    }
                }
            });

            b.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ComFunc.PlayButtonSound(m_MyService);
                    m_MyService.SetAutoUpdate(true);
                }
            });
            b.show();
        } else {
            PopupOrderCancel();
        }
    }

}
