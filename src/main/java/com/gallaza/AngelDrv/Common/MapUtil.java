/*
 * Provides coordinate helpers: HTTP lookups that turn a KTM coordinate pair or an address into
 * WGS84 values, conversion of a Location into a LatLng, and the straight-line distance between two
 * Locations in kilometres. getResultConn is the shared HTTP routine behind the address lookups and
 * is also used by NetThread for reverse geocoding; it reports every failure as an empty string,
 * which the JSON callers turn into a 0.0 result. No method keeps state between calls. The network
 * methods block for up to their timeouts, so they belong off the UI thread.
 */
package com.gallaza.AngelDrv.Common;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MapUtil {

    /**
     * Returns "first,second" built from the first two attributes of the last start tag read. It
     * returns an empty string when the request fails before parsing or the status is not 200. Any
     * exception, including a start tag with fewer than two attributes, ends parsing and returns
     * whatever had been built by then.
     */
    public String getDaumLatLng(String daum_lng,String daum_lat){

        String uriStr = " http://apis.daum.net/maps/transcoord?" +
                "apikey=YOUR_DAUM_API_KEY" +
                "&x=" + daum_lng +
                "&y=" + daum_lat +
                "&fromCoord=KTM&toCoord=WGS84"
                +"&output=xml";//HTTP 통신
        String latlng = "";

        try{
            URL url = new URL(uriStr);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            if (conn != null){
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setUseCaches(false);
                int resp = conn.getResponseCode();
                if(resp == HttpURLConnection.HTTP_OK){//읽어들인다.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                    XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
                    parserCreator.setNamespaceAware(true);
                    XmlPullParser mGetXMLParser = parserCreator.newPullParser();
                    mGetXMLParser.setInput(reader);
                    String lat = "";
                    String lng = "";
                    int status = mGetXMLParser.getEventType();
                    // latlng is rebuilt on every event, not just on start tags, so later tags
                    // overwrite earlier values; events before the first start tag produce ",".
                    while(status != XmlPullParser.END_DOCUMENT){
                        if(status == XmlPullParser.START_TAG){
                            lat =mGetXMLParser.getAttributeValue(0);
                            lng =mGetXMLParser.getAttributeValue(1);
                        }
                        latlng = lat +","+lng;
                        status = mGetXMLParser.next();
                    }
                    reader.close();
                }
            }
            conn.disconnect();
        }catch(Exception ex){
        }

        return latlng;
    }

    public LatLng getGeoPoint(Location location){
        // A null location gives null, so callers must check the result.
        if(location == null) return null;

        Double lat = location.getLatitude();
        Double lng = location.getLongitude();

        return new LatLng(lat, lng);
    }
    /**
     * Geocodes addr and returns the first result's latitude. Only geoFormat "json" is handled, and
     * any other value returns 0.0 without a request. A non-OK status, an empty body from
     * getResultConn, an empty results array or a missing key also leave 0.0, so a real 0.0 cannot
     * be told apart from a failure.
     */
    public Double getGoogleLat(String addr, String geoFormat){

        String url = "http://maps.google.com/maps/api/geocode/";
        // addr is appended exactly as given, so the caller must supply any URL encoding it needs;
        // region=es is passed as the region bias.
        url += geoFormat + "?address=" + addr + "&sensor=false&region=es";
        Double lat = 0.0;

        if(geoFormat.equals("json")){
            String jsonString = getResultConn(url);

            try{
                JSONObject jsonObject = new JSONObject(jsonString);

                String s = jsonObject.getString("status");

                if(s.equals("OK")){

                    JSONArray array = new JSONArray(jsonObject.getString("results"));

                    JSONObject zero = array.getJSONObject(0);
                    JSONObject JGeometry = zero.getJSONObject("geometry");
                    JSONObject JLocation = JGeometry.getJSONObject("location");
                    lat = JLocation.getDouble("lat");
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }

        return lat;
    }
    /**
     * Sends the same request and follows the same fallback rules as getGoogleLat but returns the
     * longitude, so getting both coordinates takes two requests.
     */
    public Double getGooglelng(String addr, String geoFormat){

        String url = "http://maps.google.com/maps/api/geocode/";
        url += geoFormat + "?address=" + addr + "&sensor=false&region=es";
        Double lng = 0.0;

        if(geoFormat.equals("json")){
            String jsonString = getResultConn(url);

            try{
                JSONObject jsonObject = new JSONObject(jsonString);

                String s = jsonObject.getString("status");

                if(s.equals("OK")){

                    JSONArray array = new JSONArray(jsonObject.getString("results"));

                    JSONObject zero = array.getJSONObject(0);
                    JSONObject JGeometry = zero.getJSONObject("geometry");
                    JSONObject JLocation = JGeometry.getJSONObject("location");
                    lng = JLocation.getDouble("lng");
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }

        return lng;
    }

    /**
     * Only latitude and longitude are copied into new Location objects, so other fields of the
     * inputs play no part. distanceTo gives metres and the division turns them into kilometres:
     * 1500 m returns 1.5. A null argument throws.
     */
    public double getDistanceTo(Location startAddr,Location endAddr){
        Location startLoc = new Location("reverseGeocoded");
        Location destinationLoc = new Location("reverseGeocoded");
        startLoc.setLatitude(startAddr.getLatitude());
        startLoc.setLongitude(startAddr.getLongitude());
        destinationLoc.setLatitude(endAddr.getLatitude());
        destinationLoc.setLongitude(endAddr.getLongitude());
        destinationLoc.set(destinationLoc);
        startLoc.set(startLoc);

        float distanceTo = destinationLoc.distanceTo(startLoc)/1000;

        return distanceTo;
    }
    /**
     * Returns the response body with each line followed by "\n". A non-200 status or any exception
     * gives an empty string, which the JSON callers then meet as a JSONException.
     */
    public String getResultConn(String urlString){

        URL url;
        HttpURLConnection conn;
        String strResult ="";
        try{
            url = new URL(urlString);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            if(conn != null){
                // Connecting and reading each have a 10-second timeout, which limits how long one
                // call can block.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setUseCaches(false);
                StringBuilder sb = new StringBuilder();
                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(),"utf-8"));
                    for(;;){
                        String line = br.readLine();
                        if (line == null){
                            break;
                        }
                        sb.append(line);
                        sb.append("\n");
                    }
                    //출력한다.
                    strResult = sb.toString();
                    br.close();
                }
                conn.disconnect();
            }
        }catch(Exception ex){}

        return strResult;

    }

    /**
     * Reads the whole stream line by line in the platform default charset, adding "\n" after each
     * line, and closes is in every case. A read error is logged and the text read so far is
     * returned.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = bReader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
