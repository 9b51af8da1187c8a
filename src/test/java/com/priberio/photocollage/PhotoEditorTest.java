/*
 * Exercises the single-photo editor on one two-coloured photo. The editor is reached through the
 * picker's edit mode, and tools are applied through helpers that tap a menu, then an option found
 * by its text. Done is expected to commit a tool and Close to discard it. Results are checked both
 * on the editor's mainBitmap and on the file Save writes, whose path the toast gives. Other tests
 * cover recreating the editor while the sticker panel is open, and the store apply path, where the
 * editor first asks for a photo.
 */
package com.priberio.photocollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priberio.photocollage.editor.EditImageActivity;
import com.priberio.photocollage.ui.activity.PickImageActivity;
import com.priberio.photocollage.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    private final Stage stage = new Stage();

    /** An 800x400 photo: left half red, right half blue. */
    @Before
    public void setUp() throws Exception {
        // The temporary folder comes from Files rather than a JUnit rule, and the photo sits in a
        // Camera subfolder.
        File photos = Files.createTempDirectory("photos").toFile(), album = new File(photos, "Camera");
        album.mkdirs();
        Bitmap photo = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        // The clip limits the second fill to columns 0 to 399, so only the left half turns red
        // over the blue.
        canvas.clipRect(0, 0, 400, 400);
        canvas.drawColor(Color.RED);
        write(photo, new File(album, "photo.png"));
        // Started only after the photo exists, so the picker can find it.
        stage.start(photos);
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    private static void touch(View view, float... xy) {
        // The array holds x,y pairs; the first pair is down, the last is up and the others are
        // moves. Event times are t plus the array index, so t, t+2, t+4. A single pair sends only
        // a down.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the first photo of the picker's grid and returns the intent it starts. */
    private static Intent pickPhoto(PickImageActivity picker) {
        RecyclerView grid = picker.findViewById(R.id.recyclerGallery);
        // getChildAt(0) is the first cell that is laid out, and getX and getY include any
        // translation on it.
        View cell = grid.getChildAt(0);
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        touch(grid, x, y, x, y);
        // This is null when the tap started nothing.
        return shadowOf(picker).getNextStartedActivity();
    }

    /** Opens the editor the way the picker's edit mode does, with an extra_output when given. */
    private EditImageActivity openEditor(String output) {
        // Leaving out the frame flag puts the picker in edit mode.
        PickImageActivity picker = Screens.open(PickImageActivity.class, new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class));
        Intent edit = pickPhoto(picker);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // putExtra replaces the extra_output that the picker already set, so the save goes to the
        // given path.
        return Screens.open(EditImageActivity.class, output == null ? edit : edit.putExtra("extra_output", output));
    }

    /** Taps the menu item (0: the panel is open), then the panel's option with that text. */
    private static void tool(EditImageActivity editor, int menu, String option) {
        // Passing 0 skips the menu tap, for a panel that is already open.
        if (menu != 0) Screens.tap(editor, menu);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText searches only under toolOptions and takes the first match; if nothing
        // matches, get(0) throws.
        editor.findViewById(R.id.toolOptions).findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the frame panel and taps the frame's thumbnail. */
    private static void frame(EditImageActivity editor, int index) throws InterruptedException {
        Screens.tap(editor, R.id.menu_frame);
        RecyclerView frames = editor.findViewById(R.id.rc_frame);
        // Waits until all 13 frames are listed, since they load in the background.
        Screens.waitFor(() -> frames.getAdapter().getItemCount() == 13);
        frames.scrollToPosition(index);
        Screens.waitFor(() -> frames.findViewHolderForAdapterPosition(index) != null);
        // The check compares references, so it needs applying a frame to assign a new bitmap
        // object to mainBitmap.
        Bitmap before = editor.mainBitmap;
        frames.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.imgFrame).performClick();
        Screens.waitFor(() -> editor.mainBitmap != before);
    }

    /** Taps the first sticker of the open sticker panel, then Done; returns the panel's sticker count. */
    private static int sticker(EditImageActivity editor) throws InterruptedException {
        RecyclerView stickers = editor.findViewById(R.id.rc_detail);
        Screens.waitFor(() -> stickers.getChildCount() > 0);
        stickers.getChildAt(0).performClick();
        Screens.tap(editor, R.id.view_download);
        // The item count is the number of stickers in the open pack.
        return stickers.getAdapter().getItemCount();
    }

    /** Taps Save and decodes the file the toast names. */
    private static Bitmap save(EditImageActivity editor, String expectedPath) {
        Screens.tap(editor, R.id.tvSave);
        String toast = ShadowToast.getTextOfLatestToast();
        // An empty expectedPath matches any "Saved to " toast.
        assertTrue(toast, toast.startsWith("Saved to " + expectedPath));
        return BitmapFactory.decodeFile(toast.substring("Saved to ".length()));
    }

    private static void assertColor(int expected, int actual) {
        int d = 0;
        // The absolute differences of blue, green and red, at shifts 0, 8 and 16, are summed,
        // leaving out alpha. For 0xff102030 against 0xff142a30 the differences are 0 + 10 + 4 =
        // 14, which passes the limit of 40.
        for (int shift = 0; shift < 24; shift += 8) d += Math.abs((expected >> shift & 255) - (actual >> shift & 255));
        assertTrue(String.format("expected %08x, got %08x", expected, actual), d < 40);
    }

    @Test
    public void stickerPanelSurvivesRotation() {
        // A controller built from the opened editor's intent is needed, because only a controller
        // can recreate it.
        ActivityController<EditImageActivity> controller = Robolectric.buildActivity(EditImageActivity.class, openEditor(null).getIntent()).setup();
        shadowOf(getMainLooper()).idle();
        Screens.tap(controller.get(), R.id.menu_sticker);
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        // the editor comes back on its main menu
        assertTrue(controller.get().findViewById(R.id.menu_sticker).isShown());
    }

    @Test
    public void rotateCropGreyFrameStickerAndSave() throws Exception {
        EditImageActivity editor = openEditor(null);
        // Turning right makes the 800x400 photo 400x800, and a 1:1 crop then gives 400x400, which
        // the asserts below check.
        tool(editor, R.id.menu_rotate, "Right");
        Screens.tap(editor, R.id.btnDone);
        tool(editor, R.id.menu_crop, "1:1");
        Screens.tap(editor, R.id.btnDone);
        tool(editor, R.id.menu_Filter, "Grey");
        Screens.tap(editor, R.id.btnDone);
        assertEquals(400, editor.mainBitmap.getWidth());
        assertEquals(400, editor.mainBitmap.getHeight());
        frame(editor, 2);
        Screens.tap(editor, R.id.btnDone);
        Screens.tap(editor, R.id.menu_sticker);
        sticker(editor);

        Bitmap saved = save(editor, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PhotoCollage/IMG_");
        int w = saved.getWidth(), h = saved.getHeight();
        // The frame adds a border, so both sides end up larger than the 400-pixel photo.
        assertTrue(w > 420 && h > 420);
        // frame 2's border round the grey photo, its red part (turned right: on top) over the blue
        assertColor(0xff3949ab, saved.getPixel(2, h / 2));
        assertColor(0xff3949ab, saved.getPixel(w / 2, h - 3));
        assertColor(0xff363636, saved.getPixel(w / 4, h / 3));
        assertColor(0xff121212, saved.getPixel(w / 4, h * 2 / 3));
        // the sticker in the middle
        assertColor(0xffe53935, saved.getPixel(w / 2, h / 2));
    }

    @Test
    public void eachOptionChangesThePhotoAndCloseRestoresIt() throws Exception {
        // An output path passed to the editor, which save is then expected to report.
        File output = new File(Environment.getExternalStorageDirectory(), "out.png");
        EditImageActivity editor = openEditor(output.getPath());

        tool(editor, R.id.menu_rotate, "Flip");
        Screens.tap(editor, R.id.btnDone);
        // Flipping keeps 800x400, and the 16:9 crop keeps a height of 400 with a width of 400 * 16
        // / 9 = 711.1, which becomes 711.
        tool(editor, R.id.menu_crop, "16:9");
        Screens.tap(editor, R.id.btnDone);
        tool(editor, R.id.menu_Filter, "Sepia");
        // Read while the filter panel is still open, so mainBitmap already shows the preview.
        int sepia = editor.mainBitmap.getPixel(600, 200);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        // Invert is chosen in the same open panel. The saved colours are plain inverses of blue
        // and red, so Invert replaced Sepia rather than adding to it.
        tool(editor, 0, "Invert");
        Screens.tap(editor, R.id.btnDone);
        Bitmap saved = save(editor, output.getPath());
        assertEquals(711, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // Yellow is the inverse of blue, so the flip moved the blue half to the left; cyan at
        // x=600 is the inverse of red.
        assertColor(Color.YELLOW, saved.getPixel(100, 200));
        assertColor(Color.CYAN, saved.getPixel(600, 200));

        // Kept so that, after Grey and a frame are both closed, the bitmap can be compared with
        // sameAs, which compares pixels.
        Bitmap before = editor.mainBitmap;
        tool(editor, R.id.menu_Filter, "Grey");
        Screens.tap(editor, R.id.btnClose);
        frame(editor, 11);
        assertEquals(711, editor.mainBitmap.getWidth());
        // The frame preview changes the pixels but keeps the 711 width.
        assertColor(0xff55f8be, editor.mainBitmap.getPixel(600, 200));
        Screens.tap(editor, R.id.btnClose);
        assertTrue(before.sameAs(editor.mainBitmap));
        assertColor(Color.CYAN, save(editor, output.getPath()).getPixel(600, 200));
    }

    @Test
    public void brushStrokeIsBakedInOnDoneAndDroppedOnClose() throws Exception {
        EditImageActivity editor = openEditor(null);
        View workspace = editor.findViewById(R.id.workspace);
        float w = workspace.getWidth(), h = workspace.getHeight();
        tool(editor, R.id.menu_brush, "Green");
        tool(editor, 0, "Thick");
        // The first stroke runs at a quarter of the height and is closed; the second runs at three
        // quarters and is committed with Done.
        touch(workspace, w * 0.1f, h * 0.25f, w * 0.5f, h * 0.25f, w * 0.9f, h * 0.25f);
        Screens.tap(editor, R.id.btnClose);
        tool(editor, R.id.menu_brush, "Green");
        tool(editor, 0, "Thick");
        touch(workspace, w * 0.1f, h * 0.75f, w * 0.5f, h * 0.75f, w * 0.9f, h * 0.75f);
        Screens.tap(editor, R.id.btnDone);
        // After Done the strokes have moved into the bitmap, so the brush view holds none.
        assertEquals(0, editor.brushView.getStrokeCount());

        Bitmap saved = save(editor, "");
        // On the 800x400 photo, y=300 is three quarters down, where the kept stroke lies. At
        // y=100, where the closed stroke was, x=200 still shows the red half.
        assertColor(Color.GREEN, saved.getPixel(200, 300));
        assertColor(Color.GREEN, saved.getPixel(600, 300));
        assertColor(Color.RED, saved.getPixel(200, 100));
    }

    @Test
    public void typedTextIsSavedAsASticker() throws Exception {
        EditImageActivity editor = openEditor(null);
        Screens.tap(editor, R.id.menu_text);
        editor.edtInput.setText("HHHH");
        shadowOf(getMainLooper()).idle(); // a frame passes: the preview is laid out
        Screens.tap(editor, R.id.relativeDone);
        assertEquals(1, editor.stickerView.getStickerCount());

        Bitmap saved = save(editor, "");
        int dark = 0; // the black text over the middle of the red and blue photo
        // The area is 200x100 = 20000 pixels. A pixel counts only when red + blue is under 60,
        // which neither the red nor the blue half meets, so only dark text passes.
        for (int x = 300; x < 500; x++)
            for (int y = 150; y < 250; y++) dark += Color.red(saved.getPixel(x, y)) + Color.blue(saved.getPixel(x, y)) < 60 ? 1 : 0;
        assertTrue("text pixels: " + dark, dark > 100);
    }

    @Test
    public void storeApplyAsksForAPhotoThenOpensOnThePack() throws Exception {
        File pack = new File(Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + "Leaves/");
        pack.mkdirs();
        Bitmap leaf = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        leaf.eraseColor(Color.GREEN);
        // The sticker pack holds three 64x64 one-colour images, so the pack panel should list 3
        // items.
        for (int i = 1; i <= 3; i++) write(leaf, new File(pack, i + ".png"));
        Bundle bundle = new Bundle();
        bundle.putInt("mode_index", 3);
        bundle.putString("item_displayName", "Leaves");
        // The bundle under "mode" names the Leaves pack, and the editor is opened with no photo
        // path.
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class).putExtra("mode", bundle);

        EditImageActivity cancelled = Screens.open(EditImageActivity.class, apply);
        Intent ask = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        // With no photo, cancelling the request is expected to finish the editor.
        shadowOf(cancelled).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        // A second editor receives the same apply intent, and this time a photo is picked.
        EditImageActivity editor = Screens.open(EditImageActivity.class, apply);
        ask = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PickImageActivity.class.getName(), ask.getComponent().getClassName());
        PickImageActivity picker = Screens.open(PickImageActivity.class, ask);
        pickPhoto(picker);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the editor as its activity
        // result.
        shadowOf(editor).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // A width of 800 shows that the picked photo was loaded.
        assertEquals(800, editor.mainBitmap.getWidth());
        // No sticker menu is tapped, so the editor must already be on the Leaves panel for three
        // items to show.
        assertEquals(3, sticker(editor));
        // The sticker is placed at the photo's centre, 400,200, so that pixel is the sticker's
        // colour.
        assertColor(Color.GREEN, save(editor, "").getPixel(400, 200));
    }
}
