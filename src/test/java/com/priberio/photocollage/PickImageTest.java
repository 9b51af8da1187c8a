/*
 * Tests the photo picker in its three modes over four 16x16 photos in two albums. Collage mode is
 * opened with the frame flag, edit mode with no extra, and add mode by an editor that asks for a
 * result. File times set the "all photos" order, and helpers tap grid cells with real touch
 * events. Other helpers read a cell's pick badge, remove items from the preview strip, choose an
 * album from the dropdown and tap Send. Tests check counts, badges, the ten-photo limit and the
 * paths and extras each mode sends.
 */
package com.priberio.photocollage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.priberio.photocollage.editor.EditImageActivity;
import com.priberio.photocollage.editor.FrameDetailActivity;
import com.priberio.photocollage.ui.activity.MainActivity;
import com.priberio.photocollage.ui.activity.PickImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.media.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Stage stage = new Stage();
    private final Application app = RuntimeEnvironment.getApplication();
    // Newest first: all photos are b1, c1, b2, c2; album 1 is Beach (b1, b2), album 2 City (c1, c2).
    private String b1, b2, c1, c2;

    @Before
    public void setUp() throws Exception {
        File root = tmp.newFolder("pictures");
        // photo returns absolute paths, which are compared directly against the path extras the
        // picker sends.
        b1 = photo(root, "Beach/b1.png", 5000);
        c1 = photo(root, "City/c1.png", 4000);
        b2 = photo(root, "Beach/b2.png", 3000);
        c2 = photo(root, "City/c2.png", 2000);
        stage.start(root);
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    private static String photo(File root, String name, long seconds) throws Exception {
        File f = new File(root, name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setLastModified takes milliseconds, so seconds are multiplied by 1000.
        f.setLastModified(seconds * 1000);
        return f.getAbsolutePath();
    }

    private PickImageActivity collagePicker() {
        Intent intent = new Intent(app, PickImageActivity.class);
        intent.putExtra(PickImageActivity.EXTRA_IS_FRAME_IMAGE, true);
        return Screens.open(PickImageActivity.class, intent);
    }

    private static View cell(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        // This is null for a position that is not laid out.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the grid cell at position as a finger would. */
    private static void pick(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recyclerGallery);
        View cell = cell(a, R.id.recyclerGallery, position);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 10 ms after the down at the same point, so the list sees a short tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** The grid cell's pick badge, "" when hidden. */
    private static String badge(Activity a, int position) {
        TextView tv = cell(a, R.id.recyclerGallery, position).findViewById(R.id.tvCount);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    private static void removeFromStrip(Activity a, int position) {
        cell(a, R.id.recyclerGalleryPreView, position).findViewById(R.id.imgRemove).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void switchAlbum(Activity a, int dropdownRow, String name) {
        MaterialSpinner spinner = a.findViewById(R.id.spnAlbum);
        spinner.expand();
        // The dropdown row is built through the adapter so its album name can be checked, and it
        // is passed to performItemClick.
        View row = spinner.getListView().getAdapter().getView(dropdownRow, null, spinner.getListView());
        assertEquals(name, ((TextView) row.findViewById(R.id.tvAlbumName)).getText().toString());
        spinner.getListView().performItemClick(row, dropdownRow, dropdownRow);
        shadowOf(getMainLooper()).idle();
        assertEquals(name, spinner.getText().toString());
    }

    private static Intent send(Activity a) {
        return Screens.tap(a, R.id.relativeSent);
    }

    @Test
    public void collageModeSendsPicksToFrameDetail() {
        PickImageActivity a = collagePicker();
        assertEquals("4 photos", a.<TextView>findViewById(R.id.tvCount).getText().toString());
        // In the order b1, c1, b2, c2, positions 0, 3 and 1 are b1, c2 and c1, and the send keeps
        // that pick order.
        pick(a, 0);
        pick(a, 3);
        pick(a, 1);
        assertEquals("3", a.<TextView>findViewById(R.id.tvImageCount).getText().toString());
        Intent sent = send(a);
        assertEquals(FrameDetailActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(3, sent.getIntExtra(PickImageActivity.EXTRA_IMAGE_IN_TEMPLATE_COUNT, 0));
        assertEquals(0, sent.getIntExtra(PickImageActivity.EXTRA_SELECTED_TEMPLATE_INDEX, -1));
        assertEquals(Arrays.asList(b1, c2, c1), sent.getStringArrayListExtra(PickImageActivity.EXTRA_IMAGE_PATHS));
    }

    @Test
    public void addModeReturnsThePickedPath() {
        Activity editor = Screens.open(EditImageActivity.class, new Intent(app, EditImageActivity.class));
        Intent ask = shadowOf(editor).getNextStartedActivityForResult().intent;
        PickImageActivity a = Screens.open(PickImageActivity.class, ask);
        // Position 2 in the full list is b2; the picker returns it with RESULT_OK and finishes.
        pick(a, 2);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(b2, shadowOf(a).getResultIntent().getStringExtra(PickImageActivity.EXTRA_PATH_IMAGE));
    }

    @Test
    public void editModeOpensTheEditor() {
        PickImageActivity a = Screens.open(PickImageActivity.class, new Intent(app, PickImageActivity.class));
        assertEquals(View.GONE, a.findViewById(R.id.preview).getVisibility());
        pick(a, 1);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // Position 1 is c1.
        assertEquals(c1, edit.getStringExtra("file_path"));
        // the editor saves to a new file
        String output = edit.getStringExtra("extra_output");
        assertTrue(output, output.endsWith(".jpg") && !new File(output).exists());
    }

    @Test
    public void everyCountUpToTenSendsAndTheEleventhIsRefused() {
        PickImageActivity a = collagePicker();
        for (int n = 1; n <= 10; n++) {
            // n % 4 runs 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, so position 0 is picked twice, at n = 4 and
            // n = 8. Sending after each pick leaves the picks in place.
            pick(a, n % 4);
            Intent sent = send(a);
            assertEquals(n, sent.getIntExtra(PickImageActivity.EXTRA_IMAGE_IN_TEMPLATE_COUNT, 0));
            assertEquals(n, sent.getStringArrayListExtra(PickImageActivity.EXTRA_IMAGE_PATHS).size());
        }
        pick(a, 0);
        assertEquals("Maximum image picker are 10 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("10", a.<TextView>findViewById(R.id.tvImageCount).getText().toString());
        // The refused eleventh pick leaves position 0's badge at the 2 it had earlier.
        assertEquals("2", badge(a, 0));
    }

    @Test
    public void removeFromStripAndDeleteAll() {
        PickImageActivity a = collagePicker();
        pick(a, 0);
        pick(a, 1);
        pick(a, 0);
        // Picks 0, 1, 0 give a strip of b1, c1, b1, and the badge counts the two b1 entries.
        assertEquals("2", badge(a, 0));
        // Removing strip item 1 (c1) clears its badge and leaves two picks.
        removeFromStrip(a, 1);
        assertEquals("", badge(a, 1));
        assertEquals("2", badge(a, 0));
        assertEquals("2", a.<TextView>findViewById(R.id.tvImageCount).getText().toString());
        removeFromStrip(a, 0);
        // Removing the first b1 from the strip lowers its badge from 2 to 1.
        assertEquals("1", badge(a, 0));

        pick(a, 2);
        // Delete all must clear every badge, hide Send and empty the strip.
        a.findViewById(R.id.imgDeleteAll).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", badge(a, 0));
        assertEquals("", badge(a, 2));
        assertEquals(View.GONE, a.findViewById(R.id.relativeSent).getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerGalleryPreView)).getAdapter().getItemCount());
    }

    @Test
    public void emptyDeviceShowsToast() throws Exception {
        // The stub media provider's root is pointed at an empty folder before the picker opens, so
        // no photos are found.
        MediaStoreProvider.root = tmp.newFolder("empty");
        collagePicker();
        assertEquals("Your device has no photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumSwitchShowsThatAlbumsPhotos() {
        PickImageActivity a = collagePicker();
        // Position 1 in the full list is c1, picked before the album changes.
        pick(a, 1);
        switchAlbum(a, 1, "City");
        assertEquals("2 photos", a.<TextView>findViewById(R.id.tvCount).getText().toString());
        // c1 keeps its pick count in the new album.
        assertEquals("1", badge(a, 0));
        pick(a, 1);
        // c1, then c2, in pick order.
        assertEquals(Arrays.asList(c1, c2), send(a).getStringArrayListExtra(PickImageActivity.EXTRA_IMAGE_PATHS));
    }

    @Test
    public void newUserWalkFromHome() {
        Activity home = Screens.open(MainActivity.class, new Intent(app, MainActivity.class));
        PickImageActivity a = Screens.open(PickImageActivity.class, Screens.tap(home, R.id.btnCollage));
        // Beach is dropdown row 0, where b1 and b2 are at positions 0 and 1; City is row 1, where
        // c1 is at position 0.
        switchAlbum(a, 0, "Beach");
        pick(a, 0);
        pick(a, 1);
        switchAlbum(a, 1, "City");
        pick(a, 0);
        // Removing strip item 1 drops b2, and the next pick adds c2, giving b1, c1, c2.
        removeFromStrip(a, 1);
        pick(a, 1);
        Intent sent = send(a);
        ArrayList<String> paths = sent.getStringArrayListExtra(PickImageActivity.EXTRA_IMAGE_PATHS);
        assertEquals(Arrays.asList(b1, c1, c2), paths);
        FrameDetailActivity editor = Screens.open(FrameDetailActivity.class, sent);
        // The editor opened with the sent intent must not finish right away.
        assertFalse(editor.isFinishing());
    }
}
