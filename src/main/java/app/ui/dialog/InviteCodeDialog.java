/*
 * Dialog that collects an invite code and submits it through UserApi.bindInviteCode. The OK
 * handler shows an inline prompt for empty input; otherwise it hides this dialog, shows the
 * WaitDialog built in the constructor, and starts the request. On success the spinner is dismissed
 * and a toast confirms the binding; on failure the returned message goes into msgText, the spinner
 * closes, and this dialog is shown again so the user can correct the code and retry.
 */
package app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;

import app.ui.BaseDialog;
import app.util.StringUtils;
import app.api.UserApi;
import app.api.callback.ActionCallback;
import app.common2.ToastUtil;

public class InviteCodeDialog extends BaseDialog {
    public EditText inviteCodeInput;
    public TextView msgText;
    public WaitDialog waitDialog;

    /**
     * The WaitDialog is created once here and reused for every submit attempt.
     */
    public InviteCodeDialog(@NonNull Context context) {
        super(context);
        waitDialog = new WaitDialog(context);
    }


    @Override
    public void initView() {
        // Back key and outside taps cannot close the dialog; only the cancel button or a submit
        // dismisses it.
        setCancelable(false);
        msgText = findViewById(R.id.tvMsg);
        inviteCodeInput = findViewById(R.id.etInviteCode);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteCode = inviteCodeInput.getText().toString();
                // Empty input stops here with an inline message and no request is sent; the dialog
                // stays open.
                if (StringUtils.isEmpty(inviteCode)) {
                    msgText.setText("请输入验证码");
                    return;
                }

                UserApi userApi = new UserApi();
                // Dismissed before the request so only the spinner is visible; the error branch
                // calls show() to bring it back.
                dismiss();
                waitDialog.show();
                userApi.bindInviteCode(inviteCode, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        waitDialog.dismiss();
                        ToastUtil.showToast("绑定成功");
                    }

                    @Override
                    public void onError(int code, String message) {
                        msgText.setText(message);
                        waitDialog.dismiss();
                        show();
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_code_dialog;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
