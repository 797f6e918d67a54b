/*
 * A SmartRefreshLayout that installs a red-tinted Material pull-down header and a classic footer
 * when constructed, and tells a caller each time the header moves. CustomHeader passes every
 * onMoving call through to MaterialHeader and then to its HeaderMoveListener, which
 * setHeaderMoveListener stores on the header created in initView. LoadingHeader is a separate
 * RefreshHeader that shows an inflated layout and spins its icon from refresh start until
 * onFinish.
 */
package com.lansaren.store.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lansaren.store.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CusRefreshLayout extends SmartRefreshLayout {

    /**
     * Set once in initView; setHeaderMoveListener reaches the listener through it.
     */
    public CustomHeader header;

    public CusRefreshLayout(Context context) {
        super(context);
        initView(context);
    }


    public CusRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        header = new CustomHeader(context);
        // The header must exist before setHeaderMoveListener is called, which the constructors
        // guarantee.
        setRefreshHeader(header);
        // Footer shown while loading more content at the bottom.
        setRefreshFooter(new ClassicsFooter(context));
    }


    public class LoadingHeader implements RefreshHeader {
        public ImageView icon;
        public View view;
        public ObjectAnimator rotateAnimator;

        public LoadingHeader(Context context) {
            // Inflated with no parent; getView hands this view to the refresh layout.
            view = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
            icon = view.findViewById(R.id.iv);
            // One full turn per second at constant speed, repeating until it is cancelled in
            // onFinish; the layout needs a view with id iv, or findViewById returns null.
            rotateAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f);
            rotateAnimator.setDuration(1000);//设置动画时间
            rotateAnimator.setInterpolator(new LinearInterpolator());//匀速
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限次数
        }

        @NonNull
        @Override
        public View getView() {
            return view;
        }

        @NonNull
        @Override
        public SpinnerStyle getSpinnerStyle() {
            // Translate makes the header slide down together with the content.
            return SpinnerStyle.Translate;//不能null
        }

        @Override
        public void setPrimaryColors(int... colors) {

        }

        @Override
        public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

        }

        @Override
        public void onHorizontalDrag(float percent, int offset, int height) {

        }

        @Override
        public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
            // Refresh start shows the icon and starts rotation; onFinish cancels it when refresh
            // finishes. Returning 0 means no extra delay before the header closes.
            icon.setVisibility(VISIBLE);//开始动画时显示图标
            rotateAnimator.start();
        }


        @Override
        public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
            rotateAnimator.cancel();
            return 0;
        }

        @Override
        public void onInitialized(@NonNull RefreshKernel refreshLayout, int height, int maxDragHeight) {

        }


        /**
         * Returning true lets the layout call onHorizontalDrag, which does nothing here.
         */
        @Override
        public boolean isSupportHorizontalDrag() {
            return true;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        }
    }

    /**
     * Material样式的下拉头
     */
    public class CustomHeader extends MaterialHeader {

        /**
         * Called on every onMoving call; while null, no one is told.
         */
        public HeaderMoveListener moveListener;

        public CustomHeader(Context context) {
            super(context);
            int color = Color.parseColor("#FF1111");
            // Sets the progress colour to red.
            setColorSchemeColors(color);
        }

        @Override
        public void onHorizontalDrag(float percent, int offset, int height) {
            super.onHorizontalDrag(percent, offset, height);
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            // Super runs first so the Material spinner updates before the listener is called; the
            // listener takes no arguments, so isDragging, percent and offset are not passed on.
            super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
            // 下拉过程中通知监听者
            if (moveListener != null) {
                moveListener.onHeaderMove();
            }
        }

        public void setMoveListener(HeaderMoveListener moveListener) {
            this.moveListener = moveListener;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the calls.
     */
    public void setHeaderMoveListener(HeaderMoveListener moveListener) {
        header.setMoveListener(moveListener);
    }

    /**
     * Callback with no arguments, called from CustomHeader.onMoving.
     */
    public interface HeaderMoveListener {
        void onHeaderMove();
    }


}
