/*
 * Profile tab showing the cached user's avatar, name, invite code and a role label, plus a
 * four-column grid of shortcuts chosen by the role in the cached login response. initView binds
 * the views and fills in the invite code. initData builds both adapters, paints cached user info,
 * then fetches fresh user info through UserApi and stores it back in HomeDataManager. Tapping the
 * avatar or name opens the user-info screen, and the settings icon opens settings, both for a
 * result. On return, onActivityResult repaints from the cache, or on specific result codes goes to
 * login or switches the main tab.
 */
package com.lansaren.store.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaren.common.base.BaseFragment;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.MeListItemAdapter;
import com.lansaren.store.adapter.SetItemAdapter;
import com.lansaren.store.api.resp.UserInfoResp;
import com.lansaren.store.api.resp.login.LoginResp;
import com.lansaren.store.bean.ImageTextBean;
import com.lansaren.store.bean.MyItemBean;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.MyAccountActivity;
import com.lansaren.store.ui.activity.MyBalanceActivity;
import com.lansaren.store.ui.activity.MyCollectActivity;
import com.lansaren.store.ui.activity.MyDiscountActivity;
import com.lansaren.store.ui.activity.MyOrderActivity;
import com.lansaren.store.ui.activity.MyQrcodeActivity;
import com.lansaren.store.ui.activity.MyTeamActivity;
import com.lansaren.store.ui.activity.RefundAuditActivity;
import com.lansaren.store.ui.activity.ServerCenterActivity;
import com.lansaren.store.ui.activity.SetActivity;
import com.lansaren.store.ui.activity.ShopOrderActivity;
import com.lansaren.store.ui.activity.SignInActivity;
import com.lansaren.store.ui.activity.UserInfoActivity;
import com.lansaren.store.ui.activity.WantCooperationActivity;
import com.lansaren.store.ui.activity.login.LoginActivity;

import app.util.ImageLoader;
import app.util.StringUtils;
import app.api.callback.UserInfoCallback;
import app.api.UserApi;
import app.common2.HomeDataManager;

/**
 * 我的页面
 *
 */
public class MeFragment extends BaseFragment {

    public RecyclerView setItemList;
    public ImageView userPicView;
    public TextView userNameView;
    public RecyclerView listView;
    public LinearLayout rootLayout;
    public ImageView setView;
    public ImageView userLabelView;
    public TextView inviteView;

    public SetItemAdapter setItemAdapter;
    public MeListItemAdapter meListAdapter;

    // 用户角色
    public int role;

    public MainActivity mainActivity;

    public StoreApplicaton application;
    public UserApi userPresenter;

    /**
     * Request codes that onActivityResult uses to tell which screen returned; each must stay
     * distinct.
     */
    public final int requestUserInfo = 1000;
    public final int requestSettings = 1001;
    public final int requestDiscount = 1002;

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    public void initView(View view) {
        setItemList = view.findViewById(R.id.rvSetItem);
        userPicView = view.findViewById(R.id.ivUserPic);
        setView = view.findViewById(R.id.ivSet);
        userNameView = view.findViewById(R.id.tvUserName);
        listView = view.findViewById(R.id.rvList);
        rootLayout = view.findViewById(R.id.llRoot);
        userLabelView = view.findViewById(R.id.ivUserLabel);
        inviteView = view.findViewById(R.id.tvInvite);

        LoginResp loginResp = HomeDataManager.getLoginResp();
        // With no login response, or an empty invite code, the invite view keeps the text it
        // already has.
        if (loginResp != null && StringUtils.isNotEmpty(loginResp.getInviteCode())) {
            inviteView.setText("邀请码：" + loginResp.getInviteCode());
        }

        userPicView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        setView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Casts the host to MainActivity, so this fragment must be hosted there. The reference is
        // later used to finish that activity or switch its tab.
        mainActivity = (MainActivity) getActivity();
        LoginResp loginResp = HomeDataManager.getLoginResp();
        // The login response is dereferenced here without a null check, unlike in initView, so a
        // cached login is required. The role is read once and decides both the label icon and
        // which grid items are added.
        role = loginResp.getRole();

        application = (StoreApplicaton) getActivity().getApplication();

        // Pads the top of the root layout by the status bar height.
        rootLayout.setPadding(0, application.getStatusBarHeight(), 0, 0);

        // Paints the cached user info before loadUserInfo returns; this is skipped if nothing is
        // cached yet.
        UserInfoResp userInfo = HomeDataManager.getUserInfo();
        if (userInfo != null) {
            String url = userInfo.getPath() + "?imageView2/0/w/200/h/200"; // 控制分辨率
            ImageLoader.loadImageNoAnimation(getActivity(), url, userPicView);
            userNameView.setText(userInfo.getName());
        }

        // 我的
        setItemAdapter = new SetItemAdapter() {
            @Override
            public void onItemClick(int itemId) {
                if (itemId == 0) {
                    Intent intent = new Intent(application, MyOrderActivity.class);
                    startActivity(intent);
                } else if (itemId == 1) {
                    Intent intent = new Intent(application, MyDiscountActivity.class);
                    startActivityForResult(intent, requestDiscount);
                } else if (itemId == 2) {
                    Intent intent = new Intent(application, SignInActivity.class);
                    startActivity(intent);
                } else if (itemId == 3) {
                    Intent intent = new Intent(application, MyCollectActivity.class);
                    startActivity(intent);
                } else if (itemId == 4) {
                    Intent intent = new Intent(application, MyBalanceActivity.class);
                    startActivity(intent);
                } else if (itemId == 5) {
                    Intent intent = new Intent(application, MyTeamActivity.class);
                    startActivity(intent);
                } else if (itemId == 6) {
                    Intent intent = new Intent(application, ShopOrderActivity.class);
                    startActivity(intent);
                } else if (itemId == 7) {
                    Intent intent = new Intent(application, MyAccountActivity.class);
                    startActivity(intent);
                } else if (itemId == 8) {
                    Intent intent = new Intent(application, RefundAuditActivity.class);
                    startActivity(intent);
                } else if (itemId == 9) {
                    Intent intent = new Intent(application, MyQrcodeActivity.class);
                    startActivity(intent);
                }
            }
        };
        setItemList.setAdapter(setItemAdapter);

        // Worked cases: roles 15 and 16 get only item 7. Any other role gets the five shared items
        // 0, 1, 2, 3 and 9. Role 11 then adds 6, 7 and 8, making eight tiles in two rows of four.
        // Roles 12, 13 and 14 add 4 and 5, making seven tiles.
        if (15 == role) {
            setItemAdapter.add(new MyItemBean("我的账户", 7));

            userLabelView.setImageResource(R.mipmap.platform_icon);
        } else if (16 == role) {
            setItemAdapter.add(new MyItemBean("我的账户", 7));

            userLabelView.setImageResource(R.mipmap.touzi_icon);
        } else {
            setItemAdapter.add(new MyItemBean("我的订单", 0));
            setItemAdapter.add(new MyItemBean("红包中心", 1));
            setItemAdapter.add(new MyItemBean("签到有礼", 2));
            setItemAdapter.add(new MyItemBean("我的收藏", 3));

            setItemAdapter.add(new MyItemBean("推广码", 9));
        }
        // These are separate ifs after the 15/16 chain, so for other roles they append to the
        // shared items and set the label icon. A role matching none of them keeps the five shared
        // items, and no label icon is set here.
        if (10 == role) {
            userLabelView.setImageResource(R.mipmap.user_type_user);
        }
        if (11 == role) {
            userLabelView.setImageResource(R.mipmap.user_type_shop);

            setItemAdapter.add(new MyItemBean("店铺订单", 6));
            setItemAdapter.add(new MyItemBean("我的账户", 7));

            setItemAdapter.add(new MyItemBean("退单审核", 8));
        }
        if (12 == role || 14 == role || 13 == role) {
            if (12 == role) {
                userLabelView.setImageResource(R.mipmap.user_type_mengzhu);
            } else if (13 == role) {
                userLabelView.setImageResource(R.mipmap.street_icon);
            } else if (14 == role) {
                userLabelView.setImageResource(R.mipmap.area_icon);
            }

            setItemAdapter.add(new MyItemBean("我的余额", 4));
            setItemAdapter.add(new MyItemBean("我的团队", 5));
        }

        // Four columns per row for the shortcut grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        setItemList.setLayoutManager(gridLayoutManager);

        // Index 0 opens the service center and index 1 the cooperation screen; the 客服中心 entry
        // below is the one item added.
        meListAdapter = new MeListItemAdapter() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    // 服务中心
                    Intent intent = new Intent(application, ServerCenterActivity.class);
                    startActivity(intent);
                } else if (index == 1) {
                    // 互动合作
                    Intent intent = new Intent(application, WantCooperationActivity.class);
                    startActivity(intent);
                }
            }
        };
        meListAdapter.add(new ImageTextBean("客服中心", R.mipmap.server_icon));

        listView.setAdapter(meListAdapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        userPresenter = new UserApi();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // On success, the fresh info replaces the cache, so later repaints in onActivityResult use
        // it. Here the avatar is loaded from getPath() without the size query that the cached-path
        // loads append. Errors are ignored, leaving the header as it was.
        userPresenter.getUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoResp responseBean) {
                HomeDataManager.setUserInfo(responseBean);

                ImageLoader.loadImageNoAnimation(getActivity(), responseBean.getPath(), userPicView);
                userNameView.setText(responseBean.getName());
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            // Avatar and name fall through to the same case, and both open the user-info screen.
            case R.id.ivUserPic:
            case R.id.tvUserName: {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivityForResult(intent, requestUserInfo);
            }
            break;
            case R.id.ivSet: {
                Intent intent = new Intent(getActivity(), SetActivity.class);
                startActivityForResult(intent, requestSettings);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from user info, the header is repainted from the HomeDataManager cache rather
        // than refetched, whatever the resultCode.
        if (requestCode == requestUserInfo) {
            UserInfoResp userInfo = HomeDataManager.getUserInfo();
            if (userInfo != null) {
                String url = userInfo.getPath() + "?imageView2/0/w/200/h/200"; // 控制分辨率
                ImageLoader.loadImageNoAnimation(getActivity(), url, userPicView);
                userNameView.setText(userInfo.getName());
            }
        } else if (requestCode == requestSettings) {
            // Result code 2 from settings opens the login screen and finishes the host
            // MainActivity; any other result repaints the header from the cache.
            if (resultCode == 2) {
                // 退出登录
                Intent intent = new Intent(StoreApplicaton.getContext(), LoginActivity.class);
                startActivity(intent);

                mainActivity.finish();
            } else {
                UserInfoResp userInfo = HomeDataManager.getUserInfo();
                if (userInfo != null) {
                    String url = userInfo.getPath() + "?imageView2/0/w/200/h/200"; // 控制分辨率
                    ImageLoader.loadImageNoAnimation(getActivity(), url, userPicView);
                    userNameView.setText(userInfo.getName());
                }
            }
        } else if (requestCode == requestDiscount) {
            // Result code 3 from the red-packet screen switches the main activity to tab 0; other
            // results do nothing.
            if (resultCode == 3) {
                mainActivity.selectTab(0);
            }
        }
    }
}
