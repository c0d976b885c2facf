/*
 * Shows a folder's media as a list of rows, six cells per row, where each cell is either a folder
 * name or an image thumbnail fetched through the shared SyncImageLoader. The inner adapter slices
 * the flat MediaInfo list into rows of six and binds each row's cells in getView. When a thumbnail
 * arrives, it finds that row on screen and fades the bitmap in. Up and down key presses drive the
 * loader: pressing a key locks it, and releasing it sets the load window to the visible rows and
 * unlocks it. Pressing down on the last row when the selection cannot move makes the fragment load
 * more data after a one-second delay, then puts focus back on the cell in the same column.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.ImageBrowserActivity;
import com.huawei.stb.wocloud.ui.fragment.ImageFolderFragment;

import java.util.List;

public class FolderGridView extends ListView{

	public static boolean isDyreFresh = false;
	private final int MSG_REFRESH_TO_DOWN = 1;
	private Handler mHandler;
	private SyncImageLoader mSyncImageLoader;
	private boolean mIsInited = false;
	/**
	 * True only while super.onMeasure runs; the adapter reads it through isMeasuring to skip
	 * binding data during measure passes.
	 */
	private boolean mIsMeasuing = false;
	/**
	 * Set on the first up or down key press and cleared by loadImage, so a held key locks the
	 * loader only once per scroll.
	 */
	private boolean mIsScrolling = false;
	/**
	 * Selected row recorded when DPAD_DOWN goes down; on key up, an equal position means the
	 * selection did not move.
	 */
	private int mDownPosition = -1;
	private Context mContext;
	/**
	 * Index within the selected row of the cell that had focus. It starts at -1, for which
	 * getChildAt returns null, so nothing is refocused.
	 */
	private int mPreFocusIndex = -1;
	
	public FolderGridView(Context context) {
		super(context);
		// Runs the delayed load-more request posted by maybeRefreshDown: the fragment appends rows
		// and hides its loading view, then focus returns to the cell at mPreFocusIndex in the
		// selected row.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == MSG_REFRESH_TO_DOWN){
					FolderGridViewAdapter adapter = (FolderGridViewAdapter) getAdapter();
					if(adapter != null){
						adapter.getFragment().refreshToDown();
						adapter.getFragment().hideLoading();
						
						ViewGroup parent = (ViewGroup) getSelectedView();
						View view = parent.getChildAt(mPreFocusIndex);
						if(view != null){
							view.requestFocus();
						}
					}
				}
			}
			
		};
		init(context);
	}
	
	public FolderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Same delayed load-more handler as in the one-argument constructor.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == MSG_REFRESH_TO_DOWN){
					FolderGridViewAdapter adapter = (FolderGridViewAdapter) getAdapter();
					if(adapter != null){
						adapter.getFragment().refreshToDown();
						adapter.getFragment().hideLoading();
						ViewGroup parent = (ViewGroup) getSelectedView();
						View view = parent.getChildAt(mPreFocusIndex);
						if(view != null){
							view.requestFocus();
						}
					}
				}
			}
			
		};
		init(context);
	}

	public FolderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Same delayed load-more handler as in the one-argument constructor.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == MSG_REFRESH_TO_DOWN){
					FolderGridViewAdapter adapter = (FolderGridViewAdapter) getAdapter();
					if(adapter != null){
						adapter.getFragment().refreshToDown();
						adapter.getFragment().hideLoading();
						ViewGroup parent = (ViewGroup) getSelectedView();
						View view = parent.getChildAt(mPreFocusIndex);
						if(view != null){
							view.requestFocus();
						}
					}
				}
			}
			
		};
		init(context);
	}

	private void init(Context context){
		if(!mIsInited){
			setItemsCanFocus(true);
			setChildrenDrawingOrderEnabled(true);
			setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mContext = context;
			// The adapter takes this loader through getImageLoader, so scrolling here and the
			// adapter's thumbnail loads share one lock and load window.
			mSyncImageLoader = SyncImageLoader.getInstance(mContext);
			mIsInited = true;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mIsMeasuing = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    mIsMeasuing = false;
	}
	
	public boolean isMeasuring(){
		return mIsMeasuing;
	}
	
	public SyncImageLoader getImageLoader(){
		return mSyncImageLoader;
	}
	
	public boolean isScrolling(){
		return mIsScrolling;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Runs before the key is handled, so it sees the row that was selected before the
		// superclass moves the selection.
		fixUpFocus(event);
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				mDownPosition = getSelectedItemPosition();
			} else if(event.getAction() == KeyEvent.ACTION_UP){
				// Down was released without the selection moving, which happens on the last row;
				// the focused column is saved before more rows are requested.
				if(getSelectedItemPosition() == mDownPosition){
					
					ViewGroup parent = (ViewGroup) getFocusedChild();
					if ( parent != null ) {
						View view = parent.getFocusedChild();
						if ( view != null ) {		//此处存在空指针隐患
							mPreFocusIndex = parent.indexOfChild(view);
						}
					}
					maybeRefreshDown();
				}
			}
		} 
		
		
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				// Locking holds back image loads while rows scroll past, so only the rows left
				// visible after key up get loaded.
				if(!mIsScrolling){
					mSyncImageLoader.lock();
					mIsScrolling = true;
				}
			} else if(event.getAction() == KeyEvent.ACTION_UP){
				// Each key release reopens the loader for whatever rows are visible now.
				loadImage();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Handles keys pressed while the first row is selected.
	 */
	private void fixUpFocus(KeyEvent event){
		//在第一行按向上时把焦点移到文件夹标签
		if(getSelectedItemPosition() == 0){
			if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					FolderGridViewAdapter adapter = (FolderGridViewAdapter) getAdapter();
					if(adapter != null){
						// The cast requires the fragment to be hosted by an ImageBrowserActivity.
						ImageBrowserActivity imageBrowser = (ImageBrowserActivity) adapter.getFragment().getActivity();
						imageBrowser.requestFocusOnFoldertab();
					}
				}
			}
			if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					Log.d("FolderGridView","ImageFolderFragment is FolderGridView is selected=Dispath");
					getFocusedChild();
				}
			}
		}
	}
	
	/**
	 * Focuses the cell at the given index inside the currently focused row; an index with no child
	 * leaves focus unchanged.
	 */
	public void setSelecteded(int position){
		ViewGroup parent = (ViewGroup) getFocusedChild();
		View view = parent.getChildAt(position);
		if(view != null){
		   Log.d("FolderGridView","ImageFolderFragment is FolderGridView is selected=Dispath"+view);
		   view.requestFocus();
		}
	}
	
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Swaps the selected child with the last one in drawing order so the selected row is drawn
		// on top. For example, with 5 children and the selection at index 1, step 4 draws child 1
		// and step 1 draws child 4.
		int position = indexOfChild(getSelectedView());
		if(position >= 0){
			if(i == childCount - 1){
				i = position;
			} else if(i == position){
				i = childCount - 1;
			}
		}
		return i;
	}
	
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		return true;
	}
	
	public void loadImage(){
		mIsScrolling = false;
		// The first and last visible positions are row indices, the same values the adapter passes
		// to loadImage as its row argument.
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		mSyncImageLoader.setLoadLimit(start, end);
		mSyncImageLoader.unlock();
	}
	
	private void maybeRefreshDown(){
		FolderGridViewAdapter adapter = (FolderGridViewAdapter) getAdapter();
		if(adapter != null){
			int count = adapter.getCount();
			// With 14 items there are 3 rows, so a request fires only when row 2 is selected and
			// the fragment reports more data.
			if(count - 1 == getSelectedItemPosition() && adapter.getFragment().hasMoreData()){
				adapter.getFragment().showLoading();
				// The loading view stays up for one second before the handler fetches more rows
				// and hides it.
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TO_DOWN, 1000);
			}
		}
	}
	
	/**
	 * Turns a flat MediaInfo list into rows of six cells. Each row view caches its cells in a
	 * GridItemTag, and thumbnails arrive asynchronously through imageLoadListener.
	 */
	public static class FolderGridViewAdapter extends BaseAdapter{
		private List<MediaInfo> mData;
		private LayoutInflater mLayoutInflater;
		private View.OnClickListener mOnClickListener;
		private int m_folder_num;
		private SyncImageLoader syncImageLoader ;
		private String mSessionId;
		
		SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener(){
		
			@Override
			public void onError(Integer row, Integer column) {
				
			}
			
			@Override
			public void onImageLoad(Integer row, Integer column, Bitmap bitmap) {
				if(bitmap != null){
					// The loader reports the list row, and subtracting the first visible position
					// gives the child index. For example, row 7 with row 5 at the top is child 2;
					// a row scrolled off screen gives null and its bitmap is dropped.
					View view = mGridView.getChildAt(row - mGridView.getFirstVisiblePosition());
					if(view != null){
						GridItemTag tag = (GridItemTag) view.getTag();
						// The column is the cell index 0 to 5 passed to loadImage in getView.
						switch (column) {
						case 0:
							applyAnimation(tag.iv0, bitmap);
							break;
						case 1:
							applyAnimation(tag.iv1, bitmap);
							break;
						case 2:
							applyAnimation(tag.iv2, bitmap);
							break;
						case 3:
							applyAnimation(tag.iv3, bitmap);
							break;
						case 4:
							applyAnimation(tag.iv4, bitmap);
							break;
						case 5:
							applyAnimation(tag.iv5, bitmap);
							break;
						}
					}
				}
			}
		};		
		
		/**
		 * The session id from the private preferences file is sent with every thumbnail request
		 * made by getView.
		 */
		public FolderGridViewAdapter(ImageFolderFragment fragment, FolderGridView gridView, List<MediaInfo> data, int  num_folder){
			mData = data;
			mGridView = gridView;
			m_folder_num = num_folder;
			mImageFragment = fragment;
			syncImageLoader = gridView.getImageLoader();
			mLayoutInflater = LayoutInflater.from(fragment.getActivity());
			SharedPreferences sp =  fragment.getActivity().getApplicationContext().getSharedPreferences(
					"WO_SESSIONID", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			mSessionId = sp.getString("SESSIONID", "");
		}
		
		public void setOnClickListener(View.OnClickListener OnClickListener){
			mOnClickListener = OnClickListener;
		}
		
		@Override
		public int getCount() {
			// Rows are the item count divided by six, rounded up; 13 items give 2 full rows plus 1
			// partial, so 3, and 12 items give 2.
			return mData == null ? 0 : mData.size() % 6 == 0 ? mData.size() / 6 : mData.size() / 6 + 1;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<MediaInfo> getData(){
			return mData;
		}
		
		/**
		 * Clears the previous list before switching to the new one and replaces the folder count
		 * with it.
		 */
		public void setData(List<MediaInfo> data, int num_folder){
			mData.clear();
			mData = data;
			m_folder_num = num_folder;
		}
		
		public int getFolderNum(){
			return m_folder_num;
		}
		
		public ImageFolderFragment getFragment(){
			return mImageFragment;
		}
		
		FolderGridView mGridView;
		
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			System.out.println("===getView1 "+position);
			// A recycled row keeps its tag, so the lookups and listener wiring run only when a new
			// row is inflated.
			if(view == null){
				view = mLayoutInflater.inflate(R.layout.folder_gridview_item, null);
				GridItemTag tag = new GridItemTag();
				// Recorded only at inflation, so after reuse it may differ from the row the view
				// is currently showing.
				tag.position = position;
				tag.fr0 = (FocusableRelativeLayout) view.findViewById(R.id.fr0);
				tag.fr1 = (FocusableRelativeLayout) view.findViewById(R.id.fr1);
				tag.fr2 = (FocusableRelativeLayout) view.findViewById(R.id.fr2);
				tag.fr3 = (FocusableRelativeLayout) view.findViewById(R.id.fr3);
				tag.fr4 = (FocusableRelativeLayout) view.findViewById(R.id.fr4);
				tag.fr5 = (FocusableRelativeLayout) view.findViewById(R.id.fr5);
				tag.iv0 = (ImageView) view.findViewById(R.id.iv0);
				tag.iv1 = (ImageView) view.findViewById(R.id.iv1);
				tag.iv2 = (ImageView) view.findViewById(R.id.iv2);
				tag.iv3 = (ImageView) view.findViewById(R.id.iv3);
				tag.iv4 = (ImageView) view.findViewById(R.id.iv4);
				tag.iv5 = (ImageView) view.findViewById(R.id.iv5);
				tag.tv0 = (TextView) view.findViewById(R.id.tv_name0);
				tag.tv1 = (TextView) view.findViewById(R.id.tv_name1);
				tag.tv2 = (TextView) view.findViewById(R.id.tv_name2);
				tag.tv3 = (TextView) view.findViewById(R.id.tv_name3);
				tag.tv4 = (TextView) view.findViewById(R.id.tv_name4);
				tag.tv5 = (TextView) view.findViewById(R.id.tv_name5);
				// Only rows inflated after setOnClickListener get the listener, so it has to be
				// set before the list first lays out.
				tag.fr0.setOnClickListener(mOnClickListener);
				tag.fr1.setOnClickListener(mOnClickListener);
				tag.fr2.setOnClickListener(mOnClickListener);
				tag.fr3.setOnClickListener(mOnClickListener);
				tag.fr4.setOnClickListener(mOnClickListener);
				tag.fr5.setOnClickListener(mOnClickListener);
				view.setTag(tag);
			}
			
			// Rows created during a measure pass are inflated but not filled, which keeps
			// measuring from starting image loads.
			if(!mGridView.isMeasuring()){
				System.out.println("===getView2 "+position);
				GridItemTag tag = (GridItemTag) view.getTag();
				int start = position * 6;
				int end = (position + 1) * 6;
				// For example, row 2 of a 15-item list gives start 12 and end 18; since 18 is past
				// the size, length is 15 - 12 = 3.
				int length = end <= mData.size() ? 6 : mData.size() - start;
				MediaInfo itemInfo;
				
				for(int i = 0; i < length; i++){
					itemInfo = mData.get(i + start);
					switch (i) {
						case 0:
							if(tag.fr0.getVisibility() != View.VISIBLE){
								tag.fr0.setVisibility(View.VISIBLE);
							}
							// Media type 8 hides the name and shows a placeholder until the
							// thumbnail for (row, 0) arrives through imageLoadListener; any other
							// type shows the display name over the folder background.
							if ( itemInfo.getMediaType() == 8 ) {		//type is "image" will set imageView
								tag.tv0.setVisibility(View.INVISIBLE);
								tag.iv0.setImageResource(R.drawable.all_image_item_default_bg);
								// The row position and column are the key that onImageLoad uses to
								// find this ImageView again.
								syncImageLoader.loadImage(position, 0, ((MediaFileInfo)itemInfo).getAlbumartUri() +"&thumbnail=190x190",mSessionId, imageLoadListener);
								} else {
									tag.tv0.setVisibility(View.VISIBLE);
									tag.tv0.setText(itemInfo.getDisplayName());
									tag.iv0.setImageResource(R.drawable.all_folder_item_default_bg);
								}
							break;
						case 1:
							if(tag.fr1.getVisibility() != View.VISIBLE){
								tag.fr1.setVisibility(View.VISIBLE);
							}
							if ( itemInfo.getMediaType() == 8 ) {		//type is "image" will set imageView
								tag.tv1.setVisibility(View.INVISIBLE);
								tag.iv1.setImageResource(R.drawable.all_image_item_default_bg);
								syncImageLoader.loadImage(position, 1, ((MediaFileInfo)itemInfo).getAlbumartUri() +"&thumbnail=190x190", mSessionId,imageLoadListener);
							} else {
								tag.tv1.setVisibility(View.VISIBLE);
								tag.tv1.setText(itemInfo.getDisplayName());
								tag.iv1.setImageResource(R.drawable.all_folder_item_default_bg);
							}
							
							break;
						case 2:
							if(tag.fr2.getVisibility() != View.VISIBLE){
								tag.fr2.setVisibility(View.VISIBLE);
							}
							if ( itemInfo.getMediaType() == 8 ) {		//type is "image" will set imageView
								tag.tv2.setVisibility(View.INVISIBLE);
								tag.iv2.setImageResource(R.drawable.all_image_item_default_bg);
								syncImageLoader.loadImage(position, 2, ((MediaFileInfo)itemInfo).getAlbumartUri() +"&thumbnail=190x190", mSessionId,imageLoadListener);
							} else {
								tag.tv2.setVisibility(View.VISIBLE);
								tag.tv2.setText(itemInfo.getDisplayName());
								tag.iv2.setImageResource(R.drawable.all_folder_item_default_bg);
							}
							break;
						case 3:
							if(tag.fr3.getVisibility() != View.VISIBLE){
								tag.fr3.setVisibility(View.VISIBLE);
							}
							if ( itemInfo.getMediaType() == 8 ) {		//type is "image" will set imageView
								tag.tv3.setVisibility(View.INVISIBLE);
								tag.iv3.setImageResource(R.drawable.all_image_item_default_bg);
								syncImageLoader.loadImage(position, 3, ((MediaFileInfo)itemInfo).getAlbumartUri() +"&thumbnail=190x190", mSessionId,imageLoadListener);
							} else {
								tag.tv3.setVisibility(View.VISIBLE);
								tag.tv3.setText(itemInfo.getDisplayName());
								tag.iv3.setImageResource(R.drawable.all_folder_item_default_bg);
							}
							break;
						case 4:
							if(tag.fr4.getVisibility() != View.VISIBLE){
								tag.fr4.setVisibility(View.VISIBLE);
							}
							
							if ( itemInfo.getMediaType() == 8 ) {		//type is "image" will set imageView
								tag.tv4.setVisibility(View.INVISIBLE);
								tag.iv4.setImageResource(R.drawable.all_image_item_default_bg);
								syncImageLoader.loadImage(position, 4, ((MediaFileInfo)itemInfo).getAlbumartUri() +"&thumbnail=190x190",mSessionId, imageLoadListener);
							} else {
								tag.tv4.setVisibility(View.VISIBLE);
								tag.tv4.setText(itemInfo.getDisplayName());
								tag.iv4.setImageResource(R.drawable.all_folder_item_default_bg);
							}
							break;
					case 5:
							if(tag.fr5.getVisibility() != View.VISIBLE){
								tag.fr5.setVisibility(View.VISIBLE);
							}
							
							if ( itemInfo.getMediaType() == 8 ) {		//type is "image" will set imageView
								tag.tv5.setVisibility(View.INVISIBLE);
								tag.iv5.setImageResource(R.drawable.all_image_item_default_bg);
								syncImageLoader.loadImage(position, 5, ((MediaFileInfo)itemInfo).getAlbumartUri() +"&thumbnail=190x190", mSessionId,imageLoadListener);
							} else {
								tag.tv5.setVisibility(View.VISIBLE);
								tag.tv5.setText(itemInfo.getDisplayName());
								tag.iv5.setImageResource(R.drawable.all_folder_item_default_bg);
							}
							break;
					}
				}
				
				// Hides the cells past the row's data; a reused row may still show cells from
				// longer data. A row inside getCount always has at least one item, so cell 0 never
				// needs hiding.
				for(int i = length; i < 6; i++){
					switch (i) {
					case 1:
						tag.fr1.setVisibility(View.INVISIBLE);
						break;
					case 2:
						tag.fr2.setVisibility(View.INVISIBLE);
						break;
					case 3:
						tag.fr3.setVisibility(View.INVISIBLE);
						break;
					case 4:
						tag.fr4.setVisibility(View.INVISIBLE);
						break;
					case 5:
						tag.fr5.setVisibility(View.INVISIBLE);
						break;
					}
				}
			}
			return view;
		}
		
		/**
		 * Fades the image to 0.6 alpha over 100 ms, swaps in the bitmap when that ends, then fades
		 * back to full alpha over another 100 ms.
		 */
		final void applyAnimation(final ImageView iv, final Bitmap bitmap) {
			ViewPropertyAnimator vpa = iv.animate();
			vpa.alpha(0.6f);
			vpa.setDuration(100);
			vpa.setInterpolator(new AccelerateInterpolator());
			vpa.setListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					iv.setImageBitmap(bitmap);
					ViewPropertyAnimator vpa = iv.animate();
					vpa.alpha(1.0f);
					vpa.setInterpolator(new DecelerateInterpolator());
					vpa.setDuration(100);
					// The animator keeps its listener between runs, so clearing it stops the
					// fade-in's end from starting the swap again.
					vpa.setListener(null);
					vpa.start();
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			vpa.start();
		}

		/**
		 * Holds the six cell containers, images and names of one row so getView and onImageLoad
		 * can reach them without searching the view tree.
		 */
		public static class GridItemTag{
			int position;
			FocusableRelativeLayout fr0;
			FocusableRelativeLayout fr1;
			FocusableRelativeLayout fr2;
			FocusableRelativeLayout fr3;
			FocusableRelativeLayout fr4;
			FocusableRelativeLayout fr5;
			
			ImageView iv0;
			ImageView iv1;
			ImageView iv2;
			ImageView iv3;
			ImageView iv4;
			ImageView iv5;
			
			TextView tv0;
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
		}
		
		private ImageFolderFragment mImageFragment;
	}
}
