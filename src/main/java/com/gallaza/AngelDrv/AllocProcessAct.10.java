package com.gallaza.AngelDrv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.Data.AllocateData;
import com.gallaza.AngelDrv.Data.PoiData;

public class AllocProcessAct extends Activity {
	private AlertDialog m_PopUpDialog;
	private MyService m_MyService;
	private AllocateData m_AllocData;

 
	/**
	 * Builds the cancel-reason dialog. Each button sends REQ_OrderCancel with its own reason code
	 * for the current order. The dialog closes only when the request returns true. On failure it
	 * stays open so the driver can pick another reason or retry.
	 */
	private void PopupOrderCancel() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ordercancel,
				(ViewGroup) findViewById(R.id.Layout_OrderCancel));

		Button btn = (Button) view.findViewById(R.id.btn_OneMore);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				// The listener reads m_AllocData and m_PopUpDialog when clicked, not when built.
				// So it acts on whatever order and dialog those fields hold at that moment.
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12306") == true) {
					// This handler closes the dialog before turning auto update on, while the
					// other reasons do it in the opposite order.
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);	
				}
			}
		});

		// 고객을 찾을 수 없어요.
		btn = (Button) view.findViewById(R.id.btn_NotCust);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12401") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});

		// 고객이 취한 상태에요.
		btn = (Button) view.findViewById(R.id.btn_CustDrunk);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12402") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});

		// 교통정체가 심해요
		btn = (Button) view.findViewById(R.id.btn_Traffic);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12403") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);	
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});

		// 교통사고가 발생했어요.
		btn = (Button) view.findViewById(R.id.btn_Accident);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ComFunc.PlayButtonSound(m_MyService);
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12405") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});
		
		// 배송전화가 없어요.
		btn = (Button) view.findViewById(R.id.btn_NotCall);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ComFunc.PlayButtonSound(m_MyService);	
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12406") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});
		
		
		btn = (Button) view.findViewById(R.id.btn_Etc);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ComFunc.PlayButtonSound(m_MyService);	
				if (m_MyService.REQ_OrderCancel(m_AllocData.GetOrderSeq(),
						"12410") == true) {
					
					// 미배차 상태로 전환된 경우, 미배차 상태를 보여 준다.
					m_MyService.SetAutoUpdate(true);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
				}
			}
		});		

		// 대화상자를 만든다.
		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
		ad.setTitle("배차취소사유");
		ad.setView(view);
		// This button sends no cancel request. It only dismisses the dialog and forces a refresh,
		// so the screen shows the current state again.
		ad.setPositiveButton("선택취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// 강제 갱신		
				m_MyService.SetAutoUpdate(true);
				ComFunc.PlayButtonSound(m_MyService);
			}
		});

		// The field keeps the shown dialog so the button handlers above can close it.
		m_PopUpDialog = ad.show();
	}

	//
	// 김기사 경로 선택대화상자
	//
	public void onPathInfo(boolean bWithFrom) {
		// Counts only visible rows, so the circled numbers have no gaps. With bWithFrom false, the
		// second point gets ① instead of ②. At most twelve rows increment it, so it never runs
		// past the twelve entries of arr.
		int nNextRow = 0;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pathinfo,
				(ViewGroup) findViewById(R.id.Layout_PathInfo));

		// Kimgisa's Course Count
		int nPoiCnt = m_AllocData.PathPoiDataArray().size();

		// There are exactly twelve symbols, one per layout row. Adding a row means adding a symbol
		// here too.
		String arr[] = { "①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩","⑪","⑫" };

		// [출발]을 포함할지
		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.layout_Path1);
		Button btn = (Button) view.findViewById(R.id.btn_startPath1);
		// Hides the starting row both when there are no points and when the caller asked to leave
		// the start out.
		if (nPoiCnt < 1 || !bWithFrom) {
			ll.setVisibility(View.GONE);
		} else {
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath1);
			String route = String.format("%s[출발]%s", arr[nNextRow++],
					((PoiData) m_AllocData.PathPoiDataArray().get(0))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					// The number passed is the row number, which is the list index plus one. The
					// dialog is closed first, so the path action does not run under an open popup.
					StartKimGiSaPath(1);
				}
			});
		}

		// path 2
		ll = (LinearLayout) view.findViewById(R.id.layout_Path2);
		btn = (Button) view.findViewById(R.id.btn_startPath2);
		// The last existing point is labelled 도착, and each earlier one after the start is labelled
		// 경N, with N equal to its index. For example, with nPoiCnt 4, rows 2 to 4 read 경1, 경2 and
		// 도착. With more than twelve points, row 12 keeps the 경11 label because no arrival row is
		// shown.
		if (nPoiCnt >= 2) {
			String mthd = "도착";
			// This label must stay in step with the index read by get() below. Both are fixed per
			// row, not computed from nNextRow.
			if (nPoiCnt > 2)
				mthd = String.format("경%d", 1);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath2);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(1))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(2);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 3
		ll = (LinearLayout) view.findViewById(R.id.layout_Path3);
		btn = (Button) view.findViewById(R.id.btn_startPath3);
		if (nPoiCnt >= 3) {
			String mthd = "도착";
			if (nPoiCnt > 3)
				mthd = String.format("경%d", 2);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath3);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(2))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(3);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 4
		ll = (LinearLayout) view.findViewById(R.id.layout_Path4);
		btn = (Button) view.findViewById(R.id.btn_startPath4);
		if (nPoiCnt >= 4) {
			String mthd = "도착";
			if (nPoiCnt > 4)
				mthd = String.format("경%d", 3);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath4);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(3))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(4);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 5
		ll = (LinearLayout) view.findViewById(R.id.layout_Path5);
		btn = (Button) view.findViewById(R.id.btn_startPath5);
		if (nPoiCnt >= 5) {
			String mthd = "도착";
			if (nPoiCnt > 5)
				mthd = String.format("경%d", 4);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath5);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(4))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(5);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 6
		ll = (LinearLayout) view.findViewById(R.id.layout_Path6);
		btn = (Button) view.findViewById(R.id.btn_startPath6);
		if (nPoiCnt >= 6) {
			String mthd = "도착";
			if (nPoiCnt > 6)
				mthd = String.format("경%d", 5);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath6);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(5))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(6);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 7
		ll = (LinearLayout) view.findViewById(R.id.layout_Path7);
		btn = (Button) view.findViewById(R.id.btn_startPath7);
		if (nPoiCnt >= 7) {
			String mthd = "도착";
			if (nPoiCnt > 7)
				mthd = String.format("경%d", 6);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath7);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(6))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(7);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// The builder is created in the middle of filling the rows. That works because setView
		// keeps the same view object, and rows 8 to 12 are still filled in before show() is
		// called.
		AlertDialog.Builder ad = ComFunc.onCreateAlertDialog(this);
		ad.setView(view);

		// path 8
		ll = (LinearLayout) view.findViewById(R.id.layout_Path8);
		btn = (Button) view.findViewById(R.id.btn_startPath8);
		if (nPoiCnt >= 8) {
			String mthd = "도착";
			if (nPoiCnt > 8)
				mthd = String.format("경%d", 7);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath8);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(7))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(8);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 9
		ll = (LinearLayout) view.findViewById(R.id.layout_Path9);
		btn = (Button) view.findViewById(R.id.btn_startPath9);
		if (nPoiCnt >= 9) {
			String mthd = "도착";
			if (nPoiCnt > 9)
				mthd = String.format("경%d", 8);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath9);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(8))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(9);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 10
		ll = (LinearLayout) view.findViewById(R.id.layout_Path10);
		btn = (Button) view.findViewById(R.id.btn_startPath10);
		if (nPoiCnt >= 10) {
			String mthd = "도착";
			if (nPoiCnt > 10)
				mthd = String.format("경%d", 9);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath10);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(9))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(10);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 11
		ll = (LinearLayout) view.findViewById(R.id.layout_Path11);
		btn = (Button) view.findViewById(R.id.btn_startPath11);
		if (nPoiCnt >= 11) {
			String mthd = "도착";
			if (nPoiCnt > 11)
				mthd = String.format("경%d", 10);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath11);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(10))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(11);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// path 12
		ll = (LinearLayout) view.findViewById(R.id.layout_Path12);
		btn = (Button) view.findViewById(R.id.btn_startPath12);
		if (nPoiCnt >= 12) {
			String mthd = "도착";
			if (nPoiCnt > 12)
				mthd = String.format("경%d", 11);
			TextView tt = (TextView) view
					.findViewById(R.id.txt_startPath12);
			String route = String.format("%s[%s]%s", arr[nNextRow++], mthd,
					((PoiData) m_AllocData.PathPoiDataArray().get(11))
							.GetPlace());
			tt.setText(route);
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ComFunc.PlayButtonSound(m_MyService);
					ComFunc.CloseAlertDialog(m_PopUpDialog);
					StartKimGiSaPath(12);
				}
			});
		} else
			ll.setVisibility(View.GONE);

		// Closing only dismisses the dialog and plays the button sound. No path is started.
		ad.setPositiveButton("닫 기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ComFunc.PlayButtonSound(m_MyService);
			}
		});

		// This replaces any earlier dialog reference. The row buttons close whichever dialog the
		// field holds when they are clicked.
		this.m_PopUpDialog = ad.show();
	}

}
