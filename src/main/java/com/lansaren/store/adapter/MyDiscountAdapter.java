/*
 * Shows one discount coupon per row, styled by a status fixed when the adapter is created rather
 * than by each item. Binding fills the amount, names, rule text and date range from the item, then
 * picks background, text colours, button label and status icon for that status. In the claim
 * status, the item's own state further chooses the button's label and background. Taps on the
 * button pass through the base class's isNotFastClick check and reach the subclass's onUseClick
 * with the row's item, so each screen decides what using or claiming means.
 */
package com.lansaren.store.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.api.resp.DiscountResp;

import java.util.List;

public abstract class MyDiscountAdapter extends BaseAdapter<DiscountResp> {
    /**
     * Status codes choose one of four row styles, and the same style applies to every row of this
     * adapter. A value outside 1 to 4 matches no branch, so rows keep the layout's default look
     * while the button listener is still attached.
     */
    public static final int STATUS_VALID = 1;
    public static final int STATUS_USED = 2;
    public static final int STATUS_EXPIRED = 3;
    public static final int STATUS_CLAIM = 4;

    /**
     * Read on every bind, so changing it restyles only the rows bound afterwards; rows already on
     * screen keep their look until they are rebound.
     */
    public int status;

    public MyDiscountAdapter(int status) {
        this.status = status;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        RelativeLayout rlBg = holder.findView(R.id.rlBg);
        TextView tvMoneyIcon = holder.findView(R.id.tvMoneyIcon);
        TextView tvMoney = holder.findView(R.id.tvMoney);
        TextView tvDiscountUseLevel = holder.findView(R.id.tvDiscountUseLevel);
        TextView tvDiscountName = holder.findView(R.id.tvDiscountName);
        TextView tvDiscountTime = holder.findView(R.id.tvDiscountTime);
        TextView tvUse = holder.findView(R.id.tvUse);
        TextView tvUseRule = holder.findView(R.id.tvUseRule);
        ImageView ivStatus = holder.findView(R.id.ivStatus);

        // The item's fields feed every text below; the date range line calls replace on both
        // dates, so each must be non-null.
        DiscountResp discountResp = getItem(position);

        tvDiscountUseLevel.setText(discountResp.getType());
        tvDiscountName.setText(discountResp.getRuleType());
        tvUseRule.setText(discountResp.getRuleDesc());
        // Concatenating with an empty string turns the amount into a String, so setText receives
        // text to show. The dates below lose any "00:00:00" part and are trimmed, so "A 00:00:00"
        // and "B 00:00:00" become "A-B".
        tvMoney.setText(discountResp.getAmount() + "");
        // 优惠券时间：字段去掉代码中的00:00:00
        tvDiscountTime.setText(discountResp.getStartDate().replace("00:00:00", "").trim() + "-" + discountResp.getEndDate().replace("00:00:00", "").trim());

        // The valid style shows the use button and hides the status icon; it sets no text colours.
        if (status == STATUS_VALID) {
            rlBg.setBackgroundResource(R.drawable.my_discount_bg);
            tvUse.setVisibility(View.VISIBLE);
            ivStatus.setVisibility(View.GONE);
        } else if (status == STATUS_USED) {
            rlBg.setBackgroundResource(R.drawable.my_discount_timeout_bg);
            tvMoneyIcon.setTextColor(Color.parseColor("#B5B9BE"));
            tvMoney.setTextColor(Color.parseColor("#B5B9BE"));
            tvDiscountUseLevel.setTextColor(Color.parseColor("#B5B9BE"));
            tvDiscountName.setTextColor(Color.parseColor("#B5B9BE"));
            tvDiscountTime.setTextColor(Color.parseColor("#B5B9BE"));
            tvUse.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.discount_used_icon);
        } else if (status == STATUS_EXPIRED) {
            rlBg.setBackgroundResource(R.drawable.my_discount_timeout_bg);
            tvMoneyIcon.setTextColor(Color.parseColor("#B5B9BE"));
            tvMoney.setTextColor(Color.parseColor("#B5B9BE"));
            tvDiscountUseLevel.setTextColor(Color.parseColor("#B5B9BE"));
            tvDiscountName.setTextColor(Color.parseColor("#B5B9BE"));
            tvDiscountTime.setTextColor(Color.parseColor("#B5B9BE"));
            tvUse.setTextColor(Color.parseColor("#B5B9BE"));
            tvUse.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.discount_time_icon);
        } else if (status == STATUS_CLAIM) {

            // Claim rows set a default button label first. Item states 1 to 6 then replace the
            // label and background. States 1 and 2 use the red background and 3 to 6 the grey one,
            // while any other state keeps the default label and the background the view already
            // had.
            rlBg.setBackgroundResource(R.drawable.my_discount_bg);
            tvUse.setVisibility(View.VISIBLE);
            tvUse.setText("领取");
            if (discountResp.getState() == 1) {
                tvUse.setText("待领取");
                tvUse.setBackgroundResource(R.drawable.radius_red_selector);
            } else if (discountResp.getState() == 2) {
                tvUse.setText("领劵成功");
                tvUse.setBackgroundResource(R.drawable.radius_red_selector);
            } else if (discountResp.getState() == 3) {
                tvUse.setText("已领取");
                tvUse.setBackgroundResource(R.drawable.r20_gray);
            } else if (discountResp.getState() == 4) {
                tvUse.setText("已结束");
                tvUse.setBackgroundResource(R.drawable.r20_gray);
            } else if (discountResp.getState() == 5) {
                tvUse.setText("已抢完");
                tvUse.setBackgroundResource(R.drawable.r20_gray);
            } else if (discountResp.getState() == 6) {
                tvUse.setText("未开始");
                tvUse.setBackgroundResource(R.drawable.r20_gray);
            }

            ivStatus.setVisibility(View.GONE);
        }

        // Attached for every status, even when the button is hidden, and it hands over the item
        // bound to this row.
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onUseClick(discountResp);
                }
            }
        });
    }

    /**
     * Called with the tapped row's coupon once isNotFastClick allows the tap.
     */
    public abstract void onUseClick(DiscountResp discountResp);

    // Replaces the rows with the given list.
    public void setData(List<DiscountResp> items) {
        clear();
        addAll(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_discount_item;
    }
}
