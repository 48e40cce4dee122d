/*
 * Holds one service's dispatch settings: a service code, a fee type, two limit values with their
 * allowed choices, two fee-type lists and an insurance flag. The range and fee lists are refilled
 * from strings passed with a '|' separator to ComFunc.GetTokenStringArray. The index and text
 * getters then map a stored limit value to a position in those lists and to the label shown for
 * it, so the Set*List methods must run before those getters give useful results. The Temp fields
 * hold a second copy of the two limits, and clone copies fields shallowly, so a clone shares all
 * four lists with its source.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

import java.util.ArrayList;

public class UseServiceData implements Cloneable {

    /**
     * Passed to ComFunc.EPrintf as the log tag, together with the method name, whenever a setter
     * catches an exception.
     */
    private final String TAG = "UseServiceData";
    // 공통부분
    private String sServiceCode;		// 서비스코드
    /**
     * Looked up in arrCallFeeTypeList through GetCallFeeTypeListIndex.
     */
    private String sCallFeeType;		// 배차시 핵시요율타입

    // B-Calling 서비스일 때만 사용
    private String sSelectViewLimit;	// 선착순 오더 최대 보이기
    /**
     * Read through GetAutoAllocLimit, which turns an empty value into "0".
     */
    private String sAutoAllocLimit;		// 자동배차 사용시 오더 짐종대수 제한

    // 노드의 리스트Array
    private ArrayList<String> arrSelectRangeList;		// 선착순 오더 최대 보이기 설정값 범위 리스트
    /**
     * Both range lists hold numeric strings, because the index getters pass every entry that does
     * not match exactly to Integer.parseInt.
     */
    private ArrayList<String> arrAutoAllocRangeList;	// 자동배차 사용시 오더 짐종대수 제한 범위 리스트

    // 핵시요금선택(일반/심야)
    private ArrayList<String> arrCallFeeTypeList;

    // 편집창 핵시료금선택(음성콜전용)
    private ArrayList<String> arrEditFeeTypeList;

    // 적재물 보험 유무
    private String sInsuExpireYN;

    // 로컬용 임시변수
    private String sTempSelectViewLimit;	// 선착순 오더 최대 보이기 설정값 임시보관
    /**
     * Set and read independently of sSelectViewLimit and sAutoAllocLimit, so copying a temp value
     * into the real field is left to the caller.
     */
    private String sTempAutoAllocLimit;	// 자동배차 사용시 오더 짐종대수 제한 임시보관

    /**
     * Strings start empty and the insurance flag starts at "N", so the getters never return null
     * on a new object.
     */
    public UseServiceData() {
        sServiceCode = "";
        sCallFeeType = "";
        sSelectViewLimit = "";
        sAutoAllocLimit = "";
        sInsuExpireYN = "N";
        sTempSelectViewLimit = "";
        sTempAutoAllocLimit = "";
        arrSelectRangeList = null;
        arrAutoAllocRangeList = null;
        arrCallFeeTypeList = null;
        arrEditFeeTypeList = null;

        // The four lists are created once here and are never null afterwards, so the Set*List and
        // index methods can call clear, size and get on them without checks.
        arrSelectRangeList = new ArrayList<String>();
        arrAutoAllocRangeList = new ArrayList<String>();
        arrCallFeeTypeList = new ArrayList<String>();
        arrEditFeeTypeList = new ArrayList<String>();
    }

    public void SetServiceCode(String sServiceCode) {
        try {
            this.sServiceCode = sServiceCode;
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "SetServiceCode", e);
        }
    }

    public void SetCallFeeType(String sCallFeeType) {
        try {
            this.sCallFeeType = sCallFeeType;
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "SetCallFeeType", e);
        }
    }

    /**
     * An empty value stored here is read back as "0" by GetSelectViewLimit.
     */
    public void SetSelectViewLimit(String sSelectViewLimit) {
        try {
            this.sSelectViewLimit = sSelectViewLimit;
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "SetSelectViewLimit", e);
        }
    }

    //----------------------------------------------------------------------
    // Data Set Function

    // 자동배차 사용시 오더 짐종대수 제한설정값 설정
    public void SetAutoAllocLimit(String sAutoAllocLimit) {
        this.sAutoAllocLimit = sAutoAllocLimit;
    }

    // Select 오더 최대 보이기 설정범위 (정렬순 오름차순)
    public void SetSelectRangeList(String sRangeList) {
        // Clearing first means each call replaces the choices instead of appending. The same list
        // object is kept, so references obtained earlier from GetSelectRangeList see the new
        // contents.
        try {
            arrSelectRangeList.clear();
            ComFunc.GetTokenStringArray(arrSelectRangeList, sRangeList, "|");
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "SetSelectRangeList", e);
        }
    }

    public void SetAutoAllocRangeList(String sRangeList) {
        try {
            arrAutoAllocRangeList.clear();
            ComFunc.GetTokenStringArray(arrAutoAllocRangeList, sRangeList, "|");
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "SetAutoAllocRangeList", e);
        }
    }

    public void SetCallFeeTypeList(String sFeeTypeList) {
        ArrayList<String> arrTemp = new ArrayList<String>();

        try {
            arrCallFeeTypeList.clear();
            // The helper fills the current list first, and the field is then pointed at a new
            // reversed copy. Example: tokens A, B, C are stored as C, B, A. A list obtained
            // earlier from GetCallFeeTypeList keeps the unreversed tokens.
            ComFunc.GetTokenStringArray(arrCallFeeTypeList, sFeeTypeList, "|");
            // 역순으로 보관
            for (int i = arrCallFeeTypeList.size() - 1; i >= 0; i--)
                arrTemp.add(arrCallFeeTypeList.get(i));
            arrCallFeeTypeList = arrTemp;
        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "SetCallFeeTypeList", e);
        }

    }

    public void SetSelectEditFeeList(String sFeeTypeList) {
        ArrayList<String> arrTemp = new ArrayList<String>();

        try {
            arrEditFeeTypeList.clear();
            ComFunc.GetTokenStringArray(arrEditFeeTypeList, sFeeTypeList, "|");
            // 맨 앞에 "0" 항목 추가
            arrTemp.add("0");
            for (int i = 0; i < arrEditFeeTypeList.size(); i++)
                arrTemp.add(arrEditFeeTypeList.get(i));
            arrEditFeeTypeList = arrTemp;

        } catch (Exception e) {
            ComFunc.EPrintf(TAG, "SetSelectEditFeeList", e);
        }
    }

    public void SetInsuExpireYN(String sInsuExpireYN) {
        this.sInsuExpireYN = sInsuExpireYN;
    }

    public void SetTempSelectViewLimit(String sTempSelectViewLimit) {
        this.sTempSelectViewLimit = sTempSelectViewLimit;
    }

    public void SetTempAutoAllocLimit(String sTempAutoAllocLimit) {
        this.sTempAutoAllocLimit = sTempAutoAllocLimit;
    }

    //----------------------------------------------------------------------
    // Data Get Function

    // 서비스코드
    public String GetServiceCode() {
        return this.sServiceCode;
    }

    // 배차시 핵시요율타입
    public String GetCallFeeType() {
        return this.sCallFeeType;
    }

    // 선착순 오더 최대 보이기 설정값 (제한 없음이면 0)
    public String GetSelectViewLimit() {
        // An empty value is replaced with "0" inside the field itself, so after this call the
        // field holds "0", not an empty string.
        if (this.sSelectViewLimit.length() <= 0)
            this.sSelectViewLimit = "0";
        return this.sSelectViewLimit;
    }

    // 자동배차 사용시 오더 짐종대수 제한설정값 (제한 없음이면 0)
    public String GetAutoAllocLimit() {
        if (this.sAutoAllocLimit.length() <= 0)
            this.sAutoAllocLimit = "0";
        return this.sAutoAllocLimit;
    }

    // 정렬된 항목리스트
    public ArrayList<String> GetSelectRangeList() {
        return this.arrSelectRangeList;
    }

    public ArrayList<String> GetAutoAllocRangeList() {
        return this.arrAutoAllocRangeList;
    }

    //-----------------------------------------------------------
    // 콤보박스를 Select했을 때 Select index
    public int GetSelectRangeListIndex(String sRange) {
        int i;
        int minDiff = 0;
        int diff;
        int idx = 0;
        int nResult = 0;

        // An exact string match returns its index at once; for example, the list "10", "20", "30"
        // with sRange "20" gives 1. Any other entry is parsed and compared numerically with
        // sRange, which throws NumberFormatException if either one is not an integer. An empty
        // list returns 0.
        for (idx = 0; idx < this.arrSelectRangeList.size(); idx++) {
            if (sRange.equals(this.arrSelectRangeList.get(idx))) {
                nResult = idx;
                break;
            } else {
                i = Integer.parseInt(this.arrSelectRangeList.get(idx));
                diff = Math.abs(Integer.parseInt(sRange) - i);
                if (diff < minDiff || minDiff == 0) {
                    minDiff = Integer.parseInt(sRange) - i;
                    nResult = idx;
                }
            }
        }
        return nResult;
    }

    // 자동배차 사용시 오더 짐종대수 제한
    public int GetAutoAllocRangeListIndex(String sRange) {
        int i;
        int minDiff = 0;
        int diff;
        int nResult = 0;

        // Works the same way as GetSelectRangeListIndex, but on arrAutoAllocRangeList.
        for (int idx = 0; idx < this.arrAutoAllocRangeList.size(); idx++) {
            if (sRange.equals(this.arrAutoAllocRangeList.get(idx))) {
                nResult = idx;
                break;
            } else {
                i = Integer.parseInt(this.arrAutoAllocRangeList.get(idx));
                diff = Math.abs(Integer.parseInt(sRange) - i);
                if (diff < minDiff || minDiff == 0) {
                    minDiff = Integer.parseInt(sRange) - i;
                    nResult = idx;
                }
            }
        }
        return nResult;
    }

    // 실제 뷰에 보여줄 스트링값
    public String GetViewSelectRangeText(String sRange, String sUnit) {
        String viewText = "";

        if (this.arrSelectRangeList.size() > 0) {
            // The last entry is checked because the list is kept in ascending order, so it holds
            // the largest value.
            String sBuf = this.arrSelectRangeList.get(this.arrSelectRangeList.size() - 1);

            // When the largest entry is at least 50000 and sRange equals it, "전체" is returned
            // without a unit. Example: the list "10", "20", "50000" with sRange "50000" gives
            // "전체".
            if (Integer.parseInt(sBuf) >= 50000)
                if (sRange.equals(sBuf)) {
                    viewText = "전체";
                    return viewText;
                }
            // In every other case the list entry chosen by GetSelectRangeListIndex, not sRange
            // itself, is formatted by ComFunc.GetSelectViewLimitKm with sUnit added. An empty list
            // gives "".
            viewText = ComFunc.GetSelectViewLimitKm(this.arrSelectRangeList.get(this.GetSelectRangeListIndex(sRange))) + sUnit;
        }
        return viewText;
    }

    public String GetViewAutoAllocRangeText(String sRange, String sUnit) {
        String viewText = "";

        if (this.arrAutoAllocRangeList.size() > 0) {
            String sBuf = this.arrAutoAllocRangeList.get(this.arrAutoAllocRangeList.size() - 1);

            if (Integer.parseInt(sBuf) >= 50000)
                if (sRange.equals(sBuf)) {
                    viewText = "전체";
                    return viewText;
                }

            // Same rule as GetViewSelectRangeText: "전체" for the largest entry when it is at least
            // 50000, otherwise the entry picked by the index lookup plus sUnit.
            viewText = ComFunc.GetSelectViewLimitKm(this.arrAutoAllocRangeList.get(this.GetAutoAllocRangeListIndex(sRange))) + sUnit;
        }
        return viewText;
    }

    // 핵시요률 선택(일반/심야)
    public ArrayList<String> GetCallFeeTypeList() {
        return this.arrCallFeeTypeList;
    }

    public ArrayList<String> GetEditFeeTypeList() {
        return this.arrEditFeeTypeList;
    }

    // 해당 콜피타입에 대한 index를 리턴
    public int GetCallFeeTypeListIndex(String sFeeType) {
        int nResult = 0;

        // Returns the first match. An unknown type also returns 0, so the caller cannot tell "not
        // found" apart from the first entry.
        for (int i = 0; i < this.arrCallFeeTypeList.size(); i++) {
            if (sFeeType.equals(this.arrCallFeeTypeList.get(i))) {
                nResult = i;
                break;
            }
        }
        return nResult;
    }

    public int GetEditFeeTypeListIndex(String sFeeType) {
        int nResult = 0;

        // Index 0 holds the "0" added by SetSelectEditFeeList, so both "0" and an unknown fee type
        // return 0.
        for (int i = 0; i < this.arrEditFeeTypeList.size(); i++) {
            if (sFeeType.equals(this.arrEditFeeTypeList.get(i))) {
                nResult = i;
                break;
            }
        }
        return nResult;

    }

    // 적재물 보험 유효여부
    public String GetInsuExpireYN() {
        return this.sInsuExpireYN;
    }

    // 로컬용 임시변수
    // 선착순 오더 최대 보이기 설정값 임시보관
    public String GetTempSelectViewLimit() {
        return this.sTempSelectViewLimit;
    }

    // 자동배차 사용시 오더 짐종대수 제한 임시보관
    public String GetTempAutoAllocLimit() {
        return this.sTempAutoAllocLimit;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the field references, so the clone and the original share the same
        // ArrayList objects; only a Set*List call that replaces a list field separates them.
        return super.clone();
    }


}
