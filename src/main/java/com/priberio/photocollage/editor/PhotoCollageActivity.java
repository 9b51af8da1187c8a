/*
 * Opens the card named by the cardName extra by listing that card's folder under external storage,
 * skipping _MACOSX and config.json entries, and showing the first remaining file that decodes as a
 * bitmap. If the folder can't be listed or nothing decodes, it shows a toast and finishes. The
 * sticker button hides itself and opens the sticker panel. backToMaiMenu removes whatever panel
 * sits in menuContainer and shows the button again.
 */
package com.priberio.photocollage.editor;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.priberio.photocollage.R;
import com.priberio.photocollage.editor.fragment.StickerCardFragment;
import com.priberio.photocollage.utils.Common;

import java.io.File;
import java.util.Arrays;

/**
 * Card editor: the downloaded card's first image with stickers over it, saved as one image.
 */
public class PhotoCollageActivity extends FrameDetailActivity {
    public static final String EXTRA_CARD_NAME = "cardName";
    private View btnSticker;

    @Override
    protected void init() {
        btnSticker = findViewById(R.id.btnSticker);
        btnSticker.setOnClickListener(v -> {
            btnSticker.setVisibility(View.GONE);
            changeMode(3);
            showPanel(new StickerCardFragment("", this));
        });
        String name = getIntent().getStringExtra(EXTRA_CARD_NAME);
        // The folder is the card name in lower case, so a card named Birthday is read from a
        // folder named birthday under Common.FOLDER_CARD.
        File[] files = new File(Environment.getExternalStorageDirectory() + Common.FOLDER_CARD + name.toLowerCase()).listFiles();
        if (files != null) {
            // Files compare by path, so the choice doesn't depend on listing order: a.png is tried
            // before b.png.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().contains("_MACOSX") || file.getName().contains("config.json")) continue;
                Bitmap bitmap = decodeFile(file.getPath(), MAX_SIDE);
                if (bitmap != null) {
                    changeMainBitmap(bitmap);
                    // Returning here skips the toast and finish below, which run only when no file
                    // decoded.
                    backToMaiMenu(0);
                    return;
                }
            }
        }
        Toast.makeText(this, "The card " + name + " is not downloaded", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void backToMaiMenu(int mode) {
        changeMode(mode);
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.menuContainer);
        if (panel != null) getSupportFragmentManager().beginTransaction().remove(panel).commit();
        btnSticker.setVisibility(View.VISIBLE);
    }
}
