/*
 * Lets the user pick one branch from a list sent by the caller and returns it. SetListData decodes
 * the flat "DATA" string list into BranchListData rows, checks the caller's "SelectedIndex" row,
 * and sets the title by "BranchSort". The adapter shows each row's name and formatted number. Its
 * toggle calls ClickCheckButton, which keeps at most one row flagged "Y", and tapping the info
 * area dials the number. The confirm button returns the first checked row's ID, name, number and
 * index with RESULT_OK, while exit or a background tap keep RESULT_CANCELED.
 */
package com.gallaza.AngelDrv;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Data.BranchListData;

import java.util.ArrayList;

public class ApplyBranchListAct extends Activity {
    private ListView                        list_BranchList     = null;
    private BranchListAdapter               m_BranchListAdapter = null;

    /**
     * Decoded rows; each row's CheckYN flag ("Y" or "N") is the selection state that getView,
     * ClickCheckButton and the confirm button all read.
     */
    private ArrayList<BranchListData>       arrBranchList       = null;

    /**
     * Raw flat list from the caller, replaced in SetListData by the "DATA" extra.
     */
    private ArrayList<String>               arrRecvData;

    //---------------------------------------------------------------------------
    //  Activity Create/Destory
    //---------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TITLE BAR 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.apply_branchlist);
        setResult(Activity.RESULT_CANCELED);

        //Exit Button
        final Button btn_Exit = (Button) findViewById(R.id.btn_Exit);
        btn_Exit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyBranchListAct.this.finish();
            }
        });

        final Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strBranchID = "";
                String strBranchName = "";
                String strDid = "";
                // Defaults returned when no row is checked: empty strings and SelectedIndex -1,
                // still under RESULT_OK.
                int nIndex = -1;
                Intent intent = new Intent();

                for( int i=0; i<arrBranchList.size(); i++ ){
                    if( arrBranchList.get(i).GetCheckYN().equals("Y") ){
                        strBranchID = arrBranchList.get(i).GetBranchID();
                        strBranchName = arrBranchList.get(i).GetBranchName();
                        strDid = arrBranchList.get(i).GetDid();
                        nIndex = i;
                        // Stops at the first "Y" row; ClickCheckButton leaves only one row
                        // checked, and SetListData checks at most one.
                        break;
                    }
                }

                intent.putExtra("BranchID", strBranchID);
                intent.putExtra("BranchName", strBranchName);
                intent.putExtra("Did", strDid);
                intent.putExtra("SelectedIndex", nIndex);

                setResult(Activity.RESULT_OK, intent);

                ApplyBranchListAct.this.finish();
            }
        });

        // A tap on the background layout closes the popup like the exit button and keeps
        // RESULT_CANCELED.
        RelativeLayout layout_bg = (RelativeLayout) findViewById(R.id.layout_bg);
        layout_bg.setOnClickListener(new RelativeLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyBranchListAct.this.finish();
            }
        });

        //초기화
        arrBranchList       = new ArrayList<BranchListData>();
        arrRecvData         = new ArrayList<String>();

        //업체 목록 데이터 세팅
        SetListData();

        //초기화
        list_BranchList         = (ListView) findViewById(R.id.list_BranchList);

        //데이터 세팅
        m_BranchListAdapter = new BranchListAdapter(this, R.layout.apply_branchlist_list, arrBranchList);

        //어댑터 연결
        list_BranchList.setAdapter(m_BranchListAdapter);

        //List Refresh
        m_BranchListAdapter.notifyDataSetInvalidated();


    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_down_out);
    }

    //---------------------------------------------------------------------------
    //  Activity Init
    //---------------------------------------------------------------------------
    private void SetListData(){

        Intent intent = getIntent();
        // -1 when the caller sends no previous selection, which skips the preselect step below.
        int nSelectedIndex = intent.getIntExtra("SelectedIndex", -1);
        arrRecvData = intent.getStringArrayListExtra("DATA");

        String strBranchSort = intent.getStringExtra("BranchSort");

        final TextView txt_BranchType = (TextView) findViewById(R.id.txt_BranchType);
        // Only "N" picks the general-driver title; any other value, a missing extra included,
        // picks the corporate title.
        if( "N".equals(strBranchSort) ) {
            txt_BranchType.setText("일반기사 업체 선택");
        }
        else {
            txt_BranchType.setText("법인기사 업체 선택");
        }

        // DATA: [0] 업체 수, [1] 법인 구분, 이후 업체마다 ID / 이름 / 전화번호
        int nBranchCnt = Integer.valueOf(arrRecvData.get(0));
        // Decoding example: for ["2", "X", "id1", "A", "d1", "id2", "B", "d2"], nBranchCnt is 2
        // and nIndex walks 2→5→8, making two rows with corp type "X"; the list must hold at least
        // 2 + 3 × count entries or get throws.
        int nIndex = 2;
        String strCorpType = arrRecvData.get(1);
        for( int i=0; i<nBranchCnt; i++ ){
            BranchListData data = new BranchListData();
            data.SetBranchID(arrRecvData.get(nIndex++));
            data.SetBranchName(arrRecvData.get(nIndex++));
            data.SetDid(arrRecvData.get(nIndex++));
            data.SetCheckYN("N");
            // Every row shares the single corp type read from position 1.
            data.SetCorpType(strCorpType);

            arrBranchList.add(data);
        }

        // Preselects the caller's earlier choice only when the index falls within the decoded
        // rows; otherwise every row starts unchecked.
        if( nSelectedIndex >= 0 ){
            if( nBranchCnt > nSelectedIndex ){
                arrBranchList.get(nSelectedIndex).SetCheckYN("Y");
            }
        }


    }

    /**
     * Radio-style selection: the tapped row becomes "Y" and every other row "N", so tapping an
     * already checked toggle keeps it checked rather than clearing it. notifyDataSetChanged
     * redraws the toggles from these flags, undoing the state a ToggleButton flips on its own when
     * clicked.
     */
    private void ClickCheckButton(int nIndex){
        for( int i=0; i<arrBranchList.size(); i++ ){
            if( i == nIndex ){
                arrBranchList.get(i).SetCheckYN("Y");
            }
            else {
                arrBranchList.get(i).SetCheckYN("N");
            }
        }

        m_BranchListAdapter.notifyDataSetChanged();
    }

    private void ClickInfoLayout(int nIndex, String strDid){
        try {
            Intent inCall = new Intent(Intent.ACTION_CALL);
            // Strips every non-digit, so a formatted number such as "02-123-4567" dials as
            // "021234567".
            inCall.setData(Uri.parse("tel:" + strDid.replaceAll("[^0-9]", "")));

            // Without the CALL_PHONE grant the method returns without requesting the permission,
            // so the tap does nothing.
            if (ActivityCompat.checkSelfPermission(ApplyBranchListAct.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(inCall);
        }
        catch ( Exception e ){
            e.printStackTrace();
        }
    }

    public class BranchListViewHolder {
        public LinearLayout                 info_layout;
        public TextView                     txt_BranchName;
        public TextView                     txt_Did;
        public ToggleButton                 btn_Check;
    }

    public class BranchListAdapter extends ArrayAdapter<BranchListData> {
        private ArrayList<BranchListData>   itemList;
        private Context                     context;
        private LayoutInflater              m_inflater;
        private int                         rowResourceId;

        public BranchListAdapter(Context context, int textViewResourceId, ArrayList<BranchListData> items) {
            super(context, textViewResourceId, items);

            itemList            = items;
            this.context        = context;
            this.m_inflater     = ( LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
            this.rowResourceId  = textViewResourceId;
        }

        @Override
        public View getView(final int nIndex, View convertView, ViewGroup parent) {

            //layout.xml 파일 호출해서 Layout 매칭
            //디바이스에서 View를 표현하기 위해서는 내부 XML파일을 읽어서 어댑터에서 VIEW로 만들어 주어야 한다.
            BranchListViewHolder    holder;

            if (convertView == null) {
                convertView             = m_inflater.inflate(rowResourceId, null);	//동적으로 LinearLayout 호출

                holder                  = new BranchListViewHolder();
                holder.info_layout      = convertView.findViewById(R.id.info_layout);
                holder.txt_BranchName   = convertView.findViewById(R.id.txt_BranchName);
                holder.txt_Did          = convertView.findViewById(R.id.txt_Did);
                holder.btn_Check        = convertView.findViewById(R.id.btn_SelectBranch);

                convertView.setTag(holder);
            } else {
                holder = (BranchListViewHolder) convertView.getTag();
            }

            // Reads arrBranchList directly; it is the same list the adapter was built on, so
            // positions match.
            BranchListData    data = arrBranchList.get(nIndex);

            if (data != null) {
                holder.txt_BranchName.setText(data.GetBranchName());
                holder.txt_Did.setText(ComFunc.GetMediaFormat(data.GetDid()));

                // Both branches set the checked state because a recycled row still carries the
                // toggle state of the row it showed before.
                if( data.GetCheckYN().equals("Y") ){
                    holder.btn_Check.setChecked(true);
                }
                else {
                    holder.btn_Check.setChecked(false);
                }

                // Listeners are reassigned on every bind and replace the previous one, so a
                // recycled row acts on its current position rather than the one it was inflated
                // for.
                holder.btn_Check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickCheckButton(nIndex);
                    }
                });

                // The displayed, formatted number is passed on; ClickInfoLayout strips it back to
                // digits before dialing.
                String strDid = ComFunc.GetMediaFormat(data.GetDid());
                holder.info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickInfoLayout(nIndex, strDid);
                    }
                });

            }

            return convertView;
        }
    }
};
