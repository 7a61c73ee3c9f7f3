/*
 * Replacement for SwipeMenuListView (com.baoyz.swipemenulistview), which Maven Central does not
 * serve. A ListView whose rows, dragged sideways, slide to show the buttons the SwipeMenuCreator put
 * in their menu; a tap on a button is reported with the row's position and the button's index, and
 * the row closes unless the listener returns true. The members are those the screens call.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/** A ListView with swipe menus on its rows. */
public class SwipeMenuListView extends ListView {
    /** Swiping towards the left shows the menu on the right (the library's DIRECTION_LEFT). */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    /** Told when a menu button is tapped; returning false closes the row. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private OnMenuStateChangeListener menuStateChangeListener;
    private int direction = DIRECTION_LEFT;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.menuStateChangeListener = listener;
    }

    /** DIRECTION_LEFT: the menu sits at the right end; DIRECTION_RIGHT: at the left end. */
    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    /** Wraps each row of the caller's adapter in a SwipeRow with its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = inner.getView(position, row == null ? null : row.content, parent);
            SwipeMenu menu = new SwipeMenu(getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            if (row == null || row.content != content) {
                row = new SwipeRow(getContext());
            }
            row.bind(position, content, menu);
            boolean enabled = !(inner instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) inner).getSwipEnableByPosition(position);
            row.swipeEnabled = enabled && !menu.getMenuItems().isEmpty();
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }

    /** A row: the caller's view with the menu buttons beside it, scrolled sideways by drags. */
    private class SwipeRow extends FrameLayout {
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        final LinearLayout menuView;
        View content;
        int position;
        boolean swipeEnabled;
        float downX;
        float lastX;
        boolean dragging;
        boolean open;

        SwipeRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
        }

        void bind(int position, View content, SwipeMenu menu) {
            this.position = position;
            if (this.content != content) {
                removeAllViews();
                this.content = content;
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                if (item.getIcon() != 0) {
                    button.setImageResource(item.getIcon());
                }
                final int index = i;
                button.setOnClickListener(v -> {
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(this.position, menu, index);
                    if (!keepOpen) {
                        close();
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            scrollTo(0, 0);
            open = false;
        }

        int menuWidth() {
            return menuView.getWidth();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The menu sits just outside the row, on the side it is swiped in from.
            int w = menuView.getMeasuredWidth();
            int left = direction == DIRECTION_LEFT ? r - l : -w;
            menuView.layout(left, 0, left + w, b - t);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = lastX = ev.getX();
                dragging = false;
            } else if (swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.abs(ev.getX() - downX) > touchSlop) {
                startDrag();
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!swipeEnabled) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = ev.getX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                        startDrag();
                    }
                    if (dragging) {
                        int x = (int) (getScrollX() + lastX - ev.getX());
                        int min = direction == DIRECTION_LEFT ? 0 : -menuWidth();
                        int max = direction == DIRECTION_LEFT ? menuWidth() : 0;
                        scrollTo(Math.max(min, Math.min(max, x)), 0);
                    }
                    lastX = ev.getX();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (swipeListener != null) {
                            swipeListener.onSwipeEnd(position);
                        }
                        if (Math.abs(getScrollX()) > menuWidth() / 2) {
                            openMenu();
                        } else {
                            close();
                        }
                    }
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }

        void startDrag() {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (swipeListener != null) {
                swipeListener.onSwipeStart(position);
            }
        }

        void openMenu() {
            scrollTo(direction == DIRECTION_LEFT ? menuWidth() : -menuWidth(), 0);
            if (!open && menuStateChangeListener != null) {
                menuStateChangeListener.onMenuOpen(position);
            }
            open = true;
        }

        void close() {
            scrollTo(0, 0);
            if (open && menuStateChangeListener != null) {
                menuStateChangeListener.onMenuClose(position);
            }
            open = false;
        }
    }
}
