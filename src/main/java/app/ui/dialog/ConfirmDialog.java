/*
 * Abstract two-button confirmation dialog built on the confirm_dialog layout. initView looks up
 * the OK, cancel and content views and wires each button straight to the subclass's onConfirm or
 * onCancel hook. Neither click handler dismisses the dialog, so closing it is left to those hooks.
 * The message is set through setContentText.
 */
package app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lansaren.store.R;

import app.ui.BaseDialog;

public abstract class ConfirmDialog extends BaseDialog {
    public TextView okButton;
    public TextView cancelButton;
    public TextView contentText;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void initView() {
        okButton = findViewById(R.id.tvOk);
        cancelButton = findViewById(R.id.tvCancel);
        contentText = findViewById(R.id.tvContent);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    /**
     * Writes into contentText, which is only assigned in initView, so this must be called after
     * the views have been looked up.
     */
    public void setContentText(String text) {
        contentText.setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.confirm_dialog;
    }

    public abstract void onCancel();

    public abstract void onConfirm();
}
