/*
 * Shows a pick-one list popup and returns the chosen string to the caller. onCreate reads the
 * "TYPE" extra to choose both the title and the list. "B", "C" and "SIGUN" load a fixed
 * string-array resource, while "GU" takes the list the caller passed in the "DATA" extra.
 * AreaListAdapter draws each string into a reused row, and a row tap hands its position to
 * SendAreaInfo, which returns that entry under "AreaName" with RESULT_OK. Closing any other way
 * keeps the RESULT_CANCELED set at startup.
 */
package com.gallaza.AngelDrv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ApplyAreaListAct extends Activity {
    private ListView                        list_AreaList           = null;
    private AreaListAdapter                 m_AreaListAdapter       = null;

    /**
     * Backing list shared by the adapter and SendAreaInfo, so a tapped position indexes the same
     * entry that row displayed.
     */
    private ArrayList<String>               arrAreaList             = null;

    private TextView                        txt_PopupTitle          = null;

    //---------------------------------------------------------------------------
    //  Activity Create/Destroy
    //---------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TITLE BAR 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.apply_arealist);
        // Preset as canceled so the exit button, the back key or any close that bypasses
        // SendAreaInfo reports no selection; SendAreaInfo overwrites it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        //Popup Title
        txt_PopupTitle = findViewById(R.id.txt_PopupTitle);

        //Exit Button
        final Button btn_Exit = (Button) findViewById(R.id.btn_Exit);
        btn_Exit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyAreaListAct.this.finish();
            }
        });

        Intent intent = getIntent();
        String strType = intent.getStringExtra("TYPE");
        // equals is called on the extra itself, so the caller must always supply TYPE.
        if( strType.equals("B") ){
            String strTitle = "지역 선택";
            txt_PopupTitle.setText(strTitle);

            String[] getarr = getResources().getStringArray(R.array.AreaArray);
            arrAreaList = new ArrayList<String>(Arrays.asList(getarr));
        }
        else if( strType.equals("C") ){
            String strTitle = "면허 종류";
            txt_PopupTitle.setText(strTitle);

            String[] getarr = getResources().getStringArray(R.array.carsort);
            arrAreaList = new ArrayList<String>(Arrays.asList(getarr));
        }
        else if( strType.equals("SIGUN") ){
            String strTitle = "지역선택";
            txt_PopupTitle.setText(strTitle);

            String[] getarr = getResources().getStringArray(R.array.drivercity);
            arrAreaList = new ArrayList<String>(Arrays.asList(getarr));
        }
        else if( strType.equals("GU") ){
            String strTitle = "구 선택";
            txt_PopupTitle.setText(strTitle);

            // Unlike the other types, this list comes from the caller as a string ArrayList extra
            // rather than from resources.
            arrAreaList = intent.getStringArrayListExtra("DATA");
        }

        //초기화
        list_AreaList        = (ListView) findViewById(R.id.list_AreaList);

        //데이터 세팅
        m_AreaListAdapter   = new AreaListAdapter(this, R.layout.apply_arealist_list, arrAreaList);

        //어댑터 연결
        list_AreaList.setAdapter(m_AreaListAdapter);

        //List Click
        list_AreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //지역 정보 전송
                SendAreaInfo(i);
            }
        });

        //List Refresh
        m_AreaListAdapter.notifyDataSetInvalidated();
    }

    /**
     * Every close path goes through here, SendAreaInfo included, so the slide-down exit animation
     * plays whether or not an item was chosen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_down_out);
    }

    /**
     * nIndex is the ListView position, which matches arrAreaList because the adapter was built
     * over that same list; e.g. tapping the third row returns arrAreaList.get(2).
     */
    private void SendAreaInfo(int nIndex){
        Intent intent = new Intent();
        intent.putExtra("AreaName", arrAreaList.get(nIndex));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public class AreaListViewHolder {
        public TextView txt_Area;
    }

    public class AreaListAdapter extends ArrayAdapter<String> {
        private ArrayList<String>   itemList;
        private Context             context;
        private LayoutInflater      m_inflater;
        private int                 rowResourceId;

        public AreaListAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            itemList            = items;
            this.context        = context;
            this.m_inflater     = ( LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
            this.rowResourceId  = textViewResourceId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            //layout.xml 파일 호출해서 Layout 매칭
            //디바이스에서 View를 표현하기 위해서는 내부 XML파일을 읽어서 어댑터에서 VIEW로 만들어 주어야 한다.
            AreaListViewHolder holder;

            // Only a fresh row is inflated and has its TextView looked up; recycled rows reuse the
            // holder stored in their tag, which avoids repeated findViewById calls while
            // scrolling.
            if (convertView == null) {
                convertView             = m_inflater.inflate(rowResourceId, null);	//동적으로 LinearLayout 호출

                holder                  = new AreaListViewHolder();
                holder.txt_Area         = convertView.findViewById(R.id.txt_AreaName);
                convertView.setTag(holder);
            } else {
                holder = (AreaListViewHolder) convertView.getTag();
            }

            String strGetItem = itemList.get(position);
            if (strGetItem != null) {
                holder.txt_Area.setText(strGetItem);
            }

            return convertView;
        }
    }
};
