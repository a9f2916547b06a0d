package com.beltezo.myexchange.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;

/**
 * 可拖动排序的常用货币列表：按住一行的拖动图标把它拖到新位置，松手后列表和数据库都按新顺序保存
 */
public class DragListView extends ListView {
	private int mDragPosition = INVALID_POSITION;
	private View mDragView;
	private float mDragStartY;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only a touch that starts on a row's drag handle is taken over; any other touch, a long press
	 * among them, is the list's own.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.change_order_currency_drag_iv);
				Rect handleRect = new Rect();
				handle.getDrawingRect(handleRect);
				offsetDescendantRectToMyCoords(handle, handleRect);
				if (handleRect.contains((int) ev.getX(), (int) ev.getY())) {
					mDragPosition = position;
					mDragView = row;
					mDragStartY = ev.getY();
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mDragView.setTranslationY(ev.getY() - mDragStartY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragView.setTranslationY(0);
			int target = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (target == INVALID_POSITION) {
				// dropped above the first row or below the last one
				target = ev.getY() < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
			}
			if (ev.getAction() == MotionEvent.ACTION_UP && target != mDragPosition) {
				moveItem(mDragPosition, target);
			}
			mDragPosition = INVALID_POSITION;
			mDragView = null;
			break;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private void moveItem(int from, int to) {
		ArrayAdapter<CurrencyFavourite> adapter = (ArrayAdapter<CurrencyFavourite>) getAdapter();
		CurrencyFavourite item = adapter.getItem(from);
		adapter.remove(item);
		adapter.insert(item, to);
		// 按新顺序重新编号保存
		CurrencyFavouriteServiceImpl.getInstance().updateCurrencyFavouriteNum(adapter);
	}
}
