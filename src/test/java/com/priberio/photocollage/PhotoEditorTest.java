package com.priberio.photocollage;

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
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priberio.photocollage.editor.EditImageActivity;
import com.priberio.photocollage.ui.activity.PickImageActivity;
import com.priberio.photocollage.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    private final Stage stage = new Stage();
    private File photos;

    /** An 800x400 photo: left half red, right half blue. */
    @Before
    public void setUp() throws Exception {
        photos = Files.createTempDirectory("photos").toFile();
        File album = new File(photos, "Camera");
        album.mkdirs();
        Bitmap photo = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 400, 400);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(album, "photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        stage.start(photos);
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    private static void touch(View view, float... xy) {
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
        View cell = grid.getChildAt(0);
        touch(grid, cell.getX() + cell.getWidth() / 2f, cell.getY() + cell.getHeight() / 2f,
                cell.getX() + cell.getWidth() / 2f, cell.getY() + cell.getHeight() / 2f);
        return shadowOf(picker).getNextStartedActivity();
    }

    /** Opens the editor the way the picker's edit mode does. */
    private EditImageActivity openEditor() {
        PickImageActivity picker = Screens.open(PickImageActivity.class, new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class));
        Intent edit = pickPhoto(picker);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        return Screens.open(EditImageActivity.class, edit);
    }

    /** Taps the menu item (0: the panel is open), then the panel's option with that text. */
    private static void tool(EditImageActivity editor, int menu, String option) {
        if (menu != 0) Screens.tap(editor, menu);
        ViewGroup options = editor.findViewById(R.id.toolOptions);
        for (int i = 0; i < options.getChildCount(); i++) {
            android.widget.TextView item = (android.widget.TextView) options.getChildAt(i);
            if (item.getText().toString().equals(option)) item.performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the frame panel and taps the frame's thumbnail. */
    private static void frame(EditImageActivity editor, int index) throws InterruptedException {
        Screens.tap(editor, R.id.menu_frame);
        RecyclerView frames = editor.findViewById(R.id.rc_frame);
        Screens.waitFor(() -> frames.getAdapter().getItemCount() == 13);
        frames.scrollToPosition(index);
        Screens.waitFor(() -> frames.findViewHolderForAdapterPosition(index) != null);
        Bitmap before = editor.mainBitmap;
        frames.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.imgFrame).performClick();
        Screens.waitFor(() -> editor.mainBitmap != before);
    }

    /** Taps Save and decodes the file the toast names. */
    private static Bitmap save(EditImageActivity editor, String expectedPath) {
        Screens.tap(editor, R.id.tvSave);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Saved to " + expectedPath));
        Bitmap saved = BitmapFactory.decodeFile(toast.substring("Saved to ".length()));
        assertNotNull(saved);
        return saved;
    }

    private static void assertColor(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x, got %08x", expected, actual), d < 40);
    }

    @Test
    public void rotateCropGreyFrameStickerAndSave() throws Exception {
        EditImageActivity editor = openEditor();
        assertEquals(800, editor.mainBitmap.getWidth());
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
        RecyclerView stickers = editor.findViewById(R.id.rc_detail);
        Screens.waitFor(() -> stickers.getChildCount() > 0);
        stickers.getChildAt(0).performClick();
        Screens.tap(editor, R.id.view_download);

        Bitmap saved = save(editor, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PhotoCollage/IMG_");
        int w = saved.getWidth(), h = saved.getHeight();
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
        PickImageActivity picker = Screens.open(PickImageActivity.class, new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class));
        File output = new File(Environment.getExternalStorageDirectory(), "out.png");
        Intent edit = pickPhoto(picker).putExtra("extra_output", output.getPath());
        EditImageActivity editor = Screens.open(EditImageActivity.class, edit);

        tool(editor, R.id.menu_rotate, "Left");
        assertEquals(800, editor.mainBitmap.getHeight());
        assertColor(Color.RED, editor.mainBitmap.getPixel(200, 700));
        Screens.tap(editor, R.id.btnClose);
        assertEquals(800, editor.mainBitmap.getWidth());
        tool(editor, R.id.menu_rotate, "Flip");
        Screens.tap(editor, R.id.btnDone);
        tool(editor, R.id.menu_crop, "16:9");
        Screens.tap(editor, R.id.btnDone);
        tool(editor, R.id.menu_Filter, "Sepia");
        int sepia = editor.mainBitmap.getPixel(600, 200);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        tool(editor, 0, "Invert");
        Screens.tap(editor, R.id.btnDone);
        Bitmap saved = save(editor, output.getPath());
        assertEquals(711, saved.getWidth());
        assertEquals(400, saved.getHeight());
        assertColor(Color.YELLOW, saved.getPixel(100, 200));
        assertColor(Color.CYAN, saved.getPixel(600, 200));

        Bitmap before = editor.mainBitmap;
        tool(editor, R.id.menu_Filter, "Grey");
        Screens.tap(editor, R.id.btnClose);
        frame(editor, 11);
        assertEquals(711, editor.mainBitmap.getWidth());
        assertColor(0xff55f8be, editor.mainBitmap.getPixel(600, 200));
        Screens.tap(editor, R.id.btnClose);
        assertTrue(before.sameAs(editor.mainBitmap));
        assertColor(Color.CYAN, save(editor, output.getPath()).getPixel(600, 200));
    }
}
