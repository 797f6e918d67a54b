/*
 * Collects free-text feedback and sends it through FeedbackApi. A text watcher keeps a live
 * "length/200" counter. The submit button rejects empty input, then posts the text behind the
 * inherited loading dialog. The screen closes only on success.
 */
package com.lansaren.store.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

import app.util.StringUtils;
import app.api.FeedbackApi;
import app.api.callback.EmptySuccessCallback;
import app.common2.ToastUtil;

public class SubmitFeedbackActivity extends BaseMvcActivity {
    public EditText contentEdit;
    public TextView lengthView;
    public Button submitButton;

    @Override
    public void init() {
        super.init();

        titleView.setText("问题反馈");
    }

    @Override
    public void initData() {
        contentEdit = (EditText) findViewById(R.id.etContent);
        lengthView = (TextView) findViewById(R.id.tvTextLength);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The limit 200 appears only in this label; the submit path checks for emptiness
                // alone. For example, 12 characters show "12/200".
                lengthView.setText(content.length() + "/200");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.submit_feedback_activity;
    }

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        String content = contentEdit.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入内容");
            return;
        }
        FeedbackApi feedbackApi = new FeedbackApi();
        // The dialog is closed in both callbacks, so it cannot be left open after a reply.
        loadingDialog.show();
        feedbackApi.submitFeedback(content, new EmptySuccessCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast("反馈成功");
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(int code, String err) {
                loadingDialog.dismiss();
                ToastUtil.showToast(err);
            }
        });
    }
}
