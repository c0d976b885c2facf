/*
 * Abstract base for a media record that hands all query building to a ProjectionProvider. The
 * constructor links the provider and this record both ways. Projection, record import, where
 * clauses and order-by are then all forwarded to that provider. Subclasses supply the id, display
 * name, uri, data path, device type and Bundle packing. Without a provider, each forwarding method
 * logs an error and returns null or does nothing.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.wocloud.data.datamgr.DyadicData;
import com.huawei.stb.wocloud.data.datamgr.QuerySummary;

import java.util.List;

public abstract class MediaInfo implements SqlQueryInfoInterface{
    private final static String TAG="DATADRIVER";
    private ProjectionProvider projectionProvider=null;
    private boolean isShared = false;

    /**
     * A null provider is only logged, so the record keeps none and every forwarding method below
     * then logs and returns null or does nothing. Otherwise the provider gets a back reference to
     * this record through setMi.
     */
    public MediaInfo(ProjectionProvider pp){
        if(pp==null){
            Log.E(TAG,"class MediaInfo function construction : input parameter pp is null");
        }else{
            setPp(pp);
            getPp().setMi(this);
        }
    }

    public boolean isShared()
    {
        return isShared;
    }

    public void setShared(boolean isShared)
    {
        this.isShared = isShared;
    }

    /**
     * The base returns -1; subclasses may override it with a concrete type.
     */
    public int getMediaType(){
        return -1;
    }

    @Override
    public String[] getProjection(){

        // The array keeps the order of the provider's column list, which is fetched twice here.
        return this.getProjList().toArray(new String[this.getProjList().size()]);
    }

    public abstract int getId();

    public abstract String getDisplayName();

    @Override
    public abstract Uri getUri();

    public abstract String getData();

    public abstract int getDeviceType();

    public abstract Bundle compress();

    public abstract void decompress(Bundle bundle);

    protected List<String> getProjList(){
        if(getPp()==null){
            Log.E(TAG,"class mediafileinfo function getProjList : pp is null");
            return null;
        }else{
            return getPp().getProjList();
        }
    }

    /**
     * A null cursor or a missing provider is logged and nothing is read; otherwise the cursor goes
     * straight to the provider's importRecord.
     */
    @Override
    public void importRecord(Cursor cursor){
        if(cursor==null){
            Log.E(TAG,"class mediafileinfo function importRecord : input parameter cursor is null");
        }else{
            if(getPp()==null){
                Log.E(TAG,"class mediafileinfo function getProjList : pp is null");
            }else{
                getPp().importRecord(cursor);
            }
        }
    }

    /**
     * Returns the clause the provider builds from the pairs, or null when there is no provider;
     * getWhereOR below follows the same pattern.
     */
    public String getWhere(List<DyadicData> dyadicDatas){
        if(getPp()==null){
            Log.E(TAG,"class mediafileinfo function getwhere : pp is null");
            return null;
        }else{
            return getPp().getWhere(dyadicDatas);
        }

     }

    public String getWhereOR(List<DyadicData> dyadicDatas){
        if(getPp()==null){
            Log.E(TAG,"class mediafileinfo function getWhereOR : pp is null");
            return null;
        }else{
            return getPp().getWhereOR(dyadicDatas);
        }

     }

     /**
      * Same pattern as the where methods, with the QuerySummary passed on to the provider.
      */
     public String getOrderBy(QuerySummary qs){
         if(getPp()==null){
                Log.E(TAG,"class mediafileinfo function getorderby : pp is null");
                return null;
         }

         return getPp().getOrderBy(qs);
     }


    /**
     * Unlike the constructor, this does not call setMi, so a provider set here gets no reference
     * back to this record.
     */
    public void setPp(ProjectionProvider pp) {
        this.projectionProvider = pp;
    }

    public ProjectionProvider getPp() {
        return projectionProvider;
    }

    public abstract void setDisplayName( String displayName );
}
