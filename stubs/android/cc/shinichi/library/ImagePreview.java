// Stand-in for the unserved ImagePreview library (cc.shinichi.library): only the members this app calls.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows one image of a list full screen; a tap closes it.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private WeakReference<Context> mContext;
    private List<String> mImageList;
    private int mIndex;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = new WeakReference<Context>(context);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        mImageList = imageList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    /**
     * Opens the image at the index, loaded by Glide from its URL or path.
     */
    public void start() {
        Context context = mContext.get();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        Glide.with(context).load(mImageList.get(mIndex)).into(imageView);
        dialog.show();
    }
}
