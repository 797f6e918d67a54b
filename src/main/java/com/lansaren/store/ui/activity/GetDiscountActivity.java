/*
 * Loads the discount for the "day" extra into a one-row claim list and counts down to its start or
 * end time. Tapping claim calls drawDiscount and maps the returned state string to a toast and a
 * new row state. The countdowns chain: when a count to the start finishes, onFinish starts a
 * second count to endTime, and when that ends the end layout is shown. The single countDown field
 * is cancelled before each replacement and on destroy.
 */
package com.lansaren.store.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.adapter.MyDiscountAdapter;
import com.lansaren.store.api.resp.DiscountResp;
import com.lansaren.store.api.resp.DrawDiscountResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.DiscountApi;
import app.api.callback.DiscountCallback;
import app.api.callback.DrawDiscountCallback;
import app.common2.ToastUtil;
import app.ui.CountDownHelper;
import app.util.DateUtils;

public class GetDiscountActivity extends BaseMvcActivity {
	public RecyclerView recyclerView;
	public MyDiscountAdapter adapter;
	public DiscountApi discountPresenter;
	public TextView hourTextView, minuteTextView, secondTextView;
	public TextView dayTextView,countTimeLabel;
	public LinearLayout dayLayout, endLayout;
	/**
	 * Parsed from the loaded discount and read again by onFinish to decide whether the end
	 * countdown still has to run.
	 */
	public long endTime, startTime;
	public CountDownHelper countDown;

	@Override
	public int getLayoutId() {
		return R.layout.get_discount_activity;
	}

	@Override
	public void initData() {
		recyclerView = (RecyclerView) findViewById(R.id.rv);
		hourTextView = (TextView) findViewById(R.id.tvHH);
		minuteTextView = (TextView) findViewById(R.id.tvMM);
		secondTextView = (TextView) findViewById(R.id.tvSS);
		dayTextView = (TextView) findViewById(R.id.tvDay);
		dayLayout = (LinearLayout) findViewById(R.id.llDay);
		countTimeLabel = (TextView) findViewById(R.id.tvCountTimeLabel);
		endLayout = (LinearLayout) findViewById(R.id.llEnd);
	}

	@Override
	public void noDoubleClick(View view) {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftTitleView.setText("抢卷专区");
		adapter = new MyDiscountAdapter(MyDiscountAdapter.STATUS_CLAIM) {
			@Override
			public void onUseClick(DiscountResp discount) {
				loadingDialog.show();
				discountPresenter.drawDiscount(discount.getId(), new DrawDiscountCallback() {
					@Override
					public void onError(int code, String message) {
						loadingDialog.dismiss();
						ToastUtil.showToast(message);
					}

					@Override
					public void onSuccess(DrawDiscountResp resp) {
						loadingDialog.dismiss();
						// The state string must be numeric, or parseInt throws. State "2" is then
						// overridden to 3, so a successful claim shows as already claimed. Any
						// other value keeps its parsed state, and a value outside 1–6 gets no
						// toast but still refreshes the list.
						discount.setState(Integer.parseInt(resp.getState()));
						if (resp.getState().equals("1")) {
							ToastUtil.showToast("待领取");
						} else if (resp.getState().equals("2")) {
							ToastUtil.showToast("领劵成功");
                            discount.setState(3);
						} else if (resp.getState().equals("3")) {
							ToastUtil.showToast("已领取");
						} else if (resp.getState().equals("4")) {
							ToastUtil.showToast("活动时间已结束");
						} else if (resp.getState().equals("5")) {
							ToastUtil.showToast("已抢完");
						} else if (resp.getState().equals("6")) {
							ToastUtil.showToast("活动时间未开始");
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		};
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		String day = getIntent().getStringExtra("day");
		discountPresenter = new DiscountApi();
		discountPresenter.getDiscount(day, new DiscountCallback() {

			@Override
			public void onSuccess(DiscountResp resp) {
				adapter.add(resp);
				adapter.notifyDataSetChanged();
				long currentTime = System.currentTimeMillis();
				startTime = DateUtils.parseDate(resp.getStartDate(),"yyyy-MM-dd HH:mm:ss");
				endTime = DateUtils.parseDate(resp.getEndDate(),"yyyy-MM-dd HH:mm:ss");
				// Counts to the start while it lies ahead, otherwise to the end. For example, with
				// the start two hours away the interval is 7,200,000 ms.
				if (startTime > currentTime) {
					countTimeLabel.setText("距离开始还剩");
					long interval = startTime - currentTime;
					startCountdown(interval);
				} else {
					countTimeLabel.setText("距离结束还剩");
					long interval = endTime - currentTime;
					startCountdown(interval);
				}
			}

			@Override
			public void onError(int code, String message) {
				ToastUtil.showToast(message);
			}
		});
	}

	private void startCountdown(long interval) {
		// Cancels the previous timer so that two timers never write to the same time views.
		if (countDown != null) {
			countDown.cancel();
		}
		countDown = new CountDownHelper(interval);
		countDown.setListener(new CountDownHelper.TickListener() {
			@Override
			public void onTick(long interval) {
				//秒
                interval = interval / 1000;

				// The first field of the formatted duration is taken as total hours.
				String duration = DateUtils.formatDuration(interval);
                String[] fields = duration.split(":");
                int hours = Integer.parseInt(fields[0]);
                // Splits whole days out of the hour field: fields 26, 03 and 04 give a day text of
                // 1 and an hour text of 02. Below 24 the hour field is shown as formatted and the
                // day row is hidden.
                if(hours >= 24){
                	dayLayout.setVisibility(View.VISIBLE);
                    dayTextView.setText(hours / 24+"天");
                    hours = hours % 24;
                    // Pads single-digit hours to two characters, as in 2 becoming "02".
                    if(hours > 9){
                        hourTextView.setText(hours+"");
                    }else{
                        hourTextView.setText("0"+hours);
					}
				}else{
                	dayLayout.setVisibility(View.GONE);
                	hourTextView.setText(fields[0]);
				}
				minuteTextView.setText(fields[1]);
				secondTextView.setText(fields[2]);
			}

			@Override
			public void onFinish() {
				long currentTime = System.currentTimeMillis();
				// A finish before endTime means the count that ended was the count to the start,
				// so the count to the end starts next. Otherwise the event is over and the end
				// layout is shown.
				if (currentTime < endTime) {
					endLayout.setVisibility(View.GONE);
					countTimeLabel.setText("距离结束还剩");
					long interval = endTime - currentTime;
					startCountdown(interval);
				} else {
					endLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		countDown.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops ticks from updating views after the screen is destroyed.
		if (countDown != null) {
			countDown.cancel();
		}
	}
}
