/*
 * Drives the collage editor end to end and checks the file that Save writes. Each test writes four
 * one-colour 200x150 PNGs and hands their folder to the stage. It then picks some of them in the
 * collage picker and opens the editor with the exact intent the picker sends. Menus are worked by
 * clicks and touches, and every helper idles the main looper so posted work has run before the
 * next step. The saved file is decoded and sampled at fractional positions. openEditor must run
 * first, because menu, shown, tapStrip and save all read the editor field it sets.
 */
package com.priberio.photocollage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priberio.photocollage.editor.FrameDetailActivity;
import com.priberio.photocollage.ui.activity.PickImageActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Bitmap drawing, compression and getPixel produce real pixels, which
 * every colour assertion here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditorTest {
    // the device's photos in the picker's order (same time, so by name)
    private static final int[] PHOTOS = {0xFF00C800, 0xFF0000C8, 0xFFDCDC00, 0xFF00DCDC};
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so photos never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Stage stage = new Stage();
    /**
     * Set by openEditor and replaced in openPanelsSurviveRotation, because recreate builds a new
     * activity instance.
     */
    private FrameDetailActivity editor;

    @Before
    public void setUp() throws Exception {
        File photos = tmp.newFolder("photos");
        for (int i = 0; i < PHOTOS.length; i++) {
            // Each photo is one flat colour, so any pixel sampled inside a slot shows that photo's
            // colour however the slot crops or scales it.
            Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(PHOTOS[i]);
            File file = new File(photos, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // An equal timestamp leaves the names p0 to p3 as the only thing that orders the
            // files, so picker position i is PHOTOS[i].
            file.setLastModified(1_600_000_000_000L);
        }
        // Started only after all four files exist, so the picker's listing includes them.
        stage.start(photos);
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    /** Picks the photos in the collage picker and sends them, opening the editor as the app does. */
    private void openEditor(int... picks) {
        // The flag set to true opens the picker in collage mode; HomeTest shows the home collage
        // button sends the same extra.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class)
                .putExtra(PickImageActivity.EXTRA_IS_FRAME_IMAGE, true);
        PickImageActivity picker = Screens.open(PickImageActivity.class, pick);
        // Picks are made in the given order and may repeat a position, as noMoreThanTenPhotos
        // does.
        for (int p : picks) tapRow(picker.findViewById(R.id.recyclerGallery), p);
        Intent send = Screens.tap(picker, R.id.relativeSent);
        assertEquals(FrameDetailActivity.class.getName(), send.getComponent().getClassName());
        // Opening the intent that the picker really sent gives the editor exactly the extras the
        // picker built.
        editor = Screens.open(FrameDetailActivity.class, send);
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewByPosition only returns rows that are laid out, so the position must already be
        // on screen, or row is null.
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are in the list's own coordinates, which is the space
        // dispatchTouchEvent on the list expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down and up at the same point make a tap that goes through the list's touch handling
        // rather than a direct click.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Runs whatever the touch posted, such as adapter updates or activity starts, before the
        // caller continues.
        shadowOf(getMainLooper()).idle();
    }

    private void menu(int id) {
        tap(editor.findViewById(id));
    }

    private static void tap(View view) {
        // performClick fires the click listener without any touch, so it works on views the list
        // would not route a tap to.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Saves and decodes the file the toast names. */
    private Bitmap save() {
        menu(R.id.tvSave);
        String toast = ShadowToast.getTextOfLatestToast();
        // The path is taken from the first '/' onward; a toast like "Saved to /a/b.jpg" gives
        // "/a/b.jpg", and a toast with no '/' makes substring throw.
        File file = new File(toast.substring(toast.indexOf('/')));
        assertTrue(toast, file.exists());
        return BitmapFactory.decodeFile(file.getPath());
    }

    // near enough: the saved files are JPEG
    private static boolean near(int expected, int actual) {
        // Each of red, green and blue may differ by at most 23 and alpha is ignored; for example,
        // a green channel of 190 against 200 passes.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    private static void assertColor(int expected, Bitmap bitmap, float fx, float fy) {
        // Fractions from 0 to 1 map to pixel indices; on a hypothetical 1080-wide bitmap, fx 0.5
        // gives round(539.5) = 540, and fx 1 gives the last column.
        int actual = bitmap.getPixel(Math.round(fx * (bitmap.getWidth() - 1)), Math.round(fy * (bitmap.getHeight() - 1)));
        assertTrue(String.format("at %.2f,%.2f expected %08X, got %08X", fx, fy, expected, actual), near(expected, actual));
    }

    @Test
    public void savedFileShowsThePhotosInTheirSlots() {
        openEditor(0, 1, 2);
        Bitmap saved = save();
        // the first template for three photos: one wide photo over two
        assertColor(PHOTOS[0], saved, 0.5f, 0.25f);
        assertColor(PHOTOS[1], saved, 0.25f, 0.75f);
        assertColor(PHOTOS[2], saved, 0.75f, 0.75f);
    }

    private void tapItem(int listId, int position) {
        // findViewHolderForAdapterPosition is null for items that are not bound, so the item must
        // already be on screen.
        tap(this.<RecyclerView>shown(listId).findViewHolderForAdapterPosition(position).itemView);
    }

    private void tapStrip(int index) {
        tap(((ViewGroup) editor.findViewById(R.id.strip)).getChildAt(index));
    }

    private <T extends View> T shown(int id) {
        // The search starts at the decor view and skips hidden views, so a hidden panel that
        // reuses the same id is not matched. It returns null when no visible match exists.
        return shown(editor.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View view, int id) {
        // A hidden view prunes its whole subtree, even where a child is itself marked visible.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return (T) view;
        if (view instanceof ViewGroup) {
            // The search is depth first in child order, so the first visible match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void layoutAndRatioRedrawTheCollage() {
        openEditor(0, 1, 2);
        menu(R.id.menu_Layout);
        // With three photos the layout strip offers four templates; strip index 1 is the second of
        // them.
        assertEquals(4, ((ViewGroup) editor.findViewById(R.id.strip)).getChildCount());
        tapStrip(1);
        menu(R.id.menu_ratio);
        tapStrip(3);
        Bitmap saved = save();
        assertEquals(608, saved.getHeight()); // 16:9
        // two photos over one wide one
        assertColor(PHOTOS[0], saved, 0.25f, 0.25f);
        assertColor(PHOTOS[1], saved, 0.75f, 0.25f);
        assertColor(PHOTOS[2], saved, 0.25f, 0.75f);
    }

    @Test
    public void addedPhotoJoinsTheCollage() {
        openEditor(0, 1, 2);
        menu(R.id.menu_add);
        // The add button starts a picker for result; the same intent is opened as a real picker,
        // and its result is fed back through receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        PickImageActivity picker = Screens.open(PickImageActivity.class, request.intent);
        tapRow(picker.findViewById(R.id.recyclerGallery), 3);
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the editor handle the result and redraw with four photos before saving.
        shadowOf(getMainLooper()).idle();
        Bitmap saved = save();
        // the first template for four photos: two over two
        assertColor(PHOTOS[2], saved, 0.25f, 0.75f);
        assertColor(PHOTOS[3], saved, 0.75f, 0.75f);
    }

    @Test
    public void noMoreThanTenPhotos() {
        // Ten picks with repeats fill the collage, so add must start nothing and raise a toast
        // that names the limit.
        openEditor(0, 1, 2, 3, 0, 1, 2, 3, 0, 1);
        menu(R.id.menu_add);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10"));
    }

    @Test
    public void backgroundFromAnAssetPack() throws Exception {
        openEditor(0, 1, 2);
        menu(R.id.menu_background);
        // the packs come from the store; the first five are in the assets
        Screens.waitFor(() -> this.<RecyclerView>shown(R.id.rc_sticker).getChildCount() > 4);
        tapItem(R.id.rc_sticker, 4);
        tapItem(R.id.rc_detail, 0);
        // the background shows in the gaps around the photos
        assertColor(0xFF8E24AA, save(), 0.003f, 0.003f);
        menu(R.id.btn_back);
        // The second save is expected to show white again after the panel is left with btn_back.
        assertColor(Color.WHITE, save(), 0.003f, 0.003f);
    }

    @Test
    public void backgroundPackDeletedAfterListingOpensEmpty() throws Exception {
        File pack = new File(Environment.getExternalStorageDirectory() + Common.FOLDER_BACK_GROUND + "Paper");
        pack.mkdirs();
        // One image copied into the pack folder before the editor opens is enough for the pack to
        // be listed as downloaded.
        Files.copy(new File("stubs/store-data/background/Paper/1.png").toPath(), new File(pack, "1.png").toPath());
        openEditor(0, 1, 2);
        menu(R.id.menu_background);
        Screens.waitFor(() -> this.<RecyclerView>shown(R.id.rc_sticker).getChildCount() > 4);
        RecyclerView strip = shown(R.id.rc_sticker);
        // Scrolling lays out the sixth item, which tapItem needs bound.
        strip.scrollToPosition(5);
        shadowOf(getMainLooper()).idle();
        // listed as downloaded; the user then deletes its folder and taps it
        new File(pack, "1.png").delete();
        pack.delete();
        tapItem(R.id.rc_sticker, 5);
        // The tapped pack now has no files behind it, so its detail list must show zero items.
        assertEquals(0, this.<RecyclerView>shown(R.id.rc_detail).getAdapter().getItemCount());
    }

    @Test
    public void openPanelsSurviveRotation() {
        openEditor(0, 1, 2);
        // An ActivityController wraps a second editor built from the same intent, because recreate
        // is only available through the controller.
        ActivityController<FrameDetailActivity> controller = Robolectric.buildActivity(FrameDetailActivity.class, editor.getIntent()).setup();
        for (int panel : new int[]{R.id.menu_sticker, R.id.menu_text, R.id.menu_background}) {
            // Refreshed on each pass, because recreate leaves the controller holding a new
            // activity.
            editor = controller.get();
            menu(panel);
            // The text panel also opens its colour sub-panel, so rotation is tried with that
            // nested state as well.
            if (panel == R.id.menu_text) menu(R.id.relativeColor);
            controller.recreate();
            shadowOf(getMainLooper()).idle();
            // the editor comes back on its main menu
            assertTrue(controller.get().findViewById(R.id.menu_Layout).isShown());
        }
    }

    @Test
    public void stickerFromAnAssetPack() {
        openEditor(0, 1, 2);
        menu(R.id.menu_sticker);
        tapItem(R.id.rc_detail, 0);
        assertEquals(1, editor.stickerView.getStickerCount());
        // view_download closes the sticker panel and keeps the sticker that was added.
        menu(R.id.view_download);
        // added in the middle; a finger moves it a quarter of the collage right and down
        View workspace = editor.findViewById(R.id.workspace);
        // The sticker is added at the centre, so the drag starts on it.
        float x = workspace.getWidth() / 2f, y = workspace.getHeight() / 2f;
        // The finger moves from 0.5 to 0.75 of the width and height, since x * 1.5 is three
        // quarters of the width. The move goes through two steps, and the up event comes at the
        // end point.
        touch(workspace, MotionEvent.ACTION_DOWN, x, y);
        touch(workspace, MotionEvent.ACTION_MOVE, x * 1.25f, y * 1.25f);
        touch(workspace, MotionEvent.ACTION_MOVE, x * 1.5f, y * 1.5f);
        touch(workspace, MotionEvent.ACTION_UP, x * 1.5f, y * 1.5f);
        Bitmap saved = save();
        assertColor(0xFFE53935, saved, 0.75f, 0.75f);
        // In this template the centre lies on the gap between slots, so it is white only once the
        // sticker has moved away.
        assertColor(Color.WHITE, saved, 0.5f, 0.5f);
        menu(R.id.menu_sticker);
        tapItem(R.id.rc_detail, 0);
        menu(R.id.btn_back);
        // The test expects leaving through btn_back to leave no stickers at all, including the one
        // committed earlier.
        assertEquals(0, editor.stickerView.getStickerCount());
    }

    @Test
    public void textStickerWithAColour() {
        openEditor(0, 1, 2);
        menu(R.id.menu_text);
        editor.edtInput.setText("Hello");
        menu(R.id.relativeColor);
        // drag the text colour strip until red (the third swatch) settles in its middle
        RecyclerView strip = shown(R.id.recyclerColor);
        View red = strip.getLayoutManager().findViewByPosition(2);
        float from = strip.getWidth() * 0.8f, y = strip.getHeight() / 2f;
        // by is the swatch centre's distance from the strip centre, plus the touch slop that
        // RecyclerView consumes before it scrolls. With a 1000-wide strip, a swatch centre at 700
        // and a slop of 16, by is 216, so the finger ends at 584.
        float by = red.getLeft() + red.getWidth() / 2f - strip.getWidth() / 2f + ViewConfiguration.get(editor).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            // Event 0 is down, event 6 is up and events 1 to 5 are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // slowly, and still at the end, so the strip does not fling
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, action, from - by * Math.min(i, 4) / 4, y, 0));
        }
        // Two seconds of looper time let any snap animation finish before the colour is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Color.rgb(244, 67, 54), editor.tvInput.getCurrentTextColor());
        menu(R.id.relativeDone);
        assertEquals(1, editor.stickerView.getStickerCount());
        // the text is drawn in red in the middle of the collage
        Bitmap saved = save();
        int reds = 0;
        // The samples cover every other pixel across a 540x220 region: 270 columns by 110 rows
        // gives 29700 samples, of which more than 500 must match.
        for (int x = 270; x < 810; x += 2) {
            for (int y2 = 430; y2 < 650; y2 += 2) {
                if (near(Color.rgb(244, 67, 54), saved.getPixel(x, y2))) reds++;
            }
        }
        assertTrue("red text pixels: " + reds, reds > 500);
    }

    @Test
    public void brushStroke() {
        openEditor(0, 1, 2);
        menu(R.id.menu_brush);
        // Child 3 of the visible tool options group is chosen before drawing.
        tap(((ViewGroup) shown(R.id.toolOptions)).getChildAt(3));
        View workspace = editor.findViewById(R.id.workspace);
        float y = workspace.getHeight() / 2f;
        // The stroke runs across the middle from 10% to 90% of the width, and btnDone then commits
        // it.
        touch(workspace, MotionEvent.ACTION_DOWN, workspace.getWidth() * 0.1f, y);
        touch(workspace, MotionEvent.ACTION_MOVE, workspace.getWidth() * 0.5f, y);
        touch(workspace, MotionEvent.ACTION_UP, workspace.getWidth() * 0.9f, y);
        menu(R.id.btnDone);
        // the stroke keeps its place on the collage when the collage is reshaped
        menu(R.id.menu_ratio);
        // The ratio change reshapes the collage after the stroke is committed.
        tapStrip(3);
        Bitmap saved = save();
        assertColor(Color.BLACK, saved, 0.3f, 0.5f);
        // At 0.95 of the width the point lies past the stroke's end at 0.9, so it shows the white
        // background.
        assertColor(Color.WHITE, saved, 0.95f, 0.5f);
    }
}
