/*
 * Robolectric tests of the card flow: the card list and the store's first tab, previewing and
 * downloading a card then applying it in PhotoCollageActivity, and the editor's sticker panel with
 * saving. Each test starts Stage over the sample photos folder and stops it afterwards, and the
 * Screens helpers open activities and tap views. Downloaded card files are checked against the
 * test data folder CARD on disk.
 */
package com.priberio.photocollage;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.photocollage.editor.PhotoCollageActivity;
import com.priberio.photocollage.ui.activity.CardActivity;
import com.priberio.photocollage.ui.activity.CardPreviewActivity;
import com.priberio.photocollage.ui.activity.StoreActivity;
import com.priberio.photocollage.ui.fragment.StoreCategoryFragment;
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
import java.nio.file.Files;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * Test data folder of the birthday card; its file count, first image and pixels are the
     * expected values.
     */
    private static final String CARD = "stubs/store-data/card/birthday";
    private final Stage stage = new Stage();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        stage.start(new File("stubs/sample-photos"));
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    /**
     * findViewByPosition returns null for rows not laid out, so only on-screen positions can be
     * named.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tvDisplayName)).getText().toString();
    }

    @Test
    public void cardsAndTheStoreCardsTabListCardJson() {
        CardActivity cards = Screens.open(CardActivity.class, new Intent(app, CardActivity.class));
        RecyclerView list = cards.findViewById(R.id.recyclerDownloadContent);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Birthday", name(list, 0));
        assertEquals("Wedding", name(list, 1));

        StoreActivity store = Screens.open(StoreActivity.class, new Intent(app, StoreActivity.class));
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            // Only the tab whose position argument is 0 is checked; if no such fragment exists,
            // the loop asserts nothing.
            if (f instanceof StoreCategoryFragment && f.getArguments().getInt("position") == 0) {
                RecyclerView tab = f.getView().findViewById(R.id.recyclerDownloadContent);
                assertEquals(2, tab.getAdapter().getItemCount());
                assertEquals("Wedding", name(tab, 1));
            }
        }
    }

    @Test
    public void downloadThenApplyOpensTheCardEditor() throws Exception {
        CardActivity cards = Screens.open(CardActivity.class, new Intent(app, CardActivity.class));
        RecyclerView list = cards.findViewById(R.id.recyclerDownloadContent);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.linearMain).performClick();
        // getNextStartedActivity only returns the intent Robolectric recorded, so the preview is
        // opened explicitly next.
        Intent open = shadowOf(cards).getNextStartedActivity();
        assertEquals(CardPreviewActivity.class.getName(), open.getComponent().getClassName());

        CardPreviewActivity preview = Screens.open(CardPreviewActivity.class, open);
        assertEquals(4, preview.<RecyclerView>findViewById(R.id.recyclerCardPreview).getAdapter().getItemCount());
        TextView button = preview.findViewById(R.id.tvComplete);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        // The button changes only once the download ends, so the test waits for Apply before
        // counting the stored files.
        Screens.waitFor(() -> "Apply".contentEquals(button.getText()));
        assertEquals("Apply", button.getText().toString());
        File folder = new File(Environment.getExternalStorageDirectory() + Common.FOLDER_CARD + "birthday");
        // Every file of the test data card must land in the storage folder under
        // Common.FOLDER_CARD.
        assertEquals(new File(CARD).list().length, folder.list().length);

        Intent apply = Screens.tap(preview, R.id.tvComplete);
        assertEquals(PhotoCollageActivity.class.getName(), apply.getComponent().getClassName());
        PhotoCollageActivity editor = Screens.open(PhotoCollageActivity.class, apply);
        Bitmap card = BitmapFactory.decodeFile(CARD + "/1.png");
        // The editor's picture keeps the exact size of the card's 1.png.
        assertEquals(card.getWidth(), editor.mainBitmap.getWidth());
        assertEquals(card.getHeight(), editor.mainBitmap.getHeight());
    }

    /** Opens the card editor on the downloaded birthday card, with its sticker panel. */
    private PhotoCollageActivity stickerPanel() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory() + Common.FOLDER_CARD + "birthday");
        folder.mkdirs();
        for (String image : new File(CARD).list()) {
            // Files.copy without REPLACE_EXISTING throws if a file is already there, so the folder
            // must start without these names.
            Files.copy(new File(CARD, image).toPath(), new File(folder, image).toPath());
        }
        PhotoCollageActivity editor = Screens.open(PhotoCollageActivity.class,
                new Intent(app, PhotoCollageActivity.class).putExtra(PhotoCollageActivity.EXTRA_CARD_NAME, "Birthday"));
        Screens.tap(editor, R.id.btnSticker);
        return editor;
    }

    @Test
    public void stickerPackDeletedAfterListingOpensEmpty() throws Exception {
        String[] packs = new File("stubs/store-data/sticker").list();
        Arrays.sort(packs);
        // File.list gives no fixed order, so sorting makes packs[0] the same pack on every run.
        File pack = new File(Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + packs[0]);
        pack.mkdirs();
        new File(pack, "1.png").createNewFile();
        PhotoCollageActivity editor = stickerPanel();
        RecyclerView strip = editor.findViewById(R.id.rc_sticker);
        Screens.waitFor(() -> strip.getChildCount() > 0);
        // listed as downloaded; the user then deletes its folder and taps it
        new File(pack, "1.png").delete();
        // File.delete removes only empty folders, which is why 1.png goes first.
        pack.delete();
        strip.getLayoutManager().findViewByPosition(0).performClick();
        // Runs the click's posted main-thread work before the detail list is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, editor.<RecyclerView>findViewById(R.id.rc_detail).getAdapter().getItemCount());
    }

    /**
     * Native graphics draws real pixels, which the colour checks on the saved file need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedCardHoldsTheSticker() throws Exception {
        PhotoCollageActivity editor = stickerPanel();
        RecyclerView grid = editor.findViewById(R.id.rc_detail);
        grid.getLayoutManager().findViewByPosition(0).performClick();
        // Tapping the first sticker in the detail grid adds one sticker to the editor's
        // StickerView.
        assertEquals(1, editor.stickerView.getStickerCount());
        Screens.tap(editor, R.id.tvSave);

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Saved to "));
        // The saved file's path is read from the toast, after its Saved to prefix.
        Bitmap saved = BitmapFactory.decodeFile(toast.substring("Saved to ".length()));
        Bitmap card = BitmapFactory.decodeFile(CARD + "/1.png");
        Bitmap sticker = BitmapFactory.decodeStream(app.getAssets().open("stickers/type1/sticker_1.png"));
        assertEquals(card.getWidth(), saved.getWidth());
        // Pixel (5, 5) must still show the card, and the centre must show the sticker's centre
        // pixel, as stickers are added centred.
        assertClose(card.getPixel(5, 5), saved.getPixel(5, 5));
        assertClose(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    /**
     * Sums the absolute red, green and blue differences and fails at 40 or more; alpha is ignored.
     * ff102030 against ff152a30 differs by 5 + 10 + 0 = 15 and passes.
     */
    private static void assertClose(int expected, int actual) {
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), diff < 40);
    }
}
