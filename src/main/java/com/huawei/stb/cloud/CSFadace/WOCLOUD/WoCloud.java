/*
 * Routes cloud requests for one product type to account objects. Each working method first gets
 * the product adapter from ProductFactory and reports a missing product to the registered
 * listener. Otherwise it fetches an ICloudAccount from AccountMgr and forwards the call. The
 * account is chosen in one of three ways: by the caller's account name (Login, LogOff), by the
 * active account stored in the database for the product (photo, storage and slow-refresh
 * requests), or by a fixed literal name (the bind, backup, QR, auth and friend requests). Before
 * each forward the account is given this object's context, listener and product adapter, so
 * setContext and setICloudListener are meant to be called first. Results reach callers only
 * through the listener, because no method returns a value.
 */
package com.huawei.stb.cloud.CSFadace.WOCLOUD;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.AccountMgr;
import com.huawei.stb.cloud.Account.ICloudAccount;
import com.huawei.stb.cloud.CSFadace.ICloud;
import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

/**
 * Keeps no account state of its own; its only mutable state is the listener and context fields,
 * which are copied into whichever account a request resolves to.
 */
public class WoCloud implements ICloud {
    private final static String TAG = "WoCloud";

    /**
     * Starts null and is replaced only by setICloudListener. Every error path checks it before
     * use, so with no listener, product and account failures are only logged. It is passed to
     * accounts as is, even when still null.
     */
    private ICloudCallListener mICloudListener = null;

    /**
     * Starts null until setContext runs. It is handed to each resolved account and, in
     * reqPhotoPic, reqStorageSpace and refreshSlowRequest, to DatabaseUtil.queryActiveAccountInfo
     * to find the active account.
     */
    private Context mContext;

    /**
     * Logs in the named account for a product type. It resolves the product, then the account by
     * type and name, then builds the AccountInfo to log in with: the stored one if found,
     * otherwise a fresh one holding only the name. Only this method reports a missing account
     * through the listener.
     */
    @Override
    public void Login(int loginType, String strAccount, String strPassword, int productType) {
        Log.D(TAG, "Login 1! ");
        // The int product type is converted with ENUMPRODUCTTYPE.valueOf before the factory
        // lookup. A null adapter ends the call after the error report, so no account is touched.
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    // A RemoteException from the listener is printed and swallowed, so the method
                    // still returns normally and the caller sees nothing.
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            // Keyed by both product type and the caller's account name, unlike most other methods
            // here, which use a fixed name or the active account.
            ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE.valueOf(productType), strAccount);
            Log.D("account IN:" + account);
            if (account == null) {
                if (mICloudListener != null) {
                    try {
                        // This code differs from the missing-product code, so a listener can tell
                        // a failed product lookup from a failed account lookup.
                        mICloudListener.onError(70002001,
                                "can't get account object");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The single-argument Log.D overload is used here, so this message carries no
                    // TAG.
                    Log.D("account no mICloudCallListener");
                }
            } else {
                // The three setters run before login so that any callbacks from login use this
                // object's current context, listener and adapter. The account comes from
                // AccountMgr rather than being owned here, so these values are set again on every
                // call.
                account.setContext(mContext);
                Log.D(TAG, "Login setICloudListener = " + mICloudListener);
                account.setICloudListener(mICloudListener);
                account.setIProductAdapter(product);
                // Reusing the stored record keeps whatever other fields it holds for the login.
                // For example, a stored record for name "u" is loaded and only its password is
                // changed. With no stored record, a new AccountInfo holding just "u" is used.
                AccountInfo ai = DatabaseUtil.getAccountInfoInDB(ENUMPRODUCTTYPE
                        .valueOf(productType), strAccount);
                if (ai == null) {
                    ai = new AccountInfo();
                    ai.setAccountName(strAccount);
                }
                // The supplied password always overrides any stored one, whether the record came
                // from the database or was just created.
                ai.setPassword(strPassword);
                account.login(loginType, ai);
            }
        }
    }

    /**
     * Logs off the named account for a product type. The product and account are resolved the same
     * way as in Login. The account is configured with this object's context, listener and adapter
     * before logout.
     */
    @Override
    public void LogOff(int productType, String strAccount) {
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE.valueOf(productType), strAccount);
            // A missing account is ignored silently here: no error reaches the listener and
            // nothing is logged, unlike Login.
            if (account != null) {
                account.setContext(mContext);
                Log.D(TAG, "LogOff setICloudListener = " + mICloudListener);
                account.setICloudListener(mICloudListener);
                account.setIProductAdapter(product);
                Log.D("account IN:" + account);
                // logout receives null as its argument, so no AccountInfo is supplied from this
                // side.
                account.logout(null);
            }
        }
    }

    @Override
    public void preLoad(List<MediaInfo> miList) {

    }

    /**
     * Requests photo data for the product's active account. The account name is not a parameter;
     * it comes from the database record marked active for this product type.
     */
    @Override
    public void reqPhotoPic(String sessionId, int productType) {
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            // The product type is passed as its decimal string, e.g. 5 becomes "5". The lookup
            // uses mContext, so setContext must have run for this query to have a context.
            AccountInfo accountInfo = DatabaseUtil.queryActiveAccountInfo(mContext, "" + productType);
            if (accountInfo != null) {
                Log.I(TAG, "accountInfo.accountName==" + accountInfo.getAccountName());

                // The active record's name selects the account. A null account ends the call
                // silently after the log line above.
                ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                        ENUMPRODUCTTYPE.valueOf(productType),
                        accountInfo.getAccountName());

                if (account != null) {
                    account.setContext(mContext);
                    Log.D(TAG, "reqPhotoPic setICloudListener = " + mICloudListener);
                    account.setICloudListener(mICloudListener);
                    account.setIProductAdapter(product);
                    account.reqPhotoPic(sessionId, productType);
                }
            } else {
                // This is the only reaction to a missing active account: no listener error is
                // sent.
                Log.I(TAG, "WoCloud.reqPhotoPic()..error....accountInfo.accountName==is null===");
            }
        }
    }

    /**
     * Same flow as reqPhotoPic, with the active account from the database. When no active record
     * is found, nothing is logged and no error is sent.
     */
    @Override
    public void reqStorageSpace(String sessionId, int productType) {
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            AccountInfo accountInfo = DatabaseUtil.queryActiveAccountInfo(mContext, "" + productType);
            if (accountInfo != null) {
                Log.I(TAG, "accountInfo.accountName==" + accountInfo.getAccountName());
                // Looked up by product type and the active account's name; a null result skips the
                // request with no callback.
                ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                        ENUMPRODUCTTYPE.valueOf(productType),
                        accountInfo.getAccountName());
                if (account != null) {
                    account.setContext(mContext);
                    Log.D(TAG, "reqStorageSpace setICloudListener = " + mICloudListener);
                    account.setICloudListener(mICloudListener);
                    account.setIProductAdapter(product);
                    account.reqStorageSpace(sessionId, productType);
                }
            }

        }
    }

    @Override
    public void onEvent(ENUMEVENTTYPE enumEventType, String desc) {

    }

    @Override
    public void reciveShareRequest(String strAccount, String strFriend, int productType) {
    }

    @Override
    public void rejectShareRequest(String strAccount, String strFriend, int productType) {

    }

    /**
     * Affects only later calls. An account configured earlier keeps the old listener until another
     * method here resolves it again and calls setICloudListener on it.
     */
    @Override
    public void setICloudListener(ICloudCallListener cloudListener) {
        mICloudListener = cloudListener;
    }

    /**
     * Stored for later calls and handed to accounts and database lookups; it should precede any
     * request method.
     */
    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void registerByProductType(String phoneNum, int productType, boolean isGetCode) {

    }

    @Override
    public void confirmVerifyCode(String userName, String password, String authCode, int productType) {

    }

    /**
     * Requests a bind code for the product type. The account is looked up by the fixed name "aaa"
     * rather than by a caller or database name. If that lookup returns null, the call ends with no
     * callback.
     */
    @Override
    public void reqBindCode(int productType) {
        Log.D(TAG, "WoCloud.reqBindCode()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (account != null) {
                account.setContext(mContext);
                Log.D(TAG, "reqBindCode setICloudListener = " + mICloudListener);
                account.setICloudListener(mICloudListener);
                account.setIProductAdapter(product);
                account.reqBindCode(productType);
            }

        }

    }

    /**
     * Same pattern as reqBindCode: resolves the product, looks up the account by the fixed name
     * "aaa", configures it and forwards the product type. A null account is skipped silently.
     */
    @Override
    public void reqBindList(int productType) {
        Log.D(TAG, "WoCloud.reqBindList()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (account != null) {
                account.setContext(mContext);
                Log.D(TAG, "reqBindList setICloudListener = " + mICloudListener);
                account.setICloudListener(mICloudListener);
                account.setIProductAdapter(product);
                account.reqBindList(productType);
            }
        }
    }

    /**
     * Forwards appUserId and the product type to the account found under the fixed name "aaa". If
     * either the product or the account lookup fails, nothing is unbound; only the product failure
     * reaches the listener.
     */
    @Override
    public void reqUnBind(String appUserId, int productType) {
        Log.D(TAG, "WoCloud.reqUnBind()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount tempaccount = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (tempaccount != null) {
                tempaccount.setContext(mContext);
                Log.D(TAG, "reqUnBind setICloudListener = " + mICloudListener);
                tempaccount.setICloudListener(mICloudListener);
                tempaccount.setIProductAdapter(product);
                tempaccount.reqUnBind(appUserId, productType);
            }
        }
    }

    /**
     * Requests backup info through the account found under the fixed name "aaa". Product failure
     * is reported; account failure is silent.
     */
    @Override
    public void reqBackupInfo(int productType) {
        Log.D(TAG, "WoCloud.reqBackupInfo()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (account != null) {
                account.setContext(mContext);
                Log.D(TAG, "reqBackupInfo setICloudListener = " + mICloudListener);
                account.setICloudListener(mICloudListener);
                account.setIProductAdapter(product);
                account.reqBackupInfo(productType);
            }
        }
    }

    /**
     * Forwards mediaType and the product type to the active account from the database, like
     * reqPhotoPic. With no active record or no matching account, nothing is forwarded and no error
     * is sent.
     */
    @Override
    public void refreshSlowRequest(int mediaType, int productType) {
        Log.D(TAG, "WoCloud.refreshSlowRequest()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            // The same string conversion of the product type as in reqPhotoPic; the result depends
            // on mContext having been set.
            AccountInfo accountInfo = DatabaseUtil.queryActiveAccountInfo(mContext, "" + productType);
            if (accountInfo != null) {
                Log.I(TAG, "accountInfo.accountName==" + accountInfo.getAccountName());

                ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                        ENUMPRODUCTTYPE.valueOf(productType),
                        accountInfo.getAccountName());
                if (account != null) {
                    account.setContext(mContext);
                    Log.D(TAG, "refreshSlowRequest setICloudListener = " + mICloudListener);
                    account.setICloudListener(mICloudListener);
                    account.setIProductAdapter(product);
                    account.refreshSlowRequest(mediaType, productType);
                }
            }
        }
    }

    /**
     * Passes the login result JSON string through unchanged to the account under the fixed name
     * "aaa". It is not parsed or checked here, so invalid JSON is left to the account.
     */
    @Override
    public void swipQRLoginRequest(String loginResultJson, int productType) {
        Log.D(TAG, "WoCloud.swipQRLoginRequest()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (account != null) {
                account.setContext(mContext);
                Log.D(TAG, "swipQRLoginRequest setICloudListener = " + mICloudListener);
                account.setICloudListener(mICloudListener);
                account.setIProductAdapter(product);
                account.swipQRLoginRequest(loginResultJson, productType);
            }
        }
    }

    /**
     * Starts authentication for the product through the account under the fixed name "aaa". A null
     * account means no request and no callback.
     */
    @Override
    public void accountAuth(int productType) {
        Log.D(TAG, "WoCloud.accountAuth()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (account != null) {
                account.setContext(mContext);
                Log.D(TAG, "accountAuth setICloudListener = " + mICloudListener);
                account.setICloudListener(mICloudListener);
                account.setIProductAdapter(product);
                account.accountAuth(productType);
            }
        }
    }

    /**
     * Forwards sessionId, the group id and the product type to the account under the fixed name
     * "aaa". Both strings are passed through without checks.
     */
    @Override
    public void reqFriendsId(String sessionId, String groudId, int productType) {
        Log.D(TAG, "WoCloud.reqFriendsId()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount tempaccount = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (tempaccount != null) {
                tempaccount.setContext(mContext);
                Log.D(TAG, "reqFriendsId setICloudListener = " + mICloudListener);
                tempaccount.setICloudListener(mICloudListener);
                tempaccount.setIProductAdapter(product);
                tempaccount.reqFriendsId(sessionId, groudId, productType);
            }
        }
    }

    /**
     * Same as reqFriendsId, with the friendIds array passed through as given. Null or empty arrays
     * are not checked here.
     */
    @Override
    public void reqFriendsInfo(String sessionId, String groudId, String[] friendIds, int productType) {
        Log.D(TAG, "WoCloud.reqFriendsInfo()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount tempaccount = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (tempaccount != null) {
                tempaccount.setContext(mContext);
                Log.D(TAG, "reqFriendsInfo setICloudListener = " + mICloudListener);
                tempaccount.setICloudListener(mICloudListener);
                tempaccount.setIProductAdapter(product);
                tempaccount.reqFriendsInfo(sessionId, groudId, friendIds, productType);
            }
        }
    }

    /**
     * Passes the accountName array of friends to add, unchanged, to the account under the fixed
     * name "aaa". Product failure goes to the listener; a missing account is silent.
     */
    @Override
    public void addFriends(String sessionId, String groupId, String[] accountName, int productType) {
        Log.D(TAG, "WoCloud.addFriends()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount tempaccount = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (tempaccount != null) {
                tempaccount.setContext(mContext);
                Log.D(TAG, "addFriends setICloudListener = " + mICloudListener);
                tempaccount.setICloudListener(mICloudListener);
                tempaccount.setIProductAdapter(product);
                tempaccount.addFriends(sessionId, groupId, accountName, productType);
            }
        }
    }

    /**
     * Passes the friendIds array to delete, unchanged, to the account under the fixed name "aaa";
     * validation of the ids is left to the account.
     */
    @Override
    public void deleteFriendsByIds(String sessionId, String groupId, String[] friendIds, int productType) {
        Log.D(TAG, "WoCloud.deleteFriendsByIds()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount tempaccount = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (tempaccount != null) {
                tempaccount.setContext(mContext);
                Log.D(TAG, "deleteFriendsByIds setICloudListener = " + mICloudListener);
                tempaccount.setICloudListener(mICloudListener);
                tempaccount.setIProductAdapter(product);
                tempaccount.deleteFriendsByIds(sessionId, groupId, friendIds, productType);
            }
        }

    }

    /**
     * Starts the group friend request for sessionId and groupId on the account under the fixed
     * name "aaa". stopGroupFriendsFastTask resolves the same account name to stop it.
     */
    @Override
    public void reqGroupFriendsFast(String sessionId, String groupId, int productType) {
        Log.D(TAG, "WoCloud.reqGroupFriendsFast()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount tempaccount = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (tempaccount != null) {
                tempaccount.setContext(mContext);
                Log.D(TAG, "reqGroupFriendsFast setICloudListener = " + mICloudListener);
                tempaccount.setICloudListener(mICloudListener);
                tempaccount.setIProductAdapter(product);
                tempaccount.reqGroupFriendsFast(sessionId, groupId, productType);
            }
        }
    }

    /**
     * Stops the task for sessionId on the account under the fixed name "aaa". It reuses the same
     * lookup as reqGroupFriendsFast, so both reach the account AccountMgr returns for that name.
     */
    @Override
    public void stopGroupFriendsFastTask(String sessionId, int productType) {
        Log.D(TAG, "WoCloud.stopGroupFriendsFastTask()...");
        IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                .valueOf(productType));
        if (product == null) {
            Log.D(TAG, "product is null...");
            if (mICloudListener != null) {
                try {
                    mICloudListener.onError(800801801,
                            "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.D(TAG, "product != null...");
            ICloudAccount tempaccount = AccountMgr.getSingleton().getAccountByType(
                    ENUMPRODUCTTYPE
                            .valueOf(productType),
                    "aaa");
            if (tempaccount != null) {
                tempaccount.setContext(mContext);
                Log.D(TAG, "stopGroupFriendsFastTask setICloudListener = " + mICloudListener);
                tempaccount.setICloudListener(mICloudListener);
                tempaccount.setIProductAdapter(product);
                tempaccount.stopGroupFriendsFastTask(sessionId, productType);
            }
        }
    }

}
