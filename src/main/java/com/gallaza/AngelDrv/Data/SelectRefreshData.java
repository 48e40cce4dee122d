/*
 * Holds a refresh type and a refresh time taken from a table of (range, time) pairs kept as two
 * lists in step. The table defaults to 3/3, 6/6 and 9/9. SetRefreshData replaces the table but not
 * the chosen time, so SetRefreshTime must run afterwards.
 */
package com.gallaza.AngelDrv.Data;

import com.gallaza.AngelDrv.Common.ComFunc;

import java.util.ArrayList;

public class SelectRefreshData implements Cloneable {
	private int nRefreshType;
	private int nRefreshTime;
	private ArrayList<Integer> arrRefreshRange;
	private ArrayList<Integer> arrRefreshTime;
	
	public SelectRefreshData() {
		init();
	}
	
	/**
	 * Creates new lists instead of clearing the old ones, and restores type 1 and time 3.
	 */
	public void init() {
		nRefreshType = 1;
		nRefreshTime = 3;
		arrRefreshRange = new ArrayList<Integer>();
		arrRefreshTime = new ArrayList<Integer>();
		arrRefreshRange.add(3);
		arrRefreshTime.add(3);
		arrRefreshRange.add(6);
		arrRefreshTime.add(6);
		arrRefreshRange.add(9);
		arrRefreshTime.add(9);		
	}
	/**
	 * Both lists are emptied first. The first comma token gives the type and the second gives the
	 * table. The bar split gives the entries, and each dash split gives range then time. If a
	 * split fails, init() runs and the partial table is dropped.
	 */
	public void SetRefreshData(String sData) {
		ArrayList<String> arrToken1 = new ArrayList<String>();
		arrRefreshRange.clear();
		arrRefreshTime.clear();
		if (ComFunc.GetTokenStringArray(arrToken1,sData,",") > 0) {
			nRefreshType = Integer.parseInt(arrToken1.get(0));
			if (ComFunc.GetTokenStringArray(arrToken1, arrToken1.get(1),"|") > 0) {
				for(int i=0; i<arrToken1.size(); i++) {
					ArrayList<String> token3 = new ArrayList<String>();
					if (ComFunc.GetTokenStringArray(token3, arrToken1.get(i), "-") > 0) {
						arrRefreshRange.add(Integer.parseInt(token3.get(0)));
						arrRefreshTime.add(Integer.parseInt(token3.get(1)));	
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
	public int GetRefreshType() {
		return nRefreshType;
	}
	/**
	 * Input of 0 or less takes the last table time, or 3 if the table is empty. Positive input
	 * takes the time of the first range not below it, so with the defaults 7 gives 9 and 12
	 * changes nothing.
	 */
	public void SetRefreshTime(String sRefreshTime) {
		int nTime = Integer.parseInt(sRefreshTime);
		if (nTime <= 0) {
			if (arrRefreshTime.size() > 0)  
				nRefreshTime = arrRefreshTime.get(arrRefreshTime.size()-1).intValue();
			else 
				nRefreshTime = 3;
		}
		else {
			for(int i=0; i<arrRefreshRange.size(); i++) {
				if (nTime <= arrRefreshRange.get(i).intValue()) {
					nRefreshTime = arrRefreshTime.get(i).intValue();
					break;
				}
			}
		}
	}
	/**
	 * Same scan as the string overload but without the branch for 0 or less, so 0 picks the first
	 * entry.
	 */
	public void SetRefreshTime(int nTime) {
		for(int i=0; i<arrRefreshRange.size(); i++) {
			if (nTime <= arrRefreshRange.get(i).intValue()) {
				nRefreshTime = arrRefreshTime.get(i).intValue();
				break;
			}
		}
	}
	public int GetRefreshTime() {
		return nRefreshTime;
	}

	/**
	 * Object.clone copies the list references, so a clone and its source share one table.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}	
}
