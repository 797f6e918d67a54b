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

import e.f.a.b.b.g_2;
import e.f.a.b.b.i_2;
import e.f.a.b.b.j_2;

/**
 * SmartRefreshLayout preset with the red Material header and the classic footer.
 */
public class CusRefreshLayout extends SmartRefreshLayout {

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
        // Q and h register the header and footer. The header must exist before
        // setHeaderMoveListener is called, which the constructors guarantee.
        Q(header);
        h(new ClassicsFooter(context));
    }


    /**
     * Alternative header showing a spinning icon, with one turn per second repeated forever.
     */
    public class LoadingHeader implements g_2 {
        public ImageView icon;
        public View view;
        public ObjectAnimator rotateAnimator;

        public LoadingHeader(Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
            icon = view.findViewById(R.id.iv);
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
        public e.f.a.b.c.c_2 getSpinnerStyle() {
            // The library requires a non-null spinner style.
            return e.f.a.b.c.c_2.e;//不能null
        }

        @Override
        public void setPrimaryColors(int... colors) {

        }

        @Override
        public void p(@NonNull j_2 refreshLayout, int height, int maxDragHeight) {

        }

        @Override
        public void k(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

        }

        @Override
        public void j(float percent, int offset, int height) {

        }

        @Override
        public void d(@NonNull j_2 refreshLayout, int height, int maxDragHeight) {
            // Refresh start shows the icon and starts rotation; n cancels it when refresh
            // finishes. Returning 0 means no extra delay before the header closes.
            icon.setVisibility(VISIBLE);//开始动画时显示图标
            rotateAnimator.start();
        }


        @Override
        public int n(@NonNull j_2 refreshLayout, boolean success) {
            rotateAnimator.cancel();
            return 0;
        }

        @Override
        public void h(@NonNull i_2 refreshLayout, int height, int maxDragHeight) {

        }


        @Override
        public boolean o() {
            return true;
        }

        @Override
        public void b(@NonNull j_2 refreshLayout, @NonNull e.f.a.b.c.b_2 oldState, @NonNull e.f.a.b.c.b_2 newState) {

        }
    }

    /**
     * Material样式的下拉头
     */
    public class CustomHeader extends MaterialHeader {

        public HeaderMoveListener moveListener;

        public CustomHeader(Context context) {
            super(context);
            int color = Color.parseColor("#FF1111");
            // g is the inherited progress drawable, and f sets its colour to red.
            g.f(color);
        }

        @Override
        public void j(float percent, int offset, int height) {
            super.j(percent, offset, height);
        }

        /**
         * Called on every drag or release movement, so onHeaderMove can fire many times per
         * gesture and should stay cheap.
         */
        @Override
        public void k(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            super.k(isDragging, percent, offset, headerHeight, extendHeight);
            // 下拉过程中通知监听者
            if (moveListener != null) {
                moveListener.onHeaderMove();
            }
        }

        public void setMoveListener(HeaderMoveListener moveListener) {
            this.moveListener = moveListener;
        }
    }

    public void setHeaderMoveListener(HeaderMoveListener moveListener) {
        header.setMoveListener(moveListener);
    }

    public interface HeaderMoveListener {
        void onHeaderMove();
    }


}
