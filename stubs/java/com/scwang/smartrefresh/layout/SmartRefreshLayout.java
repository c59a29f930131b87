package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by a registry). It holds one
 * scrolling content view; when the user scrolls to its end it shows the footer and calls the
 * load-more listener once. finishLoadMore hides the footer and lets the next scroll to the end load
 * again; finishLoadMoreWithNoMoreData hides it for good.
 * It has no pull-to-refresh header, so refreshing is always off.
 */
public class SmartRefreshLayout extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener {

    private OnLoadMoreListener loadMoreListener;
    private View footer;
    private boolean loading;
    private boolean finished;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        showLoading(false);
        return this;
    }

    /**
     * No more content: the listener is not called again.
     */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finished = true;
        return finishLoadMore();
    }

    @Override
    public void onScrollChanged() {
        View content = getChildAt(0);
        if (content == null || content == footer) {
            return;
        }
        boolean atEnd = !content.canScrollVertically(1);
        if (!loading && atEnd && !finished && loadMoreListener != null && content.canScrollVertically(-1)) {
            showLoading(true);
            loadMoreListener.onLoadMore(this);
        }
    }

    private void showLoading(boolean show) {
        loading = show;
        if (footer != null) {
            footer.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
