/*
 * Lets the banner library build and fill its page views: createImageView pads each view
 * horizontally by the two padding fields, and displayImage casts the item to a String URL and
 * loads it cropped with corners rounded by radius.
 */
package app.common2;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    public int paddingLeft;
    public int paddingRight;
    public int radius;

    /**
     * All three fields stay 0, giving no padding and radius 0.
     */
    public BannerImageLoader() {
    }

    public BannerImageLoader(int paddingLeft, int paddingRight, int radius) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.radius = radius;
    }

    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {
        app.util.ImageLoader.loadRoundedImageCropped(context, (String) url, imageView, radius);
    }

    @Override
    public ImageView createImageView(Context context)
    {
        ImageView imageView =new ImageView(context);
        imageView.setPadding(paddingLeft, 0, paddingRight, 0);
        return imageView;
    }
}
