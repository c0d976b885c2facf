/*
 * Shows the active account's images in a list grouped by the day each was added, filling it page
 * by page from CloudData. After the activity is created, a handler message runs
 * loadImageDataWhenOnResume. That method fetches a page at mOffset, turns each MediaFileInfo into
 * an ImageObject dated yyyy.MM.dd, splits consecutive same-day runs into rows of at most five, and
 * installs a fresh TimeShaftListAdapter. refreshToDown and reFresh later append to the adapter's
 * lists and rebuild every row. mOffset counts the loaded items so hasMoreData can compare it with
 * the total, and the host activity is told of new data sets and selection changes through
 * ImageDateChangeCallback.
 */
package com.huawei.stb.wocloud.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.ui.ImageBrowserActivity;
import com.huawei.stb.wocloud.ui.MainActivity;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView.ImageObject;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView.TimeShaftListAdapter;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView.TimeShaftObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片按照时间轴方式显示的Fragment
 */
public class ImageShaftFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    private static final String TAG = ImageShaftFragment.class.getSimpleName();

    /**
     * Posted with a delay when a query returns nothing; the handler then hides the spinner and
     * shows the empty-data panel.
     */
    private static final int MSG_SHOW_NO_DATA = 0x101;

    /**
     * Handled by running loadImageDataWhenOnResume; sent 100 ms after the first onActivityCreated.
     */
    public final int MSG_QUERY_SHAFT_DATA = 0x01;

    public final int MSG_BROADCAST_NULL = 0x08;

    public final int MSG_SHAFTTIME_REFRESH = 0x10;

    private View mMainView;

    public TimeShaftListView mTimeShaftListView;

    private View m_noimage_panel;

    private View m_loading_panel;

    private ImageView m_loading_icon;

    public ImageBrowserActivity mActivity;

    /**
     * Last page fetched from CloudData, replaced by every query rather than accumulated;
     * loadImageDataWhenOnResume hands it to the new adapter, so getData must run before that.
     */
    private List<MediaFileInfo> mImageList;

    /**
     * Count of items loaded so far, used as the offset of the next page query and compared with
     * the total in hasMoreData; it is only ever increased.
     */
    public int mOffset = 0;

    private ImageDateChangeCallback imageDateChangeCallback;

    /**
     * Set once a non-empty page is shown; together with MainActivity.isSlowDown it shortens the
     * empty-hint delay from 10 s to 1 s.
     */
    public boolean isSlowDown;

    /**
     * Guards the initial query so a later onActivityCreated on the same instance does not query
     * again.
     */
    private boolean isFirstOnResume = true;

    /**
     * Adapter built by loadImageDataWhenOnResume; notifyData refreshes it and does nothing before
     * it exists.
     */
    private com.huawei.stb.wocloud.ui.view.TimeShaftListView.TimeShaftListAdapter adapter = null;

    public String mCurruntOnActivity = "";

    public int selectPostion = 0;

    /**
     * Callback the host activity must implement to follow the list's data and selection.
     */
    public interface ImageDateChangeCallback {

        /**
         * Receives the full item list and its rows after loadImageDataWhenOnResume or
         * refreshToDown, or null for both when a query returned nothing.
         */
        public void setImageObjectDate(List<ImageObject> imageList, List<TimeShaftObject> shaftObject);

        /**
         * Called from onItemSelected with the last and first visible row positions and the newly
         * selected row.
         */
        public void setImageSelectChange(int lastVisibleNum, int firstNum, int selectNum);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the callback fails here with a ClassCastException
        // carrying a readable message.
        if (activity != null) {
            try {
                imageDateChangeCallback = (ImageDateChangeCallback) activity;
            } catch (Exception e) {
                throw new ClassCastException(activity.toString()
                        + " must implement ImageDateChangeCallback");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so initUI runs once and the list
        // keeps its adapter when the fragment returns.
        if (null == mMainView) {
            mMainView = inflater.inflate(R.layout.fragment_shaft_image, container, false);
            initUI();
        }
        Log.d(TAG, "--------onCreateView()---mMainView= " + mMainView);
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化Activity
        mActivity = (ImageBrowserActivity) getActivity();
        if (isFirstOnResume) {
            showLoading();
            // The query runs from the handler 100 ms later, after this callback has returned,
            // while the spinner already shows.
            mHandler.sendEmptyMessageDelayed(MSG_QUERY_SHAFT_DATA, 100);
            isFirstOnResume = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 图片异步加载机制
        mTimeShaftListView.getImageLoader().onResume();

    }

    @Override
    public void onPause() {
        // 暂停图片加载
        mTimeShaftListView.getImageLoader().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the spinner animation if the view is torn down mid-load.
        if (m_loading_panel.getVisibility() == View.VISIBLE) {
            hideLoading();
        }
    }

    /**
     * 刷新当前显示数据
     */
    public void reFresh() {
        // Fetches through getImageDataListByPageCount and appends the result after the adapter's
        // current lists; unlike refreshToDown it leaves mOffset and the callback untouched.
        CloudData cloud = new CloudData();
        String mAccountId = DataBaseUtil.queryActiveAccount(getActivity(), "1007");
        // With no active account the list is left as it is.
        if (mAccountId == null) {
            Log.d(TAG, "device id = null");
        } else {
            cloud.setDeviceId(mAccountId);
            mImageList = cloud.getImageDataListByPageCount(getActivity(), null, 0);
            List<ImageObject> data = convertImageObject(mImageList);
            if (data != null && data.size() != 0) {
                TimeShaftListAdapter timeShaftListAdapter = (TimeShaftListAdapter) mTimeShaftListView
                        .getAdapter();
                if (timeShaftListAdapter == null) {
                    loadImageDataWhenOnResume();
                    return;
                }
                List<MediaFileInfo> mList = new ArrayList<MediaFileInfo>();
                List<ImageObject> imageList = new ArrayList<ImageObject>();
                if (timeShaftListAdapter.getMediaFileInfoList() != null) {
                    mList.addAll(timeShaftListAdapter.getMediaFileInfoList());
                }
                // Both lists grow in step, so index i of each keeps describing the same image as
                // long as the adapter's two lists were already aligned.
                mList.addAll(mImageList);
                if (timeShaftListAdapter.getRawData() != null) {
                    imageList.addAll(timeShaftListAdapter.getRawData());
                }
                imageList.addAll(data);
                // Rows are rebuilt over the whole combined list, because a day's run may span the
                // old and new items. Without an adapter yet, loadImageDataWhenOnResume sets one up.
                List<TimeShaftObject> mList_TimeShatObject = convertRawDataToAdapterData(imageList);
                timeShaftListAdapter.setData(mList, imageList, mList_TimeShatObject);
                timeShaftListAdapter.notifyDataSetChanged();
            }
        }
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that created the fragment; other message codes are
            // ignored.
            switch (msg.what) {
            case MSG_QUERY_SHAFT_DATA:
                loadImageDataWhenOnResume();
                break;
            case MSG_SHOW_NO_DATA:
                hideLoading();
                showNoDataHint();
                break;
            }
        }
    };

    /**
     * 查询数据并显示到时间轴列表
     */
    public void loadImageDataWhenOnResume() {
        Log.d(TAG, "--------loadImageDataWhenOnResume()----");
        // Drops a pending empty hint from an earlier empty query so it cannot cover data loaded
        // now.
        mHandler.removeMessages(MSG_SHOW_NO_DATA);
        // getData also replaces mImageList, which the adapter below receives.
        List<ImageObject> data = getData();
        if (null != data && data.size() != 0) {
            isSlowDown = true;
            System.out.println("--------------------------------");
            mTimeShaftListView.setVisibility(View.VISIBLE);
            List<TimeShaftObject> mList_TimeShatObject = convertRawDataToAdapterData(data);
            Log.d(TAG, "loadImageDataWhenOnResume rawData.size()= " + data.size()
                    + ",adapterData =" + mList_TimeShatObject.size());
            imageDateChangeCallback.setImageObjectDate(data, mList_TimeShatObject);
            for (ImageObject _Object : data) {
                Log.d(TAG, "mImageObject.date =" + _Object.date + ", mImageObject.mediaType ="
                        + _Object.mediaType);
            }
            for (TimeShaftObject _TimeShaftObject : mList_TimeShatObject) {
                Log.d(TAG, "mTimeShaftObject.startIndex =" + _TimeShaftObject.startIndex
                        + ",  mTimeShaftObject.count= " + _TimeShaftObject.count);
            }
            // Advancing by the page size makes refreshToDown continue after these items; e.g. a
            // first page of 40 leaves mOffset at 40.
            mOffset = mOffset + data.size();
            // A new adapter replaces any earlier one on the list.
            adapter = new TimeShaftListAdapter(getActivity(), mTimeShaftListView, mImageList,
                    data, mList_TimeShatObject);
            mTimeShaftListView.setAdapter(adapter);
            hideNoDataHint();
            hideLoading();
            isFirstOnResume = false;
        } else {
            mTimeShaftListView.setVisibility(View.GONE);
            // The hint waits 10 s while nothing has been shown yet here or in MainActivity, and 1
            // s otherwise; a later successful load cancels it.
            if (!isSlowDown && !MainActivity.isSlowDown) {
                Log.d(TAG, "loadImageDataWhenOnResume 0 isSlowDown =" + isSlowDown
                        + ",MainActivity.isSlowDown =" + MainActivity.isSlowDown);
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_NO_DATA, 10000);
            } else {
                Log.d(TAG, "loadImageDataWhenOnResume 01  isSlowDown=" + isSlowDown
                        + ",MainActivity.isSlowDown =" + MainActivity.isSlowDown);
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_NO_DATA, 1000);
            }
            imageDateChangeCallback.setImageObjectDate(null, null);
        }
    }

    public void notifyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新显示到最底部数据
     */
    public void refreshToDown() {
        CloudData cloud = new CloudData();
        String mAccountId = DataBaseUtil.queryActiveAccount(getActivity(), "1007");
        if (mAccountId == null) {
            Log.d(TAG, "device id = null");
        } else {
            cloud.setDeviceId(mAccountId);
            // Queries the page that starts at the current offset.
            mImageList = cloud.getImageDataListByPage(getActivity(), null, mOffset, 0);
            List<ImageObject> data = convertImageObject(mImageList);
            if (data != null && data.size() != 0) {
                // E.g. 40 loaded and 25 fetched moves mOffset to 65, which hasMoreData then
                // compares with the total.
                mOffset = mOffset + data.size();
                System.out.println("已经查询过的总容量-----------mOffset = " + mOffset);

                TimeShaftListAdapter timeShaftListAdapter = (TimeShaftListAdapter) mTimeShaftListView
                        .getAdapter();
                List<MediaFileInfo> mList = new ArrayList<MediaFileInfo>();
                List<ImageObject> imageList = new ArrayList<ImageObject>();
                if (timeShaftListAdapter.getMediaFileInfoList() != null) {
                    mList.addAll(timeShaftListAdapter.getMediaFileInfoList());
                }
                mList.addAll(mImageList);
                if (timeShaftListAdapter.getRawData() != null) {
                    imageList.addAll(timeShaftListAdapter.getRawData());
                }
                imageList.addAll(data);
                // All rows are rebuilt from the merged list, since the last old row may be short
                // and the first new items can share its date.
                List<TimeShaftObject> mList_TimeShatObject = convertRawDataToAdapterData(imageList);
                // The host gets the whole merged list, not just the new page.
                imageDateChangeCallback.setImageObjectDate(imageList, mList_TimeShatObject);
                timeShaftListAdapter.setData(mList, imageList, mList_TimeShatObject);
                timeShaftListAdapter.notifyDataSetChanged();
                hideLoading();
            }
        }

    }

    /**
     * 数据查询，滚动方式，不完全查询
     * 
     * @return 返回查询的集合
     */
    private List<ImageObject> getData() {
        List<ImageObject> data = null;
        Log.d(TAG, "loadImageDataWhenOnResume()----getData() = ");
        CloudData cloud = new CloudData();
        // Returns null when detached or without an active account, which the caller treats as
        // empty.
        if (getActivity() != null) {
            String mAccountId = DataBaseUtil.queryActiveAccount(getActivity(), "1007");
            if (mAccountId == null) {
                Log.d(TAG, "device id = null");
            } else {
                cloud.setDeviceId(mAccountId);
                mImageList = cloud.getImageDataListByPage(getActivity(), null, mOffset, 0);
                data = convertImageObject(mImageList);
                Log.d(TAG, "---getData()------cloudData.getMediaDataList()-----------size() = "
                        + data.size());
            }
        }

        return data;
    }

    private void initUI() {
        Log.d(TAG, "--------onCreateView()---initUI()----");
        mTimeShaftListView = (TimeShaftListView) mMainView.findViewById(R.id.list_timeshaft);
        mTimeShaftListView.setOnItemSelectedListener(this);
        m_noimage_panel = mMainView.findViewById(R.id.layout_no_data);
        m_loading_panel = mMainView.findViewById(R.id.layout_loading);
        m_loading_icon = (ImageView) mMainView.findViewById(R.id.iv_loading_icon);
    }

    public void hideLoading() {
        Log.d(TAG, "--------hideLoading()----");
        m_loading_panel.setVisibility(View.GONE);
        m_loading_icon.clearAnimation();
    }

    public void showLoading() {
        Log.d(TAG, "--------showLoading()----");
        m_loading_icon.startAnimation(AnimationUtils.loadAnimation(getActivity(),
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

    // 创建 TimeShaftListAdapter 所需的 TimeShaftObject 集合，同一日期每行最多5个
    private List<TimeShaftObject> convertRawDataToAdapterData(List<ImageObject> rawData) {
        // rawData must be non-empty, as element 0 seeds the current date. Only consecutive items
        // are grouped: counter counts the open row, and a date change closes it. Trace A,A,B: i=0
        // and 1 raise counter to 2; at i=2 the row (0,2) is added, and because B is last, (2,1)
        // follows.
        Log.d(TAG, "--------convertRawDataToAdapterData()----");
        long time = System.currentTimeMillis();
        int counter = 0;
        String date = rawData.get(0).date;
        // 返回的数据
        List<TimeShaftObject> adapterData = new ArrayList<TimeShaftObject>();
        int num = rawData.size();
        for (int i = 0; i < num; i++) {
            ImageObject io = rawData.get(i);
            if (io.date.equals(date)) {
                counter++;
                if (i == num - 1) {
                    TimeShaftObject tso = new TimeShaftObject();
                    // At the end the open row spans the last counter items; e.g. six same-day
                    // items end with counter 1 at i=5, giving (5,1) after the first row (0,5).
                    tso.startIndex = i - counter + 1;
                    tso.count = counter;
                    adapterData.add(tso);
                    break;
                }

                // A full row closes at five; the date is read ahead from the next item so that
                // item starts a fresh row, even on the same day.
                if (counter >= 5) {
                    TimeShaftObject tso = new TimeShaftObject();
                    tso.startIndex = i - 4;
                    tso.count = 5;
                    adapterData.add(tso);
                    counter = 0;
                    if (i < num - 1) {
                        date = rawData.get(i + 1).date;
                    }

                }
            } else {
                // Closes the run before this item; counter is at least 1 here, since the item at
                // i-counter always matched the current date.
                TimeShaftObject tso = new TimeShaftObject();
                tso.startIndex = i - counter;
                tso.count = counter;
                adapterData.add(tso);

                if (i == num - 1) {
                    TimeShaftObject tso1 = new TimeShaftObject();
                    tso1.startIndex = i;
                    tso1.count = 1;
                    adapterData.add(tso1);
                    break;
                }
                date = io.date;
                counter = 0;
                // Re-examines this item against its own date on the next pass, so it becomes the
                // first item of the new run.
                i--;
            }

        }
        Log.d(TAG, "排序耗时: " + (System.currentTimeMillis() - time) + "ms");

        return adapterData;
    }

    // 把图片集合转换为列表中使用的数据类型集合
    private List<ImageObject> convertImageObject(List<MediaFileInfo> list) {
        Log.d(TAG, "--------convertImageObject()----");
        if (list != null) {
            List<ImageObject> mList = new ArrayList<ImageObject>();
            // The pattern uses the default time zone, and these strings are the keys
            // convertRawDataToAdapterData compares, so items share a row only on the same local
            // day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            int num = list.size();
            for (int i = 0; i < num; i++) {
                // Treated as seconds: the 1000L factor widens to long before multiplying, since
                // e.g. 1,500,000,000 times 1000 overflows int.
                int date = list.get(i).getDateAdded();
                String url = list.get(i).getAlbumartUri();
                ImageObject obj = new ImageObject();
                obj.date = format.format(new Date(date * 1000L));
                obj.url = url;
                obj.mediaType = String.valueOf(list.get(i).getMediaType());
                Log.d(TAG, "--------convertImageObject()---list.get(i).getMediaType()="
                        + list.get(i).getMediaType() + ",,obj.date =" + obj.date);
                mList.add(obj);
            }
            return mList;
        }
        // Null input yields null, not an empty list.
        return null;
    }

    /**
     * 判断是否还有可以查询的数据
     * 
     * @return 返回是否有更多数据
     */
    public boolean hasMoreData() {
        Log.d(TAG, "--------hasMoreData()----");
        boolean moreData = false;
        CloudData cloud = new CloudData();
        // False without an active account or once the loaded count reaches the total; e.g. mOffset
        // 65 against 65 images gives false. It queries through mActivity, which is set in
        // onActivityCreated.
        String mAccountId = DataBaseUtil.queryActiveAccount(mActivity, "1007");
        if (mAccountId != null) {
            cloud.setDeviceId(mAccountId);
            int size = cloud.getImageSize(mActivity, null);
            if (mOffset < size) {
                moreData = true;
            }
        }
        return moreData;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Passes the visible range along with the selection, e.g. rows 3 to 8 visible and row 5
        // selected.
        int lastnum = parent.getLastVisiblePosition();
        int firstnum = parent.getFirstVisiblePosition();
        imageDateChangeCallback.setImageSelectChange(lastnum, firstnum, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
