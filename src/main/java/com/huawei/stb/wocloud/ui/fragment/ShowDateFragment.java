/*
 * Shows a three-row date strip beside a time-shaft image list, with one row highlighted for the
 * day group in focus. setData must run first (after onCreateView has bound the views): it fills
 * mDateList with one date per day group and sets row visibility from the image count. As focus
 * moves, setViewDateChange calls setInitDateView to pick which consecutive dates fill the rows,
 * subContent splits each date into a year.month label and a day label, checkOutSameDateString
 * hides repeated rows, and setPressView moves the highlight. The icons' activated flags double as
 * the record of which row is highlighted.
 */
package com.huawei.stb.wocloud.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.ui.view.TimeShaftListView;

import java.util.ArrayList;
import java.util.List;

public class ShowDateFragment extends BaseFragment {
	private static final String TAG = ShowDateFragment.class.getSimpleName();

	private RelativeLayout mCloudDateLayout1;
	private RelativeLayout mCloudDateLayout2;
	private RelativeLayout mCloudDateLayout3;
	
	private ImageView mCloudImageView1;
	private ImageView mCloudImageView2;
	private ImageView mCloudImageView3;

	private TextView mDateTextView1;
	private TextView mDateTextView2;
	private TextView mDateTextView3;
	
	private TextView mtextDateDown;
	private TextView mtextDateMid;
	private TextView mtextDateUp;
	
	private ImageView timeLine;
	
	/**
	 * Regex for a literal dot, used with String.split; a bare "." would match every character.
	 */
	private String piont = "\\.";
	private String zero = "0";
	/**
	 * One date per day group, in dayGroupList order; positions passed to setViewDateChange index
	 * into this list.
	 */
	private List<String> mDateList = new ArrayList<String>();
	
	private static final int SET_TEXTVIEW_STRING = 0;

	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:

				break;
			}
		}
	};

	private int dataNum;
	private int firstVisibleIndex;
	private int totalCount;

	/**
	 * Position from the last setViewDateChange call; setInitDateView compares it to detect moving
	 * backward, and setData redraws with it after new data.
	 */
	private int prePosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.show_date_image_fragment, container, false);
		mCloudDateLayout1 = (RelativeLayout) view.findViewById(R.id.date_rl_1);
		mCloudImageView1 = (ImageView) view.findViewById(R.id.shaft_icon_1);
		mDateTextView1 = (TextView) view.findViewById(R.id.tv_month_1);

		mCloudDateLayout2 = (RelativeLayout) view.findViewById(R.id.date_rl_2);
		mCloudImageView2 = (ImageView) view.findViewById(R.id.shaft_icon_2);
		mDateTextView2 = (TextView) view.findViewById(R.id.tv_month_2);

		mCloudDateLayout3 = (RelativeLayout) view.findViewById(R.id.date_rl_3);
		mCloudImageView3 = (ImageView) view.findViewById(R.id.shaft_icon_3);
		mDateTextView3 = (TextView) view.findViewById(R.id.tv_month_3);
		
		mtextDateUp = (TextView) view.findViewById(R.id.tv_day_1);
		mtextDateMid = (TextView) view.findViewById(R.id.tv_day_2);
		mtextDateDown = (TextView) view.findViewById(R.id.tv_day_3);

		timeLine = (ImageView) view.findViewById(R.id.time_line_1);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (mDateList != null) {
			mDateList.clear();
		}
	}

	/**
	 * Stores the scroll state, rebuilds the rows, then highlights the row whose date equals the
	 * date at position. The rows are rebuilt first because setPressView matches against the
	 * freshly chosen dates.
	 */
	public void setViewDateChange(int totalCount, int firstVisibleIndex, int position) {
		this.totalCount = totalCount;
		this.firstVisibleIndex = firstVisibleIndex;
		currenDatePositionString = mDateList.get(position);
		setInitDateView(position);
		setPressView(currenDatePositionString);
		prePosition = position;
	}
	
	public void setData(List<TimeShaftListView.ImageObject> imageList, List<TimeShaftListView.TimeShaftObject> dayGroupList) {
		// With no images or no groups the strip and timeline are hidden, and mDateList keeps its
		// old contents.
		if(imageList==null||imageList.size()==0||dayGroupList==null||dayGroupList.size()==0) {
			mCloudDateLayout1.setVisibility(View.INVISIBLE);
			mCloudDateLayout2.setVisibility(View.INVISIBLE);
			mCloudDateLayout3.setVisibility(View.INVISIBLE);
			timeLine.setVisibility(View.INVISIBLE);
			return ;
		} 
		// Rows shown grow with image count: 1 to 5 images show row 1, 6 to 10 rows 1 and 2, 11 or
		// more all three. checkOutSameDateString can hide rows again afterwards.
		if(imageList.size()<6) {
			mCloudDateLayout1.setVisibility(View.VISIBLE);
			mCloudDateLayout2.setVisibility(View.INVISIBLE);
			mCloudDateLayout3.setVisibility(View.INVISIBLE);
		} else {
			if (imageList.size() < 11) {
				mCloudDateLayout1.setVisibility(View.VISIBLE);
				mCloudDateLayout2.setVisibility(View.VISIBLE);
				mCloudDateLayout3.setVisibility(View.INVISIBLE);
				
			} else {
				mCloudDateLayout1.setVisibility(View.VISIBLE);
				mCloudDateLayout2.setVisibility(View.VISIBLE);
				mCloudDateLayout3.setVisibility(View.VISIBLE);
			}
		}
		timeLine.setVisibility(View.VISIBLE);
		dataNum = dayGroupList.size();
		List<String> countList = new ArrayList<String>();
		String dateSting;
		for (int i = 0; i < dataNum; i++) {
			// Each group is labelled with the date of its first image, so startIndex must be a
			// valid index into imageList.
			dateSting = imageList.get(dayGroupList.get(i).startIndex).date;
			countList.add(dateSting);
		}
		mDateList.clear();
		mDateList.addAll(countList);
		setInitDateView(prePosition);
	}

	private String firstDate;
	private String secondDate;
	private String thirdDate;
	private String currenDatePositionString;
	/**
	 * Window mode: 2 starts the rows at firstVisibleIndex, 3 starts them one past it. It becomes 3
	 * in the last branch of setInitDateView and returns to 2 only when position 0 is shown.
	 */
	private int roleFlag = 2;

	/**
	 * Fills firstDate, secondDate and thirdDate with consecutive entries of mDateList, then writes
	 * them out. Example: 10 dates, firstVisibleIndex 4, position 5 reaches the last branch, sets
	 * roleFlag to 3 and shows entries 5, 6 and 7.
	 */
	private void setInitDateView(int position) {

		// Position 0 shows the head of the list, padding missing rows with null when fewer than
		// three dates exist.
		if (position == 0) {
			roleFlag = 2;
			if (mDateList.size() == 1) {
				firstDate = mDateList.get(0);
				secondDate = null;
				thirdDate = null;
			} else if (mDateList.size() == 2) {
				firstDate = mDateList.get(0);
				secondDate = mDateList.get(1);
				thirdDate = null;
			} else {
				firstDate = mDateList.get(0);
				secondDate = mDateList.get(1);
				thirdDate = mDateList.get(2);
			}

		} else if (position < 3 && mDateList.size() < 4) {
			firstDate = mDateList.get(0);
			if (mDateList.size() >= 2) {
				secondDate = mDateList.get(1);
			} else {
				secondDate = null;
			}
			if (mDateList.size() == 3) {
				thirdDate = mDateList.get(2);
			} else {
				thirdDate = null;
			}
		} else if (position < 3 && totalCount < 4) {

			if (prePosition > position && mDateList.size() == 4) {
				if (position == 1 || position == 2) {
					if (roleFlag == 3) {
						firstDate = mDateList.get(firstVisibleIndex + 1);
						secondDate = mDateList.get(firstVisibleIndex + 2);
						thirdDate = mDateList.get(firstVisibleIndex + 3);
					} else {
						firstDate = mDateList.get(firstVisibleIndex);
						secondDate = mDateList.get(firstVisibleIndex + 1);
						thirdDate = mDateList.get(firstVisibleIndex + 2);
					}
				}
			} else {
				if (roleFlag == 3) {
					firstDate = mDateList.get(firstVisibleIndex + 1);
					secondDate = mDateList.get(firstVisibleIndex + 2);
					thirdDate = mDateList.get(firstVisibleIndex + 3);
				} else {
					firstDate = mDateList.get(firstVisibleIndex);
					secondDate = mDateList.get(firstVisibleIndex + 1);
					thirdDate = mDateList.get(firstVisibleIndex + 2);
				}
			}
		} else {
			// A window running past the end returns before setTextViewTimeDate, leaving the
			// previous labels on screen. Example: 6 dates with firstVisibleIndex 3 gives 6 >= 6,
			// so nothing changes.
			if(firstVisibleIndex + 3>=mDateList.size()) {
				return ;
			}
			roleFlag = 3;
			firstDate = mDateList.get(firstVisibleIndex + 1);
			secondDate = mDateList.get(firstVisibleIndex + 2);
			thirdDate = mDateList.get(firstVisibleIndex + 3);
		}
		setTextViewTimeDate();
	}

	private void setTextViewTimeDate() {
		Log.e(TAG, "firstDate==" + firstDate + "...secondDate==" + secondDate
				+ "...thirdDate==" + thirdDate);
		// Each month view gets the year.month label subContent returns; the matching day view is
		// set inside subContent.
		mDateTextView1.setText(subDateStringUp(firstDate));
		mDateTextView2.setText(subDateStringMid(secondDate));
		mDateTextView3.setText(subDateStringDown(thirdDate));
		checkOutSameDateString();
	}

	private CharSequence subDateStringUp(String time) {
		return subContent(mtextDateUp, time);
	}

	private CharSequence subDateStringMid(String time) {
		return subContent(mtextDateMid, time);
	}

	private String subDateStringDown(String time) {
		return subContent(mtextDateDown, time);
	}

	/**
	 * Splits a dotted date such as "2015.03.07", drops one leading zero from day and month, writes
	 * "7" to the given day view and returns "2015.3". An empty or null date clears the day view
	 * and returns null, blanking the month view too. The date needs three dot-separated parts with
	 * non-empty day and month.
	 */
	private String subContent(TextView view, String time) {
		if (TextUtils.isEmpty(time)) {
			view.setText(null);
		} else {
			String year;
			String month;
			String date;
			String[] timeArray = time.split(piont);
			Log.e(TAG,"timeArray.length=="+timeArray.length);
		
			year = timeArray[0];
			month = timeArray[1];
			date = timeArray[2];
			Log.e(TAG,"timeArray[0]==."+year+"timeArray[1]="+month+",,timeArray[2]="+date);
		
			
			if (String.valueOf(date.charAt(0)).equals(zero)) {
				date = date.substring(1);
			}
			if (String.valueOf(month.charAt(0)).equals(zero)) {
				month = month.substring(1);
			}
			view.setText(date);
			return year.concat(".").concat(month);
		}
		return null;
	}

	/**
	 * Hides a row whose date equals the row above, and every row below a null date, overriding the
	 * count-based visibility from setData. Example: dates A, A, B hide row 2 but keep row 3, since
	 * B differs from secondDate.
	 */
	private void checkOutSameDateString() {
		if (firstDate != null) {
			if (firstDate.equals(secondDate)) {
				mCloudDateLayout2.setVisibility(View.INVISIBLE);
			} else {
				mCloudDateLayout2.setVisibility(View.VISIBLE);
			}
		} else {
			mCloudDateLayout1.setVisibility(View.INVISIBLE);
			mCloudDateLayout2.setVisibility(View.INVISIBLE);
			mCloudDateLayout3.setVisibility(View.INVISIBLE);
		}

		if (secondDate != null) {
			if (secondDate.equals(thirdDate)) {
				mCloudDateLayout3.setVisibility(View.INVISIBLE);
			} else {
				mCloudDateLayout3.setVisibility(View.VISIBLE);
			}
		} else {
			mCloudDateLayout2.setVisibility(View.INVISIBLE);
			mCloudDateLayout3.setVisibility(View.INVISIBLE);
		}

		if (thirdDate == null) {
			mCloudDateLayout3.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Picks the timeline image for the row whose date equals str and highlights that row. Rows are
	 * checked top-down, so a date held by two rows matches the upper one. If the matched row is
	 * hidden as a duplicate, the highlight falls back to the row above (row 1 when row 2 is hidden
	 * too) unless that row is already activated.
	 */
	private void setPressView(String str) {
		if (str.equals(firstDate)) {
			timeLine.setBackgroundResource(R.drawable.time_line_up);
			firstLineVisible();
		} else if (str.equals(secondDate)) {
			timeLine.setBackgroundResource(R.drawable.time_line_mid);

			if (mCloudDateLayout2.getVisibility() == View.INVISIBLE) {
				if (!mCloudImageView1.isActivated()) {
					firstLineVisible();
				}
			} else {
				secondLineVisible();
			}
		} else if (str.equals(thirdDate)) {
			timeLine.setBackgroundResource(R.drawable.time_line_down);
			if (mCloudDateLayout3.getVisibility() == View.INVISIBLE) {
				if (mCloudDateLayout2.getVisibility() == View.INVISIBLE) {
					if (mCloudImageView1.isActivated()) {
						return;
					} else {
						firstLineVisible();
						return;
					}
				}

				if (!mCloudImageView2.isActivated()) {
					secondLineVisible();
				}
			} else {
				thirdLineVisible();
			}
		}
	}

	/**
	 * Sets row 1's month text white and activates its icon, graying and deactivating the other
	 * two; the two methods below do the same for rows 2 and 3.
	 */
	@SuppressLint("ResourceAsColor")
	private void firstLineVisible() {
		mDateTextView1.setTextColor(getResources().getColor(R.color.white));
		mDateTextView2.setTextColor(getResources().getColor(R.color.gray));
		mDateTextView3.setTextColor(getResources().getColor(R.color.gray));

		mCloudImageView1.setActivated(true);
		mCloudImageView2.setActivated(false);
		mCloudImageView3.setActivated(false);
	}

	@SuppressLint("ResourceAsColor")
	private void secondLineVisible() {
		mDateTextView1.setTextColor(getResources().getColor(R.color.gray));
		mDateTextView2.setTextColor(getResources().getColor(R.color.white));
		mDateTextView3.setTextColor(getResources().getColor(R.color.gray));

		mCloudImageView1.setActivated(false);
		mCloudImageView2.setActivated(true);
		mCloudImageView3.setActivated(false);
	}

	@SuppressLint("ResourceAsColor")
	private void thirdLineVisible() {
		mDateTextView1.setTextColor(getResources().getColor(R.color.gray));
		mDateTextView3.setTextColor(getResources().getColor(R.color.white));
		mDateTextView2.setTextColor(getResources().getColor(R.color.gray));

		mCloudImageView1.setActivated(false);
		mCloudImageView2.setActivated(false);
		mCloudImageView3.setActivated(true);
	}
}
