package com.lansaren.store.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.CitySelectActivity;
import com.lansaren.store.ui.activity.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Choosing the city from the home tab. */
public class CitySelectTest extends StoreTestBase {

    /** The child of the list whose texts are exactly these. */
    static View row(RecyclerView list, String... texts) {
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).equals(Arrays.asList(texts))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the city label on home and returns the city screen it opens. */
    static CitySelectActivity openCities(MainActivity main) {
        main.shopFragment.getView().findViewById(R.id.tvLocation).performClick();
        return next(main);
    }

    /** Hands the city screen's end back to home, as the system does. */
    static void backHome(MainActivity main, Activity cities) {
        assertTrue(cities.isFinishing());
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void aHotCityIsShownOnHomeSubmittedAndThenListedInTheHistory() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = main.shopFragment.locationText;
        assertEquals("定位失败", label.getText().toString());
        CitySelectActivity cities = openCities(main);
        RecyclerView hot = cities.findViewById(R.id.rvHot);
        assertEquals(Arrays.asList("杭州市", "上海市", "北京市", "深圳市", "广州市", "天津市"), texts(hot));
        row(hot, "上海市").performClick();
        backHome(main, cities);
        assertEquals("上海市", label.getText().toString());
        await(() -> server.store().users.get("13800000001").cities.equals(Collections.singletonList("上海市")));

        cities = openCities(main);
        RecyclerView history = cities.findViewById(R.id.rvHistory);
        row(history, "上海市");
        row((RecyclerView) cities.findViewById(R.id.rvLetter), "B").performClick();
        row((RecyclerView) cities.findViewById(R.id.rvCity), "北京市").performClick();
        backHome(main, cities);
        assertEquals("北京市", label.getText().toString());
        await(() -> server.store().users.get("13800000001").cities.equals(Arrays.asList("北京市", "上海市")));
    }

    @Test
    public void theLetterIndexPutsItsLetterOnTop() {
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        RecyclerView letters = cities.findViewById(R.id.rvLetter);
        RecyclerView list = cities.findViewById(R.id.rvCity);
        assertEquals(Arrays.asList("B", "C", "D", "F", "G", "H"), texts(letters).subList(0, 6));
        row(letters, "H").performClick();
        long e = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > e);
        for (int i = 0; i < list.getChildCount(); i++) System.out.println("CDBG " + i + " " + texts(list.getChildAt(i)) + " top=" + list.getChildAt(i).getTop() + " h=" + list.getChildAt(i).getHeight() + " pos=" + list.getChildAdapterPosition(list.getChildAt(i)));
        await(() -> texts(list.getChildAt(0)).equals(Collections.singletonList("H")));
        assertEquals(Arrays.asList("哈尔滨市"), texts(list.getChildAt(1)));
        row(list, "杭州市").performClick();
        assertEquals("杭州市", ((StoreApplicaton) RuntimeEnvironment.getApplication()).cityName);
        assertTrue(cities.isFinishing());
    }

    @Test
    public void theSearchBoxFiltersTheCities() {
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        EditText search = cities.findViewById(R.id.etSearch);
        RecyclerView found = cities.findViewById(R.id.rvSearch);
        search.setText("州");
        await(() -> texts(found).equals(Arrays.asList("福州市", "广州市", "杭州市", "苏州市", "郑州市")));
        cities.findViewById(R.id.ivClear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, found.getVisibility());
        search.setText("苏");
        row(found, "苏州市").performClick();
        assertEquals("苏州市", ((StoreApplicaton) RuntimeEnvironment.getApplication()).cityName);
        assertTrue(cities.isFinishing());
    }
}
