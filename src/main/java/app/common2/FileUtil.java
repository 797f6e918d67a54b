/*
 * Writes raw bytes or UTF-8 text to files; saveText places its file under the external storage
 * root path.
 */
package app.common2;

import android.os.Environment;

import java.io.FileOutputStream;

public class FileUtil {

    /**
     * Read once at class load and has no trailing separator, so saveText filenames must begin with
     * a slash to land inside that directory.
     */
    public static final String externalDir = Environment.getExternalStorageDirectory().getPath();

    public static void writeBytes(String filePath, byte[] bytes) throws Exception
    {
        FileOutputStream fileOutputStream = new FileOutputStream(filePath);
        try {
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
    }

    public static void saveText(String text, String filename)
    {
        try {
            writeBytes(externalDir + filename, text.getBytes("utf-8"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
