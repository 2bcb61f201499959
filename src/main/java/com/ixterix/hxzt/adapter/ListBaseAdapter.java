/*
 * Base for paged list adapters. Subclasses draw the data rows in getRealView. This class adds one
 * trailing footer row for loading, no more data, no data, an empty item or a network error, chosen
 * by the state field. The caller changes the state with setState, which does not redraw, so a
 * notifyDataSetChanged call must follow. Footer text can be shown in the built-in footer or, after
 * setFooterLinearView, in views supplied by the caller.
 */
package com.ixterix.hxzt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;

import java.util.ArrayList;
import java.util.List;

public class ListBaseAdapter<T> extends BaseAdapter {
	/**
	 * Display states read by getCount and getView. Every state except STATE_LESS_ONE_PAGE and
	 * STATE_OTHER adds the footer row.
	 */
	public static final int STATE_EMPTY_ITEM = 0;
	public static final int STATE_LOAD_MORE = STATE_EMPTY_ITEM + 1;
	public static final int STATE_NO_MORE = STATE_EMPTY_ITEM + 2;
	public static final int STATE_NO_DATA = STATE_EMPTY_ITEM + 3;
	public static final int STATE_LESS_ONE_PAGE = STATE_EMPTY_ITEM + 4;

	public static final int STATE_NETWORK_ERROR = STATE_EMPTY_ITEM + 5;
	public static final int STATE_OTHER = STATE_EMPTY_ITEM + 6;

	public ProgressBar mFooterProgressBar;
	public TextView mFooterViewText;
	private LinearLayout mFooterView;
	public boolean isHideFooter;
	protected int _loadmoreText;

	protected int _loadFinishText;
	protected int _noDateText;
	protected Context context;
	/**
	 * The default state shows only the data rows, with no footer.
	 */
	protected int state = STATE_LESS_ONE_PAGE;
	protected boolean canRefresh = true;

	protected ArrayList<T> mList = new ArrayList<T>();
	private LayoutInflater mInflater;
	private boolean isQuotation = false;
	protected int mScreenWidth;

	public ListBaseAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		_loadmoreText = R.string.loading;
		_loadFinishText = R.string.loading_no_more;
		_noDateText = R.string.error_view_no_data;
	}

	protected LayoutInflater getLayoutInflater(Context context) {
		if (mInflater == null) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return mInflater;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * With 10 items, STATE_LOAD_MORE gives 11 rows, and position 10 becomes the footer.
	 * STATE_NO_DATA always gives 1 row, whatever data is held. Unknown states fall back to the
	 * data size.
	 */
	public int getCount() {
		int count = 0;
		switch (getState()) {
		case STATE_LESS_ONE_PAGE:
			count = getDataSize();
			break;
		case STATE_EMPTY_ITEM:
			count = getDataSize() + 1;
			break;
		case STATE_LOAD_MORE:
		case STATE_NETWORK_ERROR:
			count = getDataSize() + 1;
			break;
		case STATE_NO_MORE:
			count = getDataSize() + 1;
			break;
		case STATE_NO_DATA:
			count = 1;
			break;
		default:
			count = getDataSize();
			break;
		}
		return count;
	}

	public int getDataSize() {
		return mList.size();
	}

	/**
	 * Stores the given list itself, not a copy. A null value is replaced with an empty list the
	 * next time getData is called.
	 */
	public void setData(ArrayList<T> data) {
		mList = data;
		notifyDataSetChanged();
	}

	public ArrayList<T> getData() {
		if (mList == null)
			mList = new ArrayList<T>();
		return mList;
	}

	/**
	 * Appends only items not already present, judged by equals. It notifies even when nothing is
	 * added or the input is empty.
	 */
	public void addData(List<T> data) {
		if (mList != null && data != null && !data.isEmpty())
			for (T item : data) {
				if (!mList.contains(item))
					mList.add(item);
			}
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		// Returns null for the footer position, because that position lies past the end of the
		// data.
		return mList.size() > position ? mList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Routes footer text and the progress bar to caller-supplied views. The built-in footer's own
	 * children are then hidden in getView.
	 */
	public void setFooterLinearView(TextView footerText,
			ProgressBar footerProgressBar) {
		mFooterProgressBar = footerProgressBar;
		mFooterViewText = footerText;
		isQuotation = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The footer is the last position, and only in states that add a footer row.
		if ((position == getCount() - 1)
				&& (state == STATE_LOAD_MORE || state == STATE_NO_MORE
						|| state == STATE_EMPTY_ITEM || state == STATE_NETWORK_ERROR
						|| state == STATE_NO_DATA)) {
			// A new footer is inflated on every call, without using convertView, and it replaces
			// the cached mFooterView.
			mFooterView = (LinearLayout) mInflater.inflate(
					R.layout.listview_footer, null);

			if (!isQuotation) {
				mFooterProgressBar = (ProgressBar) mFooterView
						.findViewById(R.id.progressbar);// 滚动条
				mFooterViewText = (TextView) mFooterView.findViewById(R.id.text);
			} else {
				mFooterView.findViewById(R.id.progressbar).setVisibility(
						View.GONE);
				mFooterView.findViewById(R.id.text)
						.setVisibility(View.GONE);
			}
			switch (this.getState()) {
			case STATE_EMPTY_ITEM:
			case STATE_NO_DATA:

				mFooterProgressBar.setVisibility(View.GONE);
				mFooterView.setVisibility(View.VISIBLE);
				mFooterViewText
						.setText(_noDateText);
				break;
			case STATE_LOAD_MORE:

				setFooterViewLoading();
				break;
			case STATE_NO_MORE:
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgressBar.setVisibility(View.GONE);
				mFooterViewText.setVisibility(View.VISIBLE);
				mFooterViewText.setText(_loadFinishText);
				break;
			case STATE_NETWORK_ERROR:
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgressBar.setVisibility(View.GONE);
				mFooterViewText.setVisibility(View.VISIBLE);
				mFooterViewText.setText("加载出错了");
				break;
			default:
				mFooterProgressBar.setVisibility(View.GONE);
				mFooterView.setVisibility(View.GONE);
				mFooterViewText.setVisibility(View.GONE);
				break;
			}
			// isHideFooter overrides every state and hides the footer row's content.
			if (isHideFooter)
				mFooterView.setVisibility(View.GONE);
			view = mFooterView;
		} else {
			// A negative position is clamped to zero before it reaches the subclass.
			position = position < 0 ? 0 : position;
			view = getRealView(position, convertView, parent);
		}
		return view;
	}

	/**
	 * Subclasses override this to build a data row; the base version returns null.
	 */
	public View getRealView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * With an empty message, the text is the loading text while refreshing is allowed, and the
	 * progress bar is then hidden again. After closeRefresh, it is the fixed pull-up text instead.
	 * A non-empty message is shown as given.
	 */
	public void setFooterViewLoading(String loadingMsg) {
		if (!isQuotation) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterViewText.setVisibility(View.VISIBLE);
		} else {
			mFooterView.findViewById(R.id.progressbar).setVisibility(View.GONE);
			mFooterView.findViewById(R.id.text).setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(loadingMsg)) {
			if (canRefresh) {
				mFooterViewText.setText(_loadmoreText);
				mFooterProgressBar.setVisibility(View.GONE);
			} else {
				mFooterViewText.setText("上拉加载更多");
			}
		} else
			mFooterViewText.setText(loadingMsg);
	}

	/**
	 * Passes an empty message so the default text is chosen.
	 */
	public void setFooterViewLoading() {
		setFooterViewLoading("");
	}

	public View getFooterView() {
		return mFooterView;
	}

	/**
	 * One-way switch: nothing here sets canRefresh back to true.
	 */
	public void closeRefresh() {
		canRefresh = false;
	}

}
