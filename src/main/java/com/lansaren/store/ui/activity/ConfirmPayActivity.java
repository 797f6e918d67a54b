/*
 * Computes the amount to pay at a shop from the entered total, the shop's discount rate and an
 * optional coupon, then submits an order and hands off to the payment screen. The total field's
 * watcher and the coupon result both recompute realMoneyView with one formula: total times
 * rate/10, minus the coupon amount when a coupon id is set, floored at 0. Submitting reads that
 * displayed amount back and sends it to the order API with the total, shop and coupon. On success
 * it opens PayActivity and closes this screen. A coupon can only be chosen after a total has been
 * entered.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.api.req.CommitOrderReq;
import com.lansaren.store.api.resp.GetPayInfoResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.DotEditText;

import app.api.OrderApi;
import app.api.callback.PayInfoCallback;
import app.common2.ToastUtil;
import app.util.NumberParser;
import app.util.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class ConfirmPayActivity extends BaseMvcActivity {

  public String shopId;

  //折扣
  public float discountRate;
  //点击去付款按钮
  public Button payButton;
  //消费总额
  public DotEditText totalMoneyEdit;
  //优惠券布局
  public LinearLayout discountLayout;
  //优惠券金额
  public TextView discountMoneyView;
  //实付金额
  public TextView realMoneyView;
  //优惠券ID
  public String couponId ;
  //优惠券金额
  public float discountMoney;

  /**
   * Request code for the coupon picker. onActivityResult compares against this.requestCode because
   * its parameter has the same name.
   */
  public final int requestCode = 1000;

  @Override
  public void init() {
    super.init();

    setRightTitle("优惠说明",14,"#595959");
    leftTitleView.setText("优惠买单");

    Intent intent = getIntent();
    shopId = intent.getStringExtra("shopId");
    // The rate is in tenths, so 8.5 means 85% of the total. A missing extra defaults to 10, which
    // means full price.
    discountRate = intent.getFloatExtra("discount",10);
  }


  @Override
  public int getLayoutId() {
    return R.layout.confirm_pay_activity;
  }

  @Override
  public void initData() {
    payButton = (Button) findViewById(R.id.btnPay);
    totalMoneyEdit = (DotEditText) findViewById(R.id.etTotalMoney);
    discountLayout = (LinearLayout) findViewById(R.id.llDiscount);
    discountMoneyView = (TextView) findViewById(R.id.tvDiscountMoney);
    realMoneyView = (TextView) findViewById(R.id.tvRealMoney);

    payButton.setOnClickListener(this);
    discountMoneyView.setOnClickListener(this);

    totalMoneyEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String money = s.toString();

        if (StringUtils.isNotEmpty(money)) {

          // Strips a leading dot, for example .5 becomes 5.
          if (money.startsWith(".")) {
            // setText re-enters this watcher, which already recalculates the new text
            totalMoneyEdit.setText(money.replaceFirst("\\.",""));
            return;
          }

          // Example with rate 8.5, total 100 and a coupon of 10: 100 × 0.85 = 85, minus 10 gives
          // 75.00. The product is converted back to float and then rounded to two decimals by the
          // format.
          BigDecimal total = new BigDecimal(totalMoneyEdit.getText().toString());
          BigDecimal discount = new BigDecimal(discountRate/10);

          float amount ;
          amount = total.multiply(discount).floatValue();

          if(StringUtils.isNotEmpty(couponId)){

            BigDecimal coupon = new BigDecimal(discountMoney);
            amount =  total.multiply(discount).subtract(coupon).floatValue();
          }
           // Locale.US keeps the dot as the decimal separator, so Float.parseFloat can read the
           // formatted text back.
           float realMoney = Float.parseFloat(String.format(Locale.US,"%1.2f",amount));

          // A coupon larger than the discounted total floors the payment at 0.00. For example, a
          // total of 5 with a coupon of 10 gives -5, which becomes 0.
          if(realMoney < 0){
            realMoney = 0;
          }
          realMoneyView.setText(String.format(Locale.US,"%1.2f",realMoney));
        } else {
          realMoneyView.setText("");
        }
      }

    });
  }

  @Override
  public void noDoubleClick(View view) {
    switch (view.getId()) {
      case R.id.btnPay:
        submitOrder();
        break;

      case R.id.tvTitleRight:
        Intent intent = new Intent(this,DiscountNoteActivity.class);
        intent.putExtra("shopId",shopId);

        startActivity(intent);
        break;

      case R.id.tvDiscountMoney:
        // The coupon picker opens only when a total has been entered, because its result
        // recomputes from the total field.
        String pay = totalMoneyEdit.getText().toString();
        if(StringUtils.isEmpty(pay)){
          ToastUtil.showToast("请输入消费总额");
          return;
        }
        startActivityForResult(new Intent(this,SelectDiscountActivity.class),requestCode);

        break;
      default:
    }
  }

  public String orderId;
  public GetPayInfoResp payInfo;
  private void submitOrder(){
    float totalMoney = NumberParser.parseFloatSafe(totalMoneyEdit.getText().toString());

    String moneyStr = realMoneyView.getText().toString();
    final float payMoney =  NumberParser.parseFloatSafe(moneyStr);
    // The displayed amount is empty only when no total has been entered, so empty text stops the
    // submit.
    if(StringUtils.isEmpty(moneyStr)){
      ToastUtil.showToast("请输入消费总额");
      return;

    }

    OrderApi orderApi = new OrderApi();
    CommitOrderReq req = new CommitOrderReq();
    // Both money and payMoney carry the discounted amount, while totalMoney carries the raw entry.
    req.setMoney(payMoney);
    req.setTotalMoney(totalMoney);
    req.setPayMoney(payMoney);
    req.setShopId(shopId);
    req.setCouponId(couponId);

    loadingDialog.show();
    orderApi.getPayInfo(req, new PayInfoCallback() {
      @Override
      public void onError(int errCode, String errDesc) {
        loadingDialog.dismiss();
        ToastUtil.showToast(errDesc);
      }

      @Override
      public void onSuccess(GetPayInfoResp payInfoResp) {
        loadingDialog.dismiss();
        payInfo = payInfoResp;
        orderId = payInfo.getOrderId();
        Intent intent = new  Intent(ConfirmPayActivity.this,PayActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("payInfo",payInfo);
        intent .putExtra("payMoney",payMoney+"");

        startActivity(intent);

        // This screen finishes once PayActivity is started.
        finish();
      }
    });

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == this.requestCode){
      switch (resultCode){
        // Result code 1 carries the chosen coupon's id and amount. The amount defaults to 0 when
        // it is absent.
        case 1:
         couponId = data.getStringExtra("discountId");

         discountMoneyView.setText(String.format("%1.2f",discountMoney = data.getFloatExtra("discountMoney",0)));

          // Same formula as the watcher, except the result is formatted directly without the
          // intermediate parse.
          BigDecimal total = new BigDecimal(totalMoneyEdit.getText().toString());
          BigDecimal discount = new BigDecimal(discountRate/10);
          float amount ;
          amount = total.multiply(discount).floatValue();

          if(StringUtils.isNotEmpty(couponId)){

            BigDecimal coupon = new BigDecimal(discountMoney);
            amount =  total.multiply(discount).subtract(coupon).floatValue();
          }
          if(amount <0){
            amount = 0;
          }
          realMoneyView.setText(String.format(Locale.US,"%1.2f",amount));
          break;

        default:
      }
    }


  }
}
