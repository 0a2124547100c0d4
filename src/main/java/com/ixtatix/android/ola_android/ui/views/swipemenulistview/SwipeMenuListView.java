/*
 * Touches are handled in dispatchTouchEvent before the list sees them: the down notes the row
 * under the finger and, while a menu is open, swallows any touch off that menu. A sideways move
 * past the touch slop scrolls the touched MenuRow between 0 and its menu width, and the release
 * settles it open or closed. mOpenRow, the one open row, is cleared when an adapter is set, when
 * its row is recycled and when one of its items is clicked.
 */
package com.ixtatix.android.ola_android.ui.views.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows can be slid left to show a menu of buttons to their right.
 * Once a menu creator is set, the adapter given to setAdapter is wrapped: every row view becomes a
 * MenuRow holding the caller's row view (child 0) and a horizontal LinearLayout of menu item
 * TextViews (child 1, items in order). Opening a menu scrolls the MenuRow left by the menu width.
 * Without a creator the list behaves as a plain ListView.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Asked to fill a new SwipeMenu for every MenuRow built; while null, setAdapter hands the
     * adapter to the list unwrapped.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    /**
     * The caller's adapter as given, kept so setMenuCreator can wrap it again; the list itself may
     * hold a MenuAdapter around it.
     */
    private ListAdapter mRawAdapter;
    private int mTouchSlop;

    // state of the current gesture
    private float mDownX;
    private float mDownY;
    /**
     * The row's scrollX when the swipe started; each move adds the finger's leftward travel since
     * then.
     */
    private int mStartScroll;
    private MenuRow mTouchRow;      // row under the finger when it has a menu, else null
    private MenuRow mOpenRow;       // row whose menu is open, else null
    private boolean mSwiping;       // the gesture slides mTouchRow
    private boolean mSwallow;       // the gesture is not passed to the list (it closes a menu)

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Forgets the open row without scrolling it closed, and wraps anew on every call while a
     * creator is set, even for the same adapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        mRawAdapter = adapter;
        mOpenRow = null;
        super.setAdapter(adapter != null && mMenuCreator != null ? new MenuAdapter(adapter) : adapter);
    }

    /**
     * May be called before or after setAdapter; an adapter already set is wrapped again.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        if (mRawAdapter != null) {
            setAdapter(mRawAdapter);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    private void closeMenu() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    /**
     * Finds the row view under a point in list coordinates; null over empty space or for any view
     * that is not a MenuRow.
     */
    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /**
     * Sees each event before the list and its children do, so returning true without calling super
     * keeps that event from them entirely.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mSwallow = false;
                mTouchRow = rowAt(mDownX, mDownY);
                if (mOpenRow != null) {
                    // The menu's left edge is the row's left plus its width minus its scroll: with
                    // a 1080 px row and a 300 px menu fully open, touches at x 780 or more are on
                    // the menu.
                    boolean onMenu = mTouchRow == mOpenRow
                            && mDownX >= mOpenRow.getLeft() + mOpenRow.getWidth() - mOpenRow.getScrollX();
                    if (!onMenu) {
                        // A touch outside the open menu only closes it; sliding the open row
                        // itself is still allowed.
                        mSwallow = true;
                        // On the open row's own content the row stays open and mTouchRow is kept,
                        // so the finger can slide it shut; a plain tap there closes it on release
                        // instead.
                        if (mTouchRow != mOpenRow) {
                            closeMenu();
                            mTouchRow = null;
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mTouchRow != null && mTouchRow.getMenuWidth() > 0) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    // With a slop of 16, dx 20 and dy 10 start a swipe, while dx 20 and dy 25 do
                    // not and the move goes on to the list.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mSwiping = true;
                        // Re-anchored here so the row starts moving from the current finger
                        // position instead of jumping by the slop.
                        mDownX = ev.getX();
                        mStartScroll = mTouchRow.getScrollX();
                        if (!mSwallow) {
                            // Stop the list and the row's views from treating this as a tap or
                            // a vertical scroll.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeStart(mTouchRow.position);
                        }
                    }
                }
                if (mSwiping) {
                    // Leftward travel raises the scroll: starting at 0 with mDownX 500, a finger
                    // at x 380 gives 120, then clamped to 0 through the menu width.
                    int scroll = mStartScroll + (int) (mDownX - ev.getX());
                    mTouchRow.scrollTo(Math.max(0, Math.min(scroll, mTouchRow.getMenuWidth())), 0);
                    return true;
                }
                if (mSwallow) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Past half the menu width it opens fully, otherwise it closes.
                    if (mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2) {
                        if (mOpenRow != mTouchRow) {
                            closeMenu();
                        }
                        mTouchRow.scrollTo(mTouchRow.getMenuWidth(), 0);
                        mOpenRow = mTouchRow;
                    } else {
                        // At or below half the menu width the row closes; with a 300 px menu,
                        // scrollX 150 closes it and 151 opens it.
                        mTouchRow.scrollTo(0, 0);
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchRow.position);
                    }
                    // Also ends a gesture that began swallowed on the open row's content and then
                    // became a swipe.
                    mSwallow = false;
                    return true;
                }
                // A swallowed tap closes the menu on release; for a touch on another row the down
                // already closed it, so only a tap on the open row's content changes anything
                // here.
                if (mSwallow) {
                    mSwallow = false;
                    closeMenu();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * position is the row's MenuAdapter position and index the item's place in its SwipeMenu.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Row container: the caller's row view fills the width, the menu sits just past the right
     * edge and comes into view as the container scrolls left.
     */
    private class MenuRow extends ViewGroup {
        /**
         * Set on every bind by MenuAdapter.getView, so it follows the item the row currently
         * shows.
         */
        int position;
        /**
         * Built once with the row and kept through recycling; the creator is not told the
         * position, so it cannot tailor the menu per item.
         */
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * The caller's row view, always child 0 so the menu stays child 1.
         */
        View content;

        MenuRow(Context context, View content, final SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTitle());
                tv.setTextColor(item.getTitleColor());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                tv.setBackground(item.getBackground());
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closed first, since the listener usually removes the row.
                        scrollTo(0, 0);
                        // Forgets the row as open, so the next down is not swallowed as a touch
                        // outside an open menu.
                        if (mOpenRow == MenuRow.this) {
                            mOpenRow = null;
                        }
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                // A width of 0 or less sizes the button to its title; every button takes the row's
                // full height.
                int width = item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT;
                menuView.addView(tv, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
            }
            // Content goes first; setContent later re-inserts a new content at index 0 to keep
            // this order.
            addView(content);
            addView(menuView);
        }

        /**
         * Keeps the view when the caller's adapter returned the same one, as when it reused
         * convertView; otherwise swaps it in at index 0.
         */
        void setContent(View view) {
            if (view != content) {
                removeView(content);
                content = view;
                addView(view, 0);
            }
        }

        int getMenuWidth() {
            return menuView.getMeasuredWidth();
        }

        /**
         * Content gets the full width offered, made exact unless unspecified, and its own height;
         * the menu is measured at exactly that height, and the row's size leaves it out.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSpec = widthMeasureSpec;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            }
            LayoutParams lp = content.getLayoutParams();
            int lpHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            content.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lpHeight));
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            // Content fills the row and the menu starts at its right edge: a 1080 px row with a
            // 300 px menu puts it at 1080 to 1380, fully in view at scrollX 300.
            content.layout(0, 0, width, height);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    /**
     * Wraps the caller's adapter; everything but getView is passed through, so data changes of
     * the caller's adapter reach the list directly.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // A recycled MenuRow hands its old content to the caller's adapter as convertView, so
            // the caller can reuse its own view as well.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.setContent(mAdapter.getView(position, row.content, parent));
                // A recycled row always starts closed.
                row.scrollTo(0, 0);
                // The view now shows another item, so it no longer counts as the open row.
                if (mOpenRow == row) {
                    mOpenRow = null;
                }
            } else {
                // Each new row gets its own SwipeMenu, filled once by the creator.
                SwipeMenu menu = new SwipeMenu(getContext());
                mMenuCreator.create(menu);
                row = new MenuRow(getContext(), mAdapter.getView(position, null, parent), menu);
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        /**
         * View types pass through, so the list only offers a MenuRow as convertView for an item of
         * the same type as the content it holds.
         */
        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
