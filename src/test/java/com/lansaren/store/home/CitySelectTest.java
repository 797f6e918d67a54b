/*
 * Tests for the city picker that opens from the home tab's location label, run under Robolectric
 * against the in-process back end the base classes set up. openCities taps the label and takes the
 * picker the main screen started. After a city is tapped, backHome must hand the picker's result
 * back to the main screen before the home label is checked. savedCities copies the seeded user's
 * city list so that await can poll it while the server writes. The last three tests build the
 * picker on its own and check the city stored on the application object.
 */
package com.lansaren.store.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.ui.activity.CitySelectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Choosing the city from the home tab. */
public class CitySelectTest extends HomeTestBase {

    /**
     * Goes through click, so the tap waits out the home tab's guard against repeated taps; next
     * then returns the screen that tap started.
     */
    CitySelectActivity openCities() {
        click(R.id.tvLocation);
        return next(main);
    }

    /** Hands the city screen's end back to home, as the system does. */
    void backHome(Activity cities) {
        // The tap that chose a city must already have closed the picker, or there is no ended
        // request to report.
        assertTrue(cities.isFinishing());
        // The intent of the pending request, so the result below is matched to it.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // The result is cancelled and carries no data, yet the label still updates, so the home
        // tab does not read the city from the result intent.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
    }

    static void clickLetter(Activity cities, String letter) {
        // Clicks the letter view inside the index row, not the row itself; row first waits for
        // that letter to be laid out.
        row((RecyclerView) cities.findViewById(R.id.rvLetter), letter).findViewById(R.id.tvLetter).performClick();
    }

    /** The user's cities as the back end holds them, read under its lock while a request may be changing them. */
    List<String> savedCities() {
        synchronized (server.store()) {
            // The copy is made inside the lock, so await compares a list that cannot change during
            // the comparison.
            return new ArrayList<>(server.store().users.get("13800000001").cities);
        }
    }

    /**
     * Tests that build the picker alone have no home label, so they check this field instead.
     */
    static String chosenCity() {
        return ((StoreApplicaton) RuntimeEnvironment.getApplication()).cityName;
    }

    @Test
    public void aHotCityIsShownOnHomeSubmittedAndThenListedInTheHistory() {
        TextView label = openMain().shopFragment.locationText;
        // The label's starting text, shown before any city is chosen or located.
        assertEquals("定位失败", label.getText().toString());
        CitySelectActivity cities = openCities();
        RecyclerView hot = cities.findViewById(R.id.rvHot);
        // Both the hot cities and their order are asserted exactly.
        assertEquals(Arrays.asList("杭州市", "上海市", "北京市", "深圳市", "广州市", "天津市"), texts(hot));
        row(hot, "上海市").performClick();
        backHome(cities);
        assertEquals("上海市", label.getText().toString());
        // The city is submitted asynchronously, so the test polls until exactly this one entry is
        // saved.
        await(() -> savedCities().equals(Collections.singletonList("上海市")));

        cities = openCities();
        // Used only as an assertion: row waits until the history shows the city chosen before.
        row((RecyclerView) cities.findViewById(R.id.rvHistory), "上海市");
        // Jumping to B brings that section into view, so its city row is laid out and can be
        // found.
        clickLetter(cities, "B");
        row((RecyclerView) cities.findViewById(R.id.rvCity), "北京市").performClick();
        backHome(cities);
        assertEquals("北京市", label.getText().toString());
        // The newest choice comes first: the second city chosen comes before the first.
        await(() -> savedCities().equals(Arrays.asList("北京市", "上海市")));
    }

    @Test
    public void theLetterIndexPutsItsLetterOnTop() {
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        RecyclerView list = cities.findViewById(R.id.rvCity);
        // Only the first six index letters are checked, and A and E are not among them.
        assertEquals(Arrays.asList("B", "C", "D", "F", "G", "H"), texts(cities.findViewById(R.id.rvLetter)).subList(0, 6));
        clickLetter(cities, "H");
        // After the jump, child 0 is the H section header, whose only text is the letter.
        await(() -> texts(list.getChildAt(0)).equals(Collections.singletonList("H")));
        // The first H city sits directly under its header.
        assertEquals(Collections.singletonList("哈尔滨市"), texts(list.getChildAt(1)));
        // A city row is as wide as the list.
        assertEquals(list.getWidth(), list.getChildAt(1).getWidth());
        // Tapping a city stores it on the application and closes the picker.
        row(list, "杭州市").performClick();
        assertEquals("杭州市", chosenCity());
        assertTrue(cities.isFinishing());
    }

    @Test
    public void aFailedRelocationKeepsTheChosenCity() {
        StoreApplicaton app = (StoreApplicaton) RuntimeEnvironment.getApplication();
        // The city and latitude are preset so the test can show that a failed relocation leaves
        // both unchanged.
        app.cityName = "杭州市";
        app.latitude = 30.27;
        // Location allowed, but no provider gives a fix: the AMap client reports an error.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        // The current adapter is kept so the test can tell when the relocation answer has rebound
        // the header.
        Object shown = cities.historyAdapter;
        cities.findViewById(R.id.tvReLocation).performClick();
        // The answer rebinds the city header, which makes a new history city adapter.
        await(() -> cities.historyAdapter != shown);
        assertEquals("杭州市", ((TextView) cities.findViewById(R.id.tvCityName)).getText().toString());
        assertEquals(30.27, app.latitude, 1e-9);
    }

    @Test
    public void theSearchBoxFiltersTheCities() {
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        EditText search = cities.findViewById(R.id.etSearch);
        RecyclerView found = cities.findViewById(R.id.rvSearch);
        // A single character matches every city that contains it; the list and its order are
        // asserted exactly.
        search.setText("州");
        await(() -> texts(found).equals(Arrays.asList("福州市", "广州市", "杭州市", "苏州市", "郑州市")));
        // The clear icon empties the box and hides the results list.
        cities.findViewById(R.id.ivClear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, found.getVisibility());
        search.setText("苏");
        // row waits for the results of the new text before tapping.
        row(found, "苏州市").performClick();
        assertEquals("苏州市", chosenCity());
        assertTrue(cities.isFinishing());
    }
}
