/*
 * Reuses the collage editor's screen for a single photo. Instead of building a collage, init
 * decodes one photo into the main bitmap, taken from the file_path extra or from a picker launched
 * first. Its tool panels differ from the collage's, brush strokes are merged into the photo when
 * kept, and the save target can come from the extra_output extra.
 */
package com.priberio.photocollage.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.priberio.photocollage.editor.fragment.AddTextFragment;
import com.priberio.photocollage.editor.fragment.FrameFragment;
import com.priberio.photocollage.editor.fragment.MainMenuEditorFragment;
import com.priberio.photocollage.editor.fragment.StickerEditorFragment;
import com.priberio.photocollage.editor.fragment.ToolFragment;
import com.priberio.photocollage.ui.activity.PickImageActivity;

import java.io.File;

/**
 * Photo editor: one photo as the main bitmap, changed by each tool and saved with its stickers.
 * It shares the collage editor's layers, text tool and saving.
 */
public class EditImageActivity extends FrameDetailActivity {
    /**
     * Differs from the parent's add-image code 1, so onActivityResult can tell the two requests
     * apart.
     */
    private static final int REQUEST_PICK_PHOTO = 2;

    @Override
    protected void init() {
        String path = getIntent().getStringExtra("file_path");
        if (path == null) {
            // Opened without a photo (the store's Apply): the user picks one first.
            Intent intent = new Intent(this, PickImageActivity.class);
            intent.putExtra(PickImageActivity.EXTRA_IS_ADD_IMAGE, true);
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        } else {
            open(path);
        }
    }

    private void open(String path) {
        // The decode only halves, so a large photo keeps its longer side somewhere below twice
        // MAX_SIDE.
        Bitmap bitmap = decodeFile(path, MAX_SIDE);
        // A file that cannot be decoded leaves nothing to edit, so the screen closes.
        if (bitmap == null) {
            Toast.makeText(this, "Cannot open " + path, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        changeMainBitmap(bitmap);
        backToMaiMenu(0);
        Bundle bundle = getIntent().getBundleExtra("mode");
        // With a mode bundle whose mode_index is 3, the sticker panel replaces the main menu at
        // once. It is given the item_displayName value, or an empty string when that is absent.
        if (bundle != null && bundle.getInt("mode_index") == 3) {
            changeMode(3);
            showPanel(new StickerEditorFragment(bundle.getString("item_displayName", ""), this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PHOTO) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK && data != null) {
            open(data.getStringExtra(PickImageActivity.EXTRA_PATH_IMAGE));
        } else {
            // Only init starts this request, and only when no path was given, so a cancel here
            // means no photo was ever opened and the editor closes.
            finish();
        }
    }

    // Editor mode ids: 1 frame, 2 filter, 3 sticker, 4 text, 6 brush, 7 crop, 8 rotate
    @Override
    public void changeMiddleFragment(int index) {
        // Any id other than 1, 3 or 4, including 2, 6, 7 and 8, gets ToolFragment's panel for that
        // id.
        switch (index) {
            case 1:
                showPanel(FrameFragment.newInstance(mainBitmap));
                break;
            case 3:
                showPanel(new StickerEditorFragment("", this));
                break;
            case 4:
                showPanel(new AddTextFragment(this));
                break;
            default:
                showPanel(ToolFragment.newInstance(index));
                break;
        }
    }

    @Override
    public void backToMaiMenu(int mode) {
        changeMode(mode);
        showPanel(MainMenuEditorFragment.newInstance());
    }

    /**
     * The strokes become part of the photo, so later tools change them with it.
     */
    @Override
    public void keepStrokes() {
        // render(false) bakes in the strokes but not the stickers; clearing the brush layer
        // afterwards stops the same strokes being drawn a second time over the new bitmap.
        changeMainBitmap(render(false));
        brushView.undoTo(0);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected File outputFile() {
        String output = getIntent().getStringExtra("extra_output");
        return output != null ? new File(output) : super.outputFile();
    }
}
