package com.lansaren.store.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * Edit text that limits how many characters can follow the decimal point, two by default.
 */
public class DotEditText extends AppCompatEditText {
    public int decimalLength = 2;
    public DotEditText(Context context) {
        super(context);
        setupFilter();
    }

    public DotEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFilter();
    }

    private void setupFilter() {
        InputFilter[] filtersArray = new InputFilter[1];
        filtersArray[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = dest.subSequence(0, dstart) + source.subSequence(start, end).toString();
                if (input.contains(".")) {
                    // The number of digits after the "." once the typed or pasted text is in;
                    // for example, "5" typed after "3.14" gives 5 - 1 - 1 = 3.
                    int decimalCount = input.length() - 1 - input.indexOf(".");
                    // With decimalLength 2, 3 or more digits reject the input by returning "".
                    // Returning null keeps the typed text as it is.
                    if (decimalCount >= decimalLength + 1) {
                        return "";
                    }
                }
                return null;
            }
        };
        // This replaces any filters set from XML, such as a maxLength limit.
        this.setFilters(filtersArray);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The cursor is always forced to the end, which keeps edits at the end of the text where
        // the filter's position check expects them.
        this.setSelection(this.getText().length());
    }

    public void setDecimalLength(int count) {
        decimalLength = count;
    }
}
