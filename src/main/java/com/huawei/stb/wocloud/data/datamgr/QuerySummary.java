package com.huawei.stb.wocloud.data.datamgr;

/**
 * The page of a list query: where it begins, how many rows it asks for (or got), and how many
 * rows there are in all.
 */
public class QuerySummary {
  private int beginPos = 0;
  private int length = 0;
  private int totalRecord = 0;

  public int getBeginPos() {
    return beginPos;
  }

  public void setBeginPos(int beginPos) {
    this.beginPos = beginPos;
  }

  public int getLength() {
    return length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public int getTotalRecord() {
    return totalRecord;
  }

  public void setTotalRecord(int totalRecord) {
    this.totalRecord = totalRecord;
  }
}
