/*
 * Fetches the discount note for the shop id in the "shopId" extra through ShopApi and shows the
 * returned text in the note view. On failure it shows only the error message as a toast and
 * ignores the code.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.ShopApi;
import app.api.callback.TextCallback;
import app.common2.ToastUtil;

public class DiscountNoteActivity extends BaseMvcActivity {
	public String shopId;
	public TextView noteTextView;

	@Override
	public int getLayoutId() {
		return R.layout.discount_note_activity;
	}

	@Override
	public void init() {
		super.init();
		leftTitleView.setText("优惠说明");
		shopId = getIntent().getStringExtra("shopId");
		// This relies on initData having run before init, because the callback writes to
		// noteTextView.
		loadNote();
	}

	private void loadNote() {
		ShopApi shopPresenter = new ShopApi();
		shopPresenter.getDiscountNote(shopId, new TextCallback() {
			@Override
			public void onSuccess(String note) {
				noteTextView.setText(note);
			}

			@Override
			public void onError(int code, String message) {
				ToastUtil.showToast(message);
			}
		});
	}

	@Override
	public void initData() {
		noteTextView = (TextView) findViewById(R.id.tvNote);
	}

	@Override
	public void noDoubleClick(View view) {
		
	}
}
