/*
 * Builds a collage bitmap from the picked photo paths and a template with as many slots as there
 * are photos, then shows it as the main bitmap. The workspace is sized to the bitmap's aspect so
 * the brush and sticker layers on top line up with it. Bottom panels are swapped into one
 * container, and the layout and ratio strips redraw the collage when tapped. Picked images go to
 * the background or onto the sticker layer depending on the mode. Saving renders the layers over a
 * copy of the main bitmap and writes it to a file.
 */
package com.priberio.photocollage.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priberio.photocollage.R;
import com.priberio.photocollage.customviews.BrushView;
import com.priberio.photocollage.customviews.TextViewOutline;
import com.priberio.photocollage.editor.fragment.AddTextFragment;
import com.priberio.photocollage.editor.fragment.BackgroundFragment;
import com.priberio.photocollage.editor.fragment.MainMenuFragment;
import com.priberio.photocollage.editor.fragment.StickerFragment;
import com.priberio.photocollage.editor.fragment.ToolFragment;
import com.priberio.photocollage.interfacer.StickerInterface;
import com.priberio.photocollage.interfacer.TextStickerInterface;
import com.priberio.photocollage.models.PhotoItem;
import com.priberio.photocollage.models.TemplateItem;
import com.priberio.photocollage.ui.activity.PickImageActivity;
import com.priberio.photocollage.utils.FileUtils;
import com.priberio.photocollage.utils.frame.FrameImageUtils;
import com.priberio.stickerview.DrawableSticker;
import com.priberio.stickerview.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collage editor: draws the chosen template filled with the picked photos, with the stickers,
 * text and brush layers over it, and saves the whole as an image file.
 */
public class FrameDetailActivity extends AppCompatActivity implements StickerInterface, TextStickerInterface {
    /**
     * Matched in onActivityResult; EditImageActivity uses 2 for its own picker.
     */
    private static final int REQUEST_ADD_IMAGE = 1;
    private static final int MAX_PHOTOS = 10;
    /**
     * The collage is always this many pixels wide and its height follows the ratio, e.g. 1080 /
     * (16/9) = 607.5, rounded to 608.
     */
    private static final int COLLAGE_WIDTH = 1080;
    /** The longest side a photo or card opened as the main bitmap is decoded at, about. */
    protected static final int MAX_SIDE = 2048;
    /**
     * Index-aligned with RATIOS. Each ratio is width over height, so picking 3:4 gives a 1080 x
     * 1440 collage.
     */
    private static final String[] RATIO_NAMES = {"1:1", "3:4", "4:3", "16:9"};
    private static final float[] RATIOS = {1f, 3f / 4, 4f / 3, 16f / 9};

    public EditText edtInput;
    public TextViewOutline tvInput;
    public StickerView stickerView;
    public BrushView brushView;
    public ImageView mImageView;
    /**
     * The picture every tool works on; the workspace keeps its aspect ratio so the layers over it
     * map straight onto it when saving.
     */
    public Bitmap mainBitmap;
    protected ProgressBar progressBar;
    /**
     * Set through changeMode; 5 sends picked images to the background and 6 lets the brush layer
     * take touches.
     */
    protected int mode;
    private View area;
    private FrameLayout workspace;
    private View scrollStrip;
    private LinearLayout strip;

    /**
     * Photo i fills slot i of the template, so the order of these paths is the order of the slots.
     */
    private ArrayList<String> imagePaths;
    private List<TemplateItem> templates;
    private TemplateItem template;
    private float ratio = 1f;
    private Bitmap background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_detail);
        edtInput = findViewById(R.id.edtInput);
        tvInput = findViewById(R.id.tvInput);
        stickerView = findViewById(R.id.stickerView);
        brushView = findViewById(R.id.brushView);
        mImageView = findViewById(R.id.imgMain);
        progressBar = findViewById(R.id.progressBar);
        area = findViewById(R.id.area);
        workspace = findViewById(R.id.workspace);
        scrollStrip = findViewById(R.id.scrollStrip);
        strip = findViewById(R.id.strip);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSave).setOnClickListener(v -> save());
        // Refits only when the area's size really changed. The refit is posted so the workspace's
        // layout params change after the current layout pass instead of inside it.
        area.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) area.post(this::fitWorkspace);
        });
        // Runs last, after every view field is bound, since init implementations draw into those
        // views.
        init();
    }

    protected void init() {
        imagePaths = getIntent().getStringArrayListExtra(PickImageActivity.EXTRA_IMAGE_PATHS);
        // The count extra falls back to the number of picked paths.
        templates = templatesOf(getIntent().getIntExtra(PickImageActivity.EXTRA_IMAGE_IN_TEMPLATE_COUNT, imagePaths.size()));
        // The selected index points into the filtered list, not into the full template list.
        template = templates.get(getIntent().getIntExtra(PickImageActivity.EXTRA_SELECTED_TEMPLATE_INDEX, 0));
        drawCollage();
        backToMaiMenu(0);
    }

    private List<TemplateItem> templatesOf(int photoCount) {
        List<TemplateItem> result = new ArrayList<>();
        for (TemplateItem item : FrameImageUtils.loadFrameImages(this)) {
            // Keeps only templates with exactly as many slots as photos.
            if (item.getPhotoItemList().size() == photoCount) result.add(item);
        }
        return result;
    }

    /**
     * Draws the background, then each photo centre-cropped into its slot of the template.
     */
    private void drawCollage() {
        int width = COLLAGE_WIDTH, height = Math.round(COLLAGE_WIDTH / ratio);
        Bitmap collage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        canvas.drawColor(Color.WHITE);
        if (background != null) drawCentreCrop(canvas, background, new RectF(0, 0, width, height));
        // 1% of the width, about 10.8 px, is cut from each side of every slot, so slots that share
        // an edge end about 21.6 px apart.
        float margin = width * 0.01f;
        List<PhotoItem> slots = template.getPhotoItemList();
        // Stops at the shorter of slots and paths; a slot without a photo keeps the white or
        // background fill.
        for (int i = 0; i < slots.size() && i < imagePaths.size(); i++) {
            // Bounds are fractions of the collage: a left of 0.5 on a 1080-wide collage starts at
            // 540 + 10.8 = 550.8 px.
            RectF bound = slots.get(i).bound;
            Bitmap photo = decodeFile(imagePaths.get(i), COLLAGE_WIDTH);
            // A photo that fails to decode leaves its slot empty instead of stopping the collage.
            if (photo != null) {
                drawCentreCrop(canvas, photo, new RectF(bound.left * width + margin, bound.top * height + margin,
                        bound.right * width - margin, bound.bottom * height - margin));
            }
        }
        changeMainBitmap(collage);
    }

    private static void drawCentreCrop(Canvas canvas, Bitmap bitmap, RectF target) {
        // The larger factor makes the photo cover the whole target, and the crop rect is then
        // centred. E.g. a 2000x1000 photo into 500x500 gives scale = max(0.25, 0.5) = 0.5, so w =
        // h = 1000, x = 500 and y = 0, which takes the middle square.
        float scale = Math.max(target.width() / bitmap.getWidth(), target.height() / bitmap.getHeight());
        int w = Math.round(target.width() / scale), h = Math.round(target.height() / scale);
        int x = (bitmap.getWidth() - w) / 2, y = (bitmap.getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, new Rect(x, y, x + w, y + h), target, null);
    }

    /**
     * Decodes a picture file, halving its size until its longer side is at most about maxSide.
     */
    protected static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave the longer side at
        // maxSide or above. E.g. 8000 px with maxSide 2048: 8000/2 = 4000 passes, giving 2; 8000/4
        // = 2000 fails, so the decoded image is 4000 px long.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded; both callers here check for that.
        return BitmapFactory.decodeFile(path, options);
    }

    public void changeMainBitmap(Bitmap bitmap) {
        mainBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        // A new bitmap may have a different aspect, so the workspace is refitted each time.
        fitWorkspace();
    }

    private void fitWorkspace() {
        // Before the first layout the area has no size; the layout listener calls this again once
        // it has one.
        if (mainBitmap == null || area.getWidth() == 0 || area.getHeight() == 0) return;
        // The smaller factor fits the whole bitmap: a 1080x1440 bitmap in a 1000x1500 area scales
        // by min(0.926, 1.042) = 0.926, giving a 1000x1333 workspace.
        float scale = Math.min((float) area.getWidth() / mainBitmap.getWidth(), (float) area.getHeight() / mainBitmap.getHeight());
        ViewGroup.LayoutParams params = workspace.getLayoutParams();
        params.width = Math.round(mainBitmap.getWidth() * scale);
        params.height = Math.round(mainBitmap.getHeight() * scale);
        workspace.setLayoutParams(params);
    }

    public void changeMode(int mode) {
        this.mode = mode;
        // Strokes are drawn only while the brush is the current tool.
        brushView.setEnabled(mode == 6);
    }

    // Panel ids: 3 sticker, 4 text, 5 background, 6 brush
    public void changeMiddleFragment(int index) {
        switch (index) {
            case 3:
                showPanel(new StickerFragment("", this));
                break;
            case 4:
                showPanel(new AddTextFragment(this));
                break;
            case 5:
                showPanel(new BackgroundFragment("", this));
                break;
            case 6:
                showPanel(ToolFragment.newInstance(6));
                break;
        }
    }

    protected void showPanel(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.menuContainer, fragment).commit();
    }

    public void backToMaiMenu(int mode) {
        changeMode(mode);
        // Any open layout or ratio strip closes on the way back to the menu.
        hideLayout();
        showPanel(MainMenuFragment.newInstance());
    }

    public void showLayout() {
        String[] names = new String[templates.size()];
        for (int i = 0; i < names.length; i++) names[i] = "Layout " + (i + 1);
        showStrip(names, i -> {
            template = templates.get(i);
            drawCollage();
        });
    }

    public void showRatio() {
        showStrip(RATIO_NAMES, i -> {
            ratio = RATIOS[i];
            drawCollage();
        });
    }

    public void hideLayout() {
        scrollStrip.setVisibility(View.GONE);
    }

    public interface OnPick {
        void onPick(int index);
    }

    private void showStrip(String[] names, OnPick onPick) {
        // Old labels are removed so the layout and ratio options never mix in the strip.
        strip.removeAllViews();
        addOptions(strip, names, onPick);
        scrollStrip.setVisibility(View.VISIBLE);
    }

    /**
     * One tappable label per name, as the layout, ratio and tool strips show their options.
     */
    public static void addOptions(LinearLayout row, String[] names, OnPick onPick) {
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView item = new TextView(row.getContext());
            item.setText(names[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(v -> onPick.onPick(index));
            row.addView(item);
        }
    }

    /**
     * Picks one more photo; the collage then moves to a template with one more slot.
     */
    public void addImage() {
        hideLayout();
        // The limit is checked against the current template's slot count.
        if (template.getPhotoItemList().size() >= MAX_PHOTOS) {
            Toast.makeText(this, "A collage holds at most " + MAX_PHOTOS + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PickImageActivity.class);
        intent.putExtra(PickImageActivity.EXTRA_IS_ADD_IMAGE, true);
        startActivityForResult(intent, REQUEST_ADD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call comes first so fragments still get their results.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_IMAGE && resultCode == RESULT_OK && data != null) {
            // The new path is appended, so it takes the template's last slot.
            imagePaths.add(data.getStringExtra(PickImageActivity.EXTRA_PATH_IMAGE));
            // The first template with one more slot replaces the current one, whatever layout was
            // chosen before.
            templates = templatesOf(template.getPhotoItemList().size() + 1);
            template = templates.get(0);
            drawCollage();
        }
    }

    public void setDefaulBackground() {
        background = null;
        drawCollage();
    }

    /**
     * In background mode the image becomes the collage's background; otherwise it is added as a
     * sticker.
     */
    @Override
    public void getStickerPath(String path, String type) {
        Bitmap bitmap = null;
        // TYPE_ASSETS paths are opened from the app's assets; any other type is read as a file
        // path.
        if ("TYPE_ASSETS".equals(type)) {
            try (InputStream in = getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A failed read leaves bitmap null, so the method returns without changing
                // anything.
                e.printStackTrace();
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) return;
        if (mode == 5) {
            background = bitmap;
            drawCollage();
        } else {
            // The BitmapDrawable gets the app's resources, so the sticker is sized for the screen
            // density.
            stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
        }
    }

    @Override
    public void getStickerDrawable(DrawableSticker sticker) {
        stickerView.addSticker(sticker);
    }

    /**
     * Called when the brush panel is done; the collage keeps its strokes on their own layer.
     */
    public void keepStrokes() {
    }

    /**
     * The main bitmap with the brush strokes and stickers drawn over it at its own size.
     */
    protected Bitmap render(boolean withStickers) {
        // Drawn onto a mutable copy so mainBitmap itself never gets the layers.
        Bitmap out = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Before the workspace is laid out there is no scale to use, so the copy is returned
        // without layers.
        if (workspace.getWidth() == 0 || workspace.getHeight() == 0) return out;
        Canvas canvas = new Canvas(out);
        // Maps workspace pixels to bitmap pixels: a 1000x1333 workspace over a 1080x1440 bitmap
        // scales by about 1.08 on each axis.
        canvas.scale((float) out.getWidth() / workspace.getWidth(), (float) out.getHeight() / workspace.getHeight());
        brushView.drawStrokes(canvas);
        if (withStickers) stickerView.drawStickers(canvas);
        return out;
    }

    protected File outputFile() {
        return FileUtils.genEditFile();
    }

    protected void save() {
        File file = outputFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a name ending in .png, in any case, gives PNG; every other name is written as
            // JPEG.
            Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // PNG is lossless and ignores the quality of 95.
            render(true).compress(format, 95, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // Shown when opening or writing the file throws.
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_LONG).show();
        }
    }
}
