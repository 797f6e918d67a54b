/*
 * Draws a white 5-pixel outline circle, with no fill or image, whose radius is half the view
 * width, centred at that radius horizontally and at half the height vertically.
 */
package com.lansaren.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CircleImageView extends View {
    public Paint paint;

    public CircleImageView(Context context) {
        super(context);
        initPaint();
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Same value that onDraw uses as the radius.
     */
    public int getRadius() {
        return getWidth() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Integer division happens before the float conversion, so a 101-pixel width gives radius
        // 50.
        float radius = getWidth() / 2;
        int y = height / 2;
        canvas.drawCircle(radius, y, radius, paint);
    }
}
