/*
 * Gets Tracking search results: onSuccess receives the parsed items, onFail is called when parsing
 * fails.
 */
package com.gallaza.AngelDrv.Tracking;

import java.util.List;

public interface OnFinishSearchListener{
	void onSuccess(List<Item> itemList);
	void onFail();
}
