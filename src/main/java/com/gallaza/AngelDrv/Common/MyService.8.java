package com.gallaza.AngelDrv.Common;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.gallaza.AngelDrv.Data.DriverData;
import com.gallaza.AngelDrv.R;

/**
 * Service that builds the driver's main menu popup. All menu flags come from the shared static
 * g_DriverData, so every menu built here reflects the same driver state.
 */
public class MyService extends Service {
	
	private static DriverData g_DriverData;
	private LayoutInflater m_LayoutInflater = null;
    private AlertDialog m_PopUpDialog;

    private int m_nBindActivity = 0;

    /**
     * Builds and shows the menu for the screen identified by nCurrentActivity, which is passed on
     * to every Start call. The context must be an Activity, and m_LayoutInflater and g_DriverData
     * must be set before this runs. Showing the menu turns auto-update off; most entries turn it
     * back on when tapped.
     */
    public void onCreateMenu(final Context context ,final int nCurrentActivity) {

		// When the activity has an R.id.Layout_Menu view, the menu is attached to it and that root
		// is returned. The findViewById calls below still reach the buttons inside it.
		View layout = m_LayoutInflater.inflate(R.layout.menu, (ViewGroup) ((Activity) context).findViewById(R.id.Layout_Menu));
		Button btnProgramEnd = (Button) layout.findViewById(R.id.btn_ProgramEnd);
		btnProgramEnd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Every entry plays the click sound and closes the menu first, so a new screen or
				// dialog never opens over it.
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				// Ending requires existing alloc data. Without it, the tap sends the
				// resting-driver request and the program does not end.
				if (g_DriverData.GetAllocData()!=null) {
					
					// Same guard value as the order entry. The order select screen is only started
					// when m_nBindActivity differs from 6; each entry below uses its own value in
					// the same way.
					if (m_nBindActivity!=6) {
						StartOrderSelectAct(nCurrentActivity);
					}
					
					// Auto-update is switched off, not on, because the program is ending.
					SetAutoUpdate(false);
					End();
				}
				else {					
					REQ_RestingDriver();
				}
			}
		});
		
		TableLayout MentTL = (TableLayout) layout.findViewById(R.id.TL_Menu);
		
		Button btnOrder = (Button) layout.findViewById(R.id.btn_OrderSelectAct);
		// Only with the driver-only service flag and current alloc data does this button open the
		// allocation screen. Otherwise it opens order select.
		if (g_DriverData.isUseOnlyDaeriService() && g_DriverData.GetAllocData() != null) {
			btnOrder.setText("배차정보");
			btnOrder.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					if (m_nBindActivity!=16) {
						// The alloc data is read again at tap time, not taken from when the menu
						// was built.
						StartAllocProcessAct(nCurrentActivity, g_DriverData.GetAllocData(), true);	
					}
					
					SetAutoUpdate(true);
				}
			});
		}
		else {
			btnOrder.setText("오더");
			btnOrder.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					if (m_nBindActivity!=6) {
						StartOrderSelectAct(nCurrentActivity);
					}
					
					SetAutoUpdate(true);
				}
			});
		}
		
		Button btnWorkHistory = (Button) layout.findViewById(R.id.btn_WorkInfo);
		btnWorkHistory.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=11) {
					StartWorkHistoryAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnNoticeListAct = (Button) layout.findViewById(R.id.btn_NoticeListAct);
		btnNoticeListAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=2) {
					StartNoticeListAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnMyInfoAct = (Button) layout.findViewById(R.id.btn_driverinfo);
		btnMyInfoAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=4) {
					StartMyInfoAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnOrderHistoryAct = (Button) layout.findViewById(R.id.btn_OrderHistoryAct);
		btnOrderHistoryAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=12) {
					StartOrderHistoryAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnConfigProgramAct = (Button) layout.findViewById(R.id.btn_ConfigProgram);
		btnConfigProgramAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=10) {
					StartConfigProgramAct(nCurrentActivity);
				}
				
				SetAutoUpdate(true);
			}
		});
        

        Button btnConfigLocationAct = (Button) layout.findViewById(R.id.btn_ConfigLocation);
		btnConfigLocationAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				if (m_nBindActivity!=5) {
					// Unlike the other entries, this one leaves auto-update off after starting its
					// screen.
					StartConfigLocationAct(nCurrentActivity);
				}
			}
		});

        Button btnDistributedAct = (Button) layout.findViewById(R.id.btn_DistributedAct);
        Button btnSuttleLocationAct = (Button) layout.findViewById(R.id.btn_SuttleLocationAct);
        // Flags count as on only for the exact string "Y"; any other value is off, and a null
        // value throws here. Only one of the shuttle-location and distributed buttons is ever
        // visible.
        if (g_DriverData.GetSuttleLocationYN().equals("Y")) {
            btnDistributedAct.setVisibility(View.GONE);
            btnSuttleLocationAct.setVisibility(View.VISIBLE);

            btnSuttleLocationAct.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    PlaySound(0);
                    ComFunc.CloseAlertDialog(m_PopUpDialog);

                    if (m_nBindActivity!=38) {
                        StartShuttleLocationAct(nCurrentActivity);
                    }

                    SetAutoUpdate(true);
                }
            });
        }
        else {

            btnSuttleLocationAct.setVisibility(View.GONE);

            if (g_DriverData.GetDriverDistributionUseYN().equals("Y")) {
                btnDistributedAct.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the button's cell in the row, so the neighbouring buttons keep
                // their place. An invisible button receives no taps, even with the listener below
                // attached.
                btnDistributedAct.setVisibility(View.INVISIBLE);

            }

            btnDistributedAct.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    PlaySound(0);
                    ComFunc.CloseAlertDialog(m_PopUpDialog);

                    if (m_nBindActivity!=13) {
                        StartDistributedAct(nCurrentActivity);
                    }

                    SetAutoUpdate(true);
                }
            });
        }

		Button btnGallaZaTalk = (Button) layout.findViewById(R.id.btn_GallaZaTalk);
		if (g_DriverData.GetBranchTalkYN().equals("Y")) {
			btnGallaZaTalk.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					
					if (m_nBindActivity!=34) {
						StartGallaZaTalkAct(nCurrentActivity);
					}
					
					SetAutoUpdate(true);
				}
			});
		}
		else {
			btnGallaZaTalk.setVisibility(View.INVISIBLE);
		}
		
		Button btnReservationList = (Button) layout.findViewById(R.id.btn_ReservationList);
		btnReservationList.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				// This entry has no m_nBindActivity guard, so its screen is started even when it
				// is already showing. The fee list, shuttle, grade, point, consignment and
				// accident entries behave the same way.
				StartReservationListAct(nCurrentActivity);

				SetAutoUpdate(true);
			}
		});
		
		TableRow GallazaTalkTR = (TableRow) layout.findViewById(R.id.TRow_GallaZaTalk);
		// The row holds both the talk and reservation buttons, so it is hidden only when both
		// flags are off.
		if (!g_DriverData.GetBranchTalkYN().equals("Y") && !g_DriverData.GetReservationCallYN().equals("Y")) {
			GallazaTalkTR.setVisibility(View.GONE);
		}
		
		Button btnSelectPickUp = (Button) layout.findViewById(R.id.btn_SelectPickUp);
		// With the pick-up order page enabled, pick-up selection moves to the history button below
		// and this button is hidden.
		if (!g_DriverData.isUsePickUpShowOrderPage()) {
			btnSelectPickUp.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					
					if (m_nBindActivity!=23) {
						StartPickupSelectAct(nCurrentActivity);
					}
					
					SetAutoUpdate(true);
				}
			});
		}
		else {
			btnSelectPickUp.setVisibility(View.INVISIBLE);
		}
		
		Button btnPickUpHis = (Button) layout.findViewById(R.id.btn_PickUpHis);
		if (g_DriverData.isUsePickUpShowOrderPage()) {
			btnPickUpHis.setText("지원요청/내역");
		}
		btnPickUpHis.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				// The flag is checked again at tap time. This picks between the extended pick-up
				// screen (guard 46) and pick-up history (guard 26), matching the label set above.
				if (g_DriverData.isUsePickUpShowOrderPage()) {
					if (m_nBindActivity!=46) {
						StartPickupSelectExAct(nCurrentActivity);
					}
				}
				else {
					if (m_nBindActivity!=26) {
						StartPickupHistoryAct(nCurrentActivity);
					}					
				}
				
				SetAutoUpdate(true);
			}
		});
		
		TableRow PickUpTR = (TableRow) layout.findViewById(R.id.TRow_PickUp);
		// Rows are removed, not hidden, so the table closes the gap they would leave.
		if (!g_DriverData.isUsePickUp()) {
			MentTL.removeView(PickUpTR);
		}
		
		Button btnFeeListAct = (Button) layout.findViewById(R.id.btn_FeeList);
		btnFeeListAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartFeeListAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		
		if (!g_DriverData.GetFeeListYN().equals("Y")) {
			btnFeeListAct.setVisibility(View.INVISIBLE);
		}
		
		Button btnShuttle = (Button) layout.findViewById(R.id.btn_Shuttle);
		btnShuttle.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartShuttleAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		if (g_DriverData.isUseShuttle()) {
			if (g_DriverData.isKCSShuttle()) {
				// KCS shuttles get a different label when the driver uses shuttle tickets or the
				// run flag is "Y". All other shuttle setups get the plain label.
				if (g_DriverData.isUseShuttleTicket() || g_DriverData.GetShuttleRunDrYN().equals("Y")) {
					btnShuttle.setText("셔틀이용");
				}
				else {
					btnShuttle.setText("셔틀");
				}
			}
			else {
				btnShuttle.setText("셔틀");
			}
		}
		else {			
			btnShuttle.setVisibility(View.INVISIBLE);
		}
		
		TableRow FeeListTR = (TableRow) layout.findViewById(R.id.TRow_FeeList);
		MentTL.removeView(FeeListTR);
		
		Button btnGraseAct = (Button) layout.findViewById(R.id.btn_GradeList);
		btnGraseAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartGradeAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		
		Button btnPointAct = (Button) layout.findViewById(R.id.btn_PointList);
		btnPointAct.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartPointAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		
		TableRow PickUpCRM = (TableRow) layout.findViewById(R.id.TRow_CRM);
		if (!g_DriverData.GetCrmYN().equals("Y")) {
			MentTL.removeView(PickUpCRM);
		}

		Button btnConsignmentHis = (Button) layout.findViewById(R.id.btn_Consignmenthistory);
		btnConsignmentHis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);

				StartConsignmentHisAct(nCurrentActivity);

				SetAutoUpdate(true);
			}
		});

		TableRow PickUpConsigment = (TableRow) layout.findViewById(R.id.TRow_Consigement);
		if (!g_DriverData.GetSimgConIncUseYN().equals("Y")) {
			MentTL.removeView(PickUpConsigment);
		}

		Button btnTaksongEtc = (Button) layout.findViewById(R.id.btn_TakSongEtc);
		if (g_DriverData.GetTakSongAlertYN().equals("Y")) {
			btnTaksongEtc.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {

					PlaySound(0);
					ComFunc.CloseAlertDialog(m_PopUpDialog);

					// The notice opens in its own dialog, which is not stored in m_PopUpDialog.
					// Its close button only plays a sound, so auto-update stays off after this
					// entry.
					AlertDialog.Builder alertOut = ComFunc.onCreateAlertDialog(context);
					TextView mFrameText = new TextView(context);
					SpannableString ss = new SpannableString(Html.fromHtml("<font size=4>매뉴얼은 한국차량탁송연합에서 안내 드립니다<br>대리운전과 다르게 고객 전화번호를 기사님들에게 직접 알려주지 않습니다<br>친절하게 운행 할 수 있는 기사들을 상황실에서 판별합니다<br><br>" +
							"1. 대리운전은 고객과 동승하므로 사고시 기사가 보험처리,과태료 외의 별다른 추가변상이 발생하지 습니다<br>하지만,탁송은 기사님의 부주의로 감가삼각 등.. 억울한 변상문제가 추가로 발생 할 수 있습니다<br><br>" +
							"2. 탁송은 요청한 고객과 직접 통화해서 이동하게 하는 오더는 거의 없습니다<br>대부분 탁송회사 상황실과 먼저 연결되어 고객연락처를 받아 이동하는데 이 때부터 침착하시길 바랍니다<br>(배차 후 3분 안에 통화하세요)<br><br>" +
							"3. 탁송 오더는 일이 끝나고 고객한테 현장에서 직접 운행요금을 받지(주지)않는 경우가 많습니다<br>운행이 끝났는데 왜 바로 탁송요금을 주지 않느냐고 고객 or 상황실에 독촉하지 마시길 바랍니다<br><br>" +
							"4. 출발지와 도착지를 안내 받았다면 되도록이면 도착지부터 전화 통화하세요<br>대부분의 탁송 요청은 도착지에서 주문하는 경우가 많습니다<br>=>도착지에 고객은 기사가 언제 도착하는지 등을 궁금해합니다(전화횟수 증가)<br>이 때, 도착지에 먼저 통화하면 이동차량 보험가입, 잔금 입금 등 대기시간을 줄일 수도 있습니다<br>도착지 고객한테 전화했을 때 '상황실에 정보 다 주었는데 왜? 전화야?' 하신다면<br>정보는 다 받았지만 '제가 이동한다고 안내전화 드렸습니다'고 답변 하시길~<br><br>" +
							"5. 오더를 올린 회사상호를 눈여겨 봐두세요 일을 배우는 속도가 빨라집니다<br><br>" +
							"[탁송기사 매뉴얼]<br>" +
							"1. 우선 근거리 콜부터 배차 받아야 합니다<br>" +
							"원거리 오더는 여유있는 예약시간 & 시간여유라는 문구가 없다면 배차 받지 말아야 합니다<br>" +
							"이 때 ,오더 배차 후 '제가 지금 가면 안될까요?' & '언제 가는 거냐'고 물어보지 마세요<br><br>" +
							"2. 오더 다시 한번 확인하기(스틱 여부 등..)<br>적요란 & 회사명 등을 천천히 체킹하고 메모준비를 해야 합니다<br>승용차가 아닌2.5t 이상의 오더는 본인의 탁송보험가입여부를 확인 후 선택해야 합니다<br>2.5t, 5t ,8t ,25t ,25인승, 45인승 ,추레라등 특수차량 문구가 있는지 확인 후 배차 받으셔야 합니다<br><br>" +
							"3. 상황실과 통화하기<br>'꼭! 탁송기사 ooo입니다'하고 통화하시길 바랍니다<br>나쁜 예1) '기사인데요,어디로 갈까요?' (대리기사 상습멘트)<br>나쁜 예2)'대리기사입니다/ooo번 기사입니다/콜받은(잡은)기사입니다'<br>나쁜 예3)오더를 발주한 회사상호가 아닌 엉뚱한 회사기사입니다 =>하시면 안됩니다<br>" +
							"PS] 위에 나쁜 예는 배차 오더를 뺄 수 있는 중대 사유 이므로 꼭! 신중히 임해주세요<br>상황실에서 메모를 요구하시면 메모를 하시고, 문자를 주었다면 천천히 끝까지 읽어 주시길 바랍니다<br><br>" +
							"4. 고객과 통화하기<br>고객과의 통화는 친절하게 합니다.. 배차 받은 기사님의 짜증은 여러 상황을 불편하게 만듭니다<br>상황실에서 안내한 지시나 안내가 있다면 출발지&도착지&요금은 누가 주나요? 는 되도록 묻지 마세요<br>변동이 있다면 고격님의 의견으로 상황에 따라 대처 하시면 됩니다<br>불성실한 기사로 인해 고객 크레임이 발생됩니다<br>'사무실은 뭐하는 거냐?'하고 사무실에 크레임이 발생합니다<br>=>크레임 발생시 해당기사를 배차제한 할 수 있습니다<br><br>" +
							"5. 차량상태 안내하기<br>이동차량의 상태를 고객한테 안내하셔야 합니다<br>기본적으로 엔진오일 & 냉각수 & 타이어는 반드시 항상 점검해야 합니다<br>운행기사가 엔진오일 체킹하지 않아 엔진정지가 되었다면 기사한테 변상을 요구하는 경우가 많습니다<br>반드시 점검 후 출발하여 변상해야 되는 경우가 없어야 합니다<br>그 밖에 차량 유리깨짐, 범퍼파손, 빽밀러 끝에 데미지등을 유념하여 채킹하시길 바랍니다<br><br>" +
							"6. 주유하기<br>탁송오더는 주유해야 할 경우가 많은데 반드시 고객님의 동의를 얻고 주유하셔야 합니다<br>본인 판단으로 주유는 절대 안됩니다=>고객이 지급 거부하십니다<br>만약 고객이 전화를 안받는 부득이한 경우라면 불편하시지만 조금씩 나누어 주유하시길 바랍니다<br>주유는 상황실에서 별도 지시가 없다면 적요란에 표시된 사업자 지출증빙 현금영수증으로 주유해야 합니다<br>가짜 주유영수증이나 타사사업자로 현금영수증을 발행한다면 퇴사사유가 될 수도 있습니다<br>주유영수증은 꼭! 소중히 보관하여 고객님께 전달하셔야 합니다<br>영수증이 없는 주유는 상황실에서 인정해주지 않습니다=>고객지급거부/상황실은 고객입장이 됩니다<br><br>" +
							"7. 되도록 고속도로 이용하기<br>자동차 전용도로를 이용해 통행료가 발생되었다면 반드시 지급해야 합니다<br>통행료가 아까워 국도를 이용하는 경우 시간과 고객의 이의제기로 배차제한 사유가 됩니다<br><br>" +
							"8. 전화기에 집중하기<br>장시간 통화나 전화기 꺼짐은 주의 해야 합니다(통화불가 상황이 만들어지면 안됩니다)<br>중간의 고객변심으로 되돌아가야 하는 경우도 있으므로 절대집중(보조밧데리 & 충전기 등을 소지)<br><br>" +
							"9. 안전 운행하기<br>급가속, 급차선 변경, 신호위반,스마트폰 보기 등은 절대 금지해야 합니다<br><br>" +
							"10. 기타 유의사항<br>흡연금지, 본인개인업무, 다른기사 픽업 등은 절대 금지해야 합니다<br><br>" +
							"자료출처 : 한국차량탁송연합<br><br>무단복제 및 정보 유출은 민,형사상 처벌받을 수 있음을 알려 드립니다.</font>"));

					    // Adds clickable web links to the HTML text. The movement method set below
					    // lets taps on them be handled inside the TextView.
					    Linkify.addLinks(ss, Linkify.WEB_URLS);
						mFrameText.setText(ss);
						mFrameText.setMovementMethod(LinkMovementMethod.getInstance());

					    
						alertOut.setTitle("알림창");
						alertOut.setView(mFrameText);
						alertOut.setPositiveButton("닫기", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								PlaySound(0);
							}
						});
						alertOut.show();
				}
			});
		}
		else {			
			btnTaksongEtc.setVisibility(View.INVISIBLE);
		}

		Button btnAccidentList = (Button) layout.findViewById(R.id.btn_AccidentList);
		btnAccidentList.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				PlaySound(0);
				ComFunc.CloseAlertDialog(m_PopUpDialog);
				
				StartAccidentListAct(nCurrentActivity);
				
				SetAutoUpdate(true);
			}
		});
		TableRow AccidentTR = (TableRow) layout.findViewById(R.id.TRow_Accident);
		if (!g_DriverData.GetSimgIncUseYN().equals("Y")) {
			MentTL.removeView(AccidentTR);
		}
		MentTL.removeView(AccidentTR);

		// The dialog is kept in m_PopUpDialog so every entry can close it before moving on.
		AlertDialog.Builder alertDlg = ComFunc.onCreateAlertDialog(context);
		alertDlg.setView(layout);
		// Only this button turns auto-update back on when nothing is chosen. Dismissing the dialog
		// by other means does not run this listener.
		alertDlg.setPositiveButton("선택취소", new DialogInterface.OnClickListener() {
			@Override
			 public void onClick(DialogInterface dialog, int whichButton) {

				PlaySound(0);

			    SetAutoUpdate(true);
			}
		});
		
		m_PopUpDialog = alertDlg.show();
		
		// Runs after show(), so auto-update stays off for as long as the menu is open.
		SetAutoUpdate(false);
	}
}
