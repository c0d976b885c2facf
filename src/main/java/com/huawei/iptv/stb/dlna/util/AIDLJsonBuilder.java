/*
 * Translates between JSON command strings and media records for a search-and-play exchange.
 * Incoming messages are read with getOption for the cmd field, then with getKeyWord or getPlayUrl
 * for the payload under data. Outgoing replies are built as JSON text carrying cmd, keyword and
 * data, with one builder per reply kind. Device sources travel as a "PREFIX:id" string, and
 * getPlayUrl and builderOnResult use the same six prefix-to-code pairs in opposite directions.
 * Parse and build errors are caught and printed, so callers get an empty string or a partly filled
 * result instead of an exception.
 */
package com.huawei.iptv.stb.dlna.util;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIDLJsonBuilder {
    /**
     * Field names used inside each entry of the data payload, both when reading a play request and
     * when writing search results.
     */
    private static final String _ID="_id";
    private static final String APP="app";
    private static final String CONTENTID="contentId";
    private static final String EPISODENUMBER="episodeNumber";
    private static final String IMAGE="image";
    private static final String SOURCE="source";
    private static final String TITLE="title";
    private static final String TYPE="type";
    private static final String URL="url";

    /**
     * Values written to the cmd field of outgoing replies.
     */
    private static final String ON_COMPLETE="onComplete";
    private static final String ON_ERROR="onError";
    private static final String ON_SEARCH_RESULTS="onSearchResults";
    
    /**
     * Top-level keys of every message: the command name, its payload and the search keyword.
     */
    public static final String KEY_CMD="cmd";
    public static final String KEY_DATA="data";
    public static final String KEY_KEYWORD="keyword";

    /**
     * Command names for callers to compare with the value getOption returns.
     */
    public static final String START_SEARCH="startSearch";
    public static final String SET_VOLUME="setVolume";
    public static final String PLAY="play";
    public static final String GET_PLAY_STATE="getPlayState";
    public static final String SEEK_TO="seekTo";
    public static final String PAUSE="pause";
    public static final String START="start";

    public static final String STOP="stop";
    public static final String PREVIOS="previos";
    public static final String NEXT="next";
    /**
     * Returns the cmd value of a JSON object string, or an empty string when the field is absent
     * or the input is not a JSON object.
     */
    public static String getOption(String input){
        String result = "";
        JSONObject jObj;
        try {
            jObj = new JSONObject(input);
            result = jObj.optString(KEY_CMD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result ;
    }
    public static String getKeyWord(String input){
        String result="";
        JSONObject jObj;
        try {
            jObj = new JSONObject(input);
            // A missing or non-object data field makes getJSONObject throw, which is caught, so
            // the result stays an empty string.
            result = jObj.getJSONObject(KEY_DATA).optString(KEY_KEYWORD);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a video record from the data object of a play request; if parsing fails part way, the
     * fields set so far are kept and the rest stay at the record's defaults.
     */
    public static MediaFileInfo getPlayUrl(String input) {
        MediaFileInfo mMediaFileInfo = new MediaFileInfo(null);
        try {
            JSONObject temp = new JSONObject(input).getJSONObject(KEY_DATA);
            mMediaFileInfo.setId(temp.optInt(_ID));
            mMediaFileInfo.setTitle(temp.optString(TITLE));
            mMediaFileInfo.setDisplayName(temp.optString(TITLE));
            mMediaFileInfo.setData(temp.optString(URL));
            // The source value is split on colons: the first segment selects the device type code
            // and the second becomes the device id, so "USB:abc" gives -11 and "abc"; a value with
            // no colon leaves both unset, and any later segments are ignored.
            String device  =temp.optString(SOURCE); 
            if(device != null){
               String[] devicestr = device.split(":");
               if(devicestr !=null && devicestr.length > 1){
                   // An unrecognised prefix keeps -1, which builderOnResult writes back as UNKNOW.
                   int deviceType = -1;
                   if("SD".equals(devicestr[0])){
                       deviceType = -12;
                   }else  if("USB".equals(devicestr[0])){
                       deviceType = -11;
                   }else  if("DMS".equals(devicestr[0])){
                       deviceType = 20;
                   }else  if("CELLPHONE".equals(devicestr[0])){
                       deviceType = 1;
                   }else  if("PAD".equals(devicestr[0])){
                       deviceType = 3;
                   }else  if("STB".equals(devicestr[0])){
                       deviceType = 2;
                   }
                   mMediaFileInfo.setDeviceType(deviceType);
                   mMediaFileInfo.setDeviceId(devicestr[1]);
               }
            }
            // 4 = video
            mMediaFileInfo.setMediaType(4);
            Log.i("JSONBuilder", "play data"+ mMediaFileInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mMediaFileInfo;
    }

    /**
     * Builds an onSearchResults reply listing the given records under data; a null or empty list,
     * or one with no video entries, yields an empty array.
     */
    public static String builderOnResult(String keyword, List<MediaFileInfo> mediafileinfolist) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put(KEY_CMD, ON_SEARCH_RESULTS);
            jObj.put(KEY_KEYWORD, keyword);
            if(mediafileinfolist ==null ||mediafileinfolist.isEmpty() ){
                jObj.put(KEY_DATA, new JSONArray());
            }else{
                JSONArray objArray=new JSONArray();
                for(MediaFileInfo mediaInfo : mediafileinfolist){
                    // only video entries (media type 4)
                    if(mediaInfo.getMediaType() != 4){
                        continue;
                    }
                    JSONObject obj = new JSONObject();
                    obj.put(_ID, mediaInfo.getId());
                    // The record's data path fills contentId, url and image alike.
                    obj.put(CONTENTID, mediaInfo.getData());
                    // Uses the title when it has text, otherwise falls back to the display name.
                    if(mediaInfo.getTitle()!=null && !TextUtils.isEmpty(mediaInfo.getTitle())){
                        obj.put(TITLE, mediaInfo.getTitle());
                    }else{
                        obj.put(TITLE, mediaInfo.getDisplayName());
                    }
                    obj.put(URL, mediaInfo.getData());
                    Log.i("AIDLJsonBuilder", "Aidl-onsearch builderOnResult---name-------"+mediaInfo.getDisplayName());
                    Log.i("AIDLJsonBuilder", "Aidl-onsearch builderOnResult---url--------"+mediaInfo.getData());
                    obj.put(APP, "MyMedia");
                    obj.put(EPISODENUMBER, 1);
                    obj.put(IMAGE, mediaInfo.getData());
                    // Maps the device type code back to the same prefix getPlayUrl reads, so a
                    // record built from "USB:abc" is written as "USB:abc" again; unmatched codes
                    // give "UNKNOW:" followed by the id.
                    String devicetype = "UNKNOW";
                    switch(mediaInfo.getDeviceType()){
                        case -12:
                            devicetype="SD";
                            break;
                        case -11:
                            devicetype="USB";
                            break;
                        case 20:
                            devicetype="DMS";
                            break;
                        case 3:
                            devicetype="PAD";
                            break;
                        case 1:
                            devicetype="CELLPHONE";
                            break;
                        case 2:
                            devicetype="STB";
                            break;
                        default:
                            break;
                    }
                    
                    obj.put(SOURCE, new StringBuilder(devicetype).append(":").append(mediaInfo.getDeviceId()).toString());
                    obj.put(TYPE, "Video");
                    objArray.put(obj);
                }
                // If a put throws inside the loop, data is never attached and the reply carries
                // only cmd and keyword.
                jObj.put(KEY_DATA, objArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    /**
     * Builds an onComplete reply with an empty data object and the given keyword.
     */
    public static String buildOnComplete(String keyword) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put(KEY_DATA, new JSONObject());
            jObj.put(KEY_CMD, ON_COMPLETE);
            jObj.put(KEY_KEYWORD, keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    /**
     * Builds an onError reply whose data object holds the code and description as given.
     */
    public static String buildOnError(String errorCode, String errorDesc, String keyword) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put(KEY_CMD, ON_ERROR);
            jObj.put(KEY_KEYWORD, keyword);
            JSONObject errObj = new JSONObject();
            errObj.put("errorCode", errorCode);
            errObj.put("errorDesc", errorDesc);
            jObj.put(KEY_DATA, errObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }
}
