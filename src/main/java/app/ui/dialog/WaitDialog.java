/*
 * Modal spinner dialog: initView sets up an infinitely repeating rotation on the loading icon,
 * show starts it, and dismiss cancels it. The show guard keeps repeated calls from stacking or
 * restarting the animation.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lansaren.store.R;

import app.ui.BaseDialog;

public class WaitDialog extends BaseDialog {
    public ImageView loadingIcon;
    public ObjectAnimator rotateAnimator;

    public WaitDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wait_dialog;
    }

    @Override
    public void initView() {
        loadingIcon = findViewById(R.id.iv);
        setCancelable(false);
        // Rotates from 0 to 720 degrees over 2000 ms with a linear interpolator, i.e. a steady 360
        // degrees per second, repeating without end until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 720f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops the infinite animation so it does not keep running while the dialog is
        // hidden.
        rotateAnimator.cancel();
    }

    @Override
    public void show() {
        // Repeated show calls while visible are ignored, so the animator is started once per
        // visible period and not restarted mid-spin.
        if (!isShowing()) {
            super.show();
            rotateAnimator.start();
        }
    }
}
