/*
 * Grid of photo and folder tiles for a remote-driven screen that highlights the selected tile,
 * draws it above its neighbours, pauses image loading while up or down is held, and pages in more
 * data near the bottom. Key handling locks the shared SyncImageLoader on the first up/down press
 * and, on release, gives it the visible position range and unlocks it. A down press that leaves
 * the selection unchanged within six items of the end shows the fragment's loading view and, one
 * second later through mHandler, has the fragment fetch more rows and refocuses the same on-screen
 * cell. The nested adapter binds MediaInfo items, taking thumbnails from the loader's cache or
 * requesting them and fading them in when they arrive.
 */
package com.huawei.stb.wocloud.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.ImageBrowserActivity;
import com.huawei.stb.wocloud.ui.fragment.ImageFolderFragment;

import java.util.List;

public class FolderGridViewNew extends GridView implements OnItemSelectedListener {

    /**
     * The only message mHandler acts on; maybeRefreshDown posts it with a one-second delay.
     */
    private final int MSG_REFRESH_TO_DOWN = 1;

    private final String TAG = "FolderGridViewNew";

    private SyncImageLoader mSyncImageLoader;

    private int position = 0;

    /**
     * True from the first up/down key press until loadImage runs; it keeps the loader from being
     * locked twice before one unlock.
     */
    private boolean mIsScrolling = false;

    private boolean mIsInited = false;

    /**
     * Runs on the thread that built the view, so the fragment refresh and the focus request happen
     * on the UI thread after the delay.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_TO_DOWN) {
                FolderGridViewAdapter tag = (FolderGridViewAdapter) getAdapter();
                if (null != tag) {

                    // The fragment loads the next rows and the loading view shown in
                    // maybeRefreshDown is hidden again.
                    tag.getFragment().refreshToDown();
                    tag.getFragment().hideLoading();
                    Log.d(TAG,
                            "FocusableRelativeLayo===handleMessage==mPreFocusIndex=" + mPreFocusIndex
                                    + ",getSelectedItemPosition()=" + getSelectedItemPosition());
                    // mPreFocusIndex is a child index, not an adapter position, so this picks the
                    // cell at the same spot on screen as before the refresh.
                    View currentv = FolderGridViewNew.this.getChildAt(mPreFocusIndex);
                    if (null != currentv) {
                        currentv.requestFocus();
                    }
                }
            }
        }
    };

    /**
     * Tile that last got the focus background, so the next selection can reset it to transparent.
     */
    private View mPreBgView = null;

    private View mPreRootView = null;

    public static boolean isDyreFresh = false;

    /**
     * Offset of the selected item from the first visible one, saved just before a refresh; -1
     * until the first refresh.
     */
    private int mPreFocusIndex = -1;

    /**
     * Selection at the moment down was pressed; equal on release means the selection did not move.
     */
    private int mDownPosition = -1;

    /**
     * Set only while super.onMeasure runs; the adapter checks it through isMeasuring to skip
     * binding data into views made for measuring.
     */
    private boolean mIsMeasuing = false;

    public FolderGridViewNew(Context context) {
        super(context);
        init(context);
    }

    public FolderGridViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isMeasuring() {
        return mIsMeasuing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mIsMeasuing = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mIsMeasuing = false;
    }

    public FolderGridViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Registers the selection highlight and enables custom drawing order; mIsInited keeps this to
     * one run per instance.
     */
    private void init(Context context) {

        mSyncImageLoader = SyncImageLoader.getInstance(context);

        if (!mIsInited) {
            // Needed so the framework calls getChildDrawingOrder, which raises the selected tile
            // above the others.
            setChildrenDrawingOrderEnabled(true);

            mIsInited = true;
            Log.d(TAG, "FolderGridViewNew==============init ......!isDyreFresh=" + isDyreFresh);
            setOnItemSelectedListener(this);
        }

    }

    /*
     * 选中项聚焦效果
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // The shared fragment background and the previous tile are reset to transparent first, so
        // only one tile shows the focus frame.
        if (null != view) {

            if (null != ImageFolderFragment.bgView) {
                ImageFolderFragment.bgView.setBackgroundResource(R.drawable.image_item_transparence);
            }
            if (null != mPreBgView && mPreBgView != view) {
                mPreBgView.setBackgroundResource(R.drawable.image_item_transparence);
            }

            view.setBackgroundResource(R.drawable.focus_image_item);
            mPreBgView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Child index of the selected view, or -1 when no selected view is among the children.
        int current = indexOfChild(getSelectedView());

        System.out.println("===  current position = " + current);

        System.out.println("=== first = " + getFirstVisiblePosition() + ", last = " + getLastVisiblePosition()
                + ", selected = " + getSelectedItemPosition());
        final int selected = current;

        // 从0到childCount-1， 依次获取子元素的顺序号，然后根据设置的顺序号获取对应的子元素
        if (selected < 0) {
            return index;
        }
        // Swaps the selected child with the last drawing slot so it is drawn on top. With
        // childCount 5 and selected 2, slot 4 returns 2, slot 2 returns 4, and slots 0, 1 and 3
        // return themselves.
        if (index == childCount - 1) {
            // 最后一个，返回选中子元素的index
            return selected;
        } else if (index == selected) {
            // 如果是选中元素，最后才显示
            return childCount - 1;
        } else {
            // 其它情况不做调整
            return index;
        }
    }

    /**
     * Up on the first item hands focus to the activity's folder tab; down on the first item
     * focuses the child at the fragment's stored mPosition. It acts only on the press, not the
     * release, and assumes the fragment's activity is an ImageBrowserActivity.
     */
    private void fixUpFocus(KeyEvent paramKeyEvent) {
        if ((getSelectedItemPosition() == 0) && (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
                && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            FolderGridViewAdapter adapter = (FolderGridViewAdapter) getAdapter();
            if (adapter != null) {
                ImageBrowserActivity act = (ImageBrowserActivity) ((adapter).getFragment().getActivity());
                act.requestFocusOnFoldertab();
            }
        }

        if ((getSelectedItemPosition() == 0) && (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            Log.d("FolderGridView", "ImageFolderFragment is FolderGridView is selected=Dispath");

            View currentv = FolderGridViewNew.this.getChildAt(ImageFolderFragment.mPosition);

            if (null != currentv) {
                currentv.requestFocus();
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Down key press records the selection; if the release finds it unchanged, the user is at
        // the last row, so more data may be fetched.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mDownPosition = getSelectedItemPosition();
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (getSelectedItemPosition() == mDownPosition) {
                    maybeRefreshDown();
                }
            }
        }

        // Image loading is held back while the list moves, and on release only the rows now on
        // screen are loaded.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按键按下的时候
                if (!mIsScrolling) {
                    mSyncImageLoader.lock();
                    mIsScrolling = true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                this.loadImage();
            }
        }

        // The event still goes to GridView, so selection movement itself is not changed.
        return super.dispatchKeyEvent(event);

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // If focus leaves between press and release, no release reaches this grid, so the loader
        // is unlocked here to keep it from staying locked.
        if (!gainFocus && mIsScrolling) {
            this.loadImage();
        }
    }

    public boolean isScrolling() {
        return mIsScrolling;
    }

    /**
     * The load range must be set before unlocking so the loader resumes with the rows now visible.
     */
    public void loadImage() {

        getloadlimite();
        mIsScrolling = false;
        mSyncImageLoader.unlock(); // 解锁
    }

    private void getloadlimite() {
        int start = this.getFirstVisiblePosition();
        int end = this.getLastVisiblePosition();
        // The last visible position is clamped to the final adapter index, e.g. a reported 25 with
        // 24 items becomes 23.
        if (end >= this.getCount()) {
            end = this.getCount() - 1;
        }
        Log.d(TAG, "FocusableRelativeLayout=======>handleMessage=start=" + start + ",end=" + end);
        mSyncImageLoader.setLoadLimit(start, end); // 设置下载的图片区间
    }

    private void maybeRefreshDown() {
        FolderGridViewAdapter tag = (FolderGridViewAdapter) getAdapter();
        // Fires when the selection is within six items of the end and the fragment has more data:
        // with 30 items, positions 24 to 29 qualify.
        if (null != tag && (tag.getCount() - 6 <= getSelectedItemPosition())
                && tag.getFragment().hasMoreData()) {

            tag.getFragment().showLoading();
            mPreFocusIndex = getSelectedItemPosition() - getFirstVisiblePosition();
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TO_DOWN, 1000);
        }
    }

    /**
     * 
     * @Description 公共静态图片适配器
     */
    public static class FolderGridViewAdapter extends BaseAdapter {

        List<MediaInfo> mData;

        private int m_folder_num;

        private Context mContext;

        private LayoutInflater mLayoutInflater;

        private String mSessionId = "";

        private ImageFolderFragment mImageFragment;

        private FolderGridViewNew gridView;

        /**
         * Reads the session id once from the multi-process preferences WO_SESSIONID, defaulting to
         * an empty string, and passes it with every thumbnail request.
         */
        public FolderGridViewAdapter(Context context, ImageFolderFragment imageFragment, List<MediaInfo> dataList,
                FolderGridViewNew gridView, int folder_num) {
            this.mContext = context;
            this.mLayoutInflater = LayoutInflater.from(context);
            this.mData = dataList;
            this.gridView = gridView;
            this.m_folder_num = folder_num;
            this.mImageFragment = imageFragment;

            // Called on the loader each time a new adapter is built.
            SyncImageLoader.getInstance(mContext).restore();

            SharedPreferences prefs = mContext.getSharedPreferences("WO_SESSIONID",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            this.mSessionId = prefs.getString("SESSIONID", "");
            Log.d("FolderGridViewNew====>", "getView==List=>" + dataList.size());
        }

        public List<MediaInfo> getData() {
            return mData;
        }

        /**
         * The old list is emptied before the new one takes its place.
         */
        public void setData(List<MediaInfo> dataList, int num_folder) {
            mData.clear();
            this.mData = dataList;
            this.m_folder_num = num_folder;
        }

        public int getFolderNum() {
            return m_folder_num;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ImageFolderFragment getFragment() {
            return mImageFragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView = null;
            // A view holder keeps the three child lookups from repeating when GridView recycles a
            // tile.
            if (convertView == null) {
                holderView = new HolderView();
                convertView = mLayoutInflater.inflate(R.layout.folder_gridview_item_new, null);
                holderView.image1 = (ImageView) convertView.findViewById(R.id.iv0);
                holderView.text1 = (TextView) convertView.findViewById(R.id.tv_name0);
                holderView.bg = (RelativeLayout) convertView.findViewById(R.id.bg);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }

            // During measuring, tiles are returned unbound, so no thumbnail requests start for
            // views that are only measured.
            if (!gridView.isMeasuring()) {
                MediaInfo data1 = mData.get(position);
                // 8: 图片
                if (data1.getMediaType() == 8) {

                    String realUrl = ((MediaFileInfo) data1).getAlbumartUri();
                    // Cache key and request URL both add the same 190x190 thumbnail suffix, so a
                    // thumbnail loaded once is found in mLruCache on the next bind.
                    String urlKey = realUrl + "&thumbnail=190x190";
                    holderView.text1.setVisibility(View.INVISIBLE);

                    // The default picture is set first so a recycled tile does not show the
                    // previous item's image while its thumbnail loads.
                    holderView.image1.setImageResource(R.drawable.all_image_item_default_bg);
                    Bitmap bitmap = SyncImageLoader.getInstance(mContext).mLruCache.get(urlKey);
                    if (null != bitmap) {
                        holderView.image1.setImageBitmap(bitmap);
                    } else {
                        SyncImageLoader.getInstance(mContext).builderBitmap(holderView.image1, position,
                                ((MediaFileInfo) data1).getAlbumartUri() + "&thumbnail=190x190",
                                mSessionId, gridViewPhoto);
                    }
                } else if (data1.getMediaType() == 2) {
                    // 2: 文件夹
                    holderView.text1.setVisibility(View.VISIBLE);
                    holderView.text1.setText(data1.getDisplayName());

                    holderView.image1.setImageResource(R.drawable.all_folder_item_default_bg);
                }

            }
            return convertView;
        }

        /**
         * Loader callback with the loaded bitmap and its adapter position; a null bitmap is
         * ignored and only image items are animated.
         */
        SyncImageLoader.SetImageInface gridViewPhoto = new SyncImageLoader.SetImageInface() {

            @Override
            public void setImage(final int position, final Bitmap mBitmap, final ImageView imageview, String imageUri) {
                if (null == mBitmap) {
                    return;
                }

                MediaInfo data1 = mData.get(position);
                if (data1.getMediaType() == 8) {
                    applyAnimation(imageview, mBitmap);
                }
            }
        };

        static class HolderView {
            RelativeLayout bg;
            ImageView image1;
            TextView text1;
        }

        /**
         * Fades the ImageView out, sets the bitmap and fades it back in
         * 
         * @param iv
         * @param bitmap
         */
        final void applyAnimation(final ImageView iv, final Bitmap bitmap) {

            ViewPropertyAnimator animator = iv.animate();
            animator.alpha(0.6f);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    iv.setImageBitmap(bitmap);
                    // iv.animate() returns the same animator, so its listener is cleared here;
                    // otherwise this fade's end would call onAnimationEnd again and loop.
                    ViewPropertyAnimator animator2 = iv.animate();
                    animator2.alpha(1.0f);
                    animator2.setInterpolator(new DecelerateInterpolator());
                    animator2.setDuration(100);
                    animator2.setListener(null);
                    animator2.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            animator.start();

        }
    }
}
