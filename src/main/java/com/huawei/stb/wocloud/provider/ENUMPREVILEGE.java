/*
 * Privilege levels for access control, declared in ordinal order from UNKNOWN through HIGHT.
 */
package com.huawei.stb.wocloud.provider;

/*
 * 权限控制
 */
public enum ENUMPREVILEGE
{
    UNKNOWN,
    LOW,
    MIDDIE,
    HIGHT
}
