/*
 * Checks ImageSelectorActivity against the media store that DevicePhotos serves from a temporary
 * folder. Before each test three photos are installed and a picker that allows two is opened. Its
 * grid shows the camera tile in cell 0 and the photos after it in reverse order: cell 1 is
 * photos.get(2) and cell 2 is photos.get(1). Results are read from the activity's shadow as a
 * result code and an imageList of chosen paths.
 */
package com.lansaren.store.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.ImageSelectorActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking photos: the device's photos after a camera tile, up to max_image of them. */
public class ImageSelectorTest extends StoreTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private List<File> photos;
    private ImageSelectorActivity selector;
    private GridView grid;

    @Before
    public void threePhotosAndAPickerForTwo() throws Exception {
        photos = DevicePhotos.install(folder.getRoot(), 3);
        // max_image caps the selection at two, and waiting for four cells makes sure the three
        // photos have loaded after the camera tile.
        selector = Robolectric.buildActivity(ImageSelectorActivity.class,
                new Intent().putExtra("max_image", 2)).setup().get();
        grid = selector.findViewById(R.id.gv);
        await(() -> grid.getChildCount() == 4);
    }

    private void tap(int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    @Test
    public void chosenPhotosComeBackOnOk() {
        assertEquals(4, grid.getNumColumns());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.llCapture).getVisibility());
        tap(1);
        tap(3);
        tap(2);
        // Cells 1 and 3 are already chosen, so cell 2 would be a third and is refused with a
        // toast.
        assertEquals("最多只可以选择2张图片", ShadowToast.getTextOfLatestToast());
        // Tapping a chosen cell deselects it, which frees room for cell 2.
        tap(3);
        tap(2);
        await(() -> grid.getChildAt(2).findViewById(R.id.ivSelect).getVisibility() == View.VISIBLE);
        selector.findViewById(R.id.tvOk).performClick();
        // The result code is 1, not Activity.RESULT_OK. Only the membership of the path list is
        // checked, not its order.
        assertEquals(1, shadowOf(selector).getResultCode());
        List<String> chosen = shadowOf(selector).getResultIntent().getStringArrayListExtra("imageList");
        assertTrue(chosen.size() == 2 && chosen.containsAll(List.of(photos.get(2).getPath(), photos.get(1).getPath())));
    }

    @Test
    public void withNoPhotosTheCameraTileStillShows() throws Exception {
        DevicePhotos.install(folder.getRoot(), 0);
        GridView empty = Robolectric.buildActivity(ImageSelectorActivity.class).setup().get().findViewById(R.id.gv);
        // With nothing in the media store the grid still has one cell, the camera tile.
        await(() -> empty.getChildCount() == 1);
        assertEquals(View.VISIBLE, empty.getChildAt(0).findViewById(R.id.llCapture).getVisibility());
    }

    @Test
    public void cellsScrolledInRightAfterATapShowPhotos() throws Exception {
        DevicePhotos.install(folder.getRoot(), 60);
        GridView many = Robolectric.buildActivity(ImageSelectorActivity.class).setup().get().findViewById(R.id.gv);
        await(() -> many.getChildCount() > 8);
        many.performItemClick(many.getChildAt(1), 1, 0);
        // Sixty photos fill many rows. Scrolling three rows down right after the tap brings in
        // recycled cells, and none of them may keep the camera tile's view.
        many.scrollListBy(many.getChildAt(0).getHeight() * 3);
        assertTrue(many.getFirstVisiblePosition() > 0);
        for (int i = 0; i < many.getChildCount(); i++) {
            assertEquals(View.GONE, many.getChildAt(i).findViewById(R.id.llCapture).getVisibility());
        }
    }

    @Test
    public void theCameraTileReturnsTheTakenPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // As on a device, the public folders lie in the external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        tap(0);
        // The capture request writes into a content URI under the app's provider authority. The
        // result therefore comes back with null data, and the selector answers with its own
        // photoPath.
        Intent capture = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString()
                .startsWith("content://com.lansaren.store.provider/"));
        shadowOf(selector).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(List.of(selector.photoPath), shadowOf(selector).getResultIntent().getStringArrayListExtra("imageList"));
    }

    @Test
    public void withoutCameraPermissionNoCameraAndBackReturnsNone() {
        // Without the camera permission the camera tile only shows a toast. A photo chosen
        // afterwards is not returned when leaving by the back view, which finishes with result
        // code 0.
        tap(0);
        assertEquals("请打开相机访问权限", ShadowToast.getTextOfLatestToast());
        tap(1);
        selector.findViewById(R.id.tvBack).performClick();
        assertEquals(0, shadowOf(selector).getResultCode());
        assertTrue(selector.isFinishing());
    }
}
