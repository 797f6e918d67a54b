package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends e.c.a.r.q.c.j_2 {

    public static float radius = 10f;

    public RoundedCornersTransformation(Context context) {
        this(context, 10);
    }

    public RoundedCornersTransformation(Context context, int radius) {
        RoundedCornersTransformation.radius = radius;
    }

    public static Bitmap roundCorners(e.c.a.r.o.a0.e_2 pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.e(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public Bitmap c(e.c.a.r.o.a0.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, super.c(pool, toTransform, outWidth, outHeight));
    }

    public String getCacheKey() {
        return RoundedCornersTransformation.class.getName() + Math.round(radius);
    }

    @Override
    public void b(MessageDigest messageDigest) {

    }
}
