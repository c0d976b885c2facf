/*
 * Shows every cloud image of the active account in one grid and opens the internal image player at
 * the chosen picture. The image list is loaded in iniData and reloaded by refresh on each resume
 * and whenever the photo broadcast reports an update. After a load with results, myImageFileList
 * and myImageList hold the same items in the same order. Both grids report selections to one
 * listener, which builds the player's playlist from those lists and records the chosen position so
 * the next refresh puts focus back on it.
 */
package com.huawei.stb.wocloud.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.adapter.DLNAALLImageAdapter;
import com.huawei.iptv.stb.dlna.adapter.ListAdapter;
import com.huawei.iptv.stb.dlna.data.database.ListUtils;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.imageplayer.PrecacheInstance;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.view.AnimGridView;
import com.huawei.iptv.stb.dlna.view.OnItemStateChangedListener;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.CloudData;

import java.util.ArrayList;
import java.util.List;

public class MycloudAllImageActivity extends BaseActivity
{
    private final String TAG = "MycloudAllImageActivity";

    private LinearLayout noDataLayout;

    /**
     * Images as last returned by getImageDataList; each load replaces the list object, and
     * onItemSelected reads it to check the chosen entry.
     */
    private List<MediaFileInfo> myImageFileList = new ArrayList<MediaFileInfo>();

    /**
     * Copy of the last non-empty load, handed to the adapter and used to build the player's
     * playlist.
     */
    private List<MediaInfo> myImageList = new ArrayList<MediaInfo>();

    private AnimGridView mAllGridView = null;

    /**
     * Second grid, configured in iniData and sharing the selection listener with mAllGridView.
     */
    private AnimGridView mGridView;

    private ListAdapter listAdapter;

    private CloudData mCloudData;

    /**
     * Grid position last opened in the player, -1 until then; refresh restores focus to it when it
     * is above 0.
     */
    private int mIndexByPlayer = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycloud_more_photo);
        iniView();
        iniData();
        setListener();
    }

    @Override
    protected void onResume()
    {

        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.stb.cloud.photo");
        // Receiver lifetime matches onResume and onPause. refresh runs on every resume, including
        // right after onCreate, so the list loaded in iniData is fetched again.
        registerReceiver(mBroadcastReceiver, intentFilter);
        refresh();
    }

    @Override
    protected void onPause()
    {

        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
    }

    private void iniView()
    {

        mAllGridView = (AnimGridView)findViewById(R.id.all_image_browser_gridview);
        mGridView = (AnimGridView)findViewById(R.id.image_browser_gridview);
        noDataLayout = (LinearLayout)findViewById(R.id.layout_no_data);
    }

    /**
     * The first load runs here, and only when an active account exists. The adapter is created
     * only when that load returns data; otherwise refresh creates it when data first arrives.
     */
    private void iniData()
    {

        mAllGridView.setFocusChangeBig(false);
        mAllGridView.setItemViewSmooth(true);
        mAllGridView.setFixFocusPos(-14, -15, 30, 32);
        mGridView.setItemViewSmooth(true);
        mGridView.setFixFocusPos(-14, -15, 20, 30);
        mGridView.setImageMarquee(false);

        mCloudData = new CloudData();
        String deviceId = DataBaseUtil.queryActiveAccount(this, "1007");
        if (deviceId == null)
        {
            Log.D(TAG, "No netrix user !");
        }
        else
        {
            mCloudData.setDeviceId(deviceId);
            myImageFileList = mCloudData.getImageDataList(this, null, 2);
            if (myImageFileList == null || myImageFileList.size() <= 0)
            {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                myImageList.addAll(myImageFileList);
                mAllGridView.setVisibility(View.VISIBLE);
                listAdapter = new DLNAALLImageAdapter(getApplicationContext(), false);
                listAdapter.setList(myImageList);
                mAllGridView.setAdapter(listAdapter);
                mAllGridView.setFocusable(true);
                mAllGridView.requestFocus();

            }

        }

    }

    private void setListener()
    {

        mAllGridView.setOnItemStateChangedListener(mOnItemStateChangedListener);
        mGridView.setOnItemStateChangedListener(mOnItemStateChangedListener);
    }

    private void refresh()
    {

        System.out.println("--时光相册刷新");
        // Unlike iniData this runs even without an account, using the CloudData set up there. An
        // empty result shows the no-data layout and leaves myImageList and the adapter with their
        // previous contents.
        myImageFileList = mCloudData.getImageDataList(this, null, 2);
        if (myImageFileList == null || myImageFileList.size() <= 0)
        {
            Log.D(TAG, "photoList return null or size()<=0");
            noDataLayout.setVisibility(View.VISIBLE);
            mAllGridView.setVisibility(View.GONE);
            return;
        }
        else
        {
            myImageList.clear();
            myImageList.addAll(myImageFileList);
            noDataLayout.setVisibility(View.GONE);
            mAllGridView.setVisibility(View.VISIBLE);
            // The adapter is created here when iniData found no images, so a screen that started
            // empty can still show data later.
            if (listAdapter == null)
            {
                listAdapter = new DLNAALLImageAdapter(getApplicationContext(), false);
            }
            listAdapter.setList(myImageList);
            if (mIndexByPlayer > 0)
            {
                Log.D(TAG, "Back from player !");
                mAllGridView.setBackFromPlayerFlag(true);
                mAllGridView.setCurrentFocusDataPosition(mIndexByPlayer);
                mAllGridView.setBackFlag(false);
                mAllGridView.setResetAdapterFlag(false);
            }
            mAllGridView.setAdapter(listAdapter);
            mAllGridView.setFocusable(true);
            mAllGridView.requestFocus();
        }

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            // 刷新数据
            if (intent.getAction().equals("com.huawei.stb.cloud.photo"))
            {

                // Only a broadcast whose boolean extra is true refreshes, after a toast; a missing
                // extra counts as false.
                if (intent.getBooleanExtra("com.huawei.iptv.stb.cloud.photo", false))
                {
                    Toast.makeText(MycloudAllImageActivity.this, R.string.photo_updated, Toast.LENGTH_LONG).show();
                    refresh();
                }

            }

        }

    };

    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener()
    {

        @Override
        public void onUIChange()
        {

        }

        @Override
        public void onItemSelected(int position)
        {

            // The null check reads myImageFileList while the playlist is built from myImageList;
            // both hold the same entries after a load with results, so the position points at the
            // same image.
            MediaInfo mediaInfo = (MediaInfo)myImageFileList.get(position);
            if (mediaInfo == null)
            {
                Log.W(TAG, "CurrentViewTag " + "ListAdapter list " + "position :" + position + " is null");
            }
            else
            {
                if (mAllGridView.isInDeleteMode())
                {
                    int focusPosition = mAllGridView.getFocusPosition();
                    Toast.makeText(MycloudAllImageActivity.this, "position =" + focusPosition, Toast.LENGTH_SHORT)
                            .show();
                }
                else
                {
                    Intent it = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("devices_type", 20);
                    bundle.putString("device_id",
                            DataBaseUtil.queryActiveAccount(getApplicationContext(), "1007"));
                    it.setClass(getApplicationContext(), InternalImagePlayer.class);
                    it.putExtra("IS_INTERNAL_PLAYER", true);
                    List<MediaFileInfo> mfiList = new ArrayList<MediaFileInfo>();
                    Log.D(TAG, "InternalImagePlayer playList : " + myImageList.size()
                            + " position :" + position);
                    // Packs myImageList into mfiList for the player and returns the chosen image's
                    // index inside that packed list, which is what the player starts at rather
                    // than the raw grid position.
                    int current = ListUtils.mIList2MFIListFast(myImageList, mfiList, position , 8);// 装包
                    InternalImagePlayer.setMediaList(mfiList, current);
                    it.putExtra("CURRENT_INDEX", current);
                    it.putExtra("CURRENTMEDIAINFO", bundle);
                    // Sets the cloud service as the image precache source before the player
                    // starts.
                    PrecacheInstance.getInstance().setCloudPreCache(
                            CloudServiceImplWrapper.getSingleton());

                    startActivityForResult(it, 0);
                    // Saved so the refresh on resume after the player closes puts focus back on
                    // this picture.
                    mIndexByPlayer = position;

                }

            }

        }

        @Override
        public void onItemGetForcus(int position)
        {

            if (position >= 0 && position >= myImageList.size())
            {
            }

        }

    };

    @Override
    protected void onDestroy()
    {

        // Both lists are emptied and dropped when the screen is destroyed.
        if (myImageFileList != null)
        {
            myImageFileList.clear();
            myImageFileList = null;
        }
        if (myImageList != null)
        {
            myImageList.clear();
            myImageList = null;
        }
        super.onDestroy();
    }
}
