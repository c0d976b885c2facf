/*
 * Name/value pair; DataOperation uses it to pass a where-clause fragment such as "device_id_hc = "
 * and its value to getWhere.
 */
package com.huawei.stb.wocloud.data.datamgr;

public class DyadicData {
  private String strName = null;
  private String strValue = null;
  
  public void setStrName(String strName) {
    this.strName = strName;
  }
  public String getStrName() {
    return strName;
  }
  
  public void setStrValue(String strValue) {
    this.strValue = strValue;
  }
  public String getStrValue() {
    return strValue;
  }
}
