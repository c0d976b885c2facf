/*
 * Lays out a flat list of group entries six to a page in a ViewPager and reacts to selection,
 * focus, key and click events on each page's six tiles. The nested adapter inflates one page per
 * position, tags it with its index, binds entries 6p to 6p+5 to the tiles and hides the tiles it
 * has no entry for. On page selection the pager sends the new index to a shared static Handler and
 * stores it in the static mCurrentPosition, which the adapter's click handler uses to map a tile
 * back to a list entry. Focus changes scale the tile and send a highlight message through the same
 * static Handler. So setHandler must run before any page is selected or any tile takes focus, and
 * the pager must be built before its adapter, which takes the image loader from it.
 */
package com.huawei.stb.wocloud.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.DebugLog;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.WoCloudDataFaced;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.data.datamgr.CloudData.DayObject;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.MainActivityNew;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The page index and the Handler live in static fields, so every instance of this pager shares
 * them, and the nested adapter reads them without holding a reference.
 */
public class FamilyGroupViewPager extends ViewPager {
    private static final String TAG = "FamilyGroupViewPager";
    /**
     * Message code that doFocusLayoutZoom sends, with the one-based tile number in arg1 and the
     * focus flag in obj.
     */
    private static final int HANDLE_GROUP_LIGHT = 5;
    private Context mContext;
    private boolean mIsInited = false;
    public static boolean isToPage = false;
    public static int isCountType = 0;
    public static boolean isDownFoucs = false;
    /**
     * Index of the most recently selected page, written only in onPageSelected. The adapter's
     * click and key handlers read it to find which six-entry slice a tile belongs to. It is 0
     * before any selection.
     */
    public static int mCurrentPosition = 0;
    /**
     * Becomes true on the first page selection; nothing here sets it back to false.
     */
    private boolean mOnPageSelected = false;
    private boolean isOnlySelected = false;
    private boolean isDownSelected = true;
    private MyPageChangedListener mPageChangedListener;
    private SyncImageLoader mSyncImageLoader;
    /**
     * Shared by all pagers and by the static doFocusLayoutZoom; each setHandler call replaces it
     * for all of them.
     */
    private static Handler mHandler;
    /**
     * Previously selected page, -1 until the first selection; adjustFocus uses it to tell when the
     * pager moved exactly one page back.
     */
    private int mLastPageItem = -1;
    /**
     * Message code sent from onPageSelected with the newly selected page index in arg1.
     */
    private static final int RESET_CURRENT_PAGE_NUM = 6;

    /**
     * Writes the static field, so the last caller's Handler is used by every pager and by the
     * focus animation helper. The selection and focus paths call it without a null check, so set
     * it before either can run.
     */
    public void setHandler(Handler _handler) {
        this.mHandler = _handler;
    }

    public FamilyGroupViewPager(Context context) {
        super(context);
        init(context);
    }

    public FamilyGroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors go through here; the flag keeps one instance from registering its listener
     * and fetching the image loader twice. Because the pager registers its own listener with the
     * single-listener setter, a later setOnPageChangeListener call from outside would replace it
     * and stop the page index being tracked.
     */
    private void init(Context context) {
        if (mIsInited) {
            return;
        }

        mContext = context;
        mPageChangedListener = new MyPageChangedListener(this);
        this.setOnPageChangeListener(mPageChangedListener);

        mSyncImageLoader = SyncImageLoader.getInstance(mContext);
        mIsInited = true;
    }

    /**
     * Only logs the key code and action, then leaves all handling to ViewPager; no key is consumed
     * here.
     */
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {

        Log.d(TAG,
                "onDispatchEvent()===>code=" + paramKeyEvent.getKeyCode() + ",Actiion==" + paramKeyEvent.getAction());

        return super.dispatchKeyEvent(paramKeyEvent);
    }


    public boolean isOnPageSelected() {
        return mOnPageSelected;
    }

    public SyncImageLoader getImageLoader() {
        return mSyncImageLoader;
    }

    /**
     * Moves focus to the tile with id rl2 only when the new page is one less than the last one.
     * Example: going from page 3 to page 2, 2 + 1 == 3, so rl2 on page 2 is focused. Going from 2
     * to 3, or on the first selection while mLastPageItem is still -1, focus is left alone.
     * mLastPageItem is updated in every case.
     */
    private void adjustFocus(int position) {
        if (-1 != mLastPageItem) {
            if ((position + 1) == mLastPageItem) {
                View curView = findCurrentView(position);
                if (null != curView) {
                    Log.d(TAG,
                            "adjustFocus()....requestFocus!  position==" + position + "-----Constant.isSettingOrLogoutKeyRight==" + Constant.isSettingOrLogoutKeyRight);

                    {
                        Log.d(TAG, "rl2 requestFocus...");
                        // The cast relies on rl2 being a RelativeLayout in the page layout, which
                        // the adapter also relies on.
                        RelativeLayout iv = (RelativeLayout) curView.findViewById(R.id.rl2);
                        iv.requestFocus();
                    }
                    ;
                } else {
                    Log.d(TAG, "adjustFocus()....findCurrentView == null!");
                }

            }
        }

        mLastPageItem = position;
    }

    /**
     * Finds the live child whose Integer tag equals position; the adapter tags each inflated page
     * with its index. When no child matches, the loop ends with index equal to childCount, and the
     * check below turns that into null. With no children it also returns null. Example: children
     * tagged 0, 1, 2 and position 2 give the third child; position 4 gives null.
     */
    private View findCurrentView(int position) {
        int childCount = getChildCount();
        int index;
        View childView = null;
        if (0 != childCount) {
            for (index = 0; index < childCount; index++) {
                childView = getChildAt(index);
                // Children without a tag give null and are skipped; a tag that is not an Integer
                // would throw here.
                Integer curIndex = (Integer) childView.getTag();
                // Unboxes curIndex, so the values are compared and not the references.
                if (null != curIndex && curIndex == position) {
                    break;
                }
            }
        } else {
            index = 0;
        }

        if (index < childCount) {

        } else {
            childView = null;
        }

        return childView;
    }

    private class MyPageChangedListener implements ViewPager.OnPageChangeListener {
        private FamilyGroupViewPager mPager;

        public MyPageChangedListener(FamilyGroupViewPager pager) {
            mPager = pager;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            System.out.println("onPageScrollStateChanged " + arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Sends the index first, then stores it in the static mCurrentPosition so clicks map to
         * this page's slice, then lets adjustFocus compare it with the previous page.
         */
        @Override
        public void onPageSelected(int arg0) {
            Message _msg = mHandler.obtainMessage();
            _msg.what = RESET_CURRENT_PAGE_NUM;
            _msg.arg1 = arg0;
            mHandler.sendMessage(_msg);

            Log.i(TAG, "send RESET_CURRENT_PAGE_NUM msg in onPageSelected()....position==" + arg0);
            mOnPageSelected = true;

            mCurrentPosition = arg0;

            adjustFocus(arg0);
        }

    }

    /**
     * Pages a flat list six entries at a time: page p covers list indices 6p to 6p+5. The tile
     * fields are overwritten by each instantiateItem, so they point at the most recently built
     * page. This is why loadData must run right after the fields are set for that page.
     */
    public static class MyPagerAdapter extends PagerAdapter implements OnFocusChangeListener, OnKeyListener {
        /**
         * Message code sent through the adapter's own Handler when the left key is pressed on the
         * first page after group data changed.
         */
        private static final int SET_SETING_AND_LOGOUT_FOCUSABLE = 7;
        /**
         * Static, so it holds the last page index bound by any adapter; here it is only set and
         * logged.
         */
        public static int mPosition = 0;
        private CloudData cloudData;
        public boolean isDyRefresh = false;
        private ImageView iv0;
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private ImageView iv4;
        private ImageView iv5;
        private ImageView group_image_iv0;
        private ImageView group_image_iv1;
        private ImageView group_image_iv2;
        private ImageView group_image_iv3;
        private ImageView group_image_iv4;
        private ImageView group_image_iv5;
        private RelativeLayout rl0;
        private RelativeLayout rl1;
        private RelativeLayout rl2;
        private RelativeLayout rl3;
        private RelativeLayout rl4;
        private RelativeLayout rl5;
        private MarqueeTextView tv0 = null;
        private MarqueeTextView tv1 = null;
        private MarqueeTextView tv2 = null;
        private MarqueeTextView tv3 = null;
        private MarqueeTextView tv4 = null;
        private MarqueeTextView tv5 = null;
        /**
         * Built from fields that are still null when the array is created. instantiateItem then
         * stores each page's six owner markers straight into its slots, so the iv0 to iv5 fields
         * themselves stay null.
         */
        private ImageView[] iv = {iv0, iv1, iv2, iv3, iv4, iv5};
        /**
         * Countdown used by getItemPosition: set to the page count by notifyDataSetChanged and
         * decremented once per call.
         */
        private int mChildCount = 0;
        List<DayObject> mList;
        Context mContext;
        private LayoutInflater mInflater;
        private String mSessionId;
        private FamilyGroupViewPager mPager;
        private SyncImageLoader mSyncImageLoader;
        /**
         * The Handler given to the constructor; it is separate from the pager's static Handler,
         * which doFocusLayoutZoom uses.
         */
        private Handler mHandler;

        /**
         * Reads the image loader from the pager, so the pager must already be constructed. The
         * session id comes from the "WO_SESSIONID" preferences under "SESSIONID", and is an empty
         * string when absent.
         */
        public MyPagerAdapter(Context ctx, List<DayObject> list, FamilyGroupViewPager pager, Handler handler) {
            mContext = ctx;
            mList = list;
            mInflater = LayoutInflater.from(ctx);
            mPager = pager;
            mSyncImageLoader = mPager.getImageLoader();
            mHandler = handler;

            SharedPreferences sp = mContext.getSharedPreferences("WO_SESSIONID",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            mSessionId = sp.getString("SESSIONID", "");
        }

        /**
         * Only swaps the list; the caller must still call notifyDataSetChanged for pages to be
         * rebuilt. The list must not be null, since its size is logged first.
         */
        public void setData(List<DayObject> list) {
            Log.i(TAG, "reset list.............setData()....list.size==" + list.size());
            mList = list;
        }

        public List<DayObject> getData() {
            return this.mList;
        }

        public String getSessionId() {
            return mSessionId;
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * Rounds the entry count up to whole pages of six. Example: 13 entries gives 13 / 6 = 2
         * with remainder 1, so 3 pages; 12 gives exactly 2; an empty or null list gives 0.
         */
        @Override
        public int getCount() {
            int r_count = 0;


            if (null != mList) {
                if (0 == mList.size() % 6) {
                    r_count = mList.size() / 6;

                } else r_count = mList.size() / 6 + 1;
            }

            return r_count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the page found by its tag, not the object handed in; if no child carries that
         * tag, nothing is removed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View curView = mPager.findCurrentView(position);
            if (null != curView) {
                container.removeView(curView);
            }
        }

        /**
         * Primes the countdown with the current page count before ViewPager re-checks its items,
         * which it does by calling getItemPosition for each live item.
         */
        public void notifyDataSetChanged() {
            mChildCount = getCount();

            Log.d(TAG, "notifyDataSetChanged()....mChildCount==" + mChildCount);
            super.notifyDataSetChanged();
        }

        /**
         * While the countdown is positive, each call returns POSITION_NONE, so ViewPager destroys
         * and re-instantiates that page. Once the countdown reaches 0, the default is returned.
         * Example: after a notify with 3 pages, the first three calls give POSITION_NONE and leave
         * mChildCount at 0.
         */
        @Override
        public int getItemPosition(Object object) {
            int result;
            if (mChildCount > 0) {
                mChildCount--;

                Log.d(TAG, "getItemPosition()....mChildCount==" + mChildCount);

                result = POSITION_NONE;
            } else {
                Log.d(TAG, "getItemPosition()....getItemPosition==" + super.getItemPosition(object));
                result = super.getItemPosition(object);
            }

            return result;
        }

        /**
         * Registered only on rl0 and rl3. Pressing left on page 0 while hasGroupDataChange is set
         * sends SET_SETING_AND_LOGOUT_FOCUSABLE. Returning false lets the key go on to normal
         * focus navigation in every case.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.e(TAG, "in onKey()....mCurrentPosition==" + mCurrentPosition + "----Constant.hasGroupDataChange==" + Constant.hasGroupDataChange);
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && mCurrentPosition == 0) {
                if (Constant.hasGroupDataChange) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = SET_SETING_AND_LOGOUT_FOCUSABLE;
                    mHandler.sendMessage(msg);
                }
            }
            return false;
        }

        /**
         * Maps tile ids rl0 to rl5 to the one-based numbers 1 to 6 passed on; any other id is
         * ignored.
         */
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.rl0:
                    doFocusLayoutZoom(v, hasFocus, 1);
                    break;
                case R.id.rl1:
                    doFocusLayoutZoom(v, hasFocus, 2);
                    break;
                case R.id.rl2:
                    doFocusLayoutZoom(v, hasFocus, 3);
                    break;
                case R.id.rl3:
                    doFocusLayoutZoom(v, hasFocus, 4);
                    break;
                case R.id.rl4:
                    doFocusLayoutZoom(v, hasFocus, 5);
                    break;
                case R.id.rl5:
                    doFocusLayoutZoom(v, hasFocus, 6);
                    break;
            }
        }

        /**
         * Inflates a fresh page, tags it with its index so findCurrentView and destroyItem can
         * find it, wires up the tiles, adds it to the container and then binds its data.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Log.d(TAG, "ViewPager of Adapter instaniateItem==position" + position);
            Log.d(TAG, "instantiateItem ===List.size()" + mList.size() + ",mPosition==" + mPosition + ",mList()/6==" + mList.size() / 6);

            // Inflating with a null parent means the root's own layout_ attributes are not
            // applied; the container sets the params when the view is added.
            View view = mInflater.inflate(R.layout.family_group_item, null);

            view.setTag(Integer.valueOf(position));

            group_image_iv0 = ((ImageView) view.findViewById(R.id.group_image_iv0));
            group_image_iv1 = ((ImageView) view.findViewById(R.id.group_image_iv1));
            group_image_iv2 = ((ImageView) view.findViewById(R.id.group_image_iv2));
            group_image_iv3 = ((ImageView) view.findViewById(R.id.group_image_iv3));
            group_image_iv4 = ((ImageView) view.findViewById(R.id.group_image_iv4));
            group_image_iv5 = ((ImageView) view.findViewById(R.id.group_image_iv5));

            rl0 = (RelativeLayout) view.findViewById(R.id.rl0);
            // Only rl0 and rl3 receive the key listener; all six tiles get the focus listener
            // below.
            rl0.setOnKeyListener(this);
            rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
            rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
            rl3 = (RelativeLayout) view.findViewById(R.id.rl3);
            rl3.setOnKeyListener(this);
            rl4 = (RelativeLayout) view.findViewById(R.id.rl4);
            rl5 = (RelativeLayout) view.findViewById(R.id.rl5);

            rl0.setOnFocusChangeListener(this);
            rl1.setOnFocusChangeListener(this);
            rl2.setOnFocusChangeListener(this);
            rl3.setOnFocusChangeListener(this);
            rl4.setOnFocusChangeListener(this);
            rl5.setOnFocusChangeListener(this);


            tv0 = (MarqueeTextView) view.findViewById(R.id.tv0);
            tv1 = (MarqueeTextView) view.findViewById(R.id.tv1);
            tv2 = (MarqueeTextView) view.findViewById(R.id.tv2);
            tv3 = (MarqueeTextView) view.findViewById(R.id.tv3);
            tv4 = (MarqueeTextView) view.findViewById(R.id.tv4);
            tv5 = (MarqueeTextView) view.findViewById(R.id.tv5);

            iv[0] = (ImageView) view.findViewById(R.id.top_right_isOwnerGroup0);
            iv[1] = (ImageView) view.findViewById(R.id.top_right_isOwnerGroup1);
            iv[2] = (ImageView) view.findViewById(R.id.top_right_isOwnerGroup2);
            iv[3] = (ImageView) view.findViewById(R.id.top_right_isOwnerGroup3);
            iv[4] = (ImageView) view.findViewById(R.id.top_right_isOwnerGroup4);
            iv[5] = (ImageView) view.findViewById(R.id.top_right_isOwnerGroup5);

            // Runs against mList as it stands before loadData, which may replace the list while
            // binding page 0.
            addClickListener(view, position);

            container.addView(view);
            loadData(view, position);

            return view;
        }

        /**
         * Maps a tile to list index mCurrentPosition * 6 + slot, using the selected page rather
         * than the page the tile was built on. Example: with page 2 selected, rl3 gives 2 * 6 + 3
         * = 15. For rl1 to rl5 an index past the end is caught and leaves day null, so the click
         * only logs.
         */
        OnClickListener click = new OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                DayObject day = null;
                switch (id) {

                    case R.id.rl0:// 第1张个列表图
                        day = mList.get(mCurrentPosition * 6);
                        Log.d(TAG, "ViewPager of Adapter click is Image1 " + "mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 6);
                        break;
                    case R.id.rl1:// 第2张个列表图
                        try {
                            day = mList.get(mCurrentPosition * 6 + 1);
                            Log.d(TAG, "ViewPager of Adapter click is Image2 " + "mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 6 + "1");
                        } catch (Exception e) {
                            Log.d(TAG, "no data in this group2.....");
                        }

                        break;
                    case R.id.rl2:// 第3张个列表图
                        try {
                            day = mList.get(mCurrentPosition * 6 + 2);
                            Log.d(TAG, "ViewPager of Adapter click is Image3 " + "mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 6 + "2");
                        } catch (Exception e) {
                            Log.d(TAG, "no data in this group3.....");
                        }
                        break;
                    case R.id.rl3:// 第4张个列表图
                        try {
                            day = mList.get(mCurrentPosition * 6 + 3);
                            Log.d(TAG, "ViewPager of Adapter click is Image4 " + "mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 6 + "3");
                        } catch (Exception e) {
                            Log.d(TAG, "no data in this group4.....");
                        }
                        break;
                    case R.id.rl4:// 第5张个列表图
                        try {
                            day = mList.get(mCurrentPosition * 6 + 4);
                            Log.d(TAG, "ViewPager of Adapter click is Image5 " + "mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 6 + "4");
                        } catch (Exception e) {
                            Log.d(TAG, "no data in this group5.....");
                        }
                        break;
                    case R.id.rl5:// 第6张个列表图
                        try {
                            day = mList.get(mCurrentPosition * 6 + 5);
                            Log.d(TAG, "ViewPager of Adapter click is Image6 " + "mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 6 + "5");
                        } catch (Exception e) {
                            Log.d(TAG, "no data in this group6.....");
                        }
                        break;
                }


                if (null != day) {
                    Log.d(TAG, "day.MG_id===" + day.MG_id + "=====day.count==" + day.count + "----day.MG_displayName==" + day.MG_displayName + "----day.friendAccountName==" + day.friendAccountName + "----day.count==" + day.count);
                }
                // A found entry opens MainActivityNew with the group's display name and id as
                // extras.
                if (null != day) {
                    Log.d(TAG, "day.MG_id===" + day.MG_id + "=====day.count==" + day.count);

                    Intent intent = new Intent(mContext, MainActivityNew.class);
                    intent.putExtra("GROUP_NAME", day.MG_displayName);
                    intent.putExtra("GROUP_ID", day.MG_id);
                    mContext.startActivity(intent);
                } else {
                    Log.d(TAG, "day == null.....so default share group click disable....");
                }
            }
        };

        /**
         * Counts the entries on this page. When the last list index, size - 1, is at most this
         * page's last slot 6p + 5, the count is size - 6p; otherwise the page is full. Example: 14
         * entries on page 2 gives 13 <= 17, so count 2, and only rl0 and rl1 become clickable. On
         * page 0, 13 > 5 gives 6. Tiles past the count get no click listener here.
         */
        public void addClickListener(View view, int position) {

            int count = 6;
            if (mList.size() - 1 <= position * 6 + 5) {
                count = mList.size() - position * 6;
            }

            if (count == 1) { // 第1张个列表图

                rl0.setOnClickListener(click);

            } else if (count == 2) {
                rl0.setOnClickListener(click);
                rl1.setOnClickListener(click);

            } else if (count == 3) {
                rl0.setOnClickListener(click);
                rl1.setOnClickListener(click);
                rl2.setOnClickListener(click);

            } else if (count == 4) {

                rl0.setOnClickListener(click);
                rl1.setOnClickListener(click);
                rl2.setOnClickListener(click);
                rl3.setOnClickListener(click);

            } else if (count == 5) {

                rl0.setOnClickListener(click);
                rl1.setOnClickListener(click);
                rl2.setOnClickListener(click);
                rl3.setOnClickListener(click);
                rl4.setOnClickListener(click);

            } else if (count == 6) {

                rl0.setOnClickListener(click);
                rl1.setOnClickListener(click);
                rl2.setOnClickListener(click);
                rl3.setOnClickListener(click);
                rl4.setOnClickListener(click);
                rl5.setOnClickListener(click);

            }
        }

        /**
         * Casts the adapter's context to FamilyGroupActivity without a check and hands the group
         * id, name and count to its toPhotoActivity with the fixed type "TimeDir".
         */
        private void goToGallery(Context context, String nameOrday, long count, String MG_id) {

            Log.d(TAG, "ViewPager of Adapter goToGallery .....==MG_id==" + MG_id);

            ((FamilyGroupActivity) mContext).toPhotoActivity(MG_id, nameOrday, count, "TimeDir");
        }


        // 将时间戳转为时间
        public String convertDate(int date) {
            // Treats the argument as whole days since the epoch. date * 24 * 60 * 60 is computed
            // in int, and only the final 1000L factor makes the product long, so inputs up to
            // 24,855 days stay in range. Example: 1 gives 86,400,000 ms, shown as 1970.01.02 in
            // UTC; formatting uses the default time zone, so a zone west of UTC shows the day
            // before.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            Date d = new Date();
            d.setTime(date * 24 * 60 * 60 * 1000L);
            return format.format(d);
        }


        /**
         * Binds one page's tiles from mList. Without an active account device id the page keeps
         * its inflated defaults. Otherwise the first count tiles are shown with names and owner
         * markers and the rest are hidden. A fresh CloudData is made on each call, and
         * setOwnerGroupTagShow uses it for lookups during this bind.
         */
        public void loadData(View view, int position) {

            isDyRefresh = false;
            mPosition = position;
            Log.d(TAG, "loadData====>" + mPosition);
            cloudData = new CloudData();
            String deviceId = DataBaseUtil.queryActiveAccount(mContext, "1007");
            if (deviceId == null) {
                Log.d(TAG, "device id = null");
            } else {
                cloudData.setDeviceId(deviceId);
                // On page 0, while SendBroadCastType is positive, the adapter's list is replaced
                // with a fresh share group list. Every page bound afterwards, and every click,
                // then indexes into this new list. When its size differs, the pager is told once
                // this bind is done, so pages and click listeners are made again for it.
                if (position == 0 && WoCloudDataFaced.SendBroadCastType > 0) {
                    List<DayObject> list = cloudData.getShareGroupList(mContext);
                    Log.d(TAG, "loadData====>mlist.size()" + mList.size() + ",list==size" + list.size() + ",WoCloudDataFaced.SendBroadCastType==" + WoCloudDataFaced.SendBroadCastType);
                    if (list.size() != mList.size()) {
                        mPager.post(new Runnable() {
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                    mList = list;
                }

                // Same count rule as addClickListener, but using mList after any page-0
                // replacement. Example: 8 entries on page 1 gives 7 <= 11, so count is 8 - 6 = 2.
                int count = 6;
                if (mList.size() - 1 <= position * 6 + 5) {
                    count = mList.size() - position * 6;
                    Log.d(TAG, "count==" + count + "position====" + position);
                } else {
                    Log.d(TAG, "count==========" + count);
                }
                // Tiles past the count are set INVISIBLE, which also keeps them from taking focus.
                // A count outside 1 to 6 matches no case and leaves every tile as inflated.
                switch (count) {
                    case 1:// 第1张个列表图

                        rl0.setVisibility(View.VISIBLE);

                        tv0.setText(mList.get(position * 6).MG_displayName);
                        setOwnerGroupTagShow(iv[0], position, 0);

                        // Each case logs the last entry it shows, which is index position * 6 +
                        // count - 1.
                        Log.d(TAG, "group1.count==" + String.valueOf(mList.get(position * 6).count) + "===group1.MG_displayName==" + mList.get(position * 6).MG_displayName);
                        rl1.setVisibility(View.INVISIBLE);
                        rl2.setVisibility(View.INVISIBLE);
                        rl3.setVisibility(View.INVISIBLE);
                        rl4.setVisibility(View.INVISIBLE);
                        rl5.setVisibility(View.INVISIBLE);

                        break;

                    case 2:

                        rl0.setVisibility(View.VISIBLE);
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.INVISIBLE);
                        rl3.setVisibility(View.INVISIBLE);
                        rl4.setVisibility(View.INVISIBLE);
                        rl5.setVisibility(View.INVISIBLE);

                        Log.d(TAG, "group2.count==" + String.valueOf(mList.get(position * 6 + 1).count) + "===group2.MG_displayName==" + mList.get(position * 6 + 1).MG_displayName);
                        tv0.setText(mList.get(position * 6).MG_displayName);
                        tv1.setText(mList.get(position * 6 + 1).MG_displayName);

                        for (int i = 0; i < 2; i++) {
                            setOwnerGroupTagShow(iv[i], position, i);
                        }
                        break;

                    case 3:
                        rl0.setVisibility(View.VISIBLE);
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.VISIBLE);
                        rl3.setVisibility(View.INVISIBLE);
                        rl4.setVisibility(View.INVISIBLE);
                        rl5.setVisibility(View.INVISIBLE);


                        Log.d(TAG, "group3.count==" + String.valueOf(mList.get(position * 6 + 2).count) + "===group3.MG_displayName==" + mList.get(position * 6 + 2).MG_displayName);
                        tv0.setText(mList.get(position * 6).MG_displayName);
                        tv1.setText(mList.get(position * 6 + 1).MG_displayName);
                        tv2.setText(mList.get(position * 6 + 2).MG_displayName);
                        for (int i = 0; i < 3; i++) {
                            setOwnerGroupTagShow(iv[i], position, i);
                        }
                        break;

                    case 4:

                        rl0.setVisibility(View.VISIBLE);
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.VISIBLE);
                        rl3.setVisibility(View.VISIBLE);
                        rl4.setVisibility(View.INVISIBLE);
                        rl5.setVisibility(View.INVISIBLE);

                        Log.d(TAG, "group4.count==" + String.valueOf(mList.get(position * 6 + 3).count) + "===group4.MG_displayName==" + mList.get(position * 6 + 3).MG_displayName);
                        tv0.setText(mList.get(position * 6).MG_displayName);
                        tv1.setText(mList.get(position * 6 + 1).MG_displayName);
                        tv2.setText(mList.get(position * 6 + 2).MG_displayName);
                        tv3.setText(mList.get(position * 6 + 3).MG_displayName);
                        for (int i = 0; i < 4; i++) {
                            setOwnerGroupTagShow(iv[i], position, i);
                        }
                        break;

                    case 5:
                        rl0.setVisibility(View.VISIBLE);
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.VISIBLE);
                        rl3.setVisibility(View.VISIBLE);
                        rl4.setVisibility(View.VISIBLE);
                        rl5.setVisibility(View.INVISIBLE);

                        Log.d(TAG, "group5.count==" + String.valueOf(mList.get(position * 6 + 4).count) + "===group5.MG_displayName==" + mList.get(position * 6 + 4).MG_displayName);
                        tv0.setText(mList.get(position * 6).MG_displayName);
                        tv1.setText(mList.get(position * 6 + 1).MG_displayName);
                        tv2.setText(mList.get(position * 6 + 2).MG_displayName);
                        tv3.setText(mList.get(position * 6 + 3).MG_displayName);
                        tv4.setText(mList.get(position * 6 + 4).MG_displayName);
                        for (int i = 0; i < 5; i++) {
                            setOwnerGroupTagShow(iv[i], position, i);
                        }
                        break;

                    case 6:
                        rl0.setVisibility(View.VISIBLE);
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.VISIBLE);
                        rl3.setVisibility(View.VISIBLE);
                        rl4.setVisibility(View.VISIBLE);
                        rl5.setVisibility(View.VISIBLE);


                        Log.d(TAG, "group6.count==" + String.valueOf(mList.get(position * 6 + 5).count) + "===group6.MG_displayName==" + mList.get(position * 6 + 5).MG_displayName);

                        tv0.setText(mList.get(position * 6).MG_displayName);
                        tv1.setText(mList.get(position * 6 + 1).MG_displayName);
                        tv2.setText(mList.get(position * 6 + 2).MG_displayName);
                        tv3.setText(mList.get(position * 6 + 3).MG_displayName);
                        tv4.setText(mList.get(position * 6 + 4).MG_displayName);
                        tv5.setText(mList.get(position * 6 + 5).MG_displayName);

                        for (int i = 0; i < 6; i++) {
                            setOwnerGroupTagShow(iv[i], position, i);
                        }
                        break;
                }
            }

        }


        /**
         * Shows the marker only when the entry's owner account equals the signed-in USERID. When
         * the entry has no friendAccountName, the owner is looked up by group id through the
         * CloudData that loadData created for this bind. USERID must be non-null because equals is
         * called on it; a null owner from the lookup just hides the marker.
         */
        private void setOwnerGroupTagShow(ImageView imageView, int position, int num) {

            String friendAccountName = mList.get(position * 6 + num).friendAccountName;

            DebugLog.e(TAG, "in setOwnerGroupTagShow(), WoYunApplication.USERID==" + WoYunApplication.USERID + "----mList.get(position * 6).friendAccountName==" + friendAccountName + "---num==" + num);

            if (StringUtils.isEmpty(friendAccountName)) {
                DebugLog.e(TAG, " mList.get(position * 6 + num).MG_id==" + mList.get(position * 6 + num).MG_id);

                friendAccountName = cloudData.getUserIdByGroupId(mContext, mList.get(position * 6 + num).MG_id);

                DebugLog.e(TAG, "New friendAccountName after select MediaGroup is " + friendAccountName);
            }

            if (WoYunApplication.USERID.equals(friendAccountName)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Static, so it sends through the pager's shared Handler, not the adapter's. The message
     * carries the tile number 1 to 6 in arg1 and the focus flag, boxed as a Boolean, in obj. The
     * view then scales to 1.08 on gaining focus and back to 1.0 on losing it. animate() returns
     * the same animator for a view, so a new target takes over from wherever a running scale has
     * reached.
     */
    static void doFocusLayoutZoom(View view, boolean arg1, int i) {

        DebugLog.e(TAG, "in doFocusLayoutZoom(), i==" + i + "-----arg1==" + arg1);

        Message msg = mHandler.obtainMessage();
        msg.what = HANDLE_GROUP_LIGHT;
        msg.arg1 = i;
        msg.obj = arg1;

        mHandler.sendMessage(msg);

        ViewPropertyAnimator vPropertyAnimator = view.animate();

        if (arg1) {
            DebugLog.e(TAG, "zoom big!");

            vPropertyAnimator.scaleX(1.08f);
            vPropertyAnimator.scaleY(1.08f);
        } else {
            DebugLog.e(TAG, "zoom small!");

            vPropertyAnimator.scaleX(1.0f);
            vPropertyAnimator.scaleY(1.0f);
        }
        vPropertyAnimator.start();

    }

}
