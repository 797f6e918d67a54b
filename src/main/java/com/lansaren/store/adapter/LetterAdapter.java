/*
 * Index of letters; each row shows one letter and reports taps with the letter and its position
 * through onLetterClick, without the fast-click filter.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;

public abstract class LetterAdapter extends BaseAdapter<String> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        TextView view = holder.findView(R.id.tvLetter);
        final String letter = getItem(position);
        view.setText(letter);
        // The listener sits on the TextView, not the row, so only taps on the text count.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLetterClick(letter, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.letter_item;
    }

    public abstract void onLetterClick(String letter, int position);
}
