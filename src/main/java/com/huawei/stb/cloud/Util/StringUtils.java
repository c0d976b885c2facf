/*
 * Null-tolerant static string helpers: emptiness and blankness tests, regex checks that give false
 * on null, a file-name extractor, a null-safe equality test, and prefix tests that classify a URL
 * by its start. None of them keeps state.
 */
package com.huawei.stb.cloud.Util;

public class StringUtils {
    public static final String EMPTY = "EMPTY";

    /**
     * The constructor is protected and getInstance returns a new object on every call; instances
     * hold no state.
     */
    protected StringUtils(){}

    public static StringUtils getInstance(){
        return new StringUtils();
    }

    public static boolean isEmpty(String str){
        return str==null||str.length()==0;
    }

    /**
     * True for null, "", and text made only of whitespace such as " \t". It returns false as soon
     * as one non-whitespace character is found.
     */
    public static boolean isBlank(String str){
        if(!isEmpty(str)){
            for(int index=0; index<str.length(); index++){
                if(!Character.isWhitespace(str.charAt(index))){
                    return false;
                }
            }

            return true;
        }

        return true;
    }

    public static boolean isNoBlank(String str){
        return !isBlank(str);
    }

    public static String defaultIfBlank(String str, String defaultStr){
        // A non-blank value comes back trimmed, so "  a " gives "a".
        return isBlank(str)? defaultStr: str.trim();
    }

    public static String emptyIfBlank(String str){
        // Unlike defaultIfBlank, this does not test for blankness. Null maps to EMPTY, and any
        // other string is trimmed, so "   " gives "".
        return str==null? EMPTY: str.trim();
    }

    public static boolean noMatches(String str, String regex){
        // matches gives false for a null string or regex, so this gives true for them.
        return !matches(str, regex);
    }

    public static boolean matches(String str, String regex){
        // String.matches must match the whole string, so "ab" matches "a." but not "a".
        return str==null||regex==null? false: str.matches(regex);
    }

    public static boolean trimAndmatches(String str, String regex){
        return str==null||regex==null? false: str.trim().matches(regex);
    }

    /**
     * Returns the text between the last '/' and the last '.', so "/sdcard/a/photo.jpg" gives
     * "photo". It is null when no dot follows the last slash, as for "/a.b/c", or when the dot
     * comes first, as for ".hidden".
     */
    public static String getFileName(String path){
        String fileName = null;
        if(!isEmpty(path)){
            int start = path.lastIndexOf('/');
            ++start;
            int end = path.lastIndexOf('.');
            if(end > start)
                fileName = path.substring(start, end);
        }

        return fileName;
    }

    public static boolean isURI(String data){
        return isEmpty(data)? false: data.startsWith("content://");
    }

    public static boolean equal(String one, String another){
        // The same reference, including both null, counts as equal; a single null is unequal.
        return  one==another? true:
                        ( (one==null || another==null)? false:
                            one.equals(another) );
    }

    public static boolean isNetworkURI(String url) {
        if (isEmpty(url))
            return false;

        return (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtsp://"));
    }

    public static boolean isNSPURI(String url){
        if (isEmpty(url))
            return false;

        return (url.startsWith("/Photoshare/"));
    }

    public static boolean isDropBoxURL(String url){
        if (isEmpty(url))
            return false;

        return url.startsWith("http://dl.dropboxusercontent");
    }

    public static boolean isTianYiURL(String url) {
        if (isEmpty(url))
            return false;
        return url.startsWith("http://dl.dropboxusercontent");

    }
    
    public static boolean isMCloudURL(String url) {
    	if (isEmpty(url))
            return false;
        return url.startsWith("http://download.caiyun");
    }
}
