/*
 * Wraps Glide requests that load an image into an ImageView with different cache, animation and
 * transformation settings. Each method builds fresh RequestOptions, decides whether the memory
 * cache is used, and keeps the disk strategy at RESOURCE, so the decoded and transformed result is
 * what gets cached. The two local-file methods prefix the path with a file URI scheme; the others
 * pass the string through, so it can be a URL or another string Glide resolves.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.security.MessageDigest;

public class ImageLoader {

    public static void loadImageWithoutMemoryCache(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // Skipping the memory cache forces a fresh load on every call, while the RESOURCE disk
        // entry can still be reused for the same path.
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load("file:///" + path)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageWithSignature(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // A fresh random ID as signature gives each call its own cache key. Neither cache can
        // return an earlier result, so a file rewritten under the same path is shown anew.
        options.skipMemoryCache(true)
                .signature(new ObjectKey(IdGenerator.generateId()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Shows the result without Glide's default transition.
        options.dontAnimate();
        Glide.with(context)
                .load("file:///" + path)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundedImage(Context context, String path, ImageView imageView, int radius) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // RoundedCornersTransformation center-crops to the target size before rounding, so the
        // view gets a filled rectangle with corners of radius pixels.
        Glide.with(context)
                .load(path)
                .apply(options)
                .transform(new RoundedCornersTransformation(context, radius))
                .into(imageView);
    }

    /**
     * Plain load with both caches enabled; a memory hit skips decoding entirely.
     */
    public static void loadImage(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * Rotates the decoded bitmap by angle degrees through a matrix. createBitmap sizes the output
     * to the rotated bounds, so 90 degrees turns a 200x100 bitmap into 100x200. The requested
     * outWidth and outHeight are not used.
     */
    public static class RotateTransformation extends BitmapTransformation {

        public float angle;

        public RotateTransformation(float angle) {
            this.angle = angle;
        }

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
            Matrix m = new Matrix();
            m.postRotate(angle);
            return Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }
    }

    /**
     * degrees goes straight to Matrix.postRotate, where positive values turn clockwise on screen.
     */
    public static void loadRotatedImage(Context context, String path, ImageView imageView, float degrees) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(path)
                .apply(options)
                .transform(new RotateTransformation(degrees))
                .into(imageView);
    }

    public static void loadImageNoAnimation(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Same caching as loadImage, but dontAnimate drops the default transition.
        options.dontAnimate();
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    public static void loadThumbnailImage(Context context, String path, ImageView imageView, int thumbSize) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.dontAnimate();
        // override(thumbSize) asks for a square target of thumbSize pixels instead of the view's
        // measured size, so the bitmap is decoded and cached no larger than that.
        Glide.with(context)
                .load(path)
                .override(thumbSize)
                .apply(options)
                .into(imageView);
    }

    /**
     * Builds the same request as loadRoundedImage; the crop comes from
     * RoundedCornersTransformation itself, which extends CenterCrop.
     */
    public static void loadRoundedImageCropped(Context context, String path, ImageView imageView, int radius) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(path)
                .apply(options)
                .transform(new RoundedCornersTransformation(context, radius))
                .into(imageView);
    }
}
