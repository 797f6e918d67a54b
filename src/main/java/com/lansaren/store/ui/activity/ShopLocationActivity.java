/*
 * Shows where a shop is on a fixed AMap map with one marker, using the ShopDetailResp passed as
 * the "shopDetail" extra, and offers routing through one of three external map apps. onCreate
 * reads the extra, fills the labels and places the camera and marker, and the map view receives
 * the activity's lifecycle calls. The check button opens a selection dialog. Each choice builds a
 * URI from the shop's coordinates, name and address, starts it as an intent, and shows a toast
 * when the target app is missing.
 */
package com.lansaren.store.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.ShopDetailResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.util.StringUtils;
import app.ui.dialog.MapSelectDialog;
import app.common2.ToastUtil;

import java.net.URISyntaxException;
import java.util.List;

public class ShopLocationActivity extends BaseMvcActivity {


    public TextView backButton;
    public TextView shopNameText;
    public TextView addressText;
    public TextView address2Text;

    public ShopDetailResp shopDetail;

    public MapSelectDialog actionDialog;

    public StoreApplicaton app;

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_location_activity;
    }

    @Override
    public void initData() {
        mapView = findViewById(R.id.mapView);
        backButton = findViewById(R.id.tvBack);

        shopNameText = findViewById(R.id.tvShopName);
        addressText = findViewById(R.id.tvAddress);
        address2Text = findViewById(R.id.tvAddress2);

        backButton.setOnClickListener(this);
        findViewById(R.id.btnCheck).setOnClickListener(this);


    }

    /**
     * Scans every installed package's name for an exact match; a null list counts as not
     * installed.
     */
    public boolean isPackageInstalled(String packageName) {

        List<PackageInfo> packages = getPackageManager()
                .getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo info = packages.get(i);
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void routeWithBaidu() {
        // Destination as latitude,longitude, for example "31.2,121.4".
        String position = shopDetail.getLatitude() + "," + shopDetail.getLongitude();
        Intent intent = null;
        try {
            // Name and address are encoded, so characters such as '&' or '#' in them stay in their
            // parameters.
            String uri = "intent://map/direction?destination=latlng:"+position+"|name:"+Uri.encode(shopDetail.getName())+"&mode=driving&src="+Uri.encode(shopDetail.getAddress())+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            // URI_INTENT_SCHEME turns the intent: URI into an intent aimed at the package named
            // inside it. A malformed string throws URISyntaxException and a missing or outdated
            // app throws ActivityNotFoundException; each is reported by a toast.
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            startActivity(intent);
        } catch (URISyntaxException e) {
            ToastUtil.showToast("地址解析错误");
            e.printStackTrace();
            return;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showToast("您尚未安装百度地图客户端或客户端版本过低");
            return;
        }
    }

    /**
     * Origin is the app-wide location stored on the application; both points go as latitude,longitude.
     */
    public void routeWithTencent() {

        // startActivity below is not inside a try, so this check is what reports a missing app.
        if(!isPackageInstalled("com.tencent.map")){
            ToastUtil.showToast("您尚未安装腾讯地图客户端");
            return;
        }

        StringBuffer buffer = new StringBuffer("qqmap://map/routeplan?type=drive");
        // The origin is the location stored on the application. The destination name is sent as
        // name(address), encoded as one "to" parameter.
        buffer.append("&from=").append("我的位置")
                .append("&fromcoord=").append(app.latitude).append(",").append(app.longitude)
                .append("&to=").append(Uri.encode(shopDetail.getName()+"("+shopDetail.getAddress()+")"))
                .append("&tocoord=").append(shopDetail.getLatitude()).append(",").append(shopDetail.getLongitude())
                .append("&policy=2")
                .append("&referer=trydriver");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(buffer.toString()));
        startActivity(intent);
    }

    private void routeWithAmap() {
        // An empty address returns before any intent is built.
        if (StringUtils.isEmpty(shopDetail.getAddress())) {
            ToastUtil.showToast("地址不存在");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?sid=BGVIS1&");
        stringBuffer.append("&dlat=")
                .append(shopDetail.getLatitude())
                .append("&dlon=")
                .append(shopDetail.getLongitude())
                .append("&dname=")
                .append(Uri.encode(shopDetail.getName() + "(" + shopDetail.getAddress() + ")"));

        stringBuffer.append("&dev=").append(0).append("&t=")
                .append(0);
        // Any exception from starting the intent, not only a missing handler, is reported with the
        // not-installed toast.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("您尚未安装高德地图客户端");
        }
    }


    public MapView mapView;

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btnCheck:
                // Created on the first click and reused afterwards; each choice starts its route
                // and then dismisses the dialog.
                if (actionDialog == null) {
                    actionDialog = new MapSelectDialog(this) {
                        @Override
                        public void onGaodeClick() {
                            routeWithAmap();
                            dismiss();
                        }

                        @Override
                        public void onTencentClick() {
                            routeWithTencent();
                            dismiss();
                        }

                        @Override
                        public void onBaiduClick() {
                            routeWithBaidu();
                            dismiss();
                        }
                    };
                }
                actionDialog.show();
                break;
            case R.id.tvBack:
                finish();
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The MapView needs the activity lifecycle forwarded: onCreate here, and onResume, onPause
        // and onDestroy below.
        mapView.onCreate(savedInstanceState);


        app = (StoreApplicaton) getApplication();

        // Every use below dereferences this value, so the launching intent must carry the extra.
        shopDetail = (ShopDetailResp) getIntent().getSerializableExtra("shopDetail");
        shopNameText.setText(shopDetail.getName());
        addressText.setText(shopDetail.getAddress());
        address2Text.setText(shopDetail.getAddress());
        // Raises the top padding by the status bar height and sets the right and bottom padding to
        // zero.
        backButton.setPadding(backButton.getPaddingLeft(), backButton.getPaddingTop() + app.getStatusBarHeight(), 0, 0);

        LatLng latLng = new LatLng(shopDetail.getLatitude(), shopDetail.getLongitude());
        AMap aMap = mapView.getMap();

        // With every gesture off, the camera stays where moveCamera puts it.
        UiSettings settings = aMap.getUiSettings();
        settings.setAllGesturesEnabled(false);//禁止地图移动
        settings.setZoomControlsEnabled(false);

        // Centres on the shop at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // The title is the city name stored on the application, and the snippet reads
        // address:latitude,longitude.
        markerOptions.title(app.cityName).snippet(shopDetail.getAddress() + ":" + shopDetail.getLatitude() + "," + shopDetail.getLongitude());
        markerOptions.draggable(true);//设置Marker可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_position_icon));
        aMap.addMarker(markerOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

}
