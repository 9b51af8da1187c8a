/*
 * Robolectric tests of the store screen, its sticker packs and the editors' use of them, run
 * against the Stage's loopback store server. PACKS holds the sticker pack folder names in sorted
 * order, and the tests expect the store to list the packs in that order. The helpers tab,
 * stickerTab and tapRow drive the screen as a finger would; the first call to tab creates the
 * activity and later calls reuse it. Downloaded packs land under external storage in
 * Common.FOLDER_STICKER. Stopping the stage partway through a test makes the store unreachable for
 * the steps that follow.
 */
package com.priberio.photocollage;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priberio.photocollage.editor.EditImageActivity;
import com.priberio.photocollage.editor.FrameDetailActivity;
import com.priberio.photocollage.manager.DownloadZipfile;
import com.priberio.photocollage.ui.activity.PickImageActivity;
import com.priberio.photocollage.ui.activity.StoreActivity;
import com.priberio.photocollage.ui.fragment.StoreCategoryFragment;
import com.priberio.photocollage.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * File.list returns names in no fixed order, hence the sort. If the folder is absent, list
     * gives null and the static block fails while the class loads.
     */
    private static final String[] PACKS = new File("stubs/store-data/sticker").list();
    static {
        Arrays.sort(PACKS);
    }
    private final Stage stage = new Stage();
    private final Application app = RuntimeEnvironment.getApplication();
    private StoreActivity store;
    /**
     * Holds the hand-built zip; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        stage.start(new File("stubs/sample-photos"));
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    /** Taps the store's tab (0 cards, 1 stickers, 2 backgrounds) and returns its page. */
    private View tab(int position) {
        // The store activity is created on the first call only, so all tabs in one test share a
        // single activity.
        if (store == null) store = Screens.open(StoreActivity.class, new Intent(app, StoreActivity.class));
        ((ViewGroup) store.findViewById(R.id.segmentTabLayout)).getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(position, store.<ViewPager>findViewById(R.id.viewPager).getCurrentItem());
        Fragment tab = null;
        // The pager can keep several category fragments alive at once, so the page is found by its
        // "position" argument. If none matches, tab stays null and getView throws a
        // NullPointerException.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreCategoryFragment && f.getArguments().getInt("position") == position) tab = f;
        }
        return tab.getView();
    }

    /** Taps the Stickers tab and returns its list once the store has answered. */
    private RecyclerView stickerTab() throws Exception {
        RecyclerView list = tab(1).findViewById(R.id.recyclerDownloadContent);
        // The answer arrives on another thread. waitFor polls at most 250 times at 20 ms each,
        // about five seconds, and returns quietly on timeout, so a slow store shows up as a failed
        // assertion later on.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void unreachableStoreStopsTheSpinner() throws Exception {
        // With the server shut before the tab opens, the sticker request cannot connect.
        stage.stop();
        View page = tab(1);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Cannot reach the store", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.spin_kit).getVisibility());
    }

    @Test
    public void storeLeftBeforeItAnswers() throws Exception {
        ActivityController<StoreActivity> controller;
        URI server = URI.create(Common.BASE_URL_STICKER);
        // a slow store: it is busy reading this request until its headers end
        try (Socket busy = new Socket(server.getHost(), server.getPort())) {
            // The request line is sent without the blank line that ends the headers, so the server
            // stays on this connection. The 200 ms pause lets it take the connection before the
            // activity sends its own requests.
            busy.getOutputStream().write("GET /api/none HTTP/1.0\r\n".getBytes("UTF-8"));
            Thread.sleep(200);
            controller = Robolectric.buildActivity(StoreActivity.class, new Intent(app, StoreActivity.class)).setup();
            // the user goes back before the sticker and background pages are answered
            controller.get().findViewById(R.id.imgBack).performClick();
            controller.pause().stop().destroy();
            // The blank line ends the headers, which frees the server to answer. read blocks until
            // the first byte of the reply arrives, or until the stream closes.
            busy.getOutputStream().write("\r\n".getBytes("UTF-8"));
            busy.getInputStream().read();
        }
        // The pause gives late answers time to reach the destroyed activity, and idling runs
        // whatever they posted to the main thread. The test passes as long as none of that throws.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertTrue(controller.get().isDestroyed());
    }

    /** Taps a row as a finger does (the store rows listen to touches, not clicks); returns the dialog it opens. */
    private static TextView tapRow(RecyclerView list, int position) {
        // findViewByPosition gives null for a row that is not laid out, so the list scrolls the
        // row into view and idles first.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are measured within the list, which is the frame dispatchTouchEvent
        // on the list expects. For example, a row with top 200 and height 100 gets y = 250.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP land on the same point 50 ms apart, so the pair reads as a tap rather than a
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tvComplete is the dialog's action button, and its text tells the pack's state: Download
        // or Apply.
        return dialog.findViewById(R.id.tvComplete);
    }

    private static File packFolder(String name) {
        // This is plain string concatenation, so the path is only well formed if
        // Common.FOLDER_STICKER starts and ends with a separator.
        return new File(Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + name);
    }

    @Test
    public void stickerTabListsTheStorePacks() throws Exception {
        RecyclerView list = stickerTab();
        assertEquals(PACKS.length, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(PACKS[0], ((TextView) row.findViewById(R.id.tvDisplayName)).getText().toString());
    }

    @Test
    public void downloadThenApplyOpensThePhotoEditorOnThePack() throws Exception {
        RecyclerView list = stickerTab();
        // Row 2 is the third pack, which is not yet on disk when the test starts.
        TextView button = tapRow(list, 2);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        File folder = packFolder(PACKS[2]);
        String[] images = new File("stubs/store-data/sticker", PACKS[2]).list();
        // The pack folder fills as the zip is unpacked, so the wait ends when it holds as many
        // files as the source folder. list stays null until the folder exists.
        Screens.waitFor(() -> folder.list() != null && folder.list().length == images.length);
        String[] got = folder.list();
        Arrays.sort(images);
        Arrays.sort(got);
        assertArrayEquals(images, got);

        // Reopening the same row after the download should now offer Apply.
        button = tapRow(list, 2);
        assertEquals("Apply", button.getText().toString());
        button.performClick();
        shadowOf(getMainLooper()).idle();
        Intent apply = shadowOf(store).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), apply.getComponent().getClassName());
        Bundle mode = apply.getBundleExtra("mode");
        assertEquals(3, mode.getInt("mode_index"));
        assertEquals(PACKS[2], mode.getString("item_displayName"));

        // The editor asks for a photo first, then opens its sticker panel on the pack.
        EditImageActivity editor = Screens.open(EditImageActivity.class, apply);
        // On opening, the editor starts the photo picker for a result before it shows the pack.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult delivers the picker's answer as if the user had chosen that sample photo.
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra(PickImageActivity.EXTRA_PATH_IMAGE, "stubs/sample-photos/Camera/IMG_001.png"));
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = editor.findViewById(R.id.rc_detail);
        assertEquals(images.length, grid.getAdapter().getItemCount());
    }

    @Test
    public void failedDownloadLeavesThePackNotDownloaded() throws Exception {
        RecyclerView list = stickerTab();
        TextView button = tapRow(list, 2);
        // The server stops after the dialog is up but before Download is tapped, so only the
        // download itself fails.
        stage.stop();
        button.performClick();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        String[] left = packFolder(PACKS[2]).list();
        // A folder that was never created gives null. Either null or empty passes, so no partial
        // files may be left behind.
        assertTrue(left == null || left.length == 0);
        // The row still offers Download, so the failed pack was not recorded as downloaded.
        assertEquals("Download", tapRow(list, 2).getText().toString());
    }

    @Test
    public void zipEntryLeavingTheFolderIsRefused() throws Exception {
        File zip = tmp.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("ok.png"));
            out.write(1);
            // The entry name climbs one level out of the target folder.
            out.putNextEntry(new ZipEntry("../evil.png"));
            out.write(2);
        }
        File folder = packFolder("Evil");
        String[] result = new String[1];
        // DownloadZipfile reads the local file: URI directly, with no server involved. The
        // callback stores whatever result it reports.
        new DownloadZipfile(app, folder + "/", "Evil", r -> result[0] = r).execute(zip.toURI().toString());
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        // A null result means the callback reported no path for the pack.
        assertNull(result[0]);
        assertFalse(new File(folder.getParentFile(), "evil.png").exists());
        // Even the harmless first entry must be gone, so the whole archive is refused, not just
        // the bad entry.
        assertFalse(new File(folder, "ok.png").exists());
    }

    @Test
    public void editorStripDownloadsAPackPastTheFifth() throws Exception {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("stubs/sample-photos/Camera/IMG_001.png"));
        FrameDetailActivity editor = Screens.open(FrameDetailActivity.class,
                new Intent(app, FrameDetailActivity.class).putStringArrayListExtra(PickImageActivity.EXTRA_IMAGE_PATHS, photos));
        Screens.tap(editor, R.id.menu_sticker);
        RecyclerView strip = editor.findViewById(R.id.rc_sticker);
        Screens.waitFor(() -> strip.getAdapter() != null);
        // The strip shows one item per store pack.
        assertEquals(PACKS.length, strip.getAdapter().getItemCount());
        // Index 5 is the sixth pack, and tapping it opens the download dialog rather than the
        // grid.
        strip.scrollToPosition(5);
        shadowOf(getMainLooper()).idle();
        strip.getLayoutManager().findViewByPosition(5).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Row 0 is scrolled into view first, so it can be tapped straight after the download
        // starts.
        strip.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        dialog.findViewById(R.id.tvComplete).performClick();
        // the user opens the first pack while the download runs
        strip.getLayoutManager().findViewByPosition(0).performClick();
        RecyclerView grid = editor.findViewById(R.id.rc_detail);
        String[] images = new File("stubs/store-data/sticker", PACKS[5]).list();
        // The count matches the sixth pack only once the finished download has replaced, in the
        // grid, the first pack that was opened in the meantime.
        Screens.waitFor(() -> grid.getAdapter().getItemCount() == images.length);
        assertEquals(images.length, grid.getAdapter().getItemCount());
        assertEquals(images.length, packFolder(PACKS[5]).list().length);

        grid.getLayoutManager().findViewByPosition(0).performClick();
        // Tapping one grid item places one sticker on the editor's sticker view.
        assertEquals(1, editor.stickerView.getStickerCount());
        // the first pack still opens from the assets
        strip.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(getMainLooper()).idle();
        // stickers/type1 in the app assets supplies the first pack, so its file count is the
        // expected grid size.
        assertEquals(app.getAssets().list("stickers/type1").length, editor.<RecyclerView>findViewById(R.id.rc_detail).getAdapter().getItemCount());
    }
}
