package com.huawei.stb.wocloud.util;

public class Config {

    /** product type for current cloud website */
    public static final String CLOUD_PRODUCT_TYPE = "1007";
    
    /** product type for current cloud website, as a number */
    public static final int CLOUD_CURRENT_PRODUCT_TYPE = 1007;
}
