/*
 * Shows a team summary screen: one request to the order API fills income totals, member counts and
 * order counts, and tapping a tile opens a list screen for that category. initView binds the text
 * views and registers this activity as click listener for seven tiles; initData then issues
 * getTeamIncome and relies on initView having already assigned those views. The response carries
 * lists of typed counts, and the numeric type codes matched in onSuccess are the same ones sent as
 * extras in noDoubleClick, so both must stay in step with the server and with the list screens.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.api.resp.MyTeamIncomeResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.OrderApi;
import app.api.callback.TeamIncomeCallback;
import app.common2.ToastUtil;

import java.util.List;

public class MyTeamActivity extends BaseMvcActivity {

    /**
     * Order-list type codes for the month and day tiles; together with orderTypeTotal (100) they
     * form the set 100, 101, 102 that is matched against each order item's type and sent to
     * MyExtendOrderActivity.
     */
    public static final int ORDER_TYPE_MONTH = 101, ORDER_TYPE_DAY = 102;

    public LinearLayout myShopLayout, myUserLayout;

    public TextView shopCountView, userCountView, todayNewShopCountView, todayNewUserCountView, orderCountView, monthOrderCountView, todayOrderCountView, totalIncomeView, monthIncomeView, dayIncomeView;

    public OrderApi orderApi;

    /**
     * Codes as they appear in the response: orderTypeTotal is compared only against the order list
     * and the memberType codes only against the member list, so orderTypeTotal and memberTypeShop
     * sharing the value 100 causes no clash.
     */
    public final int orderTypeTotal = 100, memberTypeShop = 100, memberTypeUser = 101, memberTypeNewShop = 102, memberTypeNewUser = 103;

    @Override

    public void initData() {

        super.initData();

        titleView.setText("我的团队");

        orderApi = new OrderApi();

        // The dialog is dismissed in both onSuccess and onError, so each completion of the request
        // closes it.
        loadingDialog.show();

        orderApi.getTeamIncome(new TeamIncomeCallback() {

            @Override

            public void onSuccess(MyTeamIncomeResp resp) {

                loadingDialog.dismiss();

                // Income fields get a yuan sign prefix, e.g. a total integral of 120.5 shows as
                // ￥120.5; a null response leaves every view with its layout text and the method
                // returns before the lists are read.
                if (resp != null) {

                    totalIncomeView.setText("￥" + resp.getTotalIntegral());

                    monthIncomeView.setText("￥" + resp.getCurIntegral());

                    dayIncomeView.setText("￥" + resp.getTodayIntegral());

                }

                if (resp == null) {

                    return;

                }

                List<MyTeamIncomeResp.MemberListBean> memberListBeans = resp.getMemberList();

                if (memberListBeans != null) {

                    // Each member item is routed by its type code to one count view. Codes other
                    // than 100 to 103 are ignored, and if two items share a code the later one
                    // wins because it overwrites the text. Example: type 101 with count 7 sets
                    // userCountView to 7.
                    for (MyTeamIncomeResp.MemberListBean item : memberListBeans) {

                        if (item.getType() == memberTypeShop) {

                            // The empty-string prefix converts the count to text before setText.
                            shopCountView.setText("" + item.getCount());

                        } else if (item.getType() == memberTypeUser) {

                            userCountView.setText("" + item.getCount());

                        } else if (item.getType() == memberTypeNewShop) {

                            todayNewShopCountView.setText("" + item.getCount());

                        } else if (item.getType() == memberTypeNewUser) {

                            todayNewUserCountView.setText("" + item.getCount());

                        }

                    }

                }

                List<MyTeamIncomeResp.OrderListBean> orderListBeans = resp.getOrderList();

                if (orderListBeans != null) {

                    // Order items follow the same pattern with the order codes, and the count gets
                    // the suffix 笔 (a count of transactions): type 102 with count 3 shows 3笔 in
                    // todayOrderCountView.
                    for (MyTeamIncomeResp.OrderListBean item : orderListBeans) {

                        if (item.getType() == orderTypeTotal) {

                            orderCountView.setText(item.getCount() + "笔");

                        } else if (item.getType() == ORDER_TYPE_MONTH) {

                            monthOrderCountView.setText(item.getCount() + "笔");

                        } else if (item.getType() == ORDER_TYPE_DAY) {

                            todayOrderCountView.setText(item.getCount() + "笔");

                        }

                    }

                }

            }

            @Override

            public void onError(int code, String msg) {

                loadingDialog.dismiss();

                // The server message is shown as it arrives; the views keep their layout text.
                ToastUtil.showToast(msg);

            }

        });

    }

    @Override

    public void initView() {

        myShopLayout = (LinearLayout) findViewById(R.id.llMyShop);

        myUserLayout = (LinearLayout) findViewById(R.id.llMyUser);

        shopCountView = (TextView) findViewById(R.id.tvShopCount);

        userCountView = (TextView) findViewById(R.id.tvUserCount);

        todayNewShopCountView = (TextView) findViewById(R.id.tvTodayNewShopCount);

        todayNewUserCountView = (TextView) findViewById(R.id.tvTodayNewUserCount);

        orderCountView = (TextView) findViewById(R.id.tvOrderCount);

        monthOrderCountView = (TextView) findViewById(R.id.tvMonthOrderCount);

        todayOrderCountView = (TextView) findViewById(R.id.tvTodayOrderCount);

        totalIncomeView = (TextView) findViewById(R.id.tvTotalIncome);

        monthIncomeView = (TextView) findViewById(R.id.tvMonthIncome);

        dayIncomeView = (TextView) findViewById(R.id.tvDayIncome);

        // Only the two list layouts are kept as fields and the other five tiles are wired
        // directly; all seven ids need a matching case in noDoubleClick or their taps do nothing.
        myShopLayout.setOnClickListener(this);

        myUserLayout.setOnClickListener(this);

        findViewById(R.id.llNewShop).setOnClickListener(this);

        findViewById(R.id.llNewUser).setOnClickListener(this);

        findViewById(R.id.llTotalOrder).setOnClickListener(this);

        findViewById(R.id.llMonthOrder).setOnClickListener(this);

        findViewById(R.id.llDayOrder).setOnClickListener(this);

    }

    @Override

    public int getLayoutId() {

        return R.layout.my_team_activity;

    }

    @Override

    public void noDoubleClick(View v) {

        switch (v.getId()) {

            case R.id.llMyShop:

                // Member list screens get three extras: type is 1 for merchant lists and 2 for
                // user lists, title is the heading to show, and itemType is the member code from
                // the response, e.g. today's new users send type 2 with itemType 103.
                Intent intent = new Intent(MyTeamActivity.this, MyExtendActivity.class);

                intent.putExtra("type", 1);

                intent.putExtra("title", "我的推荐商家");

                intent.putExtra("itemType", memberTypeShop);

                startActivity(intent);

                break;

            case R.id.llMyUser:

                Intent userIntent = new Intent(MyTeamActivity.this, MyExtendActivity.class);

                userIntent.putExtra("type", 2);
                userIntent.putExtra("title", "我的推荐用户");
                userIntent.putExtra("itemType", memberTypeUser);

                startActivity(userIntent);

                break;

            case R.id.llNewShop:

                Intent newShopIntent = new Intent(MyTeamActivity.this, MyExtendActivity.class);
                newShopIntent.putExtra("type", 1);
                newShopIntent.putExtra("title", "今日新增商家");
                newShopIntent.putExtra("itemType", memberTypeNewShop);

                startActivity(newShopIntent);

                break;

            case R.id.llNewUser:

                Intent newUserIntent = new Intent(MyTeamActivity.this, MyExtendActivity.class);
                newUserIntent.putExtra("type", 2);
                newUserIntent.putExtra("title", "今日新增用户");
                newUserIntent.putExtra("itemType", memberTypeNewUser);

                startActivity(newUserIntent);

                break;

            case R.id.llTotalOrder:

                // Order tiles open MyExtendOrderActivity with only the order code under type, so
                // 100, 101 or 102 selects total, month or day orders.
                Intent totalOrderIntent = new Intent(MyTeamActivity.this, MyExtendOrderActivity.class);

                totalOrderIntent.putExtra("type", orderTypeTotal);

                startActivity(totalOrderIntent);

                break;

            case R.id.llMonthOrder:

                Intent monthOrderIntent = new Intent(MyTeamActivity.this, MyExtendOrderActivity.class);

                monthOrderIntent.putExtra("type", ORDER_TYPE_MONTH);

                startActivity(monthOrderIntent);

                break;

            case R.id.llDayOrder:

                Intent dayOrderIntent = new Intent(MyTeamActivity.this, MyExtendOrderActivity.class);
                dayOrderIntent.putExtra("type", ORDER_TYPE_DAY);

                startActivity(dayOrderIntent);

                break;

        }

    }

}
