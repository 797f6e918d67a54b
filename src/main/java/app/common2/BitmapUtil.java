/*
 * Encodes a bitmap to PNG bytes in memory, optionally recycling the bitmap afterwards.
 */
package app.common2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static byte[] toPngBytes(Bitmap b, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Runs after compress, once the bytes are already in the stream; when recycle is true the
        // caller must not draw the bitmap again.
        if (recycle) {
            b.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
