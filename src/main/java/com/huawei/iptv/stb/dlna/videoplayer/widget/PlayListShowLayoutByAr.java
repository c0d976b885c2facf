/*
 * Shows the play list as a popup grid of four columns that reads right to left, filled from the
 * shared play state. Each grid cell is mirrored within its row by cvrtPosForAr, so list item 0
 * sits at the right end of the first row. The adapter pads the cell count up to a multiple of four
 * and hides the padding cells, and the selection listener moves the focus off padding cells.
 * getPlaylistPop builds the popup once, refreshes its header and starts a four-second auto-hide
 * message on mHandler. Each selection change restarts that timer and animates a focus image to the
 * selected cell.
 */
package com.huawei.iptv.stb.dlna.videoplayer.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.videoplayer.R;
import com.huawei.iptv.stb.dlna.videoplayer.data.MediaBaseInfo;
import com.huawei.iptv.stb.dlna.videoplayer.player.PlayStateInfo;

import java.util.List;

/**
 * Play list popup laid out right-to-left.
 */
public class PlayListShowLayoutByAr extends PlayListShowLayoutBase {

    private static final String TAG = "PlayListShowLayout";

    private LayoutInflater inflater;

    private Context mContext;

    private TextView mDeviceNameTextV;

    private TextView mDeviceNameHead;

    private GridView mPlayListGridView;

    private ImageView mFocusImgView;

    private PopupWindow mPlaylistPop;

    private PlayListAdapter mPlayListAdapter;

    private List<MediaBaseInfo> mMediaList = null;

    private String currDevName = "";

    private int playIndex = 0;

    /**
     * Grid cell of the focus, already mirrored, unlike playIndex, which is an index into
     * mMediaList.
     */
    private int currentposition = 0;

    private int firstvisibleItem = 0;

    /**
     * Pixels the focus image moves for each column; FOCUSCHANGEHEIGHT is the same for each row.
     */
    private final static int FOCUSCHANGEWIGHT = 303;

    private final static int FOCUSCHANGEHEIGHT = 108;
    
    /**
     * Column count used only in the focus-image arithmetic, while GRIDVIEW_COL drives key moves
     * and padding.
     */
    private final static int LINEVISIABLENUM = 4;

    private final int GRIDVIEW_COL = 4;

    /**
     * Cached media count, recomputed by the listener, getCount and getView because setMediaList
     * can swap the list.
     */
    private int mediaListCnt = 0;

    public PlayListShowLayoutByAr(Context context) {
        super(context);
        init(context);
    }

    public PlayListShowLayoutByAr(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayListShowLayoutByAr(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_playlist_layout, this);

        mDeviceNameTextV = (TextView) findViewById(R.id.playlist_device_name);
        mDeviceNameHead = (TextView) findViewById(R.id.playlist_dev_name);
        mPlayListGridView = (GridView) findViewById(R.id.playlist_gridview);
        mPlayListGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mediaListCnt = mMediaList == null ? 0 : mMediaList.size();
                
                // Rejects padding cells. With 6 items the grid has 8 cells; cell 4 maps to index 7
                // > 5, so selection jumps to cvrtPosForAr(5) = 6, the cell showing item 5. With an
                // empty list this becomes cvrtPosForAr(-1), which returns 0.
                if (cvrtPosForAr(position) > mediaListCnt - 1) {
                    if (null != mPlayListGridView) {
                        mPlayListGridView.setSelection(cvrtPosForAr(mediaListCnt - 1));
                    }
                } else {
                    Log.i(TAG, "onItemSelected = " + position);
                    // Stores the raw grid cell, not the list index, because the key and focus
                    // arithmetic work on cells.
                    currentposition = position;
                    focusChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mPlayListGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(TAG, "onScrollStateChanged = ");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                Log.d(TAG, "onScroll = ");
                // Kept for focusChange, which measures the focus row from the first visible cell.
                firstvisibleItem = firstVisibleItem;
            }
        });

        mFocusImgView = (ImageView) findViewById(R.id.playlist_gridview_focus);

        mMediaList = PlayStateInfo.getPlayStateInfoInst().getMediaList();
        if (mMediaList != null) {
            mediaListCnt = mMediaList.size();
        }
        playIndex = PlayStateInfo.getPlayStateInfoInst().getCurrentIndex();
        currDevName = PlayStateInfo.getPlayStateInfoInst().getCurrDevName();
        // Converts the playing index to its mirrored cell, e.g. index 0 becomes cell 3.
        currentposition = cvrtPosForAr(playIndex);

        mPlayListAdapter = new PlayListAdapter();

        mPlayListGridView.setAdapter(mPlayListAdapter);
    }

    /* first time set medialist */
    @Override
    public void setMediaList(List<MediaBaseInfo> mediainfolist, int index) {
        mMediaList = mediainfolist;
        playIndex = index;
        currentposition = cvrtPosForAr(index);
        // Rebuilding the views moves the play icon to the new playIndex.
        mPlayListAdapter.notifyDataSetChanged();
    }

    /* when current position changed set it */
    @Override
    public void setPlayIndex(int index) {
        playIndex = index;
        currentposition = cvrtPosForAr(index);
        mPlayListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentPlayIndex(int index) {
    	// Only playIndex changes here; the focused cell currentposition stays where it was.
    	playIndex = index;
    	mPlayListAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mPlayListGridView.setOnItemClickListener(l);
    }

    @Override
    public PopupWindow getPlaylistPop() {
        if (null == mPlaylistPop) {
            // Created on first call and reused afterwards, spanning the full width at a fixed
            // height of 436 pixels.
            mPlaylistPop = new PopupWindow(PlayListShowLayoutByAr.this, ViewGroup.LayoutParams.MATCH_PARENT, 436);
            mPlaylistPop.setBackgroundDrawable(new BitmapDrawable());
        }
        
        String currentDevName = "";
        // A null or blank device name shows an empty header.
        if (currDevName == null || currDevName.trim().length() == 0) {
            currentDevName = "";
        } else {
            currentDevName = currDevName;
        }
        mDeviceNameHead.setText(currentDevName);

        // Builds the counter from the one-based play index. Playing index 2 of 10 items gives the
        // left text, " 3/10", then the right text. mMediaList must be non-null here.
        String playListStr = mContext.getResources().getString(R.string.video_playlist_all_left)
                + " " + (playIndex + 1) + "/" + mMediaList.size();
        playListStr = playListStr.concat(" "
                + mContext.getResources().getString(R.string.video_playlist_all_right));

        mDeviceNameTextV.setText(playListStr);
        
        // Removes any pending hide message so only one timer runs, counting from this call.
        if (mHandler.hasMessages(4)) {
            mHandler.removeMessages(4);
        }

        // hide the popup after 4 seconds without interaction
        mHandler.sendEmptyMessageDelayed(4, 4 * 1000);
        
        mPlaylistPop.setFocusable(true);

        // Puts the grid selection on the cell of the playing item each time the popup is
        // requested.
        mPlayListGridView.setSelection(cvrtPosForAr(playIndex));

        return mPlaylistPop;
    }

    public boolean isShowing() {
        if (mPlaylistPop != null && mPlaylistPop.isShowing()) {
            return true;
        }

        return false;
    }

    @Override
    public void hidePopupWindow() {
        if (mHandler.hasMessages(4)) {
            mHandler.removeMessages(4);
        }
        if (mPlaylistPop != null && mPlaylistPop.isShowing()) {
            mPlaylistPop.dismiss();
        }
    }

    @Override
    public int getCurrentFocusIndex() {
        // Returns a mirrored grid cell; pass it through cvrtPosForAr to get the list index.
        return mPlayListGridView.getSelectedItemPosition();
    }

    @Override
    public int getCurrentPlayIndex() {
        return playIndex;
    }

    /**
     * Message 4 is the auto-hide timer. It hides the popup and is cancelled or restarted by the
     * other methods.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                hidePopupWindow();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        Log.d(TAG, "keyCode:" + keyCode);
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            // Moves left only inside the current row. Cell 4, in column 0, stays put, while cell 5
            // becomes cell 4. Because rows are mirrored, left leads to the next list item.
            if (currentposition % GRIDVIEW_COL > 0) {
                currentposition--;
                mPlayListGridView.setSelection(currentposition);
            }
            handled = true;
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            // Moves right until the last column. From cell 3, (3+1) % 4 is 0, so the focus stays.
            if ((currentposition + 1) % GRIDVIEW_COL != 0) {
                currentposition++;
                mPlayListGridView.setSelection(currentposition);
            }
            handled = true;
            break;

        case KeyEvent.KEYCODE_BACK:
            // Up, down and other keys are not handled here and return false.
            mPlaylistPop.dismiss();
            handled = true;
            break;
        default:
            break;
        }

        return handled;
    }

    private void focusChange() {
        if (mHandler.hasMessages(4)) {
            mHandler.removeMessages(4);
        }
        // Every focus move restarts the four-second auto-hide.
        mHandler.sendEmptyMessageDelayed(4, 4 * 1000);

        ObjectAnimator transxanimator = ObjectAnimator.ofFloat(mFocusImgView, "translationX",
                (currentposition % LINEVISIABLENUM) * FOCUSCHANGEWIGHT);
        transxanimator.setDuration(250);

        // Row offset from the first visible cell, using integer division. Cell 9 with first
        // visible cell 4 gives (9-4)/4 = 1 and translationY 108.
        int yscrollnum = (currentposition - firstvisibleItem) / LINEVISIABLENUM;

        ObjectAnimator transyanimator = ObjectAnimator.ofFloat(mFocusImgView, "translationY",
                yscrollnum * FOCUSCHANGEHEIGHT);
        transyanimator.setDuration(250);

        AnimatorSet animatorset = new AnimatorSet();
        animatorset.setDuration(250);
        animatorset.playTogether(transxanimator, transyanimator);
        animatorset.start();
    }
    
    // mirrors a grid position within its row of four (right-to-left layout)
    @Override
    public int cvrtPosForAr(int position){
        // Swaps columns 0 and 3, and 1 and 2, inside each row, so the mapping undoes itself: 5
        // becomes 6 and 6 becomes 5. A negative position leaves a negative remainder, reaches the
        // default branch and yields 0.
        int cvtPos = 0;
        switch (position % 4) {
        case 0:
            cvtPos = position + 3;
            break;
            
        case 1:
            cvtPos = position + 1;
            break;

        case 2:
            cvtPos = position - 1;
            break;

        case 3:
            cvtPos = position - 3;
            break;

        default:
            break;
        }
        
        return cvtPos;
    }

    class PlayListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            mediaListCnt = mMediaList == null ? 0 : mMediaList.size();
            // Rounds the count up to whole rows: 6 items give 4 - 2 + 6 = 8, while 8 or 0 items
            // stay unchanged.
            return (mediaListCnt % GRIDVIEW_COL == 0) ?  mediaListCnt: 
                       GRIDVIEW_COL - mediaListCnt % GRIDVIEW_COL + mediaListCnt;
        }

        @Override
        public Object getItem(int position) {
            if (null != mMediaList) {
                return mMediaList.get(playIndex);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder = new ViewHolder();

            View view = LayoutInflater.from(mContext).inflate(R.layout.video_playlist_item_layout,
                    null);

            viewholder.name = (TextView) view.findViewById(R.id.playlist_item_videoname);

            viewholder.icon = (ImageView) view.findViewById(R.id.playlist_item_palyicon);

            view.setTag(viewholder);

            mediaListCnt = mMediaList == null ? 0 : mMediaList.size();

            // Maps the cell back to a list index. Padding cells past the last item are hidden,
            // disabled and not focusable, so they cannot hold the focus.
            int pos = cvrtPosForAr(position);
            if(pos > mediaListCnt - 1){
                view.setVisibility(View.GONE);
                view.setEnabled(false);
                view.setFocusable(false);
            }else{
                viewholder.name.setText(mMediaList.get(pos).getDisplayName());
                // Only the item whose index equals playIndex shows the play icon.
                if (pos == playIndex) {
                    viewholder.icon.setVisibility(View.VISIBLE);
                } else {
                    viewholder.icon.setVisibility(View.GONE);
                }
            }

            return view;
        }

    }

    /**
     * Holds the name and icon views of one item and is stored as that view's tag.
     */
    private class ViewHolder {
        TextView name;

        ImageView icon;
    }

}
