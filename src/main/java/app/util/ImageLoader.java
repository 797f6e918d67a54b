package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import java.security.MessageDigest;

public class ImageLoader {

    public static void loadImageWithoutMemoryCache(Context context, String path, ImageView imageView) {
        e.c.a.v.h_2 options = new e.c.a.v.h_2();
        options.H0(true).r(e.c.a.r.o.j_2.d);
        e.c.a.d_2.D(context)
                .s("file:///" + path)
                .a(options)
                .j1(imageView);
    }

    public static void loadImageWithSignature(Context context, String path, ImageView imageView) {
        e.c.a.v.h_2 options = new e.c.a.v.h_2();
        options.H0(true)
                .F0(new e.c.a.w.d_2(IdGenerator.generateId()))
                .r(e.c.a.r.o.j_2.d);
        options.l();
        e.c.a.d_2.D(context)
                .s("file:///" + path)
                .a(options)
                .j1(imageView);
    }

    public static void loadRoundedImage(Context context, String path, ImageView imageView, int radius) {
        e.c.a.v.h_2 options = new e.c.a.v.h_2();
        options.H0(false).r(e.c.a.r.o.j_2.d);
        e.c.a.d_2.D(context)
                .s(path)
                .a(options)
                .K0(new RoundedCornersTransformation(context, radius))
                .j1(imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        e.c.a.v.h_2 options = new e.c.a.v.h_2();
        options.H0(false).r(e.c.a.r.o.j_2.d);
        e.c.a.d_2.D(context)
                .s(path)
                .a(options)
                .j1(imageView);
    }

    public static class RotateTransformation extends e.c.a.r.q.c.g_2 {

        public float angle;

        public RotateTransformation(float angle) {
            this.angle = angle;
        }

        @Override
        public Bitmap c(@NonNull e.c.a.r.o.a0.e_2 pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
            Matrix m = new Matrix();
            m.postRotate(angle);
            return Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        @Override
        public void b(@NonNull MessageDigest messageDigest) {

        }
    }

    public static void loadRotatedImage(Context context, String path, ImageView imageView, float degrees) {
        e.c.a.v.h_2 options = new e.c.a.v.h_2();
        options.H0(false).r(e.c.a.r.o.j_2.d);
        e.c.a.d_2.D(context)
                .s(path)
                .a(options)
                .K0(new RotateTransformation(degrees))
                .j1(imageView);
    }

    public static void loadImageNoAnimation(Context context, String path, ImageView imageView) {
        e.c.a.v.h_2 options = new e.c.a.v.h_2();
        options.H0(false).r(e.c.a.r.o.j_2.d);
        options.l();
        e.c.a.d_2.D(context)
                .s(path)
                .a(options)
                .j1(imageView);
    }

    public static void loadThumbnailImage(Context context, String path, ImageView imageView, int thumbSize) {
        e.c.a.v.h_2 options = new e.c.a.v.h_2();
        options.H0(false).r(e.c.a.r.o.j_2.d);
        options.l();
        e.c.a.d_2.D(context)
                .s(path)
                .x0(thumbSize)
                .a(options)
                .j1(imageView);
    }

    public static void loadRoundedImageCropped(Context context, String path, ImageView imageView, int radius) {
        e.c.a.v.h_2 options = new e.c.a.v.h_2();
        options.H0(false).r(e.c.a.r.o.j_2.d);
        e.c.a.d_2.D(context)
                .s(path)
                .a(options)
                .K0(new RoundedCornersTransformation(context, radius))
                .j1(imageView);
    }
}
