package com.huawei.homecloud.sdk.service.wo.param;

public class BackupIdsObj {
    
    public String[] idList = null;
    
    /**
     * Keeps the given array itself, so later changes to it show up here.
     */
    public void addIds(String[] ids) {
        idList = ids;
    }
    
    /**
     * Builds the URL-encoded {ids:[...]} value, skipping null ids.
     * @return the encoded value, or null when there are no ids
     */
    public String getBackupIds() {
        if (idList == null || idList.length == 0) {
            return null;
        }
        StringBuffer temp = new StringBuffer();
        temp.append("%7Bids:%5B");
        int start=temp.length();
        // A comma goes before each id after the first one written, so no comma follows the last
        // one. For example, {"a","b"} gives %7Bids:%5Ba,b%5D%7D.
        for(String id : idList){
        	if(id==null)
        		continue;
        	if(temp.length()>start)
        		temp.append(",");
        	temp.append(id);
        } 
        temp.append("%5D%7D");        
        return temp.toString();
    }

}
