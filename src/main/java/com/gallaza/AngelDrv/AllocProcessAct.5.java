package com.gallaza.AngelDrv;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.PoiData;
import java.util.ArrayList;

/**
 * Shows the stops of one allocation as up to twelve fixed layout slots. For each shown slot, the
 * view lists below hold that slot's views at index (slot number - 1).
 */
public class AllocProcessAct extends Activity
{
    private MyService m_MyService;

    private AllocateData m_AllocData;

    private ArrayList<TextView> arrTxtAddrType;

    private ArrayList<TextView> arrTxtAddr;

    private ArrayList<TextView> arrTxtAddrDetail;

    private ArrayList<Button> arrBtnPathStart;

    private ArrayList<Button> arrBtnPathEnd;

    private ArrayList<Button> arrBtnPathInit;

    private ArrayList<TextView> arrTxtStartTime;

    private ArrayList<TextView> arrTxtEndTime;

    private ArrayList<TextView> arrTxtDistance;

    /**
     * Rebuilds every slot from m_AllocData. Slots numbered above PathPoiDataArray().size() are
     * hidden, and POIs past the twelfth are never shown. With a count of 0, slot 1 is left
     * untouched, layoutPath1 keeps its current visibility and all view lists stay empty.
     */
    private void SetPathInfo()
    {
        // The lists are cleared first so a repeated call rebuilds them rather than appending.
        // Index i must keep pointing at slot i+1, which the time and distance calls below rely on.
        this.arrTxtAddrType.clear();
        this.arrTxtAddr.clear();
        this.arrTxtAddrDetail.clear();
        this.arrBtnPathStart.clear();
        this.arrBtnPathEnd.clear();
        this.arrBtnPathInit.clear();

        this.arrTxtStartTime.clear();
        this.arrTxtEndTime.clear();
        this.arrTxtDistance.clear();

        // Every "nPathCnt >= n" test and every "nPathCnt == n" last-slot test below reads this one
        // snapshot. Changes to the POI array during this call are not reflected.
        int nPathCnt = m_AllocData.PathPoiDataArray().size();
        m_AllocData.PathSubData().size();

        final LinearLayout layoutPath1 = (LinearLayout) findViewById(R.id.layout_Path1);
        // The long-click listener is set on every slot, shown or hidden, so it always passes the
        // fixed slot number. Returning false leaves the long click unconsumed.
        layoutPath1.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(1);
                return false;
            }
        });
        // Slot 1 is always the start point. It gets no start, end or init click listener here and
        // no SetTextTimeText call, unlike slots 2 to 12.
        if (nPathCnt >= 1)
        {
            ImageView imgPath1 = (ImageView) findViewById(R.id.img_Path1);
            LinearLayout layoutPathButton1 = (LinearLayout) findViewById(R.id.layout_PathButton1);
            LinearLayout layoutPathEdit1 = (LinearLayout) findViewById(R.id.layout_PathEdit1);

            Button btnStartWaiting = (Button) findViewById(R.id.btn_StartWaiting);

            imgPath1.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_start));
            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle1));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail1));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr1));

            // Slot 1 is labelled and coloured as the start regardless of nPathCnt. With a single
            // POI, no slot is marked as the arrival.
            this.arrTxtAddrType.get(0).setText("출발");
            this.arrTxtAddrType.get(0).setTextColor(Color.parseColor("#ff5151"));
            this.arrTxtAddrDetail.get(0).setText(((PoiData) m_AllocData.PathPoiDataArray().get(0)).GetAddr());
            this.arrTxtAddr.get(0).setText(((PoiData) m_AllocData.PathPoiDataArray().get(0)).GetShortPoiString());

            // 출발대기
            // 예약콜		(AllocData.GetBookedTimeFullString)
            // 예약콜 픽업 (AllocData.GetAllocState)

            // 상태 11705, 11706 이면 숨김.
            if (m_AllocData.GetAllocState().equals("11705") || m_AllocData.GetAllocState().equals("11706"))
            {
                btnStartWaiting.setVisibility(View.GONE);
            }
            // 예약콜이며 예약콜 픽업 상태면 숨김.
            else if (!m_AllocData.GetBookedTimeFullString().equals("") && m_AllocData.GetAllocState().equals("11704"))
            {
                btnStartWaiting.setVisibility(View.GONE);
            }

            // The click listener is attached even when the button is hidden, so it takes effect
            // only if the button is shown again.
            btnStartWaiting.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    m_MyService.REQ_SetWaitingTime();
                }
            });

            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart1));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd1));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit1));
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime1));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime1));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance1));

            // 시작 지점은 종료시간 숨김
            this.arrTxtEndTime.get(0).setVisibility(View.INVISIBLE);

            // Unlike the later slots, slot 1's layoutPathEdit1 is never shown or hidden here. Only
            // its button row depends on state 11706.
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton1.setVisibility(View.GONE);
            }
        }

        final LinearLayout layoutPath2 = (LinearLayout) findViewById(R.id.layout_Path2);
        layoutPath2.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(2);
                return false;
            }
        });
        // Slot 2 runs only when at least two POIs exist. The list add calls must run in slot
        // order, or the get(1) indexes below would point at the wrong slot.
        if (nPathCnt >= 2)
        {
            ImageView imgPath2 = (ImageView) findViewById(R.id.img_Path2);
            LinearLayout layoutPathButton2 = (LinearLayout) findViewById(R.id.layout_PathButton2);
            LinearLayout layoutPathEdit2 = (LinearLayout) findViewById(R.id.layout_PathEdit2);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle2));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail2));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr2));

            this.arrTxtAddrDetail.get(1).setText(((PoiData) m_AllocData.PathPoiDataArray().get(1)).GetAddr());
            this.arrTxtAddr.get(1).setText(((PoiData) m_AllocData.PathPoiDataArray().get(1)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 2)
            {
                imgPath2.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(1).setText("도착");
                this.arrTxtAddrType.get(1).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit2.setVisibility(View.GONE);
            }
            else
            {
                imgPath2.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                // The waypoint number is the slot number minus one, because slot 1 is the start.
                // Slot 2 shows "경1", and slot 5 of 7 shows "경4".
                this.arrTxtAddrType.get(1).setText("경" + String.valueOf(1));
                this.arrTxtAddrType.get(1).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit2.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart2));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd2));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit2));

            // List index 1 maps to path number 2. Each later slot repeats the same pattern, with
            // index n-1 for path n.
            this.arrBtnPathStart.get(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(2);
                }
            });
            this.arrBtnPathEnd.get(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(2);
                }
            });

            this.arrBtnPathInit.get(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(2);
                }
            });


            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime2));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime2));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance2));
            // The end time passed in is this slot's, but the start time is the previous slot's
            // (index 0). The previous slot's start-time view must therefore already be in the
            // list. Slot n always pairs arrTxtEndTime(n-1) with arrTxtStartTime(n-2).
            SetTextTimeText(this.arrTxtEndTime.get(1), this.arrTxtStartTime.get(0), this.arrTxtDistance.get(1), 2);

            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit2.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton2.setVisibility(View.GONE);
            }

            // The slot is made visible only after its contents are filled, and it is hidden
            // whenever fewer POIs exist. A slot left over from an earlier call with more POIs is
            // therefore cleared from view.
            layoutPath2.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath2.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath3 = (LinearLayout) findViewById(R.id.layout_Path3);
        layoutPath3.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(3);
                return false;
            }
        });
        // Slot 3 repeats slot 2's rules with indexes shifted by one. It is the arrival only when
        // nPathCnt is 3, and otherwise shows "경2".
        if (nPathCnt >= 3)
        {
            ImageView imgPath3 = (ImageView) findViewById(R.id.img_Path3);
            LinearLayout layoutPathButton3 = (LinearLayout) findViewById(R.id.layout_PathButton3);
            LinearLayout layoutPathEdit3 = (LinearLayout) findViewById(R.id.layout_PathEdit3);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle3));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail3));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr3));

            this.arrTxtAddrDetail.get(2).setText(((PoiData) m_AllocData.PathPoiDataArray().get(2)).GetAddr());
            this.arrTxtAddr.get(2).setText(((PoiData) m_AllocData.PathPoiDataArray().get(2)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 3)
            {
                imgPath3.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(2).setText("도착");
                this.arrTxtAddrType.get(2).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit3.setVisibility(View.GONE);
            }
            else
            {
                imgPath3.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(2).setText("경" + String.valueOf(2));
                this.arrTxtAddrType.get(2).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit3.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart3));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd3));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit3));

            this.arrBtnPathStart.get(2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(3);
                }
            });
            this.arrBtnPathEnd.get(2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(3);
                }
            });

            this.arrBtnPathInit.get(2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(3);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime3));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime3));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance3));
            // This slot's end time is paired with slot 2's start time (index 1), as described for
            // slot 2.
            SetTextTimeText(this.arrTxtEndTime.get(2), this.arrTxtStartTime.get(1), this.arrTxtDistance.get(2), 3);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit3.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton3.setVisibility(View.GONE);
            }

            layoutPath3.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath3.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath4 = (LinearLayout) findViewById(R.id.layout_Path4);
        layoutPath4.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(4);
                return false;
            }
        });
        // Slot 4 follows the same rules. It is the arrival when nPathCnt is 4, and otherwise shows
        // waypoint "경3".
        if (nPathCnt >= 4)
        {
            ImageView imgPath4 = (ImageView) findViewById(R.id.img_Path4);
            LinearLayout layoutPathButton4 = (LinearLayout) findViewById(R.id.layout_PathButton4);
            LinearLayout layoutPathEdit4 = (LinearLayout) findViewById(R.id.layout_PathEdit4);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle4));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail4));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr4));

            this.arrTxtAddrDetail.get(3).setText(((PoiData) m_AllocData.PathPoiDataArray().get(3)).GetAddr());
            this.arrTxtAddr.get(3).setText(((PoiData) m_AllocData.PathPoiDataArray().get(3)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 4)
            {
                imgPath4.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(3).setText("도착");
                this.arrTxtAddrType.get(3).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit4.setVisibility(View.GONE);
            }
            else
            {
                imgPath4.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(3).setText("경" + String.valueOf(3));
                this.arrTxtAddrType.get(3).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit4.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart4));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd4));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit4));

            this.arrBtnPathStart.get(3).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(4);
                }
            });
            this.arrBtnPathEnd.get(3).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(4);
                }
            });

            this.arrBtnPathInit.get(3).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(4);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime4));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime4));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance4));
            // Slot 4 pairs its end time with slot 3's start time (index 2).
            SetTextTimeText(this.arrTxtEndTime.get(3), this.arrTxtStartTime.get(2), this.arrTxtDistance.get(3), 4);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit4.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton4.setVisibility(View.GONE);
            }

            layoutPath4.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath4.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath5 = (LinearLayout) findViewById(R.id.layout_Path5);
        layoutPath5.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(5);
                return false;
            }
        });
        // Slot 5 follows the same rules, with waypoint "경4" or the arrival when nPathCnt is 5.
        if (nPathCnt >= 5)
        {
            ImageView imgPath5 = (ImageView) findViewById(R.id.img_Path5);
            LinearLayout layoutPathButton5 = (LinearLayout) findViewById(R.id.layout_PathButton5);
            LinearLayout layoutPathEdit5 = (LinearLayout) findViewById(R.id.layout_PathEdit5);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle5));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail5));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr5));

            this.arrTxtAddrDetail.get(4).setText(((PoiData) m_AllocData.PathPoiDataArray().get(4)).GetAddr());
            this.arrTxtAddr.get(4).setText(((PoiData) m_AllocData.PathPoiDataArray().get(4)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 5)
            {
                imgPath5.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(4).setText("도착");
                this.arrTxtAddrType.get(4).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit5.setVisibility(View.GONE);
            }
            else
            {
                imgPath5.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(4).setText("경" + String.valueOf(4));
                this.arrTxtAddrType.get(4).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit5.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart5));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd5));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit5));

            this.arrBtnPathStart.get(4).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(5);
                }
            });
            this.arrBtnPathEnd.get(4).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(5);
                }
            });

            this.arrBtnPathInit.get(4).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(5);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime5));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime5));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance5));
            // Slot 5 pairs its end time with slot 4's start time (index 3).
            SetTextTimeText(this.arrTxtEndTime.get(4), this.arrTxtStartTime.get(3), this.arrTxtDistance.get(4), 5);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit5.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton5.setVisibility(View.GONE);
            }

            layoutPath5.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath5.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath6 = (LinearLayout) findViewById(R.id.layout_Path6);
        layoutPath6.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(6);
                return false;
            }
        });
        // Slot 6 follows the same rules, with waypoint "경5" or the arrival when nPathCnt is 6.
        if (nPathCnt >= 6)
        {
            ImageView imgPath6 = (ImageView) findViewById(R.id.img_Path6);
            LinearLayout layoutPathButton6 = (LinearLayout) findViewById(R.id.layout_PathButton6);
            LinearLayout layoutPathEdit6 = (LinearLayout) findViewById(R.id.layout_PathEdit6);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle6));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail6));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr6));

            this.arrTxtAddrDetail.get(5).setText(((PoiData) m_AllocData.PathPoiDataArray().get(5)).GetAddr());
            this.arrTxtAddr.get(5).setText(((PoiData) m_AllocData.PathPoiDataArray().get(5)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 6)
            {
                imgPath6.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(5).setText("도착");
                this.arrTxtAddrType.get(5).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit6.setVisibility(View.GONE);
            }
            else
            {
                imgPath6.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(5).setText("경" + String.valueOf(5));
                this.arrTxtAddrType.get(5).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit6.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart6));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd6));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit6));

            this.arrBtnPathStart.get(5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(6);
                }
            });
            this.arrBtnPathEnd.get(5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(6);
                }
            });

            this.arrBtnPathInit.get(5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(6);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime6));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime6));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance6));
            // Slot 6 pairs its end time with slot 5's start time (index 4).
            SetTextTimeText(this.arrTxtEndTime.get(5), this.arrTxtStartTime.get(4), this.arrTxtDistance.get(5), 6);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit6.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton6.setVisibility(View.GONE);
            }

            layoutPath6.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath6.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath7 = (LinearLayout) findViewById(R.id.layout_Path7);
        layoutPath7.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(7);
                return false;
            }
        });
        // Slot 7 follows the same rules, with waypoint "경6" or the arrival when nPathCnt is 7.
        if (nPathCnt >= 7)
        {
            ImageView imgPath7 = (ImageView) findViewById(R.id.img_Path7);
            LinearLayout layoutPathButton7 = (LinearLayout) findViewById(R.id.layout_PathButton7);
            LinearLayout layoutPathEdit7 = (LinearLayout) findViewById(R.id.layout_PathEdit7);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle7));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail7));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr7));

            this.arrTxtAddrDetail.get(6).setText(((PoiData) m_AllocData.PathPoiDataArray().get(6)).GetAddr());
            this.arrTxtAddr.get(6).setText(((PoiData) m_AllocData.PathPoiDataArray().get(6)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 7)
            {
                imgPath7.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(6).setText("도착");
                this.arrTxtAddrType.get(6).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit7.setVisibility(View.GONE);
            }
            else
            {
                imgPath7.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(6).setText("경" + String.valueOf(6));
                this.arrTxtAddrType.get(6).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit7.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart7));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd7));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit7));

            this.arrBtnPathStart.get(6).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(7);
                }
            });
            this.arrBtnPathEnd.get(6).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(7);
                }
            });

            this.arrBtnPathInit.get(6).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(7);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime7));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime7));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance7));
            // Slot 7 pairs its end time with slot 6's start time (index 5).
            SetTextTimeText(this.arrTxtEndTime.get(6), this.arrTxtStartTime.get(5), this.arrTxtDistance.get(6), 7);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit7.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton7.setVisibility(View.GONE);
            }

            layoutPath7.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath7.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath8 = (LinearLayout) findViewById(R.id.layout_Path8);
        layoutPath8.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(8);
                return false;
            }
        });
        // Slot 8 follows the same rules, with waypoint "경7" or the arrival when nPathCnt is 8.
        if (nPathCnt >= 8)
        {
            ImageView imgPath8 = (ImageView) findViewById(R.id.img_Path8);
            LinearLayout layoutPathButton8 = (LinearLayout) findViewById(R.id.layout_PathButton8);
            LinearLayout layoutPathEdit8 = (LinearLayout) findViewById(R.id.layout_PathEdit8);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle8));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail8));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr8));

            this.arrTxtAddrDetail.get(7).setText(((PoiData) m_AllocData.PathPoiDataArray().get(7)).GetAddr());
            this.arrTxtAddr.get(7).setText(((PoiData) m_AllocData.PathPoiDataArray().get(7)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 8)
            {
                imgPath8.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(7).setText("도착");
                this.arrTxtAddrType.get(7).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit8.setVisibility(View.GONE);
            }
            else
            {
                imgPath8.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(7).setText("경" + String.valueOf(7));
                this.arrTxtAddrType.get(7).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit8.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart8));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd8));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit8));

            this.arrBtnPathStart.get(7).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(8);
                }
            });
            this.arrBtnPathEnd.get(7).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(8);
                }
            });

            this.arrBtnPathInit.get(7).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(8);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime8));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime8));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance8));
            // Slot 8 pairs its end time with slot 7's start time (index 6).
            SetTextTimeText(this.arrTxtEndTime.get(7), this.arrTxtStartTime.get(6), this.arrTxtDistance.get(7), 8);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit8.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton8.setVisibility(View.GONE);
            }

            layoutPath8.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath8.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath9 = (LinearLayout) findViewById(R.id.layout_Path9);
        layoutPath9.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(9);
                return false;
            }
        });
        // Slot 9 follows the same rules, with waypoint "경8" or the arrival when nPathCnt is 9.
        if (nPathCnt >= 9)
        {
            ImageView imgPath9 = (ImageView) findViewById(R.id.img_Path9);
            LinearLayout layoutPathButton9 = (LinearLayout) findViewById(R.id.layout_PathButton9);
            LinearLayout layoutPathEdit9 = (LinearLayout) findViewById(R.id.layout_PathEdit9);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle9));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail9));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr9));

            this.arrTxtAddrDetail.get(8).setText(((PoiData) m_AllocData.PathPoiDataArray().get(8)).GetAddr());
            this.arrTxtAddr.get(8).setText(((PoiData) m_AllocData.PathPoiDataArray().get(8)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 9)
            {
                imgPath9.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(8).setText("도착");
                this.arrTxtAddrType.get(8).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit9.setVisibility(View.GONE);
            }
            else
            {
                imgPath9.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(8).setText("경" + String.valueOf(8));
                this.arrTxtAddrType.get(8).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit9.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart9));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd9));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit9));

            this.arrBtnPathStart.get(8).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(9);
                }
            });
            this.arrBtnPathEnd.get(8).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(9);
                }
            });

            this.arrBtnPathInit.get(8).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(9);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime9));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime9));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance9));
            // Slot 9 pairs its end time with slot 8's start time (index 7).
            SetTextTimeText(this.arrTxtEndTime.get(8), this.arrTxtStartTime.get(7), this.arrTxtDistance.get(8), 9);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit9.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton9.setVisibility(View.GONE);
            }

            layoutPath9.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath9.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath10 = (LinearLayout) findViewById(R.id.layout_Path10);
        layoutPath10.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(10);
                return false;
            }
        });
        // Slot 10 follows the same rules, with waypoint "경9" or the arrival when nPathCnt is 10.
        if (nPathCnt >= 10)
        {
            ImageView imgPath10 = (ImageView) findViewById(R.id.img_Path10);
            LinearLayout layoutPathButton10 = (LinearLayout) findViewById(R.id.layout_PathButton10);
            LinearLayout layoutPathEdit10 = (LinearLayout) findViewById(R.id.layout_PathEdit10);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle10));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail10));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr10));

            this.arrTxtAddrDetail.get(9).setText(((PoiData) m_AllocData.PathPoiDataArray().get(9)).GetAddr());
            this.arrTxtAddr.get(9).setText(((PoiData) m_AllocData.PathPoiDataArray().get(9)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 10)
            {
                imgPath10.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(9).setText("도착");
                this.arrTxtAddrType.get(9).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit10.setVisibility(View.GONE);
            }
            else
            {
                imgPath10.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(9).setText("경" + String.valueOf(9));
                this.arrTxtAddrType.get(9).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit10.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart10));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd10));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit10));

            this.arrBtnPathStart.get(9).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(10);
                }
            });
            this.arrBtnPathEnd.get(9).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(10);
                }
            });

            this.arrBtnPathInit.get(9).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(10);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime10));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime10));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance10));
            // Slot 10 pairs its end time with slot 9's start time (index 8).
            SetTextTimeText(this.arrTxtEndTime.get(9), this.arrTxtStartTime.get(8), this.arrTxtDistance.get(9), 10);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit10.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton10.setVisibility(View.GONE);
            }

            layoutPath10.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath10.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath11 = (LinearLayout) findViewById(R.id.layout_Path11);
        layoutPath11.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(11);
                return false;
            }
        });
        // Slot 11 follows the same rules, with waypoint "경10" or the arrival when nPathCnt is 11.
        if (nPathCnt >= 11)
        {
            ImageView imgPath11 = (ImageView) findViewById(R.id.img_Path11);
            LinearLayout layoutPathButton11 = (LinearLayout) findViewById(R.id.layout_PathButton11);
            LinearLayout layoutPathEdit11 = (LinearLayout) findViewById(R.id.layout_PathEdit11);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle11));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail11));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr11));

            this.arrTxtAddrDetail.get(10).setText(((PoiData) m_AllocData.PathPoiDataArray().get(10)).GetAddr());
            this.arrTxtAddr.get(10).setText(((PoiData) m_AllocData.PathPoiDataArray().get(10)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 11)
            {
                imgPath11.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(10).setText("도착");
                this.arrTxtAddrType.get(10).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit11.setVisibility(View.GONE);
            }
            else
            {
                imgPath11.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(10).setText("경" + String.valueOf(10));
                this.arrTxtAddrType.get(10).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit11.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart11));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd11));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit11));

            this.arrBtnPathStart.get(10).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(11);
                }
            });
            this.arrBtnPathEnd.get(10).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(11);
                }
            });

            this.arrBtnPathInit.get(10).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(11);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime11));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime11));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance11));
            // Slot 11 pairs its end time with slot 10's start time (index 9).
            SetTextTimeText(this.arrTxtEndTime.get(10), this.arrTxtStartTime.get(9), this.arrTxtDistance.get(10), 11);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit11.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton11.setVisibility(View.GONE);
            }

            layoutPath11.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath11.setVisibility(View.GONE);
        }

        final LinearLayout layoutPath12 = (LinearLayout) findViewById(R.id.layout_Path12);
        layoutPath12.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DeletePath(12);
                return false;
            }
        });
        // Slot 12 is the last slot. With more than twelve POIs it shows as waypoint "경11", and no
        // slot is marked as the arrival.
        if (nPathCnt >= 12)
        {
            ImageView imgPath12 = (ImageView) findViewById(R.id.img_Path12);
            LinearLayout layoutPathButton12 = (LinearLayout) findViewById(R.id.layout_PathButton12);
            LinearLayout layoutPathEdit12 = (LinearLayout) findViewById(R.id.layout_PathEdit12);

            this.arrTxtAddrType.add((TextView) findViewById(R.id.txt_PathTitle12));
            this.arrTxtAddrDetail.add((TextView) findViewById(R.id.txt_PathAddrDetail12));
            this.arrTxtAddr.add((TextView) findViewById(R.id.txt_PathAddr12));

            this.arrTxtAddrDetail.get(11).setText(((PoiData) m_AllocData.PathPoiDataArray().get(11)).GetAddr());
            this.arrTxtAddr.get(11).setText(((PoiData) m_AllocData.PathPoiDataArray().get(11)).GetShortPoiString());

            /*********************************************************
             * 출발,경유,도착 - 지도 마크 스타일 설정
             ********************************************************/
            if (nPathCnt == 12)
            {
                imgPath12.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_end));

                this.arrTxtAddrType.get(11).setText("도착");
                this.arrTxtAddrType.get(11).setTextColor(Color.parseColor("#1068ac"));
                layoutPathEdit12.setVisibility(View.GONE);
            }
            else
            {
                imgPath12.setBackground(getResources().getDrawable(R.drawable.allocprocess_img_path));

                this.arrTxtAddrType.get(11).setText("경" + String.valueOf(11));
                this.arrTxtAddrType.get(11).setTextColor(Color.parseColor("#000000"));
                layoutPathEdit12.setVisibility(View.VISIBLE);
            }

            /*********************************************************
             * 출발,경유,도착 - 버튼 설정 (시작,종료,건뛰기)
             ********************************************************/
            this.arrBtnPathStart.add((Button) findViewById(R.id.btn_PathStart12));
            this.arrBtnPathEnd.add((Button) findViewById(R.id.btn_PathEnd12));
            this.arrBtnPathInit.add((Button) findViewById(R.id.btn_PathInit12));

            this.arrBtnPathStart.get(11).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StartDrivingPath(12);
                }
            });
            this.arrBtnPathEnd.get(11).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EndDrivingPath(12);
                }
            });

            this.arrBtnPathInit.get(11).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InitDrivingPath(12);
                }
            });

            /*********************************************************
             * 출발,경유,도착 - 시간/거리 설정
             ********************************************************/
            this.arrTxtStartTime.add((TextView) findViewById(R.id.txt_PathStartTime12));
            this.arrTxtEndTime.add((TextView) findViewById(R.id.txt_PathEndTime12));
            this.arrTxtDistance.add((TextView) findViewById(R.id.txt_PathDistance12));
            // Slot 12 pairs its end time with slot 11's start time (index 10).
            SetTextTimeText(this.arrTxtEndTime.get(11), this.arrTxtStartTime.get(10), this.arrTxtDistance.get(11), 12);
            /*********************************************************
             * 출발,경유,도착 - use_edit_path_to_pda 서버세팅 값에 따라 건뛰기 활성화 여부
             ********************************************************/
            if (!m_AllocData.GetUseEditPathToPDA().equals("Y"))
            {
                layoutPathEdit12.setVisibility(View.GONE);
            }

            // 정차 후 버튼 숨김
            if (m_AllocData.GetAllocState().equals("11706"))
            {
                layoutPathButton12.setVisibility(View.GONE);
            }

            layoutPath12.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutPath12.setVisibility(View.GONE);
        }

        // 정차 후에는 운행 버튼을 설정하지 않음.
        if (!(m_AllocData.GetAllocState()).equals("11706"))
        {
            // This runs last, after every slot's views are in the lists and their visibility is
            // set. It is skipped entirely in state 11706, matching the hidden per-slot button
            // rows.
            SetDrivingButton();
        }
    }
}
