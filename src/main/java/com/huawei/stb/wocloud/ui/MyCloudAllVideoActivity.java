/*
 * Browses the user's cloud videos on a grid with two levels: the top level lists folder entries
 * and then video files, and choosing a folder replaces the grid with that folder's videos until
 * Back returns. refresh builds the top level and doToSecondFolder loads one folder; both fill
 * myVideoFileList, which then feeds myVideoList for the adapter. isFirstFolder records which level
 * is showing and decides how a grid position maps to a video. Data is reloaded on resume, on an
 * update broadcast while resumed, and on messages the media observer posts to mHandler. Choosing a
 * video clears its new mark in the provider and starts the internal player.
 */
package com.huawei.stb.wocloud.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.adapter.CloudVideoAllItemAdapter;
import com.huawei.iptv.stb.dlna.data.database.CloudFoldInfo;
import com.huawei.iptv.stb.dlna.data.database.CloudVideoInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.iptv.stb.dlna.view.AnimGridView;
import com.huawei.iptv.stb.dlna.view.OnItemStateChangedListener;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.CloudData;

import java.util.ArrayList;
import java.util.List;

public class MyCloudAllVideoActivity extends BaseActivity implements OnItemStateChangedListener
{
    private final String TAG = "MyCloudAllVideoActivity";
    
    private AnimGridView mAllGridView = null;

    private CloudVideoAllItemAdapter allVideoAdapter;

    private TJWoObserver mObserver = null;
    
    /**
     * True while the top level (folders then videos) is shown and false inside a folder;
     * onItemSelected, onResume, the handler and onBackPressed all branch on it.
     */
    private boolean isFirstFolder; // 是否是第一层？
    
    /**
     * Videos of the level being shown, without folder entries, and the list playback indexes into;
     * refresh replaces the list object while doToSecondFolder clears and refills it.
     */
    private List<MediaFileInfo> myVideoFileList = new ArrayList<MediaFileInfo>();

    /**
     * Everything the adapter displays: at the top level the folder entries come first, then the
     * contents of myVideoFileList.
     */
    private List<MediaInfo> myVideoList = new ArrayList<MediaInfo>();

    private LinearLayout noDataLayout;
    
    private TextView mVideoTextPath;
    
    private String mCurrentTitle;

    /**
     * Bound as a selection argument by getFolderVideoData, so it carries no quotes.
     */
    private String mDirType = "D";
    
    private RelativeLayout m_loading_panel; // 加载图标面板
    
    private View m_loading_icon; 
    
    private ObjectAnimator m_loading_animator; // 加载动画
    
    /**
     * Value returned by the last folder query, used in onItemSelected as the offset between a
     * top-level grid position and the matching index in myVideoFileList.
     */
    private int m_folder_num = 0;

    /**
     * Id of the open folder as passed to the second-folder query, kept so an observer update can
     * reload the same folder.
     */
    private String subId="-1";
    
    private CloudData mCloudData;

    long currentTime = System.currentTimeMillis();

    /**
     * Message code the observer is created with and the only one mHandler acts on.
     */
    private static final int mVideo_Flag = 33;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycloud_more_video);
        iniView();
        iniData();
    }

    @Override
    protected void onResume()
    {
    
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.woCloud.BroadcastReceiver.update");
        // Registered here and unregistered in onPause, so the receiver is only live while the
        // screen is in front; the two calls must stay paired, since unregistering a receiver that
        // is not registered throws.
        registerReceiver(mBroadcastReceiver, intentFilter);
        // The observer is created on the first resume and unregistered in onDestroy.
        if (mObserver == null) {
            mObserver = new TJWoObserver(mHandler, mVideo_Flag);
            mObserver.RegistmediaUpdate(getApplicationContext());
        }
        // Only the top level is reloaded on resume, which also restores focus after returning from
        // the player; inside a folder the grid is left as it was. The spinner is hidden here only
        // when videos exist, because refresh hides it itself on an empty result.
        if (isFirstFolder) {
            refresh();
            if (myVideoFileList.size() != 0) {
                hideLoading();
            }
        }     
       
    }
    
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
        
            String action = intent.getAction();
            int changeType = intent.getIntExtra("type", 0);
            int actionType = intent.getIntExtra("action", 0);
            Log.I(TAG, "MainActivity.QuickSyncBroadcastReceiver ====" + "changeType==" + changeType + "====actionType==="
                    + actionType + "====Broadcast" + " action==" + action);
            // Only an update broadcast with action 2 and type 4 leads to a reload; every other
            // pairing is just logged. The reload goes through refresh, which rebuilds the
            // top-level list.
            if (action.equals("com.woCloud.BroadcastReceiver.update"))
            {
                if ( actionType == 2 )
                {
                    if ( changeType == 4 )
                    {
                        Log.I(TAG, "MediaType.IMAGE--------changeType=" + changeType);
                        hideLoading();
                        refresh();
                    }
                }
                
            }

        }
    };
  
    @Override
    protected void onPause()
    {
    
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
    }
    
    private void iniView()
    {
    
        mAllGridView = (AnimGridView)findViewById(R.id.all_video_browser_gridview);
        noDataLayout = (LinearLayout)findViewById(R.id.cloud_video_no_data_layout);
        mVideoTextPath = (TextView)findViewById(R.id.cloud_text_video_path);
        m_loading_panel = (RelativeLayout) findViewById(R.id.layout_loading);
        m_loading_icon = findViewById(R.id.iv_loading_icon);
        mCurrentTitle = mVideoTextPath.getText().toString();
        
        // Spins the loading icon two full turns per 3000 ms at constant speed, with a repeat count
        // of -1 so it runs until hideLoading cancels it; it starts at once because nothing has
        // loaded yet.
        m_loading_animator = ObjectAnimator.ofFloat(m_loading_icon, "rotation", 0f, 720f);  
        m_loading_animator.setInterpolator(new LinearInterpolator()); 
        m_loading_animator.setDuration(3000);
        m_loading_animator.setRepeatCount(-1);
        showLoading();
    }

    private void iniData()
    {
    
        mAllGridView.setOnItemStateChangedListener(MyCloudAllVideoActivity.this);
        mAllGridView.setFixFocusPos(-5, -12, 10, 25);
        isFirstFolder = true;
        allVideoAdapter = new CloudVideoAllItemAdapter();
        mAllGridView.setVisibility(View.VISIBLE);
        mCloudData = new CloudData();
        // Without an active account the CloudData gets no device id and later queries run without
        // one; only a log line records the case.
        String account = DataBaseUtil.queryActiveAccount(this, "1007");
        if (account == null)
        {
            Log.D(TAG, "No netrix user !");
        }
        else
        {
            mCloudData.setDeviceId(account);
            
        }

    }
    
   private Handler mHandler = new Handler() {

       public void handleMessage(Message msg) {

           switch (msg.what) {
               // Messages come from the observer, and only action 0 with type 4 is handled. At the
               // top level the whole list is rebuilt; inside a folder the same subId is reloaded
               // and copied into myVideoList so the grid keeps showing that folder.
               case mVideo_Flag:
                   UpDateItem mupdate = (UpDateItem) msg.obj;
                   int type = mupdate.getType();
                   int Action = mupdate.getAction();
                   if ( Action == 0) {
                       if (type == 4) {
                           Log.D(TAG, "handleMessage =====type===4");
                           if (isFirstFolder) {
                               refresh();
                           } else {
                               doToSecondFolder(subId);
                               myVideoList.clear();
                               myVideoList.addAll(myVideoFileList);
                               allVideoAdapter.setList(myVideoList);
                               mAllGridView.notifyDataChanged();
                           }
                       }
                   }
                   break;
           }
           super.handleMessage(msg) ;
       }


   };
    
   private List<CloudFoldInfo> getFoLderInfo(String mDir_Type, CloudData mCloudData) {
       List<CloudFoldInfo> folder_list = new ArrayList<CloudFoldInfo>();
       // Stores the query's return value in m_folder_num as a side effect, so calling this also
       // updates the position offset used when a video is picked.
       m_folder_num = mCloudData.getFolderVideoData(MyCloudAllVideoActivity.this, folder_list, mDir_Type);
       Log.D(TAG, "m_folder_num ========" + m_folder_num + ",\t\tList=" + folder_list);
       return folder_list;
   }
    

    @Override
    public void onUIChange()
    {

     
   }
    

    @Override
    public void onItemGetForcus(int position)
    {

      
        
    }

    @Override
    public void onItemSelected(int position)
    {
        // At the top level a position indexes myVideoList, which mixes folders and videos; inside
        // a folder the grid holds only videos, so the position goes straight to goPlayVideo.
        if (isFirstFolder)
        {
            long a= (Long) java.lang.System.currentTimeMillis();
            MediaInfo mediaInfo = myVideoList.get(position);
            if (mediaInfo == null)
            {
                Log.W(TAG, "CurrentViewTag " + "ListAdapter list " + "position :" + position + " is null");
            }
            else 
            {
                // Media type 2 is handled as a folder entry and 4 as a video; any other type does
                // nothing.
                if (mediaInfo.getMediaType() == 2)
                {
                    FolderInfo fi = (FolderInfo)mediaInfo;
                    String fiId = fi.getFolderId();
                    if(fiId!=null){
                        
                        // The second-folder query is passed the folder id plus 2, e.g. id "5"
                        // gives subId "7"; a non-numeric id makes Integer.valueOf throw
                        // NumberFormatException.
                        int subId_tag= Integer.valueOf(fiId)+2;
                        subId = String.valueOf(subId_tag);
                        doToSecondFolder(subId);
                        myVideoList.clear();
                        myVideoList.addAll(myVideoFileList);
                        // The folder's grid position is saved so a later top-level refresh can put
                        // focus back on it.
                        mIndexByPlayer = position;
                        allVideoAdapter.setList(myVideoList);
                        // The adapter is set again with focus reset to the first item because the
                        // grid now holds a different list.
                        mAllGridView.setBackFlag(false);
                        mAllGridView.setResetAdapterFlag(true);
                        mAllGridView.setCurrentFocusDataPosition(0);
                        mAllGridView.setItemMoveCount(0);
                        mAllGridView.setAdapter(allVideoAdapter);
                        mAllGridView.notifyDataChanged();
                        mAllGridView.setFocusable(true);
                        mAllGridView.requestFocus();
                        // Appends the folder name to the path shown above the grid; onBackPressed
                        // removes it again.
                        addFolderTitle(fi.getDisplayName());
                        long b= (Long) java.lang.System.currentTimeMillis();
                        System.out.println(a-b +"---------------------------------------" );
                    }
                   
                }
                else if (mediaInfo.getMediaType() == 4)
                {
                    // In delete mode choosing an item only shows a toast with the focus position;
                    // nothing is played or changed.
                    if (mAllGridView.isInDeleteMode())
                    {
                        int focusPosition = mAllGridView.getFocusPosition();
                        Toast.makeText(MyCloudAllVideoActivity.this, "position = " + focusPosition, Toast.LENGTH_SHORT)
                                .show();
                    }
                    else
                    {
                        MediaFileInfo mfi = (MediaFileInfo)myVideoList.get(position);
                        if (mfi == null)
                        {
                            Log.W(TAG, "CurrentViewTag " + "ListAdapter list " + "position :" + position + " is null");
                            return;
                        }
                        String tableName = DataBaseUtil.getTableName(getApplicationContext(),
                                mCloudData.getAccountId());
                        Log.D(TAG, "getTableName = " + tableName);
                        
                        // Marks the video as seen by setting MEDIAISNEW to 0 on the provider row
                        // whose LARGIMGID equals the file path, in the table tied to the account.
                        // If the table name or the path is empty the update is skipped, and
                        // playback starts either way.
                        if (StringUtils.isNotEmpty(tableName) && StringUtils.isNotEmpty(mfi.getPath()))
                        {
                            ContentValues values = new ContentValues();
                            values.put("MEDIAISNEW", 0);
                            int updateResult = this.getApplicationContext().getContentResolver()
                                    .update(Uri.parse("content://com.huawei.stb.wocloud.provider/" + tableName), values,
                                            " LARGIMGID = ? ", new String[] {mfi.getPath()});
                            Log.D(TAG, "updateResult = " + updateResult);
                        }
                        // myVideoList holds folders before videos, so the offset is subtracted:
                        // with 3 folders, grid position 5 plays index 2 of myVideoFileList.
                        goPlayVideo(position - m_folder_num, myVideoFileList);
                        mIndexByPlayer = position;
                    }
                }
            }
            
        }else{
            goPlayVideo(position, myVideoFileList);
        }
    }

    private void goPlayVideo(int position, List<MediaFileInfo> fileList)
    {

        // The player gets a one-item list holding only the chosen video, set at index 0, while
        // CURRENT_INDEX carries the position in fileList.
        ArrayList<Bundle> mediaList = new ArrayList<Bundle>();
        MediaFileInfo curMediaInfo = fileList.get(position);
        Bundle stbMediaBundle = curMediaInfo.compress();
        // The watermark text and size come from the same entry, which must be a CloudVideoInfo or
        // the cast throws ClassCastException.
        CloudVideoInfo mediaFileInfo = (CloudVideoInfo)fileList.get(position);

        stbMediaBundle.putString("test_watermark", mediaFileInfo.getMediaDesc());
        stbMediaBundle.putInt("test_watermark_width", mediaFileInfo.getWidth());
        stbMediaBundle.putInt("test_watermark_height", mediaFileInfo.getHeigh());
        mediaList.add(stbMediaBundle);
        Intent it = new Intent();
        it.setClass(getApplicationContext(), InternalVideoPlayerActivity.class);
        // 播放位置
        it.putExtra("CURRENT_INDEX", position);
        InternalVideoPlayerActivity.setMediaList(mediaList, 0, "");
        it.putExtra("IS_INTERNAL_PLAYER", true);
        startActivity(it);
    }
    
    private void doToSecondFolder(String subid)
    {

        // Uses its own CloudData instead of the field, so the account is looked up again for each
        // folder load. isFirstFolder turns false before the account check, so even without an
        // account the screen counts as inside a folder.
        CloudData mCloudData = new CloudData();
        isFirstFolder = false;
        String cloudSTBAccount = DataBaseUtil.queryActiveAccount(this, "1007");
        if (cloudSTBAccount == null)
        {
            com.huawei.iptv.stb.dlna.util.Log.D(TAG, "No netrix user !");
        }
        else
        {
            mCloudData.setDeviceId(cloudSTBAccount);
            // 防止重复添加Item
            myVideoFileList.clear();
            int countVideo = mCloudData.getSecondFolderVideoData(this, myVideoFileList, subid);
            com.huawei.iptv.stb.dlna.util.Log.D(TAG, "SecondFolderVideo size ==" + countVideo);
            // An empty folder shows the no-data layout and hides the grid; a folder with videos
            // shows the grid again.
            if (myVideoFileList == null || myVideoFileList.size() <= 0 || myVideoList == null)
            {
                com.huawei.iptv.stb.dlna.util.Log.D(TAG, "videoList return null or size()<=0");
                noDataLayout.setVisibility(View.VISIBLE);
                mAllGridView.setVisibility(View.GONE);
                return;
            }
            noDataLayout.setVisibility(View.GONE);
            mAllGridView.setVisibility(View.VISIBLE);
        }
    }

 // 刷新多媒体库媒体信息
    private void refresh() {

        System.out.println("--录像记忆刷新");
        // getVideoDataList hands back a new list that replaces the field, so a reference taken to
        // the old list no longer matches what is shown.
        myVideoFileList = mCloudData.getVideoDataList(MyCloudAllVideoActivity.this, null, 2,-1);
        // An empty result hides the spinner and the grid and shows the no-data layout, leaving
        // myVideoList with its previous contents.
        if (myVideoFileList == null || myVideoFileList.size() <= 0 || myVideoList == null) {
            com.huawei.iptv.stb.dlna.util.Log.D(TAG, "videoList return null or size()<=0");
            hideLoading();
            noDataLayout.setVisibility(View.VISIBLE);
            mAllGridView.setVisibility(View.GONE);
           
            return;
        } else {
            noDataLayout.setVisibility(View.GONE);
            mAllGridView.setVisibility(View.VISIBLE);
            com.huawei.iptv.stb.dlna.util.Log.I(TAG, "myVideoFileList is:" + myVideoFileList.size());
            // Rebuilt with folders first, then videos; getFoLderInfo also updates m_folder_num,
            // the offset onItemSelected relies on.
            myVideoList.clear();
            // 放入文件夹信息
            myVideoList.addAll(getFoLderInfo(mDirType, mCloudData));
            myVideoList.addAll(myVideoFileList);

            allVideoAdapter.setList(myVideoList);
            // Focus is restored only for a saved position above 0; the initial -1 and position 0
            // leave the grid's focus handling as it is.
            if (mIndexByPlayer > 0) {
                com.huawei.iptv.stb.dlna.util.Log.D(TAG, "Back from player !");
                mAllGridView.setBackFromPlayerFlag(true);
                mAllGridView.setCurrentFocusDataPosition(mIndexByPlayer);
                mAllGridView.setBackFlag(false);
                mAllGridView.setResetAdapterFlag(false);
            }

            mAllGridView.setAdapter(allVideoAdapter);
            mAllGridView.setFocusable(true);
            mAllGridView.requestFocus();
        }
    }
    
    private int mIndexByPlayer = -1;
    
    @Override
    protected void onDestroy()
    {

        // Both lists are emptied and dropped when the screen is destroyed, and the observer
        // registered in onResume is released here.
        if (myVideoFileList != null)
        {
            myVideoFileList.clear();
            myVideoFileList = null;
        }
        if (myVideoList != null)
        {
            myVideoList.clear();
            myVideoList = null;
        }
        mObserver.UnRegistmediaDelete(getApplicationContext());
        super.onDestroy();
    }
    
    public void addFolderTitle(String title)
    {

        // Builds on the text currently shown, so each call nests one level deeper, e.g. "Videos"
        // becomes "Videos > Trip".
        StringBuilder sb = new StringBuilder(mVideoTextPath.getText().toString());
        sb.append(" > ").append(title);
        mCurrentTitle = sb.toString();
        mVideoTextPath.setText(mCurrentTitle);
    }
    
    public void cancelFolderTitle()
    {

        String j=mVideoTextPath.getText().toString();
        int count=j.length();
        // Drops the last " > " segment, e.g. "Videos > Trip" back to "Videos"; a title without the
        // separator, or with it at the very start, is left unchanged.
        int index=j.lastIndexOf(" > ");
        if (index > 0 && index < count)
        {
            mCurrentTitle = j.substring(0, index);
            mVideoTextPath.setText(mCurrentTitle);
        }
        
    }
    
    public void hideLoading(){
        
        m_loading_panel.setVisibility(View.GONE);
        // Cancelling stops the endless rotation; hiding the panel alone would leave the animator
        // running.
        m_loading_animator.cancel();
    }
    
    public void showLoading(){
        
        m_loading_panel.setVisibility(View.VISIBLE);
        m_loading_animator.start();
        
    }
    
    @Override
    public void onBackPressed()
    {
        // Back inside a folder returns to the top level and rebuilds it instead of leaving the
        // screen; only at the top level does Back close the activity.
        if(!isFirstFolder){
            isFirstFolder = true;
            cancelFolderTitle();
            refresh();
            mAllGridView.notifyDataChanged();
        }else{
        super.onBackPressed();
        }
    }
}
