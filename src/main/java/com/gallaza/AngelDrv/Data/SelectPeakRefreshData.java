/*
 * Keeps a lookup table of range-to-time pairs in two index-aligned lists, plus a refresh time
 * chosen from that table. The table starts as 3→3, 6→6, 9→9 and can be replaced from a delimited
 * string. Loading a table does not change the chosen time, so a SetPeakRefreshTime call must
 * follow.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

import java.util.ArrayList;

public class SelectPeakRefreshData implements Cloneable {
	private int nPeakRefreshType;
	private int nPeakRefreshTime;
	private ArrayList<Integer> arrPeakRefreshRange;
	private ArrayList<Integer> arrPeakRefreshTime;
	
	public SelectPeakRefreshData() {
		init();
	}
	
	/**
	 * Creates new list objects and resets the type to 1 and the time to 3.
	 */
	public void init() {
		nPeakRefreshType = 1;
		nPeakRefreshTime = 3;
		arrPeakRefreshRange = new ArrayList<Integer>();
		arrPeakRefreshTime = new ArrayList<Integer>();
		arrPeakRefreshRange.add(3);
		arrPeakRefreshTime.add(3);
		arrPeakRefreshRange.add(6);
		arrPeakRefreshTime.add(6);
		arrPeakRefreshRange.add(9);
		arrPeakRefreshTime.add(9);		
	}
	/**
	 * Splits on "," to get the type and the table text, then on "|" into entries, then each entry
	 * on "-" into range and time. If any split returns no tokens, init() runs and the entries
	 * already added are dropped. The "|" split writes into arrToken1, the list the loop walks.
	 */
	public void SetPeakRefreshData(String sData) {
		ArrayList<String> arrToken1 = new ArrayList<String>();
		arrPeakRefreshRange.clear();
		arrPeakRefreshTime.clear();
		if (ComFunc.GetTokenStringArray(arrToken1,sData,",") > 0) {
			nPeakRefreshType = Integer.parseInt(arrToken1.get(0));
			if (ComFunc.GetTokenStringArray(arrToken1, arrToken1.get(1),"|") > 0) {
				for(int i=0; i<arrToken1.size(); i++) {
					ArrayList<String> token3 = new ArrayList<String>();
					if (ComFunc.GetTokenStringArray(token3, arrToken1.get(i), "-") > 0) {
						arrPeakRefreshRange.add(Integer.parseInt(token3.get(0)));
						arrPeakRefreshTime.add(Integer.parseInt(token3.get(1)));	
					}
					else {
						init();
						break;
					}
				}
			}
			else init();
		}
		else init();
	}
	public int GetPeakRefreshType() {
		return nPeakRefreshType;
	}
	/**
	 * A value of 0 or less takes the last time in the table: 9 by default, or 3 if the table is
	 * empty. Otherwise the first range at or above the value wins, so 5 picks 6. A value above
	 * every range leaves the time unchanged.
	 */
	public void SetPeakRefreshTime(String sRefreshTime) {
		int nTime = Integer.parseInt(sRefreshTime);
		if (nTime <= 0) {
			if (arrPeakRefreshTime.size() > 0)  
				nPeakRefreshTime = arrPeakRefreshTime.get(arrPeakRefreshTime.size()-1).intValue();
			else 
				nPeakRefreshTime = 3;
		}
		else {
			for(int i=0; i<arrPeakRefreshRange.size(); i++) {
				if (nTime <= arrPeakRefreshRange.get(i).intValue()) {
					nPeakRefreshTime = arrPeakRefreshTime.get(i).intValue();
					break;
				}
			}
		}
	}
	/**
	 * Unlike the string overload, 0 or less gets no special case and matches the first range,
	 * which gives 3 by default.
	 */
	public void SetPeakRefreshTime(int nTime) {
		for(int i=0; i<arrPeakRefreshRange.size(); i++) {
			if (nTime <= arrPeakRefreshRange.get(i).intValue()) {
				nPeakRefreshTime = arrPeakRefreshTime.get(i).intValue();
				break;
			}
		}
	}
	public int GetPeakRefreshTime() {
		return nPeakRefreshTime;
	}

	/**
	 * The copy is shallow, so the clone and this object share both lists.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}	
}
