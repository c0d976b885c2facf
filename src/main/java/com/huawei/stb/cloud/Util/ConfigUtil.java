package com.huawei.stb.cloud.Util;

/**
 * Configuration of the curl command line used by CurlCMDDownload.
 */
public final class ConfigUtil {

    /**
     * System property with the curl command as space-separated arguments, e.g.
     * "/system/bin/curl -s -o $local $remote". Unset means the built-in command.
     */
    private static final String CURL_CMD_PROPERTY = "wocloud.curl.cmd";

    private static final String LOCAL_TAG = "$local";

    private static final String REMOTE_TAG = "$remote";

    private ConfigUtil() {
    }

    /**
     * The configured curl arguments, with LOCAL_TAG where the output path goes and REMOTE_TAG
     * where the URL goes, or null when none is configured.
     */
    public static String[] getCurlCmdArrayOfConfig() {
        String cmd = System.getProperty(CURL_CMD_PROPERTY);
        if (StringUtils.isBlank(cmd)) {
            return null;
        }
        return cmd.trim().split("\\s+");
    }

    public static boolean isLocalTag(String arg) {
        return LOCAL_TAG.equals(arg);
    }

    public static boolean isRemoteTag(String arg) {
        return REMOTE_TAG.equals(arg);
    }
}
