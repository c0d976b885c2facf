/*
 * Supplies gallery item views for a list of MediaFileInfo entries. Media type 16 gets a fixed
 * video icon. Other entries get a thumbnail, either straight from the loader's LRU cache or
 * requested asynchronously from SyncImageLoader with a session id read from shared preferences.
 * Downloaded bitmaps come back through the inface callback, which can forward them to the
 * activity's setThumbDisplay and shows them in the item after a short delay with an animation. The
 * adapter also tracks the last position it built a view for.
 */
package com.huawei.stb.wocloud.ui.photoview;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PhotoGalleryAdapter extends BaseAdapter {
	private static final String TAG = "PhotoGalleryAdapter";
	PhotoBrowserActivity mContext;
	private List<MediaFileInfo> mPhotoList;
	/**
	 * The last position passed to getView, or -1 before any view is built; callers can read or
	 * overwrite it.
	 */
	private int mCurPosition = -1;
	private String mSessionId;
	private SyncImageLoader syncImageLoader;

	DisplayImageOptions options;

	public PhotoGalleryAdapter(PhotoBrowserActivity context,
			List<MediaFileInfo> dataList, MyGallery galleryBig,
			DisplayImageOptions options) {
		mContext = context;
		this.options = options;
		mPhotoList = dataList;
		syncImageLoader = context.getLoadImage();
		syncImageLoader.restore();
		// The session id comes from preferences file WO_SESSIONID under key SESSIONID, defaulting
		// to an empty string. It is sent with every thumbnail request made by getView.
		SharedPreferences sp = context.getSharedPreferences("WO_SESSIONID",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		mSessionId = sp.getString("SESSIONID", "");
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mPhotoList == null ? 0 : mPhotoList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mPhotoList == null) ? null : mPhotoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.d("adapter", "getView : position = " + position
				+ "  mCurPosition = " + mCurPosition);
		// Records the last position built, which need not be the selected item, because Gallery
		// also builds views for neighbouring positions.
		mCurPosition = position;
		ViewHolder normalViewHodler = null;
		// A recycled view keeps its ViewHolder in its tag, so the lookup by id happens only when
		// the view is first inflated.
		if (convertView == null) {
			normalViewHodler = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gallery_item, null);
			normalViewHodler.mImgPhoto = (ImageView) convertView
					.findViewById(R.id.img_photo);
			convertView.setTag(normalViewHodler);
		} else {
			normalViewHodler = (ViewHolder) convertView.getTag();
		}
		MediaFileInfo sp = mPhotoList.get(position);
		String urlThumb = sp.getAlbumartUri();
		if (sp.getMediaType() == 16) {
			Log.i(TAG, "show video icon......");
			normalViewHodler.mImgPhoto
					.setImageResource(R.drawable.gallery_video_icon);
		} else {
			Log.i(TAG, "show image icon......");
			if (urlThumb != null && !urlThumb.equals("")) {
				// The cache key and the download URL are the same string: the album art URI with a
				// 190x190 thumbnail parameter appended.
				String mUrl = sp.getAlbumartUri() + "&thumbnail=190x190";
				Bitmap bitmap = syncImageLoader.mLruCache.get(mUrl);
				// A recycled bitmap cannot be drawn, so it is treated as a cache miss and
				// downloaded again.
				if (bitmap != null && !bitmap.isRecycled()) {
					Log.d(TAG,
							"Gellery is bitmap is from .mLrucache!----bitmap != null  position ="
									+ position);
					normalViewHodler.mImgPhoto.setImageBitmap(bitmap);
				} else {
					Log.d(TAG,
							"Gallery is Photo DownLoadBefore SetImageInface setImage is Bitmap == null,,"
									+ "position=:" + position);
					// Asynchronous; the result is delivered later through inface.setImage along
					// with this ImageView and position.
					syncImageLoader.builderBitmap(normalViewHodler.mImgPhoto,
							position, mUrl, mSessionId, inface);
				}
			}
		}
		return convertView;
	}

	SyncImageLoader.SetImageInface inface = new SyncImageLoader.SetImageInface() {

		@Override
		public void setImage(final int position, final Bitmap bitmap,
				final ImageView image, String url) {

			if (bitmap != null) {
				// When the activity's isLoadownBigmap flag is set, the thumbnail is also handed to
				// the activity with its position.
				if (mContext.isLoadownBigmap) {
					mContext.setThumbDisplay(bitmap, position);
				}

				// The bitmap is applied 200 ms later, on the UI thread through the view's handler.
				image.postDelayed(new Runnable() {
					@Override
					public void run() {
						applyAnimation(image, bitmap);
					}
				}, 200);

				Log.d(TAG,
						"Gallery is Photo DownLoadAfter SetImageInface setImage is Bitmap != null"
								+ bitmap + ",,,position=:" + position
								+ ",image ==" + image);
			} else {
				// A failed load is only logged; the ImageView keeps whatever it was showing.
				Log.d(TAG,
						"Gallery is Photo DownLoadAfter SetImageInface setImage is Bitmap == null"
								+ bitmap
								+ ",,,position=:"
								+ position
								+ ",image =="
								+ image
								+ "====="
								+ "mPhotoList.get(position).getMediaType()=="
								+ mPhotoList.get(position).getMediaType());
			}

		}
	};

	private static class ViewHolder {
		ImageView mImgPhoto;
	}

	/**
	 * Runs a 50 ms accelerating alpha-to-1 animation. When it ends, the bitmap is set and a second
	 * 50 ms decelerating alpha-to-1 animation starts. View.animate() returns the same animator for
	 * each call on a view, so the listener is cleared before the second start; otherwise
	 * onAnimationEnd would fire again and loop.
	 */
	private void applyAnimation(final ImageView iv, final Bitmap bitmap) {
		ViewPropertyAnimator vpa = iv.animate();
		vpa.alpha(1f);
		vpa.setDuration(50);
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
				vpa.alpha(1f);
				vpa.setInterpolator(new DecelerateInterpolator());
				vpa.setDuration(50);
				vpa.setListener(null);
				vpa.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		vpa.start();
	}

	public int getmCurPosition() {
		return mCurPosition;
	}

	public void setmCurPosition(int mCurPosition) {
		this.mCurPosition = mCurPosition;
	}

	public List<MediaFileInfo> getmPhotoList() {
		return mPhotoList;
	}

	/**
	 * Replaces the list and notifies observers, so the gallery rebuilds its item views from the
	 * new data.
	 */
	public void setmPhotoList(List<MediaFileInfo> mPhotoList) {
		this.mPhotoList = mPhotoList;
		notifyDataSetChanged();
	}

}
