/*
 * Full-width, bottom-anchored share picker using the share_dialog layout. The dialog itself is the
 * click listener for all three buttons; onClick dispatches by view id to onFriendShare for tvHy or
 * onMomentsShare for tvPyq, or just dismisses for tvCancel. Both share paths dismiss before
 * calling the subclass hook, so the hook runs with the sheet already closing.
 */
package app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lansaren.store.R;

import app.ui.BaseDialog;

/**
 * describe:分享选择框
 */

public abstract class ShareDialog extends BaseDialog implements View.OnClickListener {
    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        findViewById(R.id.tvHy).setOnClickListener(this);
        findViewById(R.id.tvPyq).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_dialog;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public abstract void onFriendShare();

    public abstract void onMomentsShare();

    @Override
    public void onClick(View v) {
        // Any id other than the three registered here falls through with no action; only these
        // three views have this listener.
        switch (v.getId()) {
            case R.id.tvHy:
                // Dismissing first means a hook that opens another screen does not leave this
                // sheet visible behind it.
                dismiss();
                onFriendShare();
                break;
            case R.id.tvPyq:
                dismiss();
                onMomentsShare();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }
}
