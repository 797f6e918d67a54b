// Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Vertical container of header, content (the child from the layout XML) and footer. A touch drag
 * down while the content is at its top grows the header; released past the header height it
 * starts refreshing and calls onRefresh. A drag up at the content's bottom does the same with the
 * footer and onLoadMore. finishRefresh/finishLoadMore close them again.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;
    private final RefreshKernel mKernel = new RefreshKernel() {
    };
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // The header is 60 dp here, unlike the library, whose default header height is 100 dp. The
        // 60 dp footer and the 2.5 maximum drag rate match its defaults.
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (60 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        header.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footer.onInitialized(mKernel, mFooterHeight, maxDrag(mFooterHeight));
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            mRefreshHeader.onFinish(this, true);
            // This closes at once and ignores the delay that onFinish returns. The library waits
            // that many milliseconds and then animates the header back.
            close(mRefreshHeader, mHeaderHeight);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            mRefreshFooter.onFinish(this, true);
            close(mRefreshFooter, mFooterHeight);
        }
        return this;
    }

    /**
     * This jumps straight to refreshing, whereas the library's autoRefresh first animates the
     * header open.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || mRefreshHeader == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * The content (the view from the layout XML) goes between the header and the footer, which
     * the constructor of a subclass may already have added, and fills the space they leave.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isContent(child)) {
            if (index < 0 && mRefreshFooter != null) {
                index = indexOfChild(mRefreshFooter.getView());
            }
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        }
        super.addView(child, index, params);
    }

    /**
     * Pulls start only from intercepted touches here. The library also acts as a nested scrolling
     * parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = canStartDrag(ev.getY() - mDownY);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    mDragging = canStartDrag(dy);
                }
                if (mDragging) {
                    drag(ev.getX() - mDownX, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A drag starts past the touch slop, when idle, towards a side that has a listener and whose
     * end the content has reached.
     */
    private boolean canStartDrag(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) < mTouchSlop) {
            return false;
        }
        View content = getContentView();
        mPullingDown = dy > 0;
        if (mPullingDown) {
            return mRefreshListener != null && mRefreshHeader != null
                    && (content == null || !content.canScrollVertically(-1));
        }
        return mLoadMoreListener != null && mRefreshFooter != null
                && (content == null || !content.canScrollVertically(1));
    }

    private void drag(float dx, float dy) {
        RefreshInternal view = mPullingDown ? mRefreshHeader : mRefreshFooter;
        int height = mPullingDown ? mHeaderHeight : mFooterHeight;
        int offset = (int) Math.min(Math.max(0, (mPullingDown ? dy : -dy) * DRAG_RATE), maxDrag(height));
        // The header or footer grows in height and pushes the content along, with no animation.
        // The library translates the content and animates its rebound.
        setSpinner(view, offset);
        if (mPullingDown) {
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(offset >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        view.onMoving(true, offset / (float) height, offset, height, maxDrag(height));
        if (view.isSupportHorizontalDrag() && getWidth() > 0) {
            view.onHorizontalDrag(dx / getWidth(), (int) dx, getWidth());
        }
    }

    /**
     * Loading starts only from a drag up past the footer here. By default the library also loads
     * more on its own when the content scrolls to its end.
     */
    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            mRefreshFooter.onReleased(this, mFooterHeight, maxDrag(mFooterHeight));
            setSpinner(mRefreshFooter, mFooterHeight);
            setState(RefreshState.Loading);
            mRefreshFooter.onStartAnimator(this, mFooterHeight, maxDrag(mFooterHeight));
            mLoadMoreListener.onLoadMore(this);
        } else if (mPullingDown) {
            close(mRefreshHeader, mHeaderHeight);
        } else {
            close(mRefreshFooter, mFooterHeight);
        }
    }

    private void startRefresh() {
        setSpinner(mRefreshHeader, mHeaderHeight);
        setState(RefreshState.Refreshing);
        mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void close(RefreshInternal view, int height) {
        setSpinner(view, 0);
        setState(RefreshState.None);
        view.onMoving(false, 0, 0, height, maxDrag(height));
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    private void setSpinner(RefreshInternal view, int offset) {
        ViewGroup.LayoutParams params = view.getView().getLayoutParams();
        params.height = offset;
        view.getView().setLayoutParams(params);
    }

    private boolean isContent(View child) {
        return (mRefreshHeader == null || child != mRefreshHeader.getView())
                && (mRefreshFooter == null || child != mRefreshFooter.getView());
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isContent(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static int maxDrag(int height) {
        return (int) (height * 2.5f);
    }
}
