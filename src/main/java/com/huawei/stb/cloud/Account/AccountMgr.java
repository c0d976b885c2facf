/*
 * Keeps cloud accounts in memory, grouped first by product type number and then by account name,
 * and drives their periodic media refresh. The lazily built singleton starts a handler thread and
 * a Timer. After 10 s, and then every 15 s, the timer posts message 1 to that thread. Its handler
 * copies the account maps under lock and asks the accounts for their media lists, switching to
 * updateMediaList roughly every two hours. autoLoad reads stored accounts from the account
 * provider and logs each one in through getAccountByType, which creates a product-specific login
 * object on first use; clearAllAccount and clearAccountInDB empty the map, the media tables and
 * the account rows.
 */
package com.huawei.stb.cloud.Account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.stb.cloud.Account.DropBoxCloud.DropBoxLogin;
import com.huawei.stb.cloud.Account.Mcloud.McloudLogin;
import com.huawei.stb.cloud.Account.NetrixCloud.NetrixCloudLogin;
import com.huawei.stb.cloud.Account.WoCloud.WoCloudLogin;
import com.huawei.stb.cloud.PreCache.PreCacheMgr;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.Provider.WoCloudProvider;
import com.huawei.stb.cloud.Util.CloseUtils;
import com.huawei.stb.cloud.Util.Constant;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AccountMgr {
    private static final String TAG = "AccountMgr";
    /**
     * Static flag with its own accessors; nothing else in this class reads or writes it.
     */
    private static boolean mBIsDeleting = false;
    /**
     * Selects the refresh branch in GetListHandlerPeriod: when true, only the current account is
     * refreshed; otherwise every account in the map is.
     */
    private static boolean mbPhone = false;

    /**
     * Created on the first getSingleton call, and creating it starts the refresh timer.
     */
    private static AccountMgr mAccountMgr = null;
    /**
     * The outer key is ENUMPRODUCTTYPE.toInt() and the inner key is the account name. The map
     * object itself is the lock that getAccountByType, clearAllAccount and the refresh handler
     * take before touching it or its inner maps.
     */
    private  HashMap<Integer, HashMap<String, ICloudAccount>> mCloudAccountList = new HashMap<Integer, HashMap<String, ICloudAccount>>();
    //定时获取list的线程
    private  final HandlerThread mPeriodGetListHanderThread = new HandlerThread("Period-get-list", 1);
    /**
     * Bound to the looper of mPeriodGetListHanderThread, so refresh work runs on that thread
     * rather than on the Timer's thread.
     */
    private Handler mGetListHandler = null;
    /**
     * Set by callers through setCurrentAccout; only the phone branch of the refresh reads it.
     */
    private ICloudAccount mCurrentAccout = null;

   
    
    //定时器
    private final Timer timer = new Timer();
    /**
     * Lowered once per tick. Starting at 480 with a 15 s period, it drops below zero after 481
     * ticks, about two hours. The handler then runs updateMediaList and resets it to 480.
     */
    private int mTimerCount = 480; // 实现定时15S,480次为2个小时更新一次url，否则只更新列表
    private final TimerTask task = new TimerTask() {
        public void run() {
            // The countdown is lowered only when a message was actually sent.
            if(null != mGetListHandler)
            {
                final Message message = mGetListHandler.obtainMessage();
                // 1 is the only what value GetListHandlerPeriod acts on; any other message is just
                // logged.
                message.what = 1;
                mGetListHandler.sendMessage(message);
                mTimerCount--;
            }
            Log.D(TAG,"Send Timer refresh message ! " );
        }
    };

    private final Context mContext;

    /**
     * AccountMgr
     */
    private AccountMgr() {
        // Application context from ContextUtil; autoLoad returns early when it is null.
        mContext = ContextUtil.getSingleton().getContext();

        // getLooper below waits until the started thread has prepared its looper, so the thread
        // has to be started first or no looper is available.
        if (!mPeriodGetListHanderThread.isAlive()) {
            mPeriodGetListHanderThread.start();
        }

        if (null == mGetListHandler) {
            mGetListHandler = new GetListHandlerPeriod(mPeriodGetListHanderThread.getLooper());
        }

         /** 初始化产品 */
        ProductFactory.initProduct();

        // Runs the task on the Timer's own thread, first 10 s after construction and then every 15
        // s.
        timer.schedule(task, 10*1000,15*1000);
        Log.D(TAG, "Timer begin !");

    }

    /**
     * @return the CloudAccountList
     */
    public HashMap<Integer, HashMap<String, ICloudAccount>> getCloudAccountList() {
        // Returns the live map, not a copy, so a caller working on it alongside the refresh thread
        // needs to lock on it as this class does.
        return this.mCloudAccountList;
    }

    /**
     * @param mCloudAccountList the mCloudAccountList to set
     */
    public void setCloudAccountList(
            HashMap<Integer, HashMap<String, ICloudAccount>> mCloudAccountList) {
        // Replaces the map; later locking and refreshes use whichever map is set at that moment.
        this.mCloudAccountList = mCloudAccountList;
    }

  

    /**
     * Handles the timer's refresh messages on the Period-get-list thread.
     */
    private class GetListHandlerPeriod extends Handler {
        public GetListHandlerPeriod(final Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(final Message msg) {
            if (null != msg && 1 == msg.what) {
                Log.D(TAG, "Timer refresh message received! ");

                // The outer map and each per-product inner map are copied under the list lock, so
                // the copies can be walked while new entries are added.
                HashMap<Integer, HashMap<String, ICloudAccount>> currentAccountList;
                synchronized (mCloudAccountList) {
                    currentAccountList
                                      =   (HashMap<Integer, HashMap<String, ICloudAccount>>)mCloudAccountList.clone();
                    for (Map.Entry<Integer, HashMap<String, ICloudAccount>> entry : currentAccountList.entrySet()) {
                        entry.setValue(new HashMap<String, ICloudAccount>(entry.getValue()));
                    }
                }

                Log.D(TAG, " mCloudAccountList.size() = " + mCloudAccountList.size());
                Log.D(TAG, " currentAccountList.size() = " + currentAccountList.size());

                // An empty copy means no account has been created yet, so no account is asked for
                // media.
                if (null != currentAccountList && 0 != currentAccountList.size()) {
                    if(!isPhone()){
	                    // Below zero, every account of every product type reloads through
	                    // updateMediaList and the countdown restarts. Otherwise each account only
	                    // fetches its list through getMediaList.
	                    if (mTimerCount < 0) {
	                    	Log.D(TAG, "Long enough, update the url in Media.db !");
	                    	mTimerCount = 480;
	                    	Set<Integer> productSet = currentAccountList.keySet();
	                    	for (int productType : productSet) {
	                    		HashMap<String, ICloudAccount> accountListByType = currentAccountList.get(productType);
	                    		Set<String> accountNames = accountListByType.keySet();
	                    		for (String accountName : accountNames) {
	                    			ICloudAccount currentAccount = accountListByType.get(accountName);
	                    			currentAccount.updateMediaList();
	                    		}
	                    	}
	                    } else {
	                    	Log.D(TAG, "get media list one by one!");
	                    	Set<Integer> productSet = currentAccountList.keySet();
	                    	for (int productType : productSet) {
	                    		HashMap<String, ICloudAccount> accountListByType = currentAccountList.get(productType);
	                    		Set<String> accountNames = accountListByType.keySet();
	                    		for (String accountName : accountNames) {
	                    			ICloudAccount currentAccount = accountListByType.get(accountName);
	                    			currentAccount.getMediaList();
	                    		}
	                    	}                                	  	
	                    }  
                    }
                    else
                        {
                             // Phone mode refreshes only the current account, and only when both
                             // it and its AccountInfo are set; the countdown works as in the
                             // branch above.
                             if (getCurrentAccout() != null && getCurrentAccout().getAccountInfo() != null) {
                                 if(mTimerCount < 0)
                                 {
                                    Log.D(TAG, "Phone Long enough, update the url in Media.db !");
                                    mTimerCount = 480;
                                    ICloudAccount currentAccount = getCurrentAccout();
                                    currentAccount.updateMediaList();
                                 }
                                 else
                                 {
                                    Log.D(TAG, "Phone begin to sync !");
                                    ICloudAccount currentAccount = getCurrentAccout();
                                    currentAccount.getMediaList();
                                }
                            }
                             else {
                                 Log.D(TAG, "Phone Get media List no current account !");
                             }
                        }
                }

		else {
                 Log.D(TAG, "productSet = null ! ");
				}
            }
            else {
                 Log.D(TAG, "Timer null pointer ! ");
            }
        }
    }


    /**
     * Logs in the stored account rows in cursor order until it reaches a row with LOGINTYPE 0 or
     * an empty ENCRYPTPASSWORD; that row ends the loop. Example: with rows A (type 1, password
     * set), B (type 0) and C, only A is logged in.
     */
    public void autoLoad() {
                if (null == mContext) {
                    Log.D(TAG, "null == mContext !");
                    return;
                }
                // Asks for all columns with no selection or sort order, so rows come back in
                // whatever order the provider returns them.
                Cursor queryResult = mContext.getContentResolver().query(Constant.CloudProvider.ACCOUNTURI, null,null,
                        null,null);
                // A null cursor is only logged.
                if (null == queryResult) {
                    Log.D(TAG, " queryResult failed =" + queryResult);
                } else if (0 == queryResult.getCount()) {
                    // An empty table closes the cursor and returns without logging anyone in.
                    Log.D(TAG, " queryResult failed =" + queryResult);
                    queryResult.close();
                    return;
                } else {
                    // 移动到第一条，如果有帐号，则自动登录
                    if (queryResult.moveToFirst()) {

                        Log.D(TAG, "Init Product and excute login process !");
                        while (!queryResult.isAfterLast()) {
                            int loginType = queryResult.getInt(queryResult
                                    .getColumnIndex("LOGINTYPE"));
                            // A zero login type stops the whole loop rather than skipping just
                            // this row.
                            if (0 == loginType) {
                                break;
                            } else {
                                String accountName = queryResult.getString(queryResult
                                        .getColumnIndex("NAME"));
                                String password = queryResult.getString(queryResult
                                        .getColumnIndex("ENCRYPTPASSWORD"));
                                int productType = queryResult.getInt(queryResult
                                        .getColumnIndex("PRODUCTTYPE"));

                                if (StringUtils.isEmpty(password)) {
                                    Log.D(TAG, "The account : " + accountName
                                            + " has no password ! ");

                                    break;
                                }

                                // The stored PRODUCTTYPE integer is turned back into the enum,
                                // both to pick the product adapter and to find or create the
                                // account object in mCloudAccountList.
                                IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                                        .valueOf(productType));
                                ICloudAccount autoLogin = getAccountByType(ENUMPRODUCTTYPE
                                        .valueOf(productType), accountName);

                                // The adapter is attached first, so the account already holds it
                                // when login runs.
                                autoLogin.setIProductAdapter(product);
                                // The ENCRYPTPASSWORD column value is passed on as is; this method
                                // does no decryption.
                                autoLogin.login(loginType, accountName, password);

                                Log.D(TAG, "login accountName = " + accountName);

                                // The cursor advances only after a login; the breaks above leave
                                // the loop without moving it.
                                queryResult.moveToNext();
                            }
                            
                        }

                        // Closed through CloseUtils after the loop, including when a break ended
                        // it early.
                        CloseUtils.closeCursor(queryResult);
                        // The constructor has already scheduled the refresh task on the timer.
                        
                    } else {
                        Log.D(TAG, " queryResult moveToFirst failed ! ");
                        queryResult.close();
                    }
                }
    }
    /**
     * @return AccountMgr
     */
    public static synchronized AccountMgr getSingleton() {
        if (null == mAccountMgr) {
            mAccountMgr = new AccountMgr();
        }

        return mAccountMgr;
    }

    public void setPreCacheMgr(PreCacheMgr preCacheMgr) {
    }

    /**
     * Returns the account object for a product type and name, creating and storing a
     * product-specific login object on first request; later calls with the same pair return that
     * same object. Returns null for a null type, an empty name, or a product type with no case
     * below.
     */
    public ICloudAccount getAccountByType(ENUMPRODUCTTYPE productType, String strAccount) {
        if ((null == productType) || StringUtils.isEmpty(strAccount)) {
            Log.D(TAG, "getAccountByType meet null pointer !");
            return null;
        }

        Log.D(TAG,"getAccountByType in !  " + productType );
        int productionType = productType.toInt();
        Log.D(TAG, "getAccountByType in 1 !");
        HashMap<String, ICloudAccount> hashmapIca = null;
        // Creating the per-product map and the get and put on that inner map are all locked on
        // mCloudAccountList.
        synchronized (mCloudAccountList) {
            hashmapIca = mCloudAccountList.get(productionType);
            // The first request for a product type creates its empty inner map, so the outer map
            // gains that key even when the switch below produces no account.
            if (null == hashmapIca) {
                hashmapIca = new HashMap<String, ICloudAccount>();
                mCloudAccountList.put(productionType, hashmapIca);
            }

        Log.E(TAG,"strAccount:" + strAccount);
        ICloudAccount ica = hashmapIca.get(strAccount);
        Log.E(TAG,"ica:" + ica);
        // Logs every name and account object already stored for this product type.
        Set<Map.Entry<String, ICloudAccount>> tmp = hashmapIca.entrySet();
        Iterator<Map.Entry<String, ICloudAccount>> iter = tmp.iterator();

        while (iter.hasNext()) {
            Map.Entry<String, ICloudAccount> entry = iter.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            Log.E(TAG,"key:" + key);
            Log.E(TAG,"value:" + value);
        }

        if (null == ica) {
            switch (productType) {
                case DROPBOX: {
                        DropBoxLogin dbcLogin = new DropBoxLogin();
                        // Each new login object is registered as its own login listener before it
                        // is stored under strAccount.
                        dbcLogin.setLoginListener(dbcLogin);

                        Log.D(TAG,"DROPBOX Account produced ! " );
                        ica = (ICloudAccount) dbcLogin;
                        hashmapIca.put(strAccount, dbcLogin);
                    }
                    break;
                case NETRIX: {
                        NetrixCloudLogin ncLogin = new NetrixCloudLogin();
                        ncLogin.setLoginListener(ncLogin);

                        Log.D(TAG,"Netrix Account produced ! " );
                        ica = (ICloudAccount) ncLogin;
                        hashmapIca.put(strAccount, ncLogin);
                    }
                    break;
                case MCLOUD: {
                        McloudLogin mcLogin = new McloudLogin();
                        mcLogin.setLoginListener(mcLogin);

                        Log.D(TAG,"MCLOUD Account produced ! " );
                        ica = (ICloudAccount) mcLogin;
                        hashmapIca.put(strAccount, mcLogin);
                    }
                    break;
                case WOCLOUD:{
                    WoCloudLogin woLogin = new WoCloudLogin();
                    woLogin.setLoginListener(woLogin);

                    Log.D(TAG, "WOCLOUD Account produced ! ");
                    ica = (ICloudAccount) woLogin;
                    hashmapIca.put(strAccount, woLogin);
                }
                break;
                // Any other product type leaves ica null and stores nothing under the name.
                default:
                    break;
            }
        }
        return ica;
        }
    }

    //删除hashmap 帐号, 删除数据库帐号
    public void clearAllAccount() {

        // The in-memory map is emptied first, so the refresh handler finds no accounts even if the
        // database cleanup below stops early.
        if (null != mCloudAccountList) {
            synchronized (mCloudAccountList) {
                mCloudAccountList.clear();
            }
        }

        // Every account row is read, and each one is removed through clearAccountInDB together
        // with its media table rows.
        Cursor queryCursor = ContextUtil.getSingleton().getContext().
        getContentResolver().query(Constant.CloudProvider.ACCOUNTURI,null,null, null,null);

        if (queryCursor == null) {
            Log.D(TAG, " queryResult cursor null ");
            return;
        }

        if ( 0 == queryCursor.getCount()) {
            Log.D(TAG, " queryCursor.getCount() == 0 ");
            queryCursor.close();
            return;
        } else {
            if (queryCursor.moveToFirst()) {
                // 判断当前是否是最后一条如不是，则循环遍历
                while (!queryCursor.isAfterLast()) {

                    String accountName = queryCursor.getString(queryCursor
                            .getColumnIndex("NAME"));

                    // 获取productType
                    int productType = queryCursor.getInt(queryCursor.getColumnIndex("PRODUCTTYPE"));

                    // Each row passes its own NAME and PRODUCTTYPE, so accounts that share a name
                    // under different products are each removed.
                    clearAccountInDB(ENUMPRODUCTTYPE.valueOf(productType), accountName);

                    queryCursor.moveToNext();
                }

                queryCursor.close();
            } else {
                Log.D(TAG, " queryResult moveToFirst failed ! ");
                queryCursor.close();
                return;
            }
        }

        return ;
    }

    /**
     * Empties the account's media table and deletes its account row. It returns early and changes
     * nothing when the name is empty, when DatabaseUtil reports account id 0, or when no table
     * name is found.
     */
    public void clearAccountInDB(ENUMPRODUCTTYPE enumProductType, String strAccount ) {
        if (StringUtils.isEmpty(strAccount)) {
            Log.D(TAG, "clear Account is null !");
            return;
        }

        int accountId = DatabaseUtil.getAccountIDInDB(enumProductType, strAccount);
        if (0 == accountId) {
            Log.D(TAG, "The Account :" + strAccount + " is not in DB !");
            return;
        }

        String tableName = DatabaseUtil.getMediaTableName(strAccount, enumProductType.toString());
        if (StringUtils.isEmpty(tableName)) {
            Log.E(TAG, "No such account !");
            return;
        }

        // When no writable media database is returned, the table is left as it is, but the account
        // row is still deleted below.
        SQLiteDatabase mSb = WoCloudProvider.getMediaWriteDatabase();
        if (null != mSb) {
            // With a null where clause, delete removes every row of the media table; the table
            // itself remains.
            int affectCount = mSb.delete(tableName, null, null);
            Log.D(TAG, "delete table " + tableName + " affectCount:" + affectCount);
        }

        // The selection names both the account and its product type.
        int deleteResult = ContextUtil.getSingleton().getContext().getContentResolver().
        delete(Constant.CloudProvider.ACCOUNTURI, "Name = ? AND PRODUCTTYPE = ?",
                new String[] {
                strAccount, String.valueOf(enumProductType.toInt())
        });

        Log.D(TAG, "The result of delete user in DB" + strAccount + " is " + deleteResult);

        // A result of -1 is only logged; the method returns either way.
        if ( -1 == deleteResult) {
            Log.D(TAG, "Delete account " + strAccount + " failed !");
            return;
        }
        return ;
    }

	/**
	 * Accessors for the account used by the phone-mode refresh; nothing here checks or clears it.
	 */
	public ICloudAccount getCurrentAccout() {
		return mCurrentAccout;
	}

	public void setCurrentAccout(ICloudAccount currentAccout) {
		this.mCurrentAccout = currentAccout;
	}
    
	public  static boolean isPhone()
    {
        return mbPhone;
    }

    public  static void setPhone(boolean isPhone)
    {
        AccountMgr.mbPhone = isPhone;
    }
    
    public static boolean isDeleting() {

        return mBIsDeleting;
    }

    public static void setIsDeleting(boolean isDeleting) {

        AccountMgr.mBIsDeleting = isDeleting;
    }
}
