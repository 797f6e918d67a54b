/*
 * Lets the user pick a city, stores the choice in the application's cityName and closes the
 * screen. City records are read from a bundled JSON file into one flat list in which a LETTER row
 * opens each group of CITY rows, and the same pass builds the letter index. That list feeds three
 * views: the main list, the letter sidebar that scrolls the main list to a group, and the search
 * box that filters CITY rows by substring. The main list's header row shows the current city with
 * a relocate action, a fixed hot-city grid and a history grid loaded from the server. A floating
 * header shows the group letter at the top of the list and is pushed up as the next group's
 * heading arrives.
 */
package com.lansaren.store.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lansaren.common.base.BaseActivity;
import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.CityAdapter;
import com.lansaren.store.adapter.CitySearchAdapter;
import com.lansaren.store.adapter.HotCidyAdapter;
import com.lansaren.store.adapter.LetterAdapter;
import com.lansaren.store.bean.CityBean;
import com.lansaren.store.bean.CityJsonBean;

import app.api.CityApi;
import app.api.callback.StringListCallback;
import app.common2.AppSettingsUtils;
import app.common2.ToastUtil;
import app.ui.dialog.ConfirmDialog;
import app.util.Logger;
import app.util.PermissionHelper;
import app.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseActivity {

  public CityAdapter cityAdapter;
  public RecyclerView cityRecycler;
  /**
   * Flat list in file order, with each LETTER row followed by the CITY rows that share its first
   * letter. It is filled once by loadCitiesFromAssets.
   */
  public List<CityBean> cities;
  /**
   * Distinct first letters in order of first appearance, used for the sidebar.
   */
  public List<String> letters;

  public TextView headLetterView;
  public FrameLayout headLayout;

  //head字母布局的高度（px）
  public int headHeight;
  //head字母布局顶部离屏幕顶部的距离
  public int headTop ;

  public RecyclerView letterRecycler;
  public LetterAdapter letterAdapter;

  public StoreApplicaton app;

  public ImageView closeButton;
  public RecyclerView searchRecycler;
  public ImageView clearButton;
  public EditText searchEdit;
  public CitySearchAdapter searchAdapter;
  public HotCidyAdapter historyAdapter;

  /**
   * Only one client is held at a time. A relocate tap destroys any earlier client before it
   * creates a new one.
   */
  public AMapLocationClient locationClient = null;
  //声明定位回调监听器
  public AMapLocationListener locationListener = null;

  /**
   * Reused buffers for getLocationInWindow in the scroll listener, so no arrays are allocated on
   * each scroll event.
   */
  public int[] itemLocation = new int[2];
  public int[] recyclerLocation = new int[2];



  @Override
  public int getLayoutId() {
    return R.layout.city_select_activity;
  }

  @Override
  public void initData() {

    cityRecycler = (RecyclerView) findViewById(R.id.rvCity);
    letterRecycler = (RecyclerView) findViewById(R.id.rvLetter);
    headLetterView = (TextView) findViewById(R.id.tvHeadLetter);
    headLayout = (FrameLayout) findViewById(R.id.flHead);
    closeButton = (ImageView) findViewById(R.id.ivClose);
    searchRecycler = (RecyclerView) findViewById(R.id.rvSearch);
    clearButton = (ImageView) findViewById(R.id.ivClear);

    closeButton.setOnClickListener(this);
    clearButton.setOnClickListener(this);

    searchEdit = (EditText) findViewById(R.id.etSearch);
    // Each edit rebuilds the search results from cities. Only CITY rows are searched, so letter
    // headings never appear as matches.
    searchEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {


      }

      @Override
      public void afterTextChanged(Editable s) {
        String value = s.toString();

        // An empty box hides the results and the clear icon. INVISIBLE keeps the icon's space, so
        // the box does not shift.
        if (StringUtils.isEmpty(value)) {
          searchRecycler.setVisibility(View.GONE);
          clearButton.setVisibility(View.INVISIBLE);

        } else {
          clearButton.setVisibility(View.VISIBLE);

          searchAdapter.clear();
          for (CityBean cityBean : cities) {
            if (cityBean.getType() != CityBean.CITY) {
              continue;
            }
            // Case-sensitive substring match anywhere in the city name.
            if (cityBean.getCityName().contains(value)) {
              searchAdapter.add(cityBean.getCityName());
            }
          }
          searchRecycler.setVisibility(View.VISIBLE);
          searchAdapter.notifyDataSetChanged();

        }

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {


      }


    });
  }

  @Override
  public void noDoubleClick(View view) {
    switch (view.getId()) {
      case R.id.ivClose:
        finish();
        break;

      case R.id.ivClear:
        searchEdit.setText("");
        break;

      default:
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The views used below are assigned in initData, which must already have run at this point.
    app = (StoreApplicaton) getApplication();


    // Measures the floating header one second later, once it has been laid out. Until then
    // headHeight and headTop stay 0. headTop is the header's window y and is only read here, while
    // headHeight is read again on every scroll.
    headLetterView.postDelayed(new Runnable() {
      @Override
      public void run() {
        headHeight = headLayout.getHeight();
        headLayout.setVisibility(View.INVISIBLE);
        int[] location = new int[2];
        headLayout.getLocationInWindow(location);
        headTop = location[1];

      }
    },1000);

    // Both lists must be filled before the adapters below copy them with addAll, so the asset load
    // comes first.
    cities = new ArrayList<>();
    letters = new ArrayList<>();


    //解析json数据加入到集合中
    loadCitiesFromAssets();

    // Final because the letter-click and scroll listeners below both use it to find positions.
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    cityRecycler.setLayoutManager(layoutManager);
    cityAdapter = new CityAdapter() {
      @Override
      public void onCityClick(CityBean cityBean) {
        app.cityName = cityBean.getCityName();
        finish();
      }

      @Override
      public void bindHotCityView(CommonViewHolder holder) {
        final TextView cityNameView = holder.findView(R.id.tvCityName);
        // An empty app.cityName shows a fixed failure text in place of a city.
        if (StringUtils.isEmpty(app.cityName)) {
          cityNameView.setText("定位失败");
        } else {
          cityNameView.setText(app.cityName);

        }

        // Relocate requests both location permissions. If they are granted, a one-shot fix is
        // started; if they are denied, a dialog is shown.
        holder.findView(R.id.tvReLocation).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PermissionHelper.requestPermissions(CitySelectActivity.this, new PermissionHelper.PermissionCallback() {
              @Override
              public void onGranted() {
                //异步获取定位结果
                locationListener = new AMapLocationListener() {
                  @Override
                  public void onLocationChanged(AMapLocation amapLocation) {
                    //在定位结束后，在合适的生命周期调用onDestroy()方法
                    //销毁定位客户端，同时销毁本地定位服务。
                    // A failed fix (non-zero error code) keeps the place and city held before.
                    if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                      app.longitude = amapLocation.getLongitude();
                      app.latitude = amapLocation.getLatitude();
                      app.cityName = amapLocation.getCity();
                    }

                    // The client is stopped and destroyed after its single result, whether or not
                    // it succeeded. The header row is then rebound, so it shows the new city and
                    // rebuilds its grids.
                    locationClient.stopLocation();
                    locationClient.onDestroy();

                    notifyDataSetChanged();
                  }
                };

                AMapLocationClientOption mOption = new AMapLocationClientOption();
                // A single fix is requested; a new client is created on every tap and is destroyed
                // in the callback, by the next tap, or with the screen.
                mOption.setOnceLocation(true);

                // Destroys a client left from an earlier tap whose result has not yet arrived.
                if (locationClient != null) {
                  locationClient.onDestroy();
                }
                locationClient = new AMapLocationClient(getApplicationContext());

                //设置定位参数
                locationClient.setLocationOption(mOption);
                // 设置定位监听
                locationClient.setLocationListener(locationListener);
                // 开始定位
                locationClient.startLocation();
              }

              @Override
              public void onDenied() {
                // Confirm only closes the dialog. Cancel also opens the app's system settings
                // page, where the permission can be granted.
                ConfirmDialog confirmDialog = new ConfirmDialog(CitySelectActivity.this) {
                  @Override
                  public void onConfirm() {
                    dismiss();
                  }

                  @Override
                  public void onCancel() {
                    dismiss();
                    AppSettingsUtils.openAppSettings(CitySelectActivity.this);
                  }
                };
                confirmDialog.setContentText("定位服务未授权");
                confirmDialog.show();

              }
            }, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            );


          }
        });

        // The history grid is filled from the server by loadHistoryCities, and the hot grid gets the
        // fixed list below.
        RecyclerView historyRecycler = holder.findView(R.id.rvHistory);
        RecyclerView hotRecycler = holder.findView(R.id.rvHot);

        historyAdapter = new HotCidyAdapter() {
          @Override
          public void onCityClick(String cityName) {
            // Picking from either grid sets the application city and closes the screen.
            app.cityName = cityName;
            cityNameView.setText(app.cityName);
            finish();

          }
        };
        historyRecycler.setAdapter(historyAdapter);

        // Three cities per row.
        historyRecycler.setLayoutManager(new GridLayoutManager(app, 3));

        BaseAdapter<CityBean> adapter = new HotCidyAdapter() {
          @Override
          public void onCityClick(String cityName) {
            app.cityName = cityName;
            cityNameView.setText(app.cityName);
            finish();
          }
        };

        hotRecycler.setAdapter(adapter);

        hotRecycler.setLayoutManager(new GridLayoutManager(app, 3));

        // Fixed list of six hot cities. Only the names are set on these beans.
        List<CityBean> hotCityBeans = new ArrayList<>();
        CityBean bean = new CityBean();
        bean.setCityName("杭州市");
        hotCityBeans.add(bean);

         bean = new CityBean();
        bean.setCityName("上海市");
        hotCityBeans.add(bean);
        bean = new CityBean();
        bean.setCityName("北京市");
        hotCityBeans.add(bean);

        bean = new CityBean();
        bean.setCityName("深圳市");
        hotCityBeans.add(bean);

        bean = new CityBean();
        bean.setCityName("广州市");
        hotCityBeans.add(bean);

        bean = new CityBean();
        bean.setCityName("天津市");
        hotCityBeans.add(bean);

        adapter.addAll(hotCityBeans);

        // Runs on every bind of this row, so each rebind replaces historyAdapter and sends a new
        // request.
        loadHistoryCities();
      }
    };

    cityRecycler.setAdapter(cityAdapter);
    cityAdapter.addAll(cities);
    cityAdapter.notifyDataSetChanged();

    LinearLayoutManager llm = new LinearLayoutManager(this);
    llm.setOrientation(RecyclerView.VERTICAL);
    letterRecycler.setLayoutManager(llm);

    letterAdapter = new LetterAdapter() {
      @Override
      public void onLetterClick(String letter, int position) {
        ToastUtil.showToast(letter);
        // Scans from the top for the first entry whose letter starts with the tapped one. Because
        // a LETTER row precedes its cities, that entry is the group heading. The list is scrolled
        // to i + 1 with offset 0, and the return stops later matches from overriding it.
        for (int i = 0; i < cityAdapter.data.size(); i++) {
          CityBean bean = cityAdapter.data.get(i);
          if (bean.getLetter().startsWith(letter)) {
            cityRecycler.scrollToPosition(i + 1);
            layoutManager.scrollToPositionWithOffset(i + 1, 0);
            return;
          }
        }
      }
    };

    letterAdapter.addAll(letters);
    letterRecycler.setAdapter(letterAdapter);

    cityRecycler.setOnScrollChangeListener(new View.OnScrollChangeListener() {
      @Override
      public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // While position 0 is first visible, the floating header is hidden. Otherwise it is shown
        // and placed according to the row after the first visible one.
        headHeight = headLayout.getHeight();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if(firstVisibleItemPosition == 0){
          headLayout.setVisibility(View.GONE);

        }else{
          headLayout.setVisibility(View.VISIBLE);
          CityBean cityBean = cityAdapter.getItem(firstVisibleItemPosition+1);

          View view = layoutManager.findViewByPosition(firstVisibleItemPosition+1);
          // If there is no view yet for the next position, the header stays where it was.
          if(view == null){
          }else{
            view.getLocationInWindow(itemLocation);
            cityRecycler.getLocationInWindow(recyclerLocation);

            if(cityBean.getType() == CityBean.LETTER ){
              FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headLayout.getLayoutParams();
              Logger.logError(itemLocation[1]+"--------"+headHeight);
              // When the next row is a LETTER heading within headHeight of the list's top, the
              // floating header is pushed up so its bottom meets that heading. For example, with
              // headTop 200, headHeight 60, the heading at window y 230 and the list at 200, the
              // gap of 30 is at most 60, so topMargin = -(200 - 230 + 60) = -30 and the header
              // moves up 30 px.
              if(itemLocation[1] - recyclerLocation[1] <= headHeight){
                lp.topMargin = -(headTop-itemLocation[1]+headHeight);
                headLayout.setLayoutParams(lp);
              }else{
                lp.topMargin = 0;
                headLayout.setLayoutParams(lp);

              }
            }else if(cityBean.getType() == CityBean.CITY){
              // A CITY row next returns the header to its resting place.
              FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headLayout.getLayoutParams();
              lp.topMargin = 0;
              headLayout.setLayoutParams(lp);

            }

            // The header shows the first character of the first visible row's letter.
            headLetterView.setText(cityAdapter.getItem(firstVisibleItemPosition).getLetter().charAt(0)+"");

          }

        }
      }
    });

    searchRecycler.setLayoutManager(new LinearLayoutManager(this));
    // Tapping a search result sets the application city and closes the screen.
    searchAdapter = new CitySearchAdapter() {

      @Override
      public void onCityClick(String cityName) {
        app.cityName = cityName;
        finish();
      }
    };
    searchRecycler.setAdapter(searchAdapter);

  }

  /**
   * Asks the server for city names and appends each one as a CityBean to historyAdapter. It is
   * called from bindHotCityView after historyAdapter has been assigned there.
   */
  private void loadHistoryCities() {
    new CityApi().getCityList(new StringListCallback() {
      @Override
      public void onError(int errorCode, String msg) {
      }

      @Override
      public void onSuccess(List<String> cityNameList) {
        // Appends to whichever adapter historyAdapter holds when the response arrives. Errors are
        // ignored, which leaves that grid empty.
        for (String cityName : cityNameList) {
          CityBean cityBean = new CityBean();
          cityBean.setCityName(cityName);
          historyAdapter.add(cityBean);
        }
        historyAdapter.notifyDataSetChanged();
      }
    });

  }

  /**
   * Reads assets/city.json through the class loader, joins its lines, parses the records and
   * appends rows to cities and letters. Any exception ends the load with no message and keeps
   * whatever rows were added before it.
   */
  private void loadCitiesFromAssets() {
    try {

      InputStream in = getClass().getClassLoader().getResourceAsStream("assets/city.json");

      BufferedReader bf = new BufferedReader(new InputStreamReader(in));
      String line;

      StringBuffer stringBuffer = new StringBuffer();
      while ((line = bf.readLine()) != null) {
        stringBuffer.append(line);
      }
      bf.close();
      in.close();

      List<CityJsonBean.RecordsBean> records = JSON.parseObject(stringBuffer.toString(), CityJsonBean.class).getRecords();

      String firstLetter ;
      CityBean letterBean = new CityBean();
      for (CityJsonBean.RecordsBean record : records) {

        CityBean cityBean = new CityBean();
        cityBean.setType(CityBean.CITY);
        cityBean.setCityName(record.getName());
        // The upper-cased code supplies the row's letter, and its first character picks the group.
        cityBean.setLetter(record.getCode().toUpperCase());

        firstLetter = cityBean.getLetter().charAt(0)+"";

        // A new LETTER row starts whenever the first letter differs from the previous record's, so
        // groups follow file order. For example, codes beijing, baoding, hangzhou give B, beijing,
        // baoding, H, hangzhou. Records out of letter order produce a second heading for the same
        // letter, while letters keeps that letter only once.
        if(!firstLetter.equals(letterBean.getLetter())){
          letterBean = new CityBean();
          letterBean.setLetter(firstLetter);
          letterBean.setCityName(firstLetter);
          letterBean.setType(CityBean.LETTER);

          cities.add(letterBean);
        }

        cities.add(cityBean);
        if(!letters.contains(firstLetter)){
          letters.add(firstLetter);
        }

      }

    } catch (Exception e) {

    }


  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases a location client whose request is still pending when the screen closes.
    if (locationClient != null) {
      locationClient.onDestroy();
    }
  }
}
