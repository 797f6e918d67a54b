// Stand-in for the unserved VerificationCodeView library (com.tuo.customview): only the members this app calls.
package com.tuo.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Input of a verification code: takes up to four typed digits.
 */
public class VerificationCodeView extends AppCompatEditText {
    private static final int CODE_LENGTH = 4;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    /**
     * The digits typed so far.
     */
    public String getInputContent() {
        return getText().toString();
    }
}
