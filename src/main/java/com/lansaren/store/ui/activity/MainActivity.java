/*
 * Hosts the app's four bottom tabs, each backed by one fragment stacked in a single container.
 * Switching tabs hides every fragment and shows the chosen one. onCreate binds the location
 * service, which starts locating as soon as it connects, then either creates and tags the four
 * fragments or, after a restart, finds them again by the same tags. It also submits the
 * application's city name, registers the install receiver and starts the update check service;
 * onDestroy releases the binding and the receiver. selectedIndex links the tabs array to the
 * fragments array and survives restarts through the saved state.
 */
package com.lansaren.store.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lansaren.common.base.BaseActivity;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.receiver.UpdateAppReceiver;
import com.lansaren.store.service.CheckUpdateService;
import com.lansaren.store.ui.fragment.MeFragment;
import com.lansaren.store.ui.fragment.MessageFragment;
import com.lansaren.store.ui.fragment.ShopFragment;
import com.lansaren.store.ui.fragment.StoreFragment;

import app.service.AidlService;
import app.api.CityApi;
import app.core.store.util.IntentUtil;
import app.common2.UpdateConfig;

public class MainActivity extends BaseActivity
{
    public TextView firstTab, secondTab, thirdTab, fourthTab;
    public TextView[] tabs;
    /**
     * Index shared by tabs and fragments, so both arrays must keep the same order; the tab clicks
     * only ever set it to 0 through 3.
     */
    public int selectedIndex = 0;
    public Fragment[] fragments;
    public int containerId;
    public ShopFragment shopFragment;
    public StoreFragment storeFragment;
    public MessageFragment messageFragment;
    public MeFragment meFragment;

    public StoreApplicaton application;
    public UpdateAppReceiver updateReceiver;

    // >>>>>>>>>>>>> 定位服务
    public AidlService service;
    public ServiceConnection serviceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            // The interface is kept in a field so other code can reach the service, and
            // startLocation runs on every connect, including a reconnect after the service's
            // process comes back.
            service = AidlService.AidlServiceStub.asInterface(binder);
            try
            {
                service.startLocation();
            }
            catch(RemoteException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Cleared on disconnect; the binding stays until onDestroy unbinds.
            service = null;
        }
    };
    // <<<<<<<<<<<<<<<<< 定位服务


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    public boolean isFitsSystemWindows()
    {
        return false;
    }

    @Override
    public void initData()
    {
        firstTab = (TextView) findViewById(R.id.tvTab01);
        secondTab = (TextView) findViewById(R.id.tvTab02);
        thirdTab = (TextView) findViewById(R.id.tvTab03);
        fourthTab = (TextView) findViewById(R.id.tvTab04);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
    }

    /**
     * Moves the selected look from the old tab to the new one, then builds one transaction that
     * hides every visible fragment, adds any fragment not yet added as hidden, and finally shows
     * the chosen one. For example, going from 0 to 2 hides fragment 0, skips 1 and 3 because they
     * are already hidden, and shows 2.
     */
    public void selectTab(int index)
    {
        tabs[selectedIndex].setSelected(false);
        tabs[index].setSelected(true);
        selectedIndex = index;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; ++i)
        {
            if (fragments[i].isAdded())
            {
                if (!fragments[i].isHidden())
                {
                    transaction.hide(fragments[i]);
                }
            }
            else
            {
                // A fragment missing from the manager is added already hidden, so the others stay
                // out of sight and the show below always finds the chosen fragment added.
                transaction.add(containerId, fragments[i]).hide(fragments[i]);
            }
        }
        // The show comes after all hides in the same transaction, so the chosen fragment ends up
        // the only visible one, even when index equals the old selection.
        transaction.show(fragments[selectedIndex]).commit();
    }

    @Override
    public void noDoubleClick(View view)
    {
        switch(view.getId())
        {
        case R.id.tvTab01:
            selectTab(0);
            break;
        case R.id.tvTab02:
            selectTab(1);
            break;
        case R.id.tvTab03:
            selectTab(2);
            break;
        case R.id.tvTab04:
            selectTab(3);
            break;
        }
    }


    @Override
    public void onBackPressed()
    {
        // Starts the intent from IntentUtil.homeIntent instead of calling super, so the back key
        // does not finish this activity.
        startActivity(IntentUtil.homeIntent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // >>>>>>>>>>>>>>>>>>>>>>>>>>> 绑定服务
        Intent intent = new Intent("com.lansaren.store.service.MainService");
        // Setting the package limits the action intent to this app; bindService rejects a purely
        // implicit intent on Android 5.0 and later.
        intent.setPackage(this.getPackageName());
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // <<<<<<<<<<<<<<<<<<<< 绑定服务

        application = (StoreApplicaton) getApplication();


        if (savedInstanceState != null)
        {
            // The restored fragments keep the tab shown before.
            selectedIndex = savedInstanceState.getInt("selectedIndex");
        }
        // Reads the tab fields that initData fills; they must be found before this line, or the
        // array holds nulls and setSelected fails.
        tabs = new TextView[]{firstTab, secondTab, thirdTab, fourthTab};
        tabs[selectedIndex].setSelected(true);
        containerId = R.id.flContainer;

        // 创建/获取Fragment
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null)
        {
            // 创建
            shopFragment = new ShopFragment();
            storeFragment = new StoreFragment();
            messageFragment = new MessageFragment();
            meFragment = new MeFragment();
            fragments = new Fragment[]{shopFragment, storeFragment, messageFragment, meFragment};
            // Adds all four fragments at once under fixed tags and leaves only the shop fragment
            // visible; the restore branch looks up these same tags, so they must stay identical.
            fm.beginTransaction().add(containerId, shopFragment, "shopFragment").add(containerId, storeFragment,
                    "storeFragment").add(containerId, messageFragment, "messageFragment").add(containerId, meFragment,
                    "meFragment").hide(storeFragment).hide(messageFragment).hide(meFragment).show(shopFragment)
              .commit();
        }
        else
        {
            // 恢复
            shopFragment = (ShopFragment) fm.findFragmentByTag("shopFragment");
            // The fragment manager re-creates the fragments it held, along with their hidden
            // state, so they are found by tag instead of being created a second time.
            storeFragment = (StoreFragment) fm.findFragmentByTag("storeFragment");
            messageFragment = (MessageFragment) fm.findFragmentByTag("messageFragment");
            meFragment = (MeFragment) fm.findFragmentByTag("meFragment");
            fragments = new Fragment[]{shopFragment, storeFragment, messageFragment, meFragment};
        }

        // Sends whatever city name the application holds at this moment.
        new CityApi().submitCity(application.cityName);

        // >>>>>>>>>>>>>>>>> 注册更新服务
        IntentFilter updateFilter = new IntentFilter(UpdateConfig.updateInstallApp);
        updateReceiver = new UpdateAppReceiver();
        // Registered here for the UpdateConfig.updateInstallApp broadcast and released in
        // onDestroy.
        registerReceiver(updateReceiver, updateFilter);
        Intent startCheckUpdateIntent = new Intent(this, CheckUpdateService.class);
        startService(startCheckUpdateIntent);
        // <<<<<<<<<<<<<<<<< 注册更新服务
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("selectedIndex", selectedIndex);
    }

    @Override
    public void onDestroy()
    {
        // Unbinds whether or not the service is connected now: the binding made in onCreate stays
        // until it is released.
        unbindService(serviceConnection);
        if (updateReceiver != null)
        {
            unregisterReceiver(updateReceiver);
            // Clearing the field after unregistering keeps this block from unregistering the same
            // receiver again.
            updateReceiver = null;
        }
        super.onDestroy();
    }
}
