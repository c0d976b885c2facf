/*
 * Four privilege levels in order, so ordinal() runs from 0 (UNKNOWN) to 3 (HIGH).
 */
package com.huawei.stb.cloud.Provider;

public enum ENUMPREVILEGE
{
    UNKNOWN, LOW, MIDDIE, HIGH
}
