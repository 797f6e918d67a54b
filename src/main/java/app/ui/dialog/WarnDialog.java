/*
 * Abstract single-button warning dialog on the warn_dialog layout with a title and content text.
 * It is made non-cancelable in the constructor, so only the OK button closes it; that button
 * dismisses and then calls the subclass's onOk. setTitle and setContent write into views that
 * initView looks up.
 */
package app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lansaren.store.R;

import app.ui.BaseDialog;

/**
 * describe: 警告提示框
 */

public abstract class WarnDialog extends BaseDialog {
    public TextView contentText, titleText;

    public WarnDialog(@NonNull Context context) {
        super(context);
        // Back key and outside taps are ignored, so the user must press OK to leave the dialog.
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.warn_dialog;
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.tvTitle);
        contentText = findViewById(R.id.tvContent);
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before onOk, so the hook sees the dialog already closing and may
                // safely open something else.
                dismiss();
                onOk();
            }
        });
    }

    /**
     * contentText and titleText are assigned only in initView, so setContent and setTitle must be
     * called after it has run.
     */
    public void setContent(String text) {
        this.contentText.setText(text);
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public abstract void onOk();
}
