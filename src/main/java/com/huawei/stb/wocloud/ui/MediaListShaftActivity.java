/*
 * Shows the media of one group, whose id comes from the launching intent, as a horizontal timeline
 * list grouped by day, with a date fragment kept in step with it. After creation, a delayed task
 * shows a loading panel and queries the first page through CloudData. The items are converted to
 * dated ImageObjects, grouped into rows of at most five same-day items, and handed both to a new
 * list adapter and to the date fragment. mOffset counts the items loaded so far; it is the query
 * offset for refreshToDown and hasMoreData and is reset to zero before a full reload. Change
 * notifications from the observer arrive on mHandler, which reloads the list, updates
 * MainActivityNew flags, or shows a dialog whose dismissal finishes the activity.
 */
package com.huawei.stb.wocloud.ui;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.DebugLog;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.ui.fragment.ShowDateFragment;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView.ImageObject;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView.TimeShaftListAdapter;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView.TimeShaftObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaListShaftActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener, TimeShaftListView.Host {

    /**
     * Posted when a load finds no items. loadImageDataWhenOnResume removes it at its start, so a
     * hint queued by an earlier empty load cannot show over fresh data.
     */
    private static final int MSG_SHOW_NO_DATA = 257;

    private static final String TAG = MediaListShaftActivity.class
            .getSimpleName();

    /**
     * 分享图列表
     */
    private List<MediaFileInfo> mImageList;

    /** 显示水平list */
    public TimeShaftListView mTimeShaftListView;

    /** 显示标题 */
    private TextView mTextTitle;

    /** 标题 */
    private String mCurrentTitle;

    /** 当前组id **/
    private String mCurrentGroupId;

    /** loading视图 */
    private View m_loading_panel;

    /** 无图片提示栏 */
    private View m_noimage_panel;

    /** 相册加载动画 */
    private ImageView m_loading_icon;

    public final int MSG_QUERY_SHAFT_DATA = 1;

    public static long Count = 0;

    public final int MSG_BROADCAST_NULL = 8;

    /** DLNA broadcast receive: data insert, delete, update */
    private static final int block_revice = 17;

    /**
     * Set as the slow-fail dialog's dismiss message, so dismissing that dialog makes the handler
     * finish the activity.
     */
    private static final int DIALOG_DISMISS_AND_FINISH = 9;
    
    public final int MSG_SHAFTTIME_REFRESH = 0x10;

    /**
     * Number of items already loaded into the list, used as the query offset for the next page and
     * compared with the group's total media size in hasMoreData.
     */
    public int mOffset = 0;

    private boolean isFirstOnResume = true;

    private Dialog groupSharedSlowFailDialog;

    /**
     * Adapter built by the last full load; it is recycled and cleared in onDestroy and redrawn
     * after onRestart.
     */
    private TimeShaftListView.TimeShaftListAdapter mTimeShaftAdapter = null;

    public String mCurruntOnActivity = "";

    public static String friendAccountName;

    /**
     * List position saved before a reload in CallbackFtagmentUpdata and set again afterwards.
     */
    public int selectPostion = 0;

    private TextView tip_msg_tv;

    /**
     * Created with the activity and added in addListener. It gets the same ImageObject and row
     * lists as the adapter on every load, so its date display matches the list.
     */
    private ShowDateFragment mDateFragment = new ShowDateFragment();

    /**
     * Registered in onCreate to post notifications to mHandler with what code block_revice;
     * unregistered in onDestroy.
     */
    private TJWoObserver mObserver = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_browser);
        // Passed unchanged to the list view and to every media query, including when the extra is
        // absent and the value is null.
        mCurrentGroupId = getIntent().getStringExtra("CURRENT_GROUP_ID");

        DebugLog.e(TAG, "mCurrentGroupId==" + mCurrentGroupId);

        // The observer is given mHandler and block_revice, so its notifications are handled in
        // handleMessage on the thread that created the activity.
        mObserver = new TJWoObserver(mHandler, block_revice);
        mObserver.RegistmediaUpdate(getApplicationContext());

        initView();
        addListener();
        initData();
    }

    /**
     * init view method
     */
    private void initView() {
        Log.d(TAG, "Oncreate()--------initView()");
        mTextTitle = (TextView) findViewById(R.id.tv_title);
        mTimeShaftListView = (TimeShaftListView) findViewById(R.id.list_timeshaft);
        mTimeShaftListView.setGroupId(mCurrentGroupId);

        m_noimage_panel = findViewById(R.id.layout_no_data);
        m_loading_panel = findViewById(R.id.layout_loading);
        m_loading_icon = (ImageView) findViewById(R.id.iv_loading_icon);

        // The dialog is built once here and reused; handleMessage only sets its text and dismiss
        // message before showing it.
        groupSharedSlowFailDialog = new Dialog(this, R.style.dialog);
        View tipsDialogView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.no_family_group_dialog, null);
        tip_msg_tv = (TextView) tipsDialogView.findViewById(R.id.tip_msg_tv);
        groupSharedSlowFailDialog.setContentView(tipsDialogView);

    }

    /**
     * add listener and date fragment
     */
    private void addListener() {

        Log.d(TAG, "Oncreate()--------addListener()");
        mTimeShaftListView.setOnItemSelectedListener(this);

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // The date fragment is added into fragment_time_share once per onCreate.
        fragmentTransaction.add(R.id.fragment_time_share, mDateFragment)
                .commit();

    }

    private void initData() {
        // The first load is deferred by 100 ms so onCreate can return before the query runs; the
        // loading panel is shown just before the query.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "in MediaListShaftActivity....mHandler.postDelayed");
                showLoading();
                loadImageDataWhenOnResume();
            }
        }, 100);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Reached when a load returned no items, and swaps the loading panel for the no-data
            // panel.
            case MSG_SHOW_NO_DATA:
                Log.d(TAG, "in MSG_SHOW_NO_DATA....");
                hideLoading();
                showNoDataHint();
                break;

            case DIALOG_DISMISS_AND_FINISH:

                Log.d(TAG, "MediaListShaftActivity " +
                    "DIALOG_DISMISS_AND_FINISH" +
                    "== dismiss no_familyGroup_dialog and finish Activity!");
                finish();

                break;

            case MSG_QUERY_SHAFT_DATA:
                loadImageDataWhenOnResume();
                break;

            case block_revice:
                // The observer's payload carries a type and an action code, compared below as
                // plain numbers.
                UpDateItem mItem = (UpDateItem) msg.obj;
                int type = mItem.getType();
                int action = mItem.getAction();

                Log.d(TAG, "handleMessage---block_revice-----type=" + type
                        + ",,action=" + action);

                // Actions 2 and 100 also set MainActivityNew.isSlowDown and hide the loading panel
                // before reloading; actions 0 and 10 only reload.
                if (type == block_revice) {
                    if (action == 2
                            || action == 100) {

                        MainActivityNew.isSlowDown = true;
                        Log.d(TAG, "in MediaListShaftActivity,  " +
                        		"set isSlowDown = true!!");
                        hideLoading();

                        CallbackFtagmentUpdata();
                    }

                    if (action == 0
                            || action == 10) {

                        Log.d(TAG, "in MediaListShaftActivity,  " +
                        		"action == 0!!");
                        CallbackFtagmentUpdata();
                    }

                    if (action == 300
                            || action == 400) {

                        Log.d(TAG, "in GroupFriendsManageActivity," +
                        		" handle GroupShared slow exception!!");
                        // Actions 300 and 400 set MainActivityNew.isSlowFail and show the reused
                        // dialog. Its dismiss message is a fresh DIALOG_DISMISS_AND_FINISH, and
                        // any copy already queued is removed first, so the finish comes from this
                        // dialog's dismissal.
                        MainActivityNew.isSlowFail = true;
                        hideLoading();

                        Message d_msg = mHandler.obtainMessage();
                        d_msg.what = DIALOG_DISMISS_AND_FINISH;
                        mHandler.removeMessages(DIALOG_DISMISS_AND_FINISH);
                        groupSharedSlowFailDialog.setDismissMessage(d_msg);
                        tip_msg_tv.setText(R.string.slow_fail_tip);
                        groupSharedSlowFailDialog.show();

                    }

                }

                // 融合家庭信息组申请操作...
                if (type == 52) {
                    Log.d(TAG, "in MediaListShaftActivity block " +
                    		"NcssUploadType.GROUP_FRIENDS_LIST!");

                    if (action == 2) {
                        MainActivityNew.hasFamilyGroup = 1;
                        Log.d(TAG, "in MediaListShaftActivity, " +
                        		"receive GROUP_FRIENDS_LIST slow !" +
                        		"--ACTION_INSERT--hasFamilyGroup=="
                                + MainActivityNew.hasFamilyGroup);
                    } else if (action == 100) {
                        MainActivityNew.hasFamilyGroup = 0;
                        Log.d(TAG, "in MediaListShaftActivity, receive " +
                        		"GROUP_FRIENDS_LIST slow !" +
                        		"--ACTION_NULL--hasFamilyGroup=="
                                + MainActivityNew.hasFamilyGroup);
                    }

                    // Whatever the action, a type 52 notification resets the offset and queues a
                    // full reload through MSG_QUERY_SHAFT_DATA instead of loading inline.
                    mOffset = 0;
                    mHandler.sendEmptyMessage(MSG_QUERY_SHAFT_DATA);
                }

                break;

            default:
                break;
            }
        };
    };

    /**
     * Reloads from offset zero while keeping the user's place: the selected position is read
     * before the adapter is replaced and set again afterwards. TimeShaftListView.isDyreFresh is a
     * static flag shared with the list view. Without the offset reset, the query would start after
     * the items already shown.
     */
    private void CallbackFtagmentUpdata() {
        TimeShaftListView.isDyreFresh = true;
        mOffset = 0;
        selectPostion = mTimeShaftListView.getSelectedItemPosition();
        loadImageDataWhenOnResume();
        mTimeShaftListView.setSelection(selectPostion);
    }

    /**
     * Maps each MediaFileInfo to an ImageObject in the same order, so index i of the result
     * matches index i of the input. Returns null for a null input and an empty list for an empty
     * one.
     */
    private List<ImageObject> convertImageObject(
            List<MediaFileInfo> iList) {
        // time need to be converted 2 data
        if (null != iList) {
            List<ImageObject> imageObjects = new ArrayList<ImageObject>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            ImageObject mImageObject = null;

            for (int i = 0; i < iList.size(); i++) {
                int date = iList.get(i).getDateAdded();
                String url = iList.get(i).getAlbumartUri();

                mImageObject = new ImageObject();
                // getDateAdded is in seconds. Multiplying by 1000L makes the product a long, so
                // 1,700,000,000 s becomes 1,700,000,000,000 ms instead of overflowing int. The
                // date is formatted in the default time zone as year.month.day, and that string is
                // the key used to group rows.
                mImageObject.date = sdf.format(new Date(date * 1000L));
                mImageObject.url = url;
                mImageObject.mediaType = String.valueOf(iList.get(i).getMediaType());
                Log.d(TAG, "--------convertImageObject()" +
                		"---list.get(i).getMediaType()=" 
                        + iList.get(i).getMediaType() 
                        + ",,obj.date =" 
                        + mImageObject.date);
                imageObjects.add(mImageObject);
            }
            return imageObjects;
        }
        return null;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Image loading is resumed and paused along with the activity.
        if (null != mTimeShaftListView) {
            mTimeShaftListView.getImageLoader().onResume();
        }
    }

    @Override
    public void onPause() {
        mTimeShaftListView.getImageLoader().onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // If the slow-fail dialog is showing, dismissing it also sends its finish message.
        if (groupSharedSlowFailDialog != null) {
            groupSharedSlowFailDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        // Drawable callbacks and backgrounds are cleared so the drawables no longer point at these
        // views.
        releaseImageView(m_loading_icon);
        releaseView(m_noimage_panel);
        releaseView(m_loading_panel);

        // The adapter is recycled and dropped, then detached from the list, before the superclass
        // destroy. The observer is unregistered last.
        if (mTimeShaftAdapter != null) {
            mTimeShaftAdapter.recycle();
            mTimeShaftAdapter = null;
        }

        if (mTimeShaftListView != null) {
            mTimeShaftListView.setAdapter(null);
        }

        super.onDestroy();

        mObserver.UnRegistmediaDelete(getApplicationContext());

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (groupSharedSlowFailDialog != null) {
            groupSharedSlowFailDialog.dismiss();
        }
    }

    private void releaseImageView(ImageView imageView) {
        // Unhooks the drawable's callback before removing it, so the drawable stops referring to
        // this view.
        Drawable d = imageView.getDrawable();

        if (d != null) {
            // 清除drawable对view的引用
            d.setCallback(null);
        }

        imageView.setImageDrawable(null);
        // 清除背景
        imageView.setBackgroundDrawable(null);
    }

    private void releaseView(View view) {
        Drawable d = view.getBackground();

        if (d != null) {
            // 清除drawable对view的引用
            d.setCallback(null);
        }

        // 清除背景
        view.setBackgroundDrawable(null);

    }

    /**
     * load current catalog's all iamges
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void loadImageDataWhenOnResume() {
        Log.d(TAG, "--------loadImageDataWhenOnResume()----");
        // Removing a pending no-data message first keeps an earlier empty result from showing its
        // hint after this load finds items.
        mHandler.removeMessages(MSG_SHOW_NO_DATA);
        List<ImageObject> mImageObjects = getData();

        if (null != mImageObjects && mImageObjects.size() != 0) {

            mTimeShaftListView.setVisibility(View.VISIBLE);
            List<TimeShaftObject> mTimeShaftObjects = convertRawDataToAdapterData(mImageObjects);

            Log.d(TAG, "loadImageDataWhenOnResume " +
                    "rawData.size()= " + mImageObjects.size() 
                    + ",adapterData ="
                    + mTimeShaftObjects.size());

            for (ImageObject mImageObject : mImageObjects)
                Log.d(TAG, "mImageObject.date =" 
                        + mImageObject.date
                        + ", mImageObject.mediaType ="
                        + mImageObject.mediaType);

            for (TimeShaftObject mTimeShaftObject : mTimeShaftObjects)
                Log.d(TAG, "mTimeShaftObject.startIndex =" 
                        + mTimeShaftObject.startIndex
                        + ",  mTimeShaftObject.count= "
                        + mTimeShaftObject.count);

            mDateFragment.setData(mImageObjects, mTimeShaftObjects);
            // mOffset grows by the number of items loaded. Callers that want a fresh first page
            // reset it to zero first, as CallbackFtagmentUpdata and the type 52 case do.
            mOffset += mImageObjects.size();

            // Each successful load replaces the adapter. mImageList, set by getData, is the
            // MediaFileInfo list paired index by index with the ImageObjects.
            mTimeShaftAdapter = new TimeShaftListAdapter(this, 
            				mTimeShaftListView,
                            mImageList, mImageObjects, mTimeShaftObjects);
            mTimeShaftListView.setAdapter(mTimeShaftAdapter);
            hideNoDataHint();
            hideLoading();
            isFirstOnResume = false;

        } else {
            // On a null or empty result, the date fragment is cleared and the list hidden. The
            // loading panel stays until MSG_SHOW_NO_DATA is handled.
            mDateFragment.setData(null, null);
            mTimeShaftListView.setVisibility(View.GONE);

            // a message rather than a delayed Runnable, so it can be removed
            mHandler.sendEmptyMessage(MSG_SHOW_NO_DATA);
        }
    }

    /**
     * Loads the next page of media and appends it to the list
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void refreshToDown() {
        // Queries at the current mOffset with 202 as the last argument and converts the result.
        // The new items go behind the adapter's current lists, and rows are regrouped over the
        // whole combined list, so same-day items at a page boundary share rows. Nothing changes
        // when no device id is found or the page is empty.
        CloudData cloudData = new CloudData();
        String deviceId = DataBaseUtil.queryActiveAccount(this, "1007");
        if (null == deviceId) {
            Log.d(TAG, "device id = null");
        } else {
            cloudData.setDeviceId(deviceId);
            mImageList = cloudData.getMediaDataList(this, mCurrentGroupId, mOffset,
                    202);
            List<ImageObject> mImageObjects = convertImageObject(mImageList);

            if (null != mImageObjects && mImageObjects.size() != 0) {
                mOffset += mImageObjects.size();

                // The list must already hold a TimeShaftListAdapter from a full load. Its lists
                // are copied into new lists rather than extended in place.
                TimeShaftListAdapter mTScurrentAdapter = (TimeShaftListAdapter) mTimeShaftListView
                        .getAdapter();
                List<MediaFileInfo> currentList = new ArrayList<MediaFileInfo>();
                List<ImageObject> currentImageObjectList = new ArrayList<ImageObject>();

                if (mTScurrentAdapter.getMediaFileInfoList() != null) {
                    currentList.addAll(mTScurrentAdapter.getMediaFileInfoList());
                }

                currentList.addAll(mImageList);

                if (mTScurrentAdapter.getRawData() != null) {
                    currentImageObjectList.addAll(mTScurrentAdapter.getRawData());
                }

                currentImageObjectList.addAll(mImageObjects);
                List<TimeShaftObject> mTShaftObjects = convertRawDataToAdapterData(currentImageObjectList);
                mDateFragment.setData(currentImageObjectList, mTShaftObjects);
                mTScurrentAdapter.setData(currentList, currentImageObjectList,
                        mTShaftObjects);
                mTScurrentAdapter.notifyDataSetChanged();
                hideLoading();
            }
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private List<ImageObject> getData() {
        Log.d(TAG, "loadImageDataWhenOnResume()----getData() " +
        		"= -----Constant.GROUP_ID==" + Constant.GROUP_ID);
        CloudData cloudData = new CloudData();
        // Same lookup as refreshToDown but with 0 as the last argument. The page is also stored in
        // mImageList, which loadImageDataWhenOnResume then hands to the adapter. Returns null when
        // there is no device id or the query returns null.
        String deviceId = DataBaseUtil.queryActiveAccount(this, "1007");
        List mImageObjects = null;
        if (null == deviceId) {
            Log.d(TAG, "device id = null");
        } else {
            cloudData.setDeviceId(deviceId);
            mImageList = cloudData.getMediaDataList(this, mCurrentGroupId, mOffset,
                    0);
            mImageObjects = convertImageObject(mImageList);

            if (null != mImageObjects) {
                Log.d(TAG, "---getData()------" +
                		"cloudData.getMediaDataList()-----------size() = "
                        + mImageObjects.size());
            }
        }
        return mImageObjects;
    }

    public void hideLoading() {
        Log.d(TAG, "--------hideLoading()----");
        m_loading_panel.setVisibility(View.GONE);
        // Clearing the animation stops the rotating icon when the panel is hidden; showLoading
        // starts it again before showing the panel.
        m_loading_icon.clearAnimation();
    }

    public void showLoading() {
        Log.d(TAG, "--------showLoading()----");
        m_loading_icon.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.progress_rotate));

        m_loading_panel.setVisibility(View.VISIBLE);
    }

    public void showNoDataHint() {
        Log.d(TAG, "--------showNoDataHint()----");
        m_noimage_panel.setVisibility(View.VISIBLE);
    }

    public void hideNoDataHint() {
        Log.d(TAG, "--------hideNoDataHint()----");
        m_noimage_panel.setVisibility(View.GONE);
    }

    /**
     * Groups consecutive images of the same date into rows of at most five.
     */
    private List<TimeShaftObject> convertRawDataToAdapterData(
            List<ImageObject> mImageObjects) {
        // Walks the list once, counting in num the consecutive items whose date equals
        // compareDate. A row is cut when num reaches five, a date change closes the pending run
        // and re-reads the same index under the new date, and the last index always closes a row.
        // For dates A,A,A,A,A,A,B the rows are (start 0, count 5), (5, 1), (6, 1); for A,A,B,B
        // they are (0, 2), (2, 2). The list needs at least one item, since the first date is read
        // before the loop.
        Log.d(TAG, "--------convertRawDataToAdapterData()----");
        long timer = System.currentTimeMillis();
        TimeShaftObject mTimeShaftObject = null;

        int num = 0;
        int rowCount = 5;
        String compareDate = mImageObjects.get(0).date;

        List<TimeShaftObject> mTimeShaftObjects = new ArrayList<TimeShaftObject>();
        int size = mImageObjects.size();

        for (int i = 0; i < size; i++) {
            ImageObject mImageObject = mImageObjects.get(i);

            String date = mImageObject.date;

            if (date.equals(compareDate)) {
                num++;
                if (i == size - 1) {
                    mTimeShaftObject = new TimeShaftObject();
                    mTimeShaftObject.startIndex = i - num + 1;
                    mTimeShaftObject.count = num;
                    mTimeShaftObjects.add(mTimeShaftObject);
                    break;
                } else {

                    if (num >= rowCount) {
                        mTimeShaftObject = new TimeShaftObject();
                        mTimeShaftObject.startIndex = i - (rowCount - 1);
                        mTimeShaftObject.count = rowCount;
                        mTimeShaftObjects.add(mTimeShaftObject);
                        num = 0;
                        // After a full row, compareDate is taken from the next item, so that item
                        // always starts a new count at one and never yields a zero-length row.
                        if (i < size - 1) {
                            compareDate = mImageObjects.get( i + 1).date;
                        }
                    }

                }
            } else {
                mTimeShaftObject = new TimeShaftObject();
                // The num items of the old date end just before i, so their row starts at i - num.
                mTimeShaftObject.startIndex = i - num;
                mTimeShaftObject.count = num;
                mTimeShaftObjects.add(mTimeShaftObject);
                // A new date at the last index forms its own one-item row, and the loop ends
                // there.
                if (i == size - 1) {
                    mTimeShaftObject = new TimeShaftObject();
                    mTimeShaftObject.startIndex = i;
                    mTimeShaftObject.count = 1;
                    mTimeShaftObjects.add(mTimeShaftObject);
                    break;
                }
                num = 0;
                compareDate = mImageObject.date;
                // re-check this item against the new date
                i--;
            }
        }
        Log.d(TAG, "排序耗时: " + (System.currentTimeMillis() - timer) + "ms");
        Log.d(TAG, "---------------------------------------------------------");

        return mTimeShaftObjects;
    }

    /**
     * if there is more data to be loaded
     */
    public boolean hasMoreData() {
        // True only when a device id exists and fewer items are loaded than getMediaSize reports
        // for the group. With mOffset 202 and a size of 250 it returns true; with 250 and 250 it
        // returns false.
        Log.d(TAG, "--------hasMoreData()----");
        CloudData cloudData = new CloudData();
        boolean result = false;
        String deviceId = DataBaseUtil.queryActiveAccount(this, "1007");
        if (null != deviceId) {
            cloudData.setDeviceId(deviceId);
            int count = cloudData.getMediaSize(this,mCurrentGroupId);
            Log.d(TAG, "--------hasMoreData()---" +
            		"cloudData.getMediaSize==-" + count);
            if (mOffset < count) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {

        // Passes the visible range and the selected position, so the date fragment can follow the
        // list.
        int lastnum = parent.getLastVisiblePosition();
        int firstnum = parent.getFirstVisiblePosition();
        mDateFragment.setViewDateChange(lastnum, firstnum, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On return from the background, the current adapter is redrawn after 100 ms without
        // querying the data again.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (mTimeShaftAdapter != null) {
                    mTimeShaftAdapter.notifyDataSetChanged();
                }
            }
        }, 100);
    }

}
