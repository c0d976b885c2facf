/*
 * Holds two int codes for database kinds: ACCOUNTDB is 1 and MEDIADB is 2.
 */
package com.huawei.stb.cloud.Provider;

public class DBTYPE
{

    // --------常量--------
    public static final int ACCOUNTDB = 1;

    public static final int MEDIADB = 2;
}
