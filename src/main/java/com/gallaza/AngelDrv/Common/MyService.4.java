package com.gallaza.AngelDrv.Common;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.gallaza.AngelDrv.AccidentAct;
import com.gallaza.AngelDrv.AccidentListAct;
import com.gallaza.AngelDrv.AllocProcessAct;
import com.gallaza.AngelDrv.ApproveWaitAct;
import com.gallaza.AngelDrv.AutoApproveWaitAct;
import com.gallaza.AngelDrv.GallaZaTalkAct;
import com.gallaza.AngelDrv.CameraAllocPhotoAct;
import com.gallaza.AngelDrv.CameraSurfaceAct;
import com.gallaza.AngelDrv.CameraSurfaceSDK14Act;
import com.gallaza.AngelDrv.CameraSurfaceSDK21Act;
import com.gallaza.AngelDrv.CameraSurfaceSDK9Act;
import com.gallaza.AngelDrv.ConfigLocationAct;
import com.gallaza.AngelDrv.ConfigProgramAct;
import com.gallaza.AngelDrv.ConfigServiceAct;
import com.gallaza.AngelDrv.ConsignmentAccidentAct;
import com.gallaza.AngelDrv.ConsignmentOrderHistoryAct;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.NoticeData;
import com.gallaza.AngelDrv.Data.PickupData;
import com.gallaza.AngelDrv.Data.ReservationAllocateData;
import com.gallaza.AngelDrv.Data.TalkData;
import com.gallaza.AngelDrv.DistributedAct;
import com.gallaza.AngelDrv.FeeListAct;
import com.gallaza.AngelDrv.GMapLocationAct;
import com.gallaza.AngelDrv.GradeAct;
import com.gallaza.AngelDrv.MyInfoAct;
import com.gallaza.AngelDrv.NoticeAct;
import com.gallaza.AngelDrv.OrderAfterPayAct;
import com.gallaza.AngelDrv.OrderHistoryAct;
import com.gallaza.AngelDrv.OrderSelectAct;
import com.gallaza.AngelDrv.OrderSignAct;
import com.gallaza.AngelDrv.PickUpRegAct;
import com.gallaza.AngelDrv.PickupApproveWaitAct;
import com.gallaza.AngelDrv.PickupHistoryAct;
import com.gallaza.AngelDrv.PickupProcessAct;
import com.gallaza.AngelDrv.PickupSelectAct;
import com.gallaza.AngelDrv.PickupSelectActEx;
import com.gallaza.AngelDrv.PointAct;
import com.gallaza.AngelDrv.ProgramInfoAct;
import com.gallaza.AngelDrv.ReservationAct;
import com.gallaza.AngelDrv.ReservationListAct;
import com.gallaza.AngelDrv.ReservationMyInfoAct;
import com.gallaza.AngelDrv.SelectPoiAct;
import com.gallaza.AngelDrv.SetupINavi3DAct;
import com.gallaza.AngelDrv.SetupShopNaviAct;
import com.gallaza.AngelDrv.ShuttleAct;
import com.gallaza.AngelDrv.ShuttleLocationAct;
import com.gallaza.AngelDrv.SmsAuthPcsNumAct;
import com.gallaza.AngelDrv.WorkHistoryAct;

/**
 * Opens the app's screens from a Service. A Service is not an Activity, so every launch adds
 * FLAG_ACTIVITY_NEW_TASK; without it startActivity from this context throws on most Android
 * versions. Every launcher also passes the caller's screen code under "REQ_START_ACT" so the
 * target screen can tell where it was opened from.
 */
public class MyService extends Service
{
    /**
     * Screen code that the dialog handlers pass on as REQ_START_ACT when they open the next
     * screen.
     */
    private int m_nBindActivity;
    /**
     * Must be set before StartLastNotice runs; that method dereferences it without a null check.
     */
    private NoticeData g_LastNoticeData;

    //가장위의 공지사항 화면으로 이동(전공지)
    public void StartLastNotice(Context curContext, int nCurType)
    {
        // g_LastNoticeData and its sequence must be non-null before this is called, or it throws
        // NullPointerException.
        String strNoticeSeq = g_LastNoticeData.GetNotiSeq().trim();

        // A blank sequence or "0" means there is no current notice. For example " 0 " trims to "0"
        // and shows the message dialog instead of opening NoticeAct.
        if (strNoticeSeq.length() > 0 && strNoticeSeq.equals("0") == false)
        {
            Intent intent = new Intent(this, NoticeAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("REQ_START_ACT", nCurType);
            Bundle b = new Bundle();
            // The full notice sequence list goes in through a Bundle; putExtras merges it with the
            // extras already set on the intent.
            b.putStringArrayList("REQ_NOTICELIST", GetNoticeSeqArray());
            intent.putExtras(b);
            intent.putExtra("REQ_NOTICE", g_LastNoticeData.GetNotiSeq());
            startActivity(intent);
        }
        else
        {
            // The dialog is built on curContext, not on this service, because an AlertDialog needs
            // a context that can host a window, such as an Activity.
            PopUpDialog(curContext, "알림창", "최근 공지가 없습니다.");
        }
    }

    public void StartMyInfoAct(int nStartAct)
    {
        Intent it = new Intent(this, MyInfoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * allocData goes under "ALLOC_DATA", the same key every AllocateData launcher uses, so the
     * target screens can read it the same way.
     */
    public void StartMyInfoAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, MyInfoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * This uses its own key, "RESERVATIONALLOC_DATA", not "ALLOC_DATA".
     */
    public void StartReservationMyInfoAct(int nStartAct, ReservationAllocateData ReservationAllocData)
    {
        Intent it = new Intent(this, ReservationMyInfoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("RESERVATIONALLOC_DATA", ReservationAllocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartConfigLocationAct(int nStartAct)
    {
        Intent it = new Intent(this, ConfigLocationAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartOrderSelectAct(int nStartAct)
    {
        Intent it = new Intent(this, OrderSelectAct.class);
        // Unlike the other launchers this adds CLEAR_TOP. If OrderSelectAct is already in the
        // task, the activities above it are finished and that instance is brought forward instead
        // of stacking a new one.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartOrderHistoryAct(int nStartAct)
    {
        Intent it = new Intent(this, OrderHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartShuttleLocationAct(int nStartAct)
    {
        Intent it = new Intent(this, ShuttleLocationAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartDistributedAct(int nStartAct)
    {
        Intent it = new Intent(this, DistributedAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    //콜마트 톡 화면
    public void StartGallaZaTalkAct(int nStartAct, TalkData talkData)
    {
        Intent it = new Intent(this, GallaZaTalkAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        it.putExtra("REQ_TALK_DATA", talkData);
        startActivity(it);
    }

    //콜마트 톡 화면
    public void StartGallaZaTalkAct(int nStartAct)
    {
        Intent it = new Intent(this, GallaZaTalkAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * Opens the same GallaZaTalkAct with the same two extras as StartGallaZaTalkAct(int,
     * TalkData). The target cannot tell the two calls apart.
     */
    public void StartGallaZaTalkBranchLIstAct(int nStartAct, TalkData talkdata)
    {
        Intent it = new Intent(this, GallaZaTalkAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        it.putExtra("REQ_TALK_DATA", talkdata);
        startActivity(it);
    }

    //서비스들 관리
    public void StartConfigServiceAct(int nStartAct)
    {
        Intent it = new Intent(this, ConfigServiceAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartConfigProgramAct(int nStartAct)
    {
        Intent it = new Intent(this, ConfigProgramAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartProgramInfoAct(int nStartAct)
    {
        Intent it = new Intent(this, ProgramInfoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartShuttleAct(int nStartAct)
    {
        Intent it = new Intent(this, ShuttleAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupSelectAct(int nStartAct)
    {
        Intent it = new Intent(this, PickupSelectAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupSelectExAct(int nStartAct)
    {
        Intent it = new Intent(this, PickupSelectActEx.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupHistoryAct(int nStartAct)
    {
        Intent it = new Intent(this, PickupHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickUpRegAct(int nStartAct)
    {
        Intent it = new Intent(this, PickUpRegAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupApproveWaitAct(int nStartAct, PickupData pickupdata)
    {
        Intent it = new Intent(this, PickupApproveWaitAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PICKUP_DATA", pickupdata);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPickupProcessAct(int nStartAct, PickupData pickupdata)
    {
        Intent it = new Intent(this, PickupProcessAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PICKUP_DATA", pickupdata);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartFeeListAct(int nStartAct)
    {
        Intent it = new Intent(this, FeeListAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartGradeAct(int nStartAct)
    {
        Intent it = new Intent(this, GradeAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartPointAct(int nStartAct)
    {
        Intent it = new Intent(this, PointAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    //위탁 이력
    public void StartConsignmentHisAct(int nStartAct)
    {
        Intent it = new Intent(this, ConsignmentOrderHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartReservationListAct(int nStartAct)
    {
        Intent it = new Intent(this, ReservationListAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartSelectPoiAct(int nStartAct)
    {
        Intent it = new Intent(this, SelectPoiAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartWorkHistoryAct(int nStartAct)
    {
        Intent it = new Intent(this, WorkHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartAccidentListAct(int nStartAct)
    {
        Intent it = new Intent(this, AccidentListAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);

    }

    /**
     * Only this overload sets "REQ_SERVICETYPE" and "REQ_DATE". The one-argument version leaves
     * them absent, so the target reads them as null.
     */
    public void StartWorkHistoryAct(int nStartAct, String serviceType, String date)
    {
        Intent it = new Intent(this, WorkHistoryAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_SERVICETYPE", serviceType);
        it.putExtra("REQ_DATE", date);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartOrderSignAct(int nStartAct)
    {
        Intent it = new Intent(this, OrderSignAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartGMapLocationAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, GMapLocationAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartOrderAfterPayAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, OrderAfterPayAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartApproveWaitAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, ApproveWaitAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartAutoApproveWaitAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, AutoApproveWaitAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartAllocProcessAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, AllocProcessAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * Only this overload sets "REQ_ALLOCREFRESH". The other one leaves it absent, so the target
     * gets whatever default it passes to getBooleanExtra.
     */
    public void StartAllocProcessAct(int nStartAct, AllocateData allocData, boolean bRefresh)
    {
        Intent it = new Intent(this, AllocProcessAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_ALLOCREFRESH", bRefresh);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * nType is delivered under the key "PHOTOCOUNT". The four CameraSurface launchers share the
     * keys "PHOTONAME", "PHOTOCOUNT" and "REQ_START_ACT", so a change to a key must be made in all
     * of them and in the screens that read them.
     */
    public void StartCameraSurfaceAct(int nStartAct, String strFileName, int nType)
    {
        Intent it = new Intent(this, CameraSurfaceAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartCameraSurfaceSDK9Act(int nStartAct, String strFileName, int nType)
    {
        Intent it = new Intent(this, CameraSurfaceSDK9Act.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartCameraSurfaceSDK14Act(int nStartAct, String strFileName, int nType)
    {
        Intent it = new Intent(this, CameraSurfaceSDK14Act.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }


    public void StartCameraSurfaceSDK21Act(int nStartAct, String strFileName, int nType)
    {
        Intent it = new Intent(this, CameraSurfaceSDK21Act.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * Same keys as the CameraSurface launchers, plus "PHOTOSTATE" for strPhotoState.
     */
    public void StartCameraAllocPhotoAct(int nStartAct, String strFileName, String strPhotoState, int nType)
    {
        Intent it = new Intent(this, CameraAllocPhotoAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("PHOTONAME", strFileName);
        it.putExtra("PHOTOCOUNT", nType);
        it.putExtra("PHOTOSTATE", strPhotoState);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);

    }

    public void StartAccidentAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, AccidentAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartConsignmentAccidentAct(int nStartAct, AllocateData allocData)
    {
        Intent it = new Intent(this, ConsignmentAccidentAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("ALLOC_DATA", allocData);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    public void StartSmsAuthPcsNumAct(int nStartAct)
    {
        Intent it = new Intent(this, SmsAuthPcsNumAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * All four strings are passed through unchanged under their own REQ_ keys. A null argument
     * becomes an absent value for the target.
     */
    public void StartSetupINavi3DAct(int nStartAct, String strFileName, String strSolutionPlugin, String strINaviVersion, String strPluginVersion)
    {
        Intent it = new Intent(this, SetupINavi3DAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        it.putExtra("REQ_INAVI3D_FILENAME", strFileName);
        it.putExtra("REQ_SOLUTION_PLUGIN", strSolutionPlugin);
        it.putExtra("REQ_INAVI3D_VERSION", strINaviVersion);
        it.putExtra("REQ_PLUGIN_VERSION", strPluginVersion);
        startActivity(it);
    }

    public void StartSetupShopNaviAct(int nStartAct)
    {
        Intent it = new Intent(this, SetupShopNaviAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    /**
     * strOrderSeq goes under "REQ_RESERVATIONORDERSEQ"; the target reads it as null if none was
     * given.
     */
    public void StartReservationAct(int nStartAct, String strOrderSeq)
    {
        Intent it = new Intent(this, ReservationAct.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("REQ_RESERVATIONORDERSEQ", strOrderSeq);
        it.putExtra("REQ_START_ACT", nStartAct);
        startActivity(it);
    }

    //전화걸기
    public boolean StartActionCall(String strTel)
    {
        boolean bResult = false;
        // strTel must not be null. A blank or all-space number returns false without touching the
        // dialer, so false means either "no number" or "no permission".
        if (strTel.trim().length() > 0)
        {
            Intent it = new Intent(Intent.ACTION_CALL);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The number is used untrimmed, e.g. "0212345678" becomes "tel:0212345678".
            it.setData(Uri.parse("tel:" + strTel));
            // CALL_PHONE is a runtime permission from API 23, and ACTION_CALL without it throws
            // SecurityException. When it is not granted, this only logs and returns false; it
            // never asks for the permission, so the caller has to request it and retry.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            {
                Log.i("MyService", "ActivityCompat.checkSelfPermission :: CALL_PHONE");
                return bResult;
            }
            startActivity(it);
            bResult = true;
        }

        return bResult;

    }

    /**
     * context must be able to show a dialog, normally the current Activity. The dialog closes only
     * through its button, which dismisses it by default after PlaySound(0). The shown dialog is
     * returned so the caller can dismiss it itself.
     */
    public AlertDialog PopUpDialog(Context context, String strTitle, String strMSG)
    {
        AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(context);
        ad.setTitle(strTitle);
        ad.setMessage(strMSG);
        ad.setCancelable(false);

        ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlaySound(0);
            }

        });
        return ad.show();

    }

    /**
     * Same as PopUpDialog, but while the dialog is showing it also swallows the search key and
     * both volume keys.
     */
    public AlertDialog PopUpDialogKeyEvent(Context context, String strTitle, String strMSG)
    {
        AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(context);
        ad.setTitle(strTitle);
        ad.setMessage(strMSG);
        ad.setCancelable(false);

        ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlaySound(0);
            }

        });
        // 검색 키와 볼륨 키 입력은 대화 상자에서 소비한다
        ad.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning true consumes the key so the system does not act on it; volume keys
                // therefore do not change the volume while this dialog is up.
                if (keyCode == KeyEvent.KEYCODE_SEARCH)
                {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                {
                    return true;
                }

                // All other keys get default handling. Back still cannot close the dialog because
                // it is not cancelable.
                return false;
            }
        });

        return ad.show();
    }

    /**
     * Not cancelable, so the only way out is the button, which always goes on to
     * StartVersionUpgradeActivity. Unlike PopUpDialog, this does not return the dialog.
     */
    public void PopUpNewDownLoadDialog(Context context)
    {
        AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(context);
        ad.setTitle("최신버전 설치");
        ad.setMessage("최신버전이 존재합니다.  다운로드를 시작합니다.");
        ad.setCancelable(false);

        ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlaySound(0);
                // m_nBindActivity is read when the button is pressed, not when the dialog is
                // built, so a later change to it is what gets passed.
                StartVersionUpgradeActivity(m_nBindActivity);
            }
        });

        ad.show();
    }

    public void PopUpOrderCancelDialog(Context context)
    {
        AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(context);
        ad.setTitle("알림창");
        ad.setMessage("배차가 취소 또는 완료 되었습니다. 배차리스트 화면으로 이동합니다.");
        //확인을 해야만 실행되도록  setCancelable(false);
        ad.setCancelable(false);

        // Pressing the button does, in order: play the sound, close the dialog, call
        // RusenRouteCancel, then open the work history screen with the m_nBindActivity value
        // current at that moment.
        ad.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlaySound(0);

                dialog.dismiss();
                RusenRouteCancel();
                StartWorkHistoryAct(m_nBindActivity);
            }
        });
        ad.show();
    }
}
