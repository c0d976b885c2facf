/*
 * Connects the generic Login contract to Dropbox through an IProduct adapter, which reports back
 * through the anonymous IProductListener held in mProductListener. login passes the account to the
 * adapter. When the login event comes back, the listener copies the account into mAccount, marks
 * it online, stores it in the database, tells the ICloudCallListener, asks for the media list and
 * starts pre-caching. Later photo and album events send a broadcast carrying the account id and
 * pass media lists to the pre-cache, while onStateChanged keeps AccountMgr's current account and
 * per-product account map in step with login and logout. setIProductAdapter must run before login,
 * logout, getMediaList or updateMediaList, because those methods use mProduct without a null
 * check.
 */
package com.huawei.stb.cloud.Account.DropBoxCloud;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.AccountMgr;
import com.huawei.stb.cloud.Account.ENUMLOGINTYPE;
import com.huawei.stb.cloud.Account.Login;
import com.huawei.stb.cloud.Account.LoginListenerInterface;
import com.huawei.stb.cloud.PreCache.IPreCache;
import com.huawei.stb.cloud.PreCache.PreCacheFactory;
import com.huawei.stb.cloud.PreCache.PreCacheMgr;
import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.ProductAdapter.IProductListener;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;

public class DropBoxLogin extends Login implements LoginListenerInterface{
  protected static final String TAG = "DropBoxLogin";
  /**
   * Set by setIProductAdapter; the login event handler also creates it from ProductFactory if it
   * is still null at that point.
   */
  private IProduct mProduct; // current operator to play with dropbox

  /**
   * Stays null until a login of an inactive account or a login event arrives; each login event
   * replaces it with a clone of the adapter's account, and getAccountInfo returns it as is.
   */
  private AccountInfo mAccount = null;
  private ICloudCallListener mAccountCallBack = null;
  /**
   * Written only: false at each login and login event, true when an album-empty event arrives.
   */
  private boolean mbRetrivedMediaData = false;

  private Context mContext = null;
  /**
   * Kept from the latest login call so the login event handler can store it in mAccount, and from
   * there in the database row.
   */
  private ENUMLOGINTYPE mEnumLoginType;

  public DropBoxLogin() {
    // Takes the shared application context at construction; setContext can replace it later.
    mContext = ContextUtil.getSingleton().getContext();
  }
  
  /**
   * The name and password overload does nothing here, so logins for this product must go through
   * the AccountInfo overload.
   */
  @Override
  public void login(int logType,String strAccount, String strPassword) {
   
  }
  private PreCacheMgr mPrecache;
  /**
   * Set during the login event just before the media list request; the first photo list event
   * after that clears it and caches the whole account instead of thumbnails.
   */
  private boolean mBFirstLogin=false;

  @Override
  public void login(int logType,AccountInfo account) {
    mbRetrivedMediaData = false;

    // Stored before the adapter is called because the adapter's reply arrives through
    // mProductListener, which reads this field.
    mEnumLoginType = ENUMLOGINTYPE.valueOf(logType);
    Log.D(TAG, "1 current account login type is :" + mEnumLoginType + " listener = "+mAccountCallBack);
    // An account already marked active for Dropbox in the database causes no adapter call and is
    // only logged; a null account or an empty name falls to the else branch.
    if ((account!=null)&&(!StringUtils.isEmpty(account.getAccountName()))
        &&(DatabaseUtil.isAccoutActive(mContext, account.getAccountName(), ENUMPRODUCTTYPE.DROPBOX))) {
      Log.D(TAG, "1 current account is active");
    } else {
      Log.D(TAG, "1 not a active account");
      // A null account becomes one named "DROPBOX", so the adapter still receives a login; a
      // non-null account with an empty name fails the check below, and no login is sent.
      if(account == null){
        account = new AccountInfo();
        account.setAccountName("DROPBOX");
      }
      // Gives getAccountInfo a non-null, not-logged-in object before any login event arrives.
      if (mAccount==null){
        mAccount = new AccountInfo();
      }
      if ((account!=null)&&(null != account.getAccountName())
          &&(!StringUtils.isEmpty(account.getAccountName()))) {
        Log.D(TAG, "1 start to relogin!");
        // -1 is passed because no database id exists yet; the login event handler later writes the
        // id returned by the database into the adapter's account object.
        account.setAccountId(-1);
        mProduct.setContext(mContext);
        // The listener is registered with key -1 before the login call so that the adapter's login
        // reply reaches mProductListener.
        mProduct.setProductListener(mProductListener,-1);
        mProduct.login(account);
      }
    }
  }

  @Override
  public void setIProductAdapter(IProduct productAdapter) {
    mProduct = productAdapter;
  }

  private String checkForAccount(AccountInfo tAccountInfo) {
    String strAccount = null;
    if ((mAccount == null)||(mAccount.getAccountName()==null)) {
      Log.D(TAG, "Login account is null");
    } else {
      strAccount = mAccount.getAccountName();
    }
    return strAccount;
  }

  private void initAccountValues(ContentValues tContentvalToInsert, AccountInfo tAccountInfo) {

    if (tContentvalToInsert == null) {
      Log.D(TAG, "initial account values is null !");
    } else {

      // set all the new account's basic info in ContentValues
      tContentvalToInsert.put("NAME", tAccountInfo.getAccountName());

      ENUMLOGINTYPE enuwLoginType = tAccountInfo.getEnumLoginType();
      tContentvalToInsert.put("LOGINTYPE", enuwLoginType.toInt());

      if (ENUMLOGINTYPE.LOGINTYPE_AUTO == enuwLoginType) {
        tContentvalToInsert.put("ENCRYPTPASSWORD", tAccountInfo.getPassword());
      } else {
        tContentvalToInsert.put("ENCRYPTPASSWORD", "");
      }

      tContentvalToInsert.put("PRODUCTTYPE", tAccountInfo.getEnuProductType()
          .toInt());

      if (tAccountInfo.isLogined()) {
        tContentvalToInsert.put("ONLINE", 1);
      } else {
        tContentvalToInsert.put("ONLINE", 0);
      }

    }

  }

  /**
   * Needs mAccount to be non-null, which holds after any earlier login attempt or login event; the
   * account id is reset to -1 before the call, so the adapter receives -1 as the id.
   */
  @Override
  public void logout(String str_nouse) {
    
    Log.D(TAG, "DROPBOX logout");
    
    Log.D(TAG, "start to relogin!");
    mAccount.setAccountId(-1);
    mProduct.setContext(mContext);
    mProduct.setProductListener(mProductListener,-1);
    mProduct.logout(str_nouse,mAccount.getAccountId());
  }

  // set listener for inform the media list
  @Override
  public void setICloudListener(ICloudCallListener listener) {
    mAccountCallBack = listener;
    Log.D(TAG, "setICloudListener:"+mAccountCallBack);
  }

  @Override
  public void getMediaList() {
    // Does nothing unless the login event handler has set mAccount as logged in; the listener is
    // registered under the account's database id before the request.
    if ((mAccount != null)&&(mAccount.isLogined())){
      Log.D(TAG, "mProduct.getMediaList = "+mAccount.getAccountName());
      mProduct.setProductListener(getProductListener(), mAccount.getAccountId());
      // Passes false, whereas the login event handler passes true for the request it makes right
      // after login.
      mProduct.getMediaList(mAccount, false);
    }
  }

  @Override
  public AccountInfo getAccountInfo() {
    return mAccount;
  }

  @Override
  public void setContext(Context context) {
    mContext = context;
  }

  /**
   * Only events for the account held in mAccount count, matched by name and product type; events
   * for any other account, or with a null event or incomplete account, change nothing. mAccount
   * must already carry a name.
   */
  @Override
  public void onStateChanged(ENUMEVENTTYPE event, AccountInfo accountInfo) {

    if (event == null){
      Log.D(TAG, "onStateChanged 's event == null");
    }else{

      if (null == accountInfo ||null == accountInfo.getEnuProductType() ||
          null == accountInfo.getAccountName()) {
        Log.D(TAG, "onStateChanged 's accountInfo is null ! ");
        return ;
      }

      String accountName = accountInfo.getAccountName();

      ENUMPRODUCTTYPE product_type = accountInfo.getEnuProductType();

      if (!getAccountInfo().getAccountName().isEmpty()
          && getAccountInfo().getAccountName().equals(accountName)
          && getAccountInfo().getEnuProductType() == accountInfo.getEnuProductType()) {

        if((ENUMEVENTTYPE.EVENTTYPE_LOGIN == event))
        {
          // The account map is indexed first by the product type's integer and then by account
          // name; that entry becomes the current account.
          AccountMgr.getSingleton().setCurrentAccout(AccountMgr.getSingleton().getCloudAccountList().
              get(product_type.toInt()).get(accountName));

          Log.D(TAG, "User has been set as active account with the name of : " + accountName);

        }else if( ENUMEVENTTYPE.EVENTTYPE_LOGOUT == event)
        {
          
          // The current account is cleared only on phones, and only when its name matches the
          // account that logged out.
          if (AccountMgr.isPhone()&&(AccountMgr.getSingleton().getCurrentAccout()!=null)&&
              AccountMgr.getSingleton().getCurrentAccout().getAccountInfo().getAccountName().equals(accountName)){
            AccountMgr.getSingleton().setCurrentAccout(null);
          }
          // The removal holds the lock on the shared account list, so other code that synchronizes
          // on the same object sees the map either before or after the removal.
          synchronized (AccountMgr.getSingleton().getCloudAccountList()) {
            Log.D(TAG, "onStateChanged 's account == " + accountName);
            AccountMgr.getSingleton().getCloudAccountList()
            .get(product_type.toInt()).remove(accountName);
            Log.D(TAG, "User has been moved out of active account list with the name of : " + accountName);
          }

        }
      }
    }

  }

  public IProductListener getProductListener() {
    return mProductListener;
  }

  /**
   * Replaces the listener that getMediaList, updateMediaList, login and logout register with the
   * adapter, so adapter events can be routed elsewhere.
   */
  public void setProductListener(IProductListener listener) {
    mProductListener = listener;
  }

  @Override
  public void registerByProductType(String userName, boolean trueRegister) {
    // Has not register task
  }
  @Override
  public void confirmVerifyCode(String userName, String password,
      String verifyCode) {
    // Has not register task
  }
  
  @Override
  public void updateMediaList() {
    // Same guard as getMediaList, but the listener is registered under key 0 rather than the
    // account id.
    if ((mAccount != null)&&(mAccount.isLogined())){
      Log.D(TAG, "mProduct.updateMediaList = "+mAccount.getAccountName());
      mProduct.setContext(mContext);
      mProduct.setProductListener(mProductListener,0);
      mProduct.updateMediaList(mAccount);
    }
  }

  /**
   * Routes adapter events by type. A RemoteException from the client callback is caught around the
   * whole switch, so it ends handling of that one event and leaves the rest of its steps undone.
   */
  private IProductListener mProductListener = new IProductListener() {
    
    @Override
    public void onEvent(ENUMEVENTTYPE arg0, Object arg1) {
      if (arg0 == null) {
        Log.D(TAG, "ProductListener has got null pointer !");
        return;
      } else {
        Log.D(TAG, "Result ==" + arg0);
        try {
          switch (arg0) {
          case EVENTTYPE_LOGIN:
            Log.D(TAG, "EVENTTYPE_LOGIN 1");
            
            // For a login event, the payload must be an AccountInfo.
            AccountInfo tAccountInfo = (AccountInfo) arg1;

            Log.D(TAG, "EVENTTYPE_LOGIN 2");
            try {
              // mAccount gets its own copy; if cloning throws, the exception is printed and
              // mAccount keeps its previous value.
              mAccount = tAccountInfo.clone();
            } catch (CloneNotSupportedException e) {
              e.printStackTrace();
            }
            Log.D(TAG, "EVENTTYPE_LOGIN 2 name:"+mAccount.getAccountName());
            mAccount.setLogined(true); // make the account's status changed
                                       // to online

            Log.D(TAG, "EVENTTYPE_LOGIN 3");
            // put the Product type in the account
            mAccount.setEnuProductType(ENUMPRODUCTTYPE.DROPBOX);

            // set the last login type into the database
            mAccount.setEnumLoginType(mEnumLoginType);

            try {
              // A database failure here, or in the calls that follow, is only logged, and the
              // login steps below still run.
              int accountId = DatabaseUtil.replaceOrInsertAccount(mContext, mAccount);
              if (mProduct == null) {
                mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.DROPBOX);
              }
              // Registers this listener with the adapter under the account's new database id.
              mProduct.setProductListener(this, accountId);
              tAccountInfo.setAccountId(accountId);
              DatabaseUtil.enableOtherAccountOffline(mContext, mAccount);
            } catch (Exception e) {
              Log.E("ex:"+e.toString());
              Log.E("ex:"+e.getMessage());
            }
            
            mbRetrivedMediaData = false;
            // The retrieved-data flag is reset both in memory and in the database for this
            // account.
            DatabaseUtil.resetRetrivedDataFlag(mContext, mAccount);
            Log.D(TAG, "EVENTTYPE_LOGIN 7 : "+String.valueOf(mAccountCallBack));
            if (null != mAccountCallBack) {
              Log.D(TAG, "EVENTTYPE_LOGIN 7-1");
              mAccountCallBack.onLoginCompleted(mAccount.getAccountName(),
                  mAccount.getEnuProductType().toInt());
              
            }
            Log.D(TAG, "EVENTTYPE_LOGIN 8");
            
            mPrecache = PreCacheMgr.getSingleton();
            
            try {
              Log.D(TAG, "EVENTTYPE_LOGIN 8-1");
              // The pre-cache manager gets the client callback before the media list request, so
              // caching started by the resulting events can report to the client.
              mPrecache.setICloudCallListener(mAccountCallBack);
              Log.D(TAG, "EVENTTYPE_LOGIN 8-2");
              // Set before getMediaList, so the first photo list event that follows takes the
              // whole-account cache path.
              mBFirstLogin = true;
              
              Log.D(TAG, "EVENTTYPE_LOGIN 8-3");
              if (mProduct == null) {
                Log.D(TAG, "EVENTTYPE_LOGIN 8-4");
                mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.DROPBOX);
              }
              Log.D(TAG, "EVENTTYPE_LOGIN 8-5,start to getMediaList");
              mProduct.getMediaList(mAccount,true); // start to ask the media list
              Log.D(TAG, "EVENTTYPE_LOGIN 8-6");              
            } catch (Exception e) {
              Log.E("2 ex:"+e.toString());
              Log.E("2 ex:"+e.getMessage());
            }
            Log.D(TAG, "EVENTTYPE_LOGIN 9");
            // getLoginListener comes from the Login base class.
            getLoginListener().onStateChanged(arg0, mAccount);
            // The flag is still true unless a photo list event has already arrived and cleared it;
            // a full account cache then starts here, provided mAccount has a database id.
            if (mBFirstLogin){
              if(mAccount.getAccountId()!=-1)
              {
                AccountInfo info = new AccountInfo();
                info.setAccountId(mAccount.getAccountId());
                IPreCache fPreCache = PreCacheFactory.getPreCache(info);
                Log.D(TAG, "IProductListener accountId!=-1");
                fPreCache.cache(info, mAccountCallBack);
              }
            }
            Log.D(TAG, "EVENTTYPE_LOGIN 10");

            break;
          // Only a non-null ArrayList payload is handled. The broadcast carries the account id as
          // a string and DISPLAYNAME "0", and caching follows only when the account has an id
          // other than -1.
          case EVENTTYPE_PHOTO_LIST:
            if (arg1 != null){
              if(arg1 instanceof ArrayList<?>) {
                Log.D(TAG, "Event is ArrayList !");
                int accountId = mAccount.getAccountId();

                Log.D(TAG, "Send msg to MyMedia! ");
                Intent intent4 = new Intent("com.huawei.stb.cloud.photo");
                intent4.putExtra("ACCOUNTID", String.valueOf(accountId));
                intent4.putExtra("DISPLAYNAME", "0");
                mContext.sendBroadcast(intent4);
                if (accountId != -1) {
                  // The first photo list after login caches by account id alone; later lists cache
                  // the items they carry.
                  if (mBFirstLogin) {
                    mBFirstLogin = false;
                    AccountInfo info = new AccountInfo();
                    info.setAccountId(accountId);
                    IPreCache fPreCache = PreCacheFactory.getPreCache(info);
                    Log.D(TAG, "IProductListener cache start !");
                    fPreCache.cache(info, mAccountCallBack);
                  } else {
                    ArrayList<MediaInfo> cacheList = new ArrayList<MediaInfo>();
                    cacheList = (ArrayList<MediaInfo>) arg1;
                    AccountInfo info = new AccountInfo();
                    info.setAccountId(accountId);
                    IPreCache fPreCache = PreCacheFactory.getPreCache(info);
                    Log.D(TAG, "IProductListener cache thumb start ! cacheList size = " + cacheList.size());
                    fPreCache.cacheThum(cacheList, mAccountCallBack);
                    // Thumbnails are cached first; each item's thumb flag is then cleared so that
                    // the second cache call treats the same items as full pictures. For example, a
                    // 3-item list gives 3 thumbnail requests, then the same 3 items again with the
                    // flag false.
                    for (MediaInfo mInfo : cacheList)
                      mInfo.setbThumb(false);
                    fPreCache.cache(cacheList, mAccountCallBack);
                  }
                }
              }
            }
            break;
          case EVENTTYPE_PHOTO_REFRESH:
              // A refresh works like a later photo list, without the first-login branch; a null
              // payload fails instanceof and does nothing.
              if(arg1 instanceof ArrayList<?>) {
                Log.D(TAG, "Event is ArrayList !");
                int accountId = mAccount.getAccountId();

                Log.D(TAG, "Send msg to MyMedia! ");
                Intent intent4a = new Intent("com.huawei.stb.cloud.photo");
                intent4a.putExtra("ACCOUNTID", String.valueOf(accountId));
                intent4a.putExtra("DISPLAYNAME", "0");
                mContext.sendBroadcast(intent4a);
                if (accountId != -1) {
                    ArrayList<MediaInfo> cacheList = new ArrayList<MediaInfo>();
                    cacheList = (ArrayList<MediaInfo>) arg1;
                    AccountInfo info = new AccountInfo();
                    info.setAccountId(accountId);
                    IPreCache fPreCache = PreCacheFactory.getPreCache(info);
                    Log.D(TAG, "IProductListener EVENTTYPE_PHOTO_REFRESH cache thumb start !");
                    fPreCache.cacheThum(cacheList, mAccountCallBack);
                    for (MediaInfo mInfo : cacheList)
                      mInfo.setbThumb(false);
                    fPreCache.cache(cacheList, mAccountCallBack);
                  }
                }
            
            break;
          // Only sends the photo broadcast with the current account id; no pre-caching happens.
          case EVENTTYPE_ALBUM_LESS:
            
            Log.D(TAG, "EVENTTYPE_ALBUM_LESS Event is MediaInfo !");
            MediaInfo tMediaInfo = (MediaInfo) arg1;
            Intent intent4 = new Intent();
            intent4.setAction("com.huawei.stb.cloud.photo");
            intent4.putExtra("ACCOUNTID", String.valueOf(mAccount.getAccountId()));
            intent4.putExtra("DISPLAYNAME", "0");
            mContext.sendBroadcast(intent4);
            
            break;
            
          case EVENTTYPE_ALBUM_MORE:
            
            Log.D(TAG, "EVENTTYPE_ALBUM_MORE Event is MediaInfo !");
 
            // Marks the account's data as retrieved in the database before the broadcast goes out.
            DatabaseUtil.indicateToRetrivedData(mContext, mAccount);

            Intent intent5 = new Intent();
            intent5.setAction("com.huawei.stb.cloud.photo");
            intent5.putExtra("ACCOUNTID", String.valueOf(mAccount.getAccountId()));
            intent5.putExtra("DISPLAYNAME", "0");
            mContext.sendBroadcast(intent5);
            
            break;

          case EVENTTYPE_SPEC_ALBUM_EMPTY:
            
            // Both album-empty events mark the data as retrieved in memory and in the database,
            // then send the broadcast only when mAccount is set.
            mbRetrivedMediaData = true;
            DatabaseUtil.indicateToRetrivedData(mContext, mAccount);
            
            if (null != mAccount) {
              Log.D(TAG, "send EVENTTYPE_SPEC_ALBUM_EMPTY msg !");;
              Intent i4 = new Intent();
              i4.setAction("com.huawei.stb.cloud.photo");
              i4.putExtra("ACCOUNTID", String.valueOf(mAccount.getAccountId()));
              i4.putExtra("DISPLAYNAME", "0");
              mContext.sendBroadcast(i4);
            }
            
            break;            

          case EVENTTYPE_ALBUMS_EMPTY:
            
            mbRetrivedMediaData = true;
            DatabaseUtil.indicateToRetrivedData(mContext, mAccount);
            
            if (null != mAccount) {
              Log.D(TAG, "send EVENTTYPE_ALBUMS_EMPTY msg !");;
              Intent i4 = new Intent();
              i4.setAction("com.huawei.stb.cloud.photo");
              i4.putExtra("ACCOUNTID", String.valueOf(mAccount.getAccountId()));
              i4.putExtra("DISPLAYNAME", "0");
              mContext.sendBroadcast(i4);
            }
            
            break;
            
          case EVENTTYPE_FAILED:
            {
              // The failure payload is examined by processEventFailed below.
              processEventFailed(arg1);
            }
            break;
          default:
            break;
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

    }

    
    // Any payload that is not an Integer is ignored. A matching code is passed to onError with a
    // null message, and a RemoteException there is caught inside this method rather than by
    // onEvent.
    private void processEventFailed(Object parm) {
      if(!(parm instanceof Integer)){
        Log.D(TAG, "msg is not error code !");;
        return;
      }
      
      // only these login error codes are reported to the cloud callback
      switch((Integer)parm) {
      case 800801803:
      case 800801804:
      case 800801805:
        if (null != mAccountCallBack) {
          try {
            Log.D(TAG, "Account login error : "+parm);
            mAccountCallBack.onError((Integer)parm,(String)null);
          } catch (RemoteException e) {
            e.printStackTrace();
          }
        }
        break;
      default:
        break;
      }
    }
    
  };


  /**
   * This request and every one after it returns at once without calling the adapter or the client
   * listener, so a client waiting for a reply to one of them gets none from this class.
   */
  @Override
  public void reqBindCode(int productType) {
    // No implement       
  }


  @Override
  public void reqBindList(int productType) {
    // No implement       
  }


  @Override
  public void reqUnBind(String nickName, int productType) {
    // No implement       
  }


  @Override
  public void reqBackupInfo(int productType) {
    // No implement       
  }


  @Override
  public void refreshSlowRequest(int mediatype, int productType) {
    // No implement       
  }


  @Override
  public void swipQRLoginRequest(String infoString, int producttype) {
    // No implement       
  }

  @Override
  public void reqStorageSpace(String username, int producttype) {
    // No implement       
  }

  @Override
  public void reqPhotoPic(String userName, int producttype) {
    // No implement       
  }

  @Override
  public void accountAuth(int productType) {
    // No implement
    
  }

  @Override
  public void reqFriendsId(String userName, String groupId, int producttype) {
   // No Implement
    
  }

  @Override
  public void reqFriendsInfo(String userName, String groupId, String[] Ids, int producttype) {
    // No Implement
    
  }

  @Override
  public void addFriends(String userName, String groupId, String[] AcouuntNames, int producttype) {
    // No Implement
    
  }

  @Override
  public void deleteFriendsByIds(String userName, String groupId, String[] IDs, int producttype) {
    // No Implement
    
  }

  @Override
  public void reqGroupFriendsFast(String userName, String groupId, int producttype) {
    // No Implement
    
  }

  @Override
  public void stopGroupFriendsFastTask(String userName, int producttype) {
    // No Implement
    
  }
}
