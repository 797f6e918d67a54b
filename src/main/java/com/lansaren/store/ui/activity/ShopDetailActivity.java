/*
 * Shows one shop's details, loaded by the shop id from the launching intent, with a horizontal
 * strip of menu pictures, a comment list and three tabs that both follow and drive the scroll
 * position. onCreate builds the adapters and requests the detail through ShopApi. The success
 * callback fills the views and stores the response in shopDetail; the location and pay clicks
 * return early while shopDetail is still null, and the phone call does nothing. The scroll
 * listener and the tab clicks share updateTabs for highlighting, and scrollSuppressed keeps the
 * listener quiet while a comment-tab click scrolls. The collect toggle flips collected only after
 * the server accepts the request.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.ShopCommentAdapter;
import com.lansaren.store.adapter.ShopMenuAdapter;
import com.lansaren.store.api.resp.ShopDetailResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.PermissionHelper;
import app.shared.base.utils.PhoneCallHelper;
import app.util.StringUtils;
import app.api.ShopApi;
import app.api.callback.FinishCallback;
import app.api.callback.ShopDetailCallback;
import app.ui.dialog.ConfirmDialog;
import app.common2.AppSettingsUtils;
import app.common2.ToastUtil;

import java.util.List;

public class ShopDetailActivity extends BaseMvcActivity {

    /**
     * Its data list is also handed to the image preview, so tapping item n opens the full list at
     * index n.
     */
    public ShopMenuAdapter menuAdapter;


    public TextView payButton;

    public TextView shopNameText;
    public TextView scoreText;

    public ImageView shopImage;

    public TextView saleText;
    public TextView addressText;
    public TextView timeText;
    public TextView discountText;
    public TextView zcText;

    public RecyclerView menuRecycler;
    public RecyclerView commentRecycler;

    public TextView phoneText;

    public String shopId;

    /**
     * Null until getShopDetail succeeds, and the click handlers check it before using it.
     */
    public ShopDetailResp shopDetail;
    public ShopApi presenter;
    public TextView discountTab;
    public TextView recommendTab;
    public TextView commentTab;
    /**
     * Built in init in the order discount, recommend, comment, so the index used by updateTabs and
     * the scroll listener is a position in this array.
     */
    public TextView[] tabViews;

    public NestedScrollView scrollView;

    public TextView commentLabel;

    public ShopCommentAdapter commentAdapter;

    public TextView recommendLabel;


    /**
     * Mirrors the server's collect flag. It is seeded from the detail response and inverted only
     * in the collect call's success callback, so a failed request leaves both it and the title
     * icon unchanged.
     */
    public boolean collected;

    public StoreApplicaton app;

    public RelativeLayout titleBar;

    // set for a moment after a tab click so the scroll listener doesn't reselect the tab
    public boolean scrollSuppressed = false;

    public TextView moreCommentText;

    @Override
    public int getLayoutId() {
        return R.layout.shop_detail_activity;
    }

    /**
     * Binds the views and routes each clickable one to this activity, whose noDoubleClick
     * dispatches by view id.
     */
    @Override
    public void initData() {
        payButton = findViewById(R.id.tvPay);

        shopNameText = findViewById(R.id.tvShopName);
        scoreText = findViewById(R.id.tvScore);

        shopImage = findViewById(R.id.ivImg);

        saleText = findViewById(R.id.tvSale);
        addressText = findViewById(R.id.tvAddress);
        timeText = findViewById(R.id.tvTime);
        discountText = findViewById(R.id.tvDiscount);
        zcText = findViewById(R.id.tvZc);

        menuRecycler = findViewById(R.id.rvMenu);
        commentRecycler = findViewById(R.id.rvComment);

        phoneText = findViewById(R.id.tvPhone);

        discountTab = findViewById(R.id.tvDiscountTab);
        recommendTab = findViewById(R.id.tvRecommendTab);
        commentTab = findViewById(R.id.tvCommentTab);

        scrollView = findViewById(R.id.nsv);
        commentLabel = findViewById(R.id.tvCommentLabel);
        recommendLabel = findViewById(R.id.tvRecommendLabel);

        titleBar = findViewById(R.id.rlTitleBar);
        moreCommentText = findViewById(R.id.tvMoreComment);

        discountTab.setOnClickListener(this);
        recommendTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        moreCommentText.setOnClickListener(this);

        findViewById(R.id.tvLocation).setOnClickListener(this);

        // Picks the tab from where the two section labels sit in the window. A label counts as
        // reached once its top is at or above the middle of the screen, and the comment label is
        // checked first, so it wins when both have passed.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollSuppressed) {
                    return;
                }

                int[] location = new int[2];
                commentLabel.getLocationInWindow(location);

                int halfHeight = DisplayUtils.getScreenHeight(app) / 2;
                // With a 1920 px screen the threshold is 960. A comment label at y 800 selects tab
                // 2; otherwise a recommend label at y 500 selects tab 1; if both are below 960,
                // the discount tab is selected.
                if (location[1] <= halfHeight) {
                    selectTab(2, false);
                } else {
                    recommendLabel.getLocationInWindow(location);
                    if (location[1] <= halfHeight) {
                        selectTab(1, false);
                    } else {
                        selectTab(0, false);
                    }
                }
            }

            // Passes scroll as false, so picking a tab from the scroll position never starts
            // another scroll.
            private void selectTab(int index, boolean scroll) {
                updateTabs(index, scroll);
            }
        });
    }

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {

            case R.id.tvCommentTab:
                // The smooth scroll fires the scroll listener repeatedly. Without this 1000 ms
                // suppression the listener would pick tabs from the label positions mid-animation;
                // it resumes tracking when the delayed runnable clears the flag.
                scrollSuppressed = true;
                commentTab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollSuppressed = false;
                    }
                }, 1000);
                updateTabs(2, true);
                break;

            case R.id.tvDiscountTab:
                // With scroll set to true, only index 2 moves the view, so the discount and
                // recommend tabs change only the highlight.
                updateTabs(0, true);
                break;

            case R.id.tvRecommendTab:
                updateTabs(1, true);
                break;

            case R.id.tvMoreComment:
                Intent i = new Intent(this, MoreCommentActivity.class);
                i.putExtra("shopId", shopId);
                startActivity(i);
                break;

            case R.id.tvLocation:
                // The location screen reads the whole response as a serializable extra, so nothing
                // is sent before the detail has loaded.
                if (shopDetail == null) {
                    return;
                }
                Intent locationIntent = new Intent(this, ShopLocationActivity.class);
                locationIntent.putExtra("shopDetail", shopDetail);
                startActivity(locationIntent);
                break;

            case R.id.tvPay:
                if (shopDetail == null)
                    return;
                Intent intent = new Intent(this, ConfirmPayActivity.class);
                intent.putExtra("shopId", shopId);
                // The discount is read from the loaded detail, so this button also waits for
                // getShopDetail.
                intent.putExtra("discount", shopDetail.getDiscount());
                startActivity(intent);
                break;
            case R.id.tvPhone:
                // The call is placed only after CALL_PHONE is granted. A denial shows a dialog:
                // its cancel button opens this app's settings page, and confirm just closes it.
                PermissionHelper.requestPermissions(this
                        , new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // An empty number gives a toast instead of a call, and nothing
                                // happens if the detail has not loaded yet.
                                if (shopDetail != null) {
                                    if (StringUtils.isEmpty(shopDetail.getMobilePhone())) {
                                        ToastUtil.showToast("电话号码不存在");
                                    } else {
                                        PhoneCallHelper.callPhone(shopDetail.getMobilePhone(), ShopDetailActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void onDenied() {
                                ConfirmDialog confirmDialog = new ConfirmDialog(ShopDetailActivity.this) {
                                    @Override
                                    public void onCancel() {
                                        dismiss();
                                        AppSettingsUtils.openAppSettings(ShopDetailActivity.this);
                                    }

                                    @Override
                                    public void onConfirm() {
                                        dismiss();
                                    }
                                };
                                confirmDialog.setContentText("电话未授权");
                                confirmDialog.show();
                            }
                        }, "android.permission.CALL_PHONE");
                break;

            case R.id.tvTitleRight:
                loadingDialog.show();
                // Sends the opposite of the current state, so with collected false it asks to
                // collect. The loading dialog is dismissed in both callbacks.
                presenter.collectShop(shopId, !collected, new FinishCallback() {
                    @Override
                    public void onSuccess() {
                        collected = !collected;
                        rightTitleView.setSelected(collected);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
                break;
        }
    }

    /**
     * Index 0 is discount, 1 is recommend and 2 is comment, matching the tabViews order set in
     * init; tabViews must be built before this runs.
     */
    private void updateTabs(int index, boolean scroll) {
        for (int i = 0; i < tabViews.length; i++) {
            if (index == i) {
                tabViews[i].setSelected(true);
                tabViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabViews[i].setSelected(false);
                tabViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // Only a tab click passes scroll as true, and only the comment tab then moves the view.
        if (scroll) {
            if (index == 2) {
                int[] location = new int[2];
                commentLabel.getLocationInWindow(location);

                int halfHeight = DisplayUtils.getScreenHeight(this) / 2;
                // Scrolls by the label's distance from mid-screen. A label at y 1500 on a 1920 px
                // screen gives 1500 - 960 = 540 px down, which puts it at the threshold the scroll
                // listener uses; a label already above the middle gives a negative amount and
                // scrolls up.
                scrollView.smoothScrollBy(0, location[1] - halfHeight);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (StoreApplicaton) getApplication();
        shopId = getIntent().getStringExtra("shopId");
        // Menu items and comment images open the same full-screen preview, starting at the tapped
        // position.
        menuAdapter = new ShopMenuAdapter() {
            @Override
            public void onItemClick(int position) {
                ImagePreview.getInstance().setContext(ShopDetailActivity.this)
                        .setImageList(menuAdapter.data).setIndex(position).start();
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecycler.setAdapter(menuAdapter);
        menuRecycler.setLayoutManager(manager);

        commentAdapter = new ShopCommentAdapter() {
            @Override
            public void onImageClick(List<String> images, int position) {
                ImagePreview.getInstance().setContext(ShopDetailActivity.this)
                        .setImageList(images).setIndex(position).start();
            }
        };
        commentRecycler.setAdapter(commentAdapter);
        LinearLayoutManager commentManager = new LinearLayoutManager(this);
        commentManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(commentManager);

        presenter = new ShopApi();

        presenter.getShopDetail(shopId, new ShopDetailCallback() {
            @Override
            public void onSuccess(ShopDetailResp shopDetail) {
                // Stored first, so the click handlers can use the detail as soon as the views are
                // filled.
                ShopDetailActivity.this.shopDetail = shopDetail;

                shopNameText.setText(shopDetail.getName());
                int radius = DisplayUtils.dipToPx(StoreApplicaton.getContext(), 5);
                ImageLoader.loadRoundedImageCropped(StoreApplicaton.getContext(), shopDetail.getShopPicUrl() + "?imageView2/0/w/160/h/160", shopImage, radius);

                addressText.setText(shopDetail.getAddress());
                saleText.setText("月售" + shopDetail.getSalesVolume());
                timeText.setText("营业时间 " + shopDetail.getOpenTime() + "-" + shopDetail.getCloseTime());
                // The discount appears twice: with a suffix here, and as the bare value in zcText.
                discountText.setText(shopDetail.getDiscount() + "折");
                zcText.setText("" + shopDetail.getDiscount());

                // Each addAll is followed by notifyDataSetChanged so the recyclers redraw with the
                // new items.
                menuAdapter.addAll(shopDetail.getGoodsPicUrl());
                menuAdapter.notifyDataSetChanged();

                commentAdapter.addAll(shopDetail.getShopCommentRespList());
                commentAdapter.notifyDataSetChanged();

                // The server's collect flag seeds the toggle state used by the title-right click
                // and selects the title icon to match.
                collected = shopDetail.isCollect();
                rightTitleView.setSelected(collected);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Starts with the discount tab selected and bold. This matches what the scroll listener picks
     * at the top of the page, where neither label has reached mid-screen.
     */
    @Override
    public void init() {
        super.init();
        setRightIcon(R.drawable.collect_selector);
        tabViews = new TextView[]{discountTab, recommendTab, commentTab};
        tabViews[0].setSelected(true);
        tabViews[0].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

}
