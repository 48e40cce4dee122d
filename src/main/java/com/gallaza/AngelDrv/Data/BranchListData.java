/*
 * Carries one branch entry as strings: an ID, a name, a phone number and two Y/N-style flags, each
 * written and read directly through its setter and getter pair.
 */
package com.gallaza.AngelDrv.Data;

public class BranchListData implements Cloneable {
    private String sBranchID = "";  // 부서ID
    private String sBranchName = "";  // 부서명
    private String sDid = "";  // 부서전화번호
    /**
     * The two flag fields default to "N" rather than empty. An entry built without calling their
     * setters therefore reads as the N state, while the other three fields read as "".
     */
    private String sCorpType = "N";
    private String sCheckYN = "N";

    public void SetBranchID(String sBranchID){
        this.sBranchID = sBranchID;
    }

    public void SetBranchName(String sBranchName){
        this.sBranchName = sBranchName;
    }

    public void SetDid(String sDid){
        this.sDid = sDid;
    }

    public void SetCorpType(String sCorpType){
        this.sCorpType = sCorpType;
    }

    public void SetCheckYN(String sCheckYN){ this.sCheckYN = sCheckYN; }

    public String GetBranchID() { return this.sBranchID; }

    public String GetBranchName(){ return this.sBranchName; }

    public String GetDid(){ return this.sDid; }

    public String GetCorpType() { return this.sCorpType; }

    public String GetCheckYN(){ return this.sCheckYN; }
}
