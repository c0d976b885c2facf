/*
 * Lazily creates and caches product adapters in a static map keyed by product type. getIProduct
 * first makes sure the map exists, then returns any cached instance. On a cache miss it switches
 * on the type, and only WOCLOUD builds a WoCloudProduct and stores it, so every later WOCLOUD
 * request gets that same object. Every other type only logs and returns null, and because nothing
 * is cached for those types the whole switch runs again on each call.
 */
package com.huawei.stb.cloud.ProductAdapter;

import com.huawei.stb.cloud.ProductAdapter.WoCloud.WoCloudProduct;
import com.huawei.stb.cloud.Util.Log;

import java.util.HashMap;

/**
 * 应用产品工厂类
 */
public abstract class ProductFactory {
    private static final String TAG = "ProductFactory";

    private IProduct mIProduct;

    /**
     * Public and static, so code outside this class can read or replace the cache directly; it
     * stays null until initProduct or getIProduct first runs.
     */
    public static HashMap<ENUMPRODUCTTYPE, IProduct> mProducts;

    public static HashMap<ENUMPRODUCTTYPE, IProduct> getProducts(){
        return mProducts;
    }

    /**
     * Safe to call repeatedly: only the first call allocates the map, and later calls leave the
     * existing map and its cached products in place.
     */
    public static void initProduct(){
        if(mProducts == null){
            mProducts = new HashMap<>();
            Log.D(TAG,"Products initialized ! ");
        }
    }

    public static IProduct getIProduct(ENUMPRODUCTTYPE code){
        IProduct iProduct =  null;
        initProduct();
        // A null code passes this lookup, since HashMap accepts a null key and returns null, but
        // the switch below then throws NullPointerException.
        iProduct = mProducts.get(code);
        if(iProduct == null){
            // 只有沃云会创建并缓存产品实例，其余类型返回null
            switch(code){
	            
            case HICLOUD://code==1001
            	Log.D(TAG,"Hicloud product first created !");
                Log.D(TAG,"HiCloud producted !");
                break;
            case TIANYI://code==1002
            	Log.D(TAG,"TIANYI producted !");
                break;
            case QQ://code==1003
            	Log.D(TAG,"QQ product first created !");
                Log.D(TAG,"QQ producted !");
                break;
            case DROPBOX://code==1004
            	Log.D(TAG,"DROPBOX product first created !");
                Log.D(TAG,"DROPBOX producted !");
                break;
            case NETRIX://code==1005
            	Log.D(TAG,"NETRIX product first created !");
                Log.D(TAG,"NETRIX producted !");
                break;
            case MCLOUD:// code==1006
            	Log.D(TAG,"MCLOUD product first created !");
                Log.D(TAG,"MCLOUD producted !");
                break;
            case WOCLOUD://code==1007
                Log.D(TAG,"WOCLOUD product first created !");
                iProduct =  new WoCloudProduct();
                // Caching here is what makes WoCloudProduct a single shared instance for the
                // lifetime of the class.
                mProducts.put(code, iProduct);
                Log.D(TAG,"WOCLOUD producted !");
                break;
            default:
            	Log.D(TAG,"default Product !");
            	break;
            }
        }
        return iProduct;
    }
}
