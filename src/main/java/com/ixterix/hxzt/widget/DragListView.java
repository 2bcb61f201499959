package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.OptionalEditAdapter;
import com.ixterix.hxzt.bean.OptionalSecurityRole;

/**
 * List whose rows can be dragged to reorder them. A drag starts when a row is pressed on its
 * handle (the view with id iv_optional_edit_move); a translucent copy of the row follows the
 * finger and, when released, the item moves to the row under the finger. The adapter must be an
 * OptionalEditAdapter, whose checked states are moved along with the item.
 */
public class DragListView extends ListView {
	/**
	 * 拖动中的行影像，为null时没有拖动
	 */
	private Bitmap dragBitmap;
	private Paint dragPaint = new Paint();
	/** 被拖动行的位置 */
	private int dragPosition = INVALID_POSITION;
	/** 手指到行顶部的距离 */
	private int dragOffsetY;
	/** 行影像的左边和当前的顶部 */
	private int dragLeft;
	private int dragTop;

	public DragListView(Context context) {
		super(context);
		dragPaint.setAlpha(180);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragPaint.setAlpha(180);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				dragTop = y - dragOffsetY;
				autoScroll(y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				drop(y);
				stopDrag();
				break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				break;
		}
		return true;
	}

	/**
	 * Starts a drag when (x, y) lies on the handle of a visible row.
	 */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		View handle = row.findViewById(R.id.iv_optional_edit_move);
		if (handle == null || handle.getVisibility() != View.VISIBLE) {
			return false;
		}
		// 手指需要按在拖动图标上
		Rect rect = new Rect();
		handle.getDrawingRect(rect);
		offsetDescendantRectToMyCoords(handle, rect);
		if (!rect.contains(x, y)) {
			return false;
		}
		dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(dragBitmap));
		dragPosition = position;
		dragOffsetY = y - row.getTop();
		dragLeft = row.getLeft();
		dragTop = row.getTop();
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
		return true;
	}

	/**
	 * 拖到列表上下边缘时滚动列表
	 */
	private void autoScroll(int y) {
		int edge = getHeight() / 6;
		if (y < edge) {
			smoothScrollBy(-(edge - y) / 2 - 1, 50);
		} else if (y > getHeight() - edge) {
			smoothScrollBy((y - getHeight() + edge) / 2 + 1, 50);
		}
	}

	private void drop(int y) {
		int count = getCount();
		if (dragPosition == INVALID_POSITION || count == 0 || getChildCount() == 0) {
			return;
		}
		int to = pointToPosition(getWidth() / 2, y);
		if (to == INVALID_POSITION) {
			// 拖出列表上方放到第一个可见行，落在行间隙放到下一行，其余情况放到最后
			to = count - 1;
			for (int i = 0; i < getChildCount(); i++) {
				if (y < getChildAt(i).getTop()) {
					to = getFirstVisiblePosition() + i;
					break;
				}
			}
		}
		to = Math.max(0, Math.min(to, count - 1));
		if (to != dragPosition) {
			move(dragPosition, to);
		}
	}

	private void move(int from, int to) {
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof OptionalEditAdapter)) {
			return;
		}
		OptionalEditAdapter editAdapter = (OptionalEditAdapter) adapter;
		// 选中状态跟着数据一起移动
		boolean status = editAdapter.getMapStatus(from);
		int step = from < to ? 1 : -1;
		for (int i = from; i != to; i += step) {
			editAdapter.changePositionStatus(i, editAdapter.getMapStatus(i + step));
		}
		editAdapter.changePositionStatus(to, status);
		OptionalSecurityRole item = editAdapter.getmList().remove(from);
		editAdapter.insert(item, to);
	}

	private void stopDrag() {
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		dragPosition = INVALID_POSITION;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, dragLeft, dragTop, dragPaint);
		}
	}

	/**
	 * Ends any drag in progress and releases the row image.
	 */
	public void destroy() {
		stopDrag();
	}
}
