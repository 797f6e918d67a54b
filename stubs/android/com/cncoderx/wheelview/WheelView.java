// Stand-in for the unserved cncoderx WheelView library: only the members this app calls.
package com.cncoderx.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A wheel that picks one of its entries; the platform NumberPicker does the turning, without
 * wrapping around.
 */
public class WheelView extends NumberPicker {
    private final List<CharSequence> mEntries = new ArrayList<CharSequence>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The entries are picked by turning, not typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setEntries(CharSequence... entries) {
        setEntries(Arrays.asList(entries));
    }

    public void setEntries(Collection<? extends CharSequence> entries) {
        mEntries.clear();
        mEntries.addAll(entries);
        String[] values = new String[mEntries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(mEntries.get(i));
        }
        // The old labels must go before the range changes, the new ones after.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
    }

    public int getItemSize() {
        return mEntries.size();
    }

    public CharSequence getCurrentItem() {
        return mEntries.get(getValue());
    }

    public int getCurrentIndex() {
        return getValue();
    }

    public void setCurrentIndex(int index) {
        setValue(index);
    }

    public void setOnWheelChangedListener(final OnWheelChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onChanged(WheelView.this, oldVal, newVal);
            }
        });
    }
}
