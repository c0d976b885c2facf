/*
 * Hosts a two-tab image browser that swaps a time-shaft fragment, with a date fragment beside it,
 * and a folder fragment inside one container, tracking the visible tab in mCurrentPage. Media
 * changes arrive two ways: a TJWoObserver registered in onCreate posts block_revice messages to
 * mHandler, and a broadcast receiver registered from onResume to onPause listens for the update
 * action. Both paths reset the visible fragment's offset to 0 and reload it. Image changes seen
 * through the handler also set isDataChanged, so the other tab reloads when it is next clicked.
 * The shaft fragment and its list call back through ImageDateChangeCallback and
 * TimeShaftListView.Host to feed the date fragment and to page in data.
 */
package com.huawei.stb.wocloud.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.fragment.ImageFolderFragment;
import com.huawei.stb.wocloud.ui.fragment.ImageShaftFragment;
import com.huawei.stb.wocloud.ui.fragment.ShowDateFragment;
import com.huawei.stb.wocloud.ui.view.FolderGridView;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView;

import java.util.List;
import java.util.Stack;

public class ImageBrowserActivity extends BaseActivity implements View.OnClickListener, ImageShaftFragment.ImageDateChangeCallback, TimeShaftListView.Host  {
    private static final String TAG = ImageBrowserActivity.class.getSimpleName();
    private ImageView folder_selector, shaft_selector;
    private TextView folderText, shaftText, m_tv_title;
    private FragmentManager mFragmentManager;
    private View m_shaft_btn, m_folder_btn;
    private final int PAGE_FOLDER = 1;
    private final int PAGE_SHAFT = 2;
    
    private static final int RESPONCE_SLOW_PHOTO = 2;
    /**
     * Starts on PAGE_SHAFT, so init shows the shaft fragment first. Focus changes never update
     * this field; only onClick does, so it always names the tab that was last clicked.
     */
    private int mCurrentPage = PAGE_SHAFT;
    protected boolean isSlowUpdate;

    /**
     * Read from the from_image_dialog_tip extra; when true, every onResume focuses and clicks the
     * shaft tab.
     */
    private boolean mCreateFromDialog = false;
    /**
     * Folder breadcrumb kept by addFolderTitle and cancelFolderTitle; onClick puts it back when
     * the folder tab is shown, while the shaft tab clears the title.
     */
    private String mCurrentTitle = "";
    /**
     * All three fragments are created with the activity and added in init, so the create-and-add
     * branches in onClick and setImageObjectDate only run if a field has been set to null.
     */
    private ImageShaftFragment imageShaftFragment = new ImageShaftFragment();
    private ShowDateFragment showDateFragment = new ShowDateFragment();
    private ImageFolderFragment imageFolderFragment = new ImageFolderFragment();
    /**
     * Created and registered in onCreate, then unregistered in onDestroy with the same application
     * context.
     */
    private TJWoObserver mObserver = null;
    /**
     * Set after an image change has reloaded the visible tab; the next click onto a tab reloads
     * that tab from offset 0 and clears the flag.
     */
    private boolean isDataChanged;
    
    /**
     * The message code TJWoObserver is given in onCreate; each such message carries an UpDateItem
     * in obj.
     */
    private static final int block_revice = 17;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity. handleMessage, the 500 ms runnables and the reload calls all run
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case block_revice:
                        UpDateItem item = (UpDateItem)msg.obj;
                        int type = item.getType();
                        int action = item.getAction();
                        Log.d(TAG,"handleMessage---block_revice-----type="+type+",,action="+action);
                        // Whatever the action is and whatever MainActivity.isSlowDown holds, the
                        // item's type is passed on; only type 8 leads to any work.
                        if (type == 8 && (action == 2 || action == 100) && !MainActivity.isSlowDown) {
                            CallbackFtagmentUpdata(type);
                        }else {
                            CallbackFtagmentUpdata(type);
                        }
                    break;
                default:
                    break;
            }
        }
        // Reloads the visible page when image media (type 8) changed
        private void CallbackFtagmentUpdata(int type) {
            // Each page saves its list's selected position, reloads from offset 0 and then
            // reselects that position, so the user's place survives the refresh. The view's static
            // isDyreFresh flag is set before the reload.
            if (type == 8) {
                if (mCurrentPage ==PAGE_SHAFT) {
                    TimeShaftListView.isDyreFresh = true;
                    imageShaftFragment.mOffset = 0;
                    imageShaftFragment.selectPostion = imageShaftFragment.mTimeShaftListView.getSelectedItemPosition();
                    imageShaftFragment.loadImageDataWhenOnResume();
                    imageShaftFragment.mTimeShaftListView.setSelection(imageShaftFragment.selectPostion);
                }else if (mCurrentPage == PAGE_FOLDER)  {
                    FolderGridView.isDyreFresh = true;
                    imageFolderFragment.mOffset =0;
                    imageFolderFragment.selectionPosition = imageFolderFragment.mGridView.getSelectedItemPosition();
                    imageFolderFragment.loadFolderDataWhenOnResume(imageFolderFragment.mCurFolderID);
                    imageFolderFragment.mGridView.setSelection(imageFolderFragment.selectionPosition);
                }
                // Set for any type 8 change, so the tab that is not showing now reloads when
                // onClick next brings it up.
                isDataChanged = true;
            }
        }

    };

    /**
     * Reset to true in onBackPressed when the folder fragment's doBack returns true.
     */
    public boolean isFirstFolder = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog extra is read before init so that the first onResume can act on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_brower);
        mCreateFromDialog = getIntent().getBooleanExtra("from_image_dialog_tip", false);
        init();
        mObserver =new  TJWoObserver(mHandler, block_revice);
        mObserver.RegistmediaUpdate(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver exists only between onResume and onPause, so update broadcasts sent while
        // the activity is paused are not seen here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.woCloud.BroadcastReceiver.update");
        registerReceiver(mBroadcastReceiver, intentFilter);
        // The click returns early if the shaft text is already selected, so repeated resumes do no
        // extra work on that tab.
        if (mCreateFromDialog) {
            m_shaft_btn.requestFocus();
            m_shaft_btn.performClick();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
    }
    
    /**
     * Adds all three fragments in one transaction: the shaft and folder fragments share
     * fragment_container, and the date fragment goes into fragment_time_share. Then, based on
     * mCurrentPage, it shows one of the two and hides the other. The date fragment stays shown in
     * both cases.
     */
    private void init() {
        folder_selector = (ImageView) findViewById(R.id.folder_item_selector);
        shaft_selector = (ImageView) findViewById(R.id.shaft_item_selector);
        folderText = (TextView) findViewById(R.id.folder_text);
        shaftText = (TextView) findViewById(R.id.text_shaft);
        m_tv_title = (TextView) findViewById(R.id.tv_title);
        m_shaft_btn = findViewById(R.id.ll_shaft);
        m_folder_btn = findViewById(R.id.ll_folder);
        m_shaft_btn.requestFocus();
        m_shaft_btn.setOnClickListener(this);
        m_folder_btn.setOnClickListener(this);
        m_shaft_btn.setOnFocusChangeListener(changeListener);
        m_folder_btn.setOnFocusChangeListener(changeListener);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, imageShaftFragment).add(R.id.fragment_time_share, showDateFragment).add(R.id.fragment_container, imageFolderFragment);
        if (mCurrentPage == PAGE_SHAFT) {
            currentShaftTab();
            fragmentTransaction.show(imageShaftFragment).hide(imageFolderFragment);
        }else if (mCurrentPage == PAGE_FOLDER) {
            currentFolderTab();
            fragmentTransaction.show(imageFolderFragment).hide(imageShaftFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Called from onRestart. It reads mCurrentPage now, not when the runnable runs, and after 500
     * ms tells that tab's fragment to refresh its adapter.
     */
    private void notifyAdapterData() {
        if (mCurrentPage == PAGE_FOLDER) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    imageFolderFragment.notifyData();
                     }
                }, 500);
        }else {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    imageShaftFragment.notifyData();
                     }
                }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (v == m_folder_btn) {
            if (folderText.isSelected()) {// 切换
                return;
            }
            currentFolderTab();
            mCurrentPage = PAGE_FOLDER;
            m_tv_title.setText(mCurrentTitle);
            if (imageShaftFragment != null) {
                // The date fragment belongs to the shaft page, so it is hidden together with the
                // shaft list.
                fragmentTransaction.hide(imageShaftFragment).hide(showDateFragment);
            }
            if (imageFolderFragment == null) {
                imageFolderFragment = new ImageFolderFragment();
                fragmentTransaction.add(R.id.fragment_container, imageFolderFragment);
            } else {
                fragmentTransaction.show(imageFolderFragment);
            }
            if (isDataChanged) {
                imageFolderFragment.mOffset = 0;
                imageFolderFragment.loadFolderDataWhenOnResume(imageFolderFragment.mCurFolderID);
                isDataChanged = false;
            }
            
        } else if (v == m_shaft_btn) {
            if (shaftText.isSelected()) {
                return;
            }
            currentShaftTab();
            mCurrentPage = PAGE_SHAFT;
            m_tv_title.setText("");
            if (imageFolderFragment!= null) {
                fragmentTransaction.hide(imageFolderFragment);
            }
            if (imageShaftFragment == null) {
                imageShaftFragment = new ImageShaftFragment();
                fragmentTransaction.add(R.id.fragment_container, imageShaftFragment);
            } else {
                fragmentTransaction.show(imageShaftFragment);
            }
            // The date fragment is shown again alongside the shaft list.
            if (showDateFragment == null) {
                showDateFragment = new ShowDateFragment();
                fragmentTransaction.add(R.id.fragment_time_share, showDateFragment);
            }else {
                fragmentTransaction.show(showDateFragment);
            }
            if (isDataChanged) {
                imageShaftFragment.mOffset = 0;
                imageShaftFragment.loadImageDataWhenOnResume();
                isDataChanged = false;
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Appends to whatever title is on screen and saves the result for onClick. For example, a
     * title " | A" followed by addFolderTitle("B") gives " | A | B"; starting from an empty title,
     * "A" gives " | A".
     */
    public void addFolderTitle(String title) {
        mCurrentTitle = m_tv_title.getText().toString() + " | "+ title;
        m_tv_title.setText(mCurrentTitle);
    }

    /**
     * Rebuilds the title from the folder stack from bottom to top (Stack.get(0) is the oldest
     * entry) and skips empty names. For example, names "", "A", "B" give " | A | B". Leaves the
     * title unchanged when the stack is null or empty.
     */
    public void cancelFolderTitle() {
        Stack<ImageFolderFragment.FolderFocus> stack = imageFolderFragment.getFolderStack();
        if (stack == null || stack.isEmpty()) {
            return;
        }
        String title = "";
        for (int i = 0; i < stack.size(); i++) {
            String s = stack.get(i).folderName;
            if (!s.equals(""))
                title += " | " + s;
        }
        mCurrentTitle = title;
        m_tv_title.setText(mCurrentTitle);
    }

    @Override
    public void onBackPressed() {
        if (mCurrentPage == PAGE_FOLDER) {
            if (!imageFolderFragment.getFolderStack().isEmpty()) {
                cancelFolderTitle();
            }
            boolean isCurrentRoot = imageFolderFragment.doBack();
            if (isCurrentRoot) {
                isFirstFolder = true;
                return;
            }
        }
        super.onBackPressed();
    }
    
    /**
     * The TimeShaftListView.Host calls below are always forwarded to the shaft fragment, whichever
     * tab is showing.
     */
    public void refreshToDown() {
        imageShaftFragment.refreshToDown();
    }

    public boolean hasMoreData() {
        return imageShaftFragment.hasMoreData();
    }

    public void showLoading() {
        imageShaftFragment.showLoading();
    }

    public void requestFocusOnFoldertab() {
        m_folder_btn.requestFocus();
    }
    
    public void requestFocusOnShafttab() {
        m_shaft_btn.requestFocus();
    }
    
    /**
     * When a tab gains focus, its selector image is shown and the other tab's is hidden, then the
     * loader limit is checked. Focus alone does not switch the content; that happens on click.
     */
    private View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
        
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.ll_shaft:
                        folder_selector.setVisibility(View.INVISIBLE);
                        shaft_selector.setVisibility(View.VISIBLE);
                        CheckLoadLimite();
                        break;
                    case R.id.ll_folder:
                        shaft_selector.setVisibility(View.INVISIBLE);
                        folder_selector.setVisibility(View.VISIBLE);
                        CheckLoadLimite();
                        break;
                    default:
                        break;
                }
            }
        }
        // Acts only when the shared SyncImageLoader is not allowing loads. On the folder page it
        // calls setLoadLimit(0, 24) and schedules a folder refresh after 500 ms; otherwise it
        // calls setLoadLimit(0, 5). In both cases it then unlocks the loader. The page is taken
        // from mCurrentPage, not from the tab that just took focus.
        private void CheckLoadLimite() {
            if (!SyncImageLoader.getInstance(getApplication()).isAllowLoad()) {
                Log.d(TAG, "SyncImageLoader.getInstance(getApplication()).isAllowLoad()==="+SyncImageLoader.getInstance(getApplication()).isAllowLoad());
                if (mCurrentPage == PAGE_FOLDER) {
                    SyncImageLoader.getInstance(getApplication()).setLoadLimit(0, 24);
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            imageFolderFragment.notifyData();
                        }
                    }, 500);
                }else {
                    SyncImageLoader.getInstance(getApplication()).setLoadLimit(0, 5);
                }
                SyncImageLoader.getInstance(getApplication()).unlock();
            }
        }
    };
    
    /**
     * The selected tab's text is drawn 0xfff1f1f1 and the other 0xff88868d. The selected state set
     * here is what onClick tests to ignore repeat clicks.
     */
    public void currentFolderTab() {
        folderText.setTextColor(0xfff1f1f1);
        folderText.setSelected(true);
        shaftText.setSelected(false);
        shaftText.setTextColor(0xff88868d);
    }

    public void currentShaftTab() {
        folderText.setTextColor(0xff88868d);
        folderText.setSelected(false);
        shaftText.setSelected(true);
        shaftText.setTextColor(0xfff1f1f1);
    }
    
    /**
     * Handles only action 2 on type 8. It hides the visible fragment's loading indicator, reloads
     * from offset 0 and selects item 0, whereas the handler path keeps the old selection. Any page
     * other than the shaft page is treated as the folder page, and isDataChanged is not set here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.woCloud.BroadcastReceiver.update")) {
                int changeType =  intent.getIntExtra("type", 0);
                int actionType =  intent.getIntExtra("action", 0);
                Log.d(TAG, "MediaType.IMAGE---actionType= " + actionType + "-----changeType="+changeType);
                if (actionType == 2 && changeType == 8) {
                    if(mCurrentPage ==PAGE_SHAFT){
                        imageShaftFragment.hideLoading();
                        imageShaftFragment.mOffset = 0;
                        imageShaftFragment.loadImageDataWhenOnResume();
                        imageShaftFragment.mTimeShaftListView.setSelection(0);
                    }else {
                        imageFolderFragment.hideLoading();
                        imageFolderFragment.mOffset =0;
                        imageFolderFragment.loadFolderDataWhenOnResume(imageFolderFragment.mCurFolderID);
                        imageFolderFragment.mGridView.setSelection(0);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mObserver.UnRegistmediaDelete(getApplicationContext());
    }

    @Override
    public void setImageObjectDate(List<TimeShaftListView.ImageObject> datalist, List<TimeShaftListView.TimeShaftObject> adapterData) {
        if(showDateFragment !=null){
            if(!showDateFragment.isVisible() || showDateFragment.isHidden()){
                mFragmentManager.beginTransaction().show(showDateFragment).commit();
            }
        }else{
           showDateFragment = new ShowDateFragment();
           mFragmentManager.beginTransaction().add(R.id.fragment_time_share, showDateFragment).commit();
        }
       showDateFragment.setData(datalist,adapterData);
    }

    @Override
    public void setImageSelectChange(int totalCount, int firstVisibleIndex, int position) {
       showDateFragment.setViewDateChange(totalCount,firstVisibleIndex,position);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        notifyAdapterData();
    }
    
}
