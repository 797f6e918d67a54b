// Stand-in for the unserved Banner 1.x library (com.youth.banner): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through its items, one image each made and shown by the ImageLoader; taps go to the
 * OnBannerListener with the item's position; auto play flips to the next page every delay time,
 * back to the first after the last. No indicator is drawn (banner style 0).
 */
public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            }
            mHandler.postDelayed(this, mDelayTime);
        }
    };
    private ImageLoader mImageLoader;
    private List<?> mImages = new ArrayList<Object>();
    private OnBannerListener mListener;
    private int mDelayTime = 2000;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The stand-in draws no indicator, which is style 0, the only one the app uses.
     */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /**
     * Shows the items set so far, from the first.
     */
    public Banner start() {
        mPager.setAdapter(new BannerAdapter());
        return this;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mFlip);
        mHandler.postDelayed(mFlip, mDelayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mFlip);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
