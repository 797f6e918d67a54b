/*
 * Glide transformation that first center-crops the bitmap to the requested size through its
 * CenterCrop parent, then redraws it with rounded corners onto an ARGB_8888 bitmap, leaving the
 * corners transparent. The radius also forms the cache key, equality and hash code, so requests
 * with the same radius share cache entries.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends CenterCrop {

    /**
     * Defaults to 10 pixels; the int constructor overwrites it with the given radius.
     */
    public float radius = 10f;

    public RoundedCornersTransformation(Context context) {
        this(context, 10);
    }

    public RoundedCornersTransformation(Context context, int radius) {
        this.radius = radius;
    }

    public Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        // A null input passes through as null.
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when the pool has one; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels through the rounded-rect shape. CLAMP would matter
        // only outside the source bounds, which the rect never reaches because it matches the
        // source size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius is used on both axes, giving circular corners; a radius of half the side
        // turns a 100x100 square into a circle.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    public String getCacheKey() {
        // Example: radius 12 gives the class name followed by 12; a fractional radius is rounded
        // first.
        return RoundedCornersTransformation.class.getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getCacheKey().getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares the exact radius, while hashCode uses the rounded one, so equal
        // objects always hash alike.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getCacheKey().hashCode();
    }
}
