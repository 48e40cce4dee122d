/*
 * Requests an order's tracked positions or a customer's favorite route over HTTP GET and parses
 * the reply into Item objects. Each search stores the listener, cancels any running SearchTask,
 * builds the query URL and starts a new task. The task fetches the body with an x-platform header,
 * parses its "item" array and reports to the listener unless it was cancelled. The listener and
 * task fields are shared by both kinds of search, so a new search of either kind replaces the
 * previous one.
 */
package com.gallaza.AngelDrv.Tracking;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tracking {

    /**
     * Replaced by every search call; the running task reads this field when it finishes, not the
     * listener that was passed when it started.
     */
    OnFinishSearchListener onFinishSearchListener;

    /**
     * Only the most recent task is tracked; cancel and every new search set this back to null or
     * to the new task.
     */
    SearchTask searchTask;

    private static final String HEADER_NAME_X_PLATFORM = "x-platform";
    private static final String HEADER_VALUE_X_PLATFORM_ANDROID = "android";
    /**
     * 서버에 저장된 현재 오더의 위치정보를 조회함
     *
     * @param context
     * @param areaId
     * @param orderSeq
     * @param onFinishSearchListener
     */
    public void searchTrackingKeyword(Context context, String areaId, String orderSeq, OnFinishSearchListener onFinishSearchListener) {

        this.onFinishSearchListener = onFinishSearchListener;

        // Cancels the earlier task so two replies cannot reach the shared listener; a cancelled
        // task that is still fetching delivers nothing.
        if(searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }

        String url = buildKeywordSearchTrackingApiUrlString(areaId, orderSeq);
        searchTask = new SearchTask();
        searchTask.execute(url);
    }

    private String buildKeywordSearchTrackingApiUrlString(String areaId, String orderSeq) {
        if("N".equals("Y"))
            return String.format("http://test.server.example/comn/getTracking.aspx?areaId=%s&orderSeq=%s", areaId, orderSeq);
        else
            return String.format("http://b2b.server.example/comn/getTracking.aspx?areaId=%s&orderSeq=%s", areaId, orderSeq);
    }

    /**
     * 즐겨찾기
     *
     * @param context
     * @param custSeq
     * @param branchId
     * @param startLon
     * @param startLat
     * @param endLon
     * @param endLat
     * @param onFinishSearchListener
     */
    public void searchFavoriteKeyword(Context context, String custSeq, String branchId, String startLon, String startLat, String endLon, String endLat, OnFinishSearchListener onFinishSearchListener) {

        // Uses the same listener and task handling as searchTrackingKeyword, so a favorite-route
        // search cancels a tracking search that is still running, and the reverse.
        this.onFinishSearchListener = onFinishSearchListener;

        if(searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }

        // The six values are inserted into the query string as given by String.format.
        String url = buildKeywordSearchFavoriteApiUrlString(custSeq, branchId, startLon, startLat, endLon, endLat);
        searchTask = new SearchTask();
        searchTask.execute(url);
    }

    private String buildKeywordSearchFavoriteApiUrlString(String custSeq, String branchId, String startLon, String startLat, String endLon, String endLat) {
        if("N".equals("Y"))
            return String.format("http://test.server.example/comn/getFavoriteRoute.aspx?sCustSeq=%s&sBranchId=%s&sSLon=%s&sSLat=%s&sELon=%s&sELat=%s", custSeq, branchId, startLon, startLat, endLon, endLat);
        else
            return String.format("http://b2b.server.example/comn/getFavoriteRoute.aspx?sCustSeq=%s&sBranchId=%s&sSLon=%s&sSLat=%s&sELon=%s&sELat=%s", custSeq, branchId, startLon, startLat, endLon, endLat);
    }

    private String fetchData(String url, Map<String, String> extra_headers) {
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            con = (HttpURLConnection) ( new URL(url)).openConnection();
            // The read timeout is 3 seconds and the connect timeout is 5 seconds; either one ends
            // in the catch block and a null result.
            con.setReadTimeout(3000);
            con.setConnectTimeout(5000);
            con.setRequestMethod("GET");
            con.setDoInput(true);

            if(extra_headers != null) {
                for(String key : extra_headers.keySet()) {
                    con.addRequestProperty(key, extra_headers.get(key));
                }
            }

            // Start the query
            con.connect();
            is = con.getInputStream();

            // Convert the InputStream into a string
            Scanner s = new Scanner(is);
            // The "\A" delimiter matches only at the start of input, so the whole body is read as
            // one token; an empty body gives "".
            s = s.useDelimiter("\\A");
            String result = s.hasNext() ? s.next() : "";
            is.close();

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers every failure, including a bad URL, a timeout and an error status.
        return null;
    }

    private List<Item> parse(String apiResultString) {

        List<Item> itemList = new ArrayList<>();

        try {
            // Each element must have string "latitude" and "longitude" fields. If the reply is
            // missing "item" or any field, the whole parse returns null instead of a partial list.
            JSONObject  jObj 	= new JSONObject(apiResultString);
            JSONArray   data = jObj.getJSONArray("item");
            for(int i = 0; i < data.length(); i++ ) {
                JSONObject d = data.getJSONObject(i);

                Item item = new Item();
                item.latitude 	= d.getString("latitude");
                item.longitude 		= d.getString("longitude");
                itemList.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // An empty "item" array gives an empty list, which is reported through onSuccess, not
        // onFail.
        return itemList;
    }

    /**
     * The result type is Void and onPostExecute is not overridden, so the only output is the
     * listener call made in doInBackground. That call runs on the task's worker thread, not the
     * main thread.
     */
    private class SearchTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {

            String url = params[0];

            Map<String,String> extra_headers = new HashMap<>();
            // Each request carries the x-platform: android header.
            extra_headers.put(HEADER_NAME_X_PLATFORM, HEADER_VALUE_X_PLATFORM_ANDROID);

            String apiResultString = fetchData(url, extra_headers);
            List<Item> itemList = parse(apiResultString);

            // The listener is called from doInBackground, unless the task has been cancelled.
            if(onFinishSearchListener != null && !isCancelled()) {
                if(itemList == null)
                    onFinishSearchListener.onFail();
                else
                    onFinishSearchListener.onSuccess(itemList);
            }

            return null;
        }


    }

    /**
     * 검색 진행 중인 task 가 있으면 취소함
     */
    public void cancel() {
        // cancel(true) also interrupts the worker. The isCancelled check in doInBackground then
        // stops any callback, even if the fetch has already finished.
        if(searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
    }
}
