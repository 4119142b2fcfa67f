/*
 * A ListView whose first row is a pull-down header and whose optional last row is a load-more
 * footer. Touch events resize the header's inner layout by drag distance. Releasing past a
 * threshold calls the listener's onRefresh, and clicking the footer or scrolling to the end calls
 * onLoadMore. The caller must call stopRefresh and stopLoadMore afterwards, since the busy flags
 * block further drags and load requests until cleared.
 */
package com.dorvozo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：第一项是刷新头（position 0），可选底部"加载更多"
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The drag distance is divided by this, so a 90-pixel finger move grows the header by 50
     * pixels.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private LinearLayout mHeaderContent;
    private TextView mHintText, mTimeText;
    private TextView mFooter;
    private int mHeaderHeight;//松开即刷新的高度
    /**
     * -1 means no baseline Y is recorded; it is reset on release so the next gesture starts fresh.
     */
    private float mLastY = -1;
    private boolean mPullRefresh = true, mPullLoad, mAutoLoad, mRefreshing, mLoading, mFooterAdded;
    private IXListViewListener mListener;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 60dp in pixels, used as both the release threshold and the footer height.
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHintText = new TextView(context);
        mHintText.setText("下拉刷新");
        mTimeText = new TextView(context);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderContent.addView(mHintText);
        mHeaderContent.addView(mTimeText);
        LinearLayout header = new LinearLayout(context);
        // The content starts at height 0, so the header row is collapsed. The wrapper makes its
        // params LinearLayout.LayoutParams, which setHeaderHeight casts to.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setHeight(mHeaderHeight);
        mFooter.setText("加载更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        if (enable && !mFooterAdded) {
            addFooterView(mFooter, null, false);
        } else if (!enable && mFooterAdded) {
            removeFooterView(mFooter);
        }
        // Tracks whether the footer is in the list, so it is never added twice or removed when
        // absent.
        mFooterAdded = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        mAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mTimeText.setText("上次更新：" + time);
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHintText.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooter.setText("加载更多");
        }
    }

    /**
     * 显示正在刷新并回调 onRefresh
     */
    public void autoRefresh() {
        // Unlike the drag-release path, this does not check mRefreshing first.
        setHeaderHeight(mHeaderHeight);
        startRefresh();
    }

    private void startRefresh() {
        mRefreshing = true;
        mHintText.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Keeps a click and repeated onScroll calls from firing onLoadMore again while a load is
        // pending.
        if (mLoading) {
            return;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Clamps to 0, so dragging up past collapsed cannot give a negative height.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sets a baseline when no ACTION_DOWN reached this view first.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only runs at the top of the list and while not refreshing. An already open
                // header also follows upward drags so it can shrink. Returning true stops the list
                // from scrolling.
                if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // For example, a 30-pixel header with a 36-pixel downward move becomes 30 + 20
                    // = 50.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHintText.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the growing header row pinned at the top.
                    setSelection(0);
                    return true;
                }
                break;
            // Handles UP, CANCEL and any other action as a release. Past the threshold the header
            // snaps to 60dp and a refresh starts; otherwise it collapses.
            default:
                mLastY = -1;
                if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0) {
                    if (getHeaderHeight() > mHeaderHeight) {
                        setHeaderHeight(mHeaderHeight);
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is visible. The adapter count includes header and footer views,
        // so loading is skipped when there are no real items.
        if (mPullLoad && mAutoLoad && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
