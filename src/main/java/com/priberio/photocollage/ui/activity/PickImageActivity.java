/*
 * Shows the device's photo albums in a spinner and the chosen album as a 4-column grid, and
 * handles a grid tap in one of three ways chosen by intent extras. In frame mode each tap appends
 * the photo to a horizontal preview strip, up to 10 picks. In add mode the tapped path is returned
 * as the activity result. Otherwise the photo opens in the editor. The preview list, galleriesTemp
 * and mSelectedImages grow and shrink together at the same index, so one preview position removes
 * the same pick from all three. Sending fills a template whose slot count equals the number of
 * picks and opens the frame detail screen.
 */
package com.priberio.photocollage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.priberio.photocollage.R;
import com.priberio.photocollage.adapter.AlbumsAdapter;
import com.priberio.photocollage.adapter.GalleryAdapter;
import com.priberio.photocollage.adapter.GalleryPreviewAdapter;
import com.priberio.photocollage.editor.EditImageActivity;
import com.priberio.photocollage.editor.FrameDetailActivity;
import com.priberio.photocollage.interfacer.OnPhoneImagesObtained;
import com.priberio.photocollage.manager.DeviceImageManager;
import com.priberio.photocollage.models.Gallery;
import com.priberio.photocollage.models.PhoneAlbum;
import com.priberio.photocollage.models.PhonePhoto;
import com.priberio.photocollage.models.PhotoItem;
import com.priberio.photocollage.models.TemplateItem;
import com.priberio.photocollage.utils.FileUtils;
import com.priberio.photocollage.utils.frame.FrameImageUtils;
import com.priberio.photocollage.utils.recyclerview.OffsetItemDecoration;
import com.priberio.photocollage.utils.recyclerview.RecyclerItemClickListener;
import com.priberio.photocollage.utils.recyclerview.SetUpRecyclerView;
import com.priberio.photocollage.utils.statusbar.ChangeColorStatusBar;
import com.priberio.photocollage.utils.statusbar.SetPaddingByAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class PickImageActivity extends AppCompatActivity {
    private static final int REQUEST_SELECT_PHOTO = 789;
    public static final int ACTION_REQUEST_EDITIMAGE = 0x09;
    /**
     * Keys for intent extras. EXTRA_IS_FRAME_IMAGE and EXTRA_IS_ADD_IMAGE are read in init to
     * choose what a grid tap does; the rest are put on intents this screen sends or returns.
     */
    public static final String EXTRA_IMAGE_COUNT = "imageCount";
    public static final String EXTRA_PATH_IMAGE = "path";
    public static final String EXTRA_IS_FRAME_IMAGE = "frameImage";
    public static final String EXTRA_IS_EDITOR_IMAGE = "frameImage";
    public static final String EXTRA_IS_ADD_IMAGE = "addImage";
    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    public static final String EXTRA_SELECTED_TEMPLATE_INDEX = "selectedTemplateIndex";
    public static final String EXTRA_IMAGE_IN_TEMPLATE_COUNT = "imageInTemplateCount";
    public static final String EXTRA_IMAGE_PATHS = "imagePaths";
    /**
     * Counter that countDuplicateTime increments; displayImageBySpinnerPosition resets it to 0
     * before each photo.
     */
    private int time = 0;
    /**
     * Records whether the grid's item decoration and touch listener are attached yet.
     */
    private boolean added = false;
    /**
     * Paths of the picked photos in pick order. Used to restore tile counts after an album switch.
     */
    private List<String> galleriesTemp;
    private ArrayList<String> mSelectedImages = new ArrayList<>();
    /**
     * Templates whose slot count matches the current pick count, filtered by loadFrameImages out
     * of mAllTemplateItemList.
     */
    private ArrayList<TemplateItem> mTemplateItemList = new ArrayList<>();
    private ArrayList<TemplateItem> mAllTemplateItemList = new ArrayList<>();

    private boolean mFrameImages = false;
    private boolean mAddImages = false;
    /**
     * Neither field is reassigned in this class, so onSendClicked uses template index 0 and takes
     * its mImageInTemplateCount == 0 branch.
     */
    private int mImageInTemplateCount = 0;
    private int mSelectedTemplateIndex = 0;

    /**
     * Reloads every template, then keeps only those with exactly photoCount photo slots; a
     * photoCount of 0 or less keeps all of them. Example: 3 picks keeps only the 3-slot templates.
     */
    private void loadFrameImages(int photoCount) {
        mAllTemplateItemList.clear();
        mAllTemplateItemList.addAll(FrameImageUtils.loadFrameImages(this));

        mTemplateItemList.clear();

        if (photoCount > 0) {
            for (TemplateItem e : mAllTemplateItemList) {
                if (e.getPhotoItemList().size() == photoCount) {
                    mTemplateItemList.add(e);
                }
            }
        } else {
            mTemplateItemList.addAll(mAllTemplateItemList);
        }
    }


    /**
     * Sets every grid tile's count back to 0 and empties the three aligned pick lists. It also
     * hides the send button and shows 0 in the pick counter.
     */
    @OnClick(R.id.imgDeleteAll)
    public void onDeleteAllClicked() {
        for (int i = 0; i < galleries.size(); i++) {
            galleries.get(i).setCount(0);
            adapterGallery.notifyItemChanged(i);
        }
        galleryiesPreview.clear();
        galleriesTemp.clear();
        mSelectedImages.clear();
        relativeSent.setVisibility(View.GONE);

        adapterGalleryPreview.notifyDataSetChanged();
        tvImageCount.setText(galleryiesPreview.size() + "" );

    }


    /**
     * Filters the templates by the pick count, takes the one at mSelectedTemplateIndex and writes
     * the picked paths into its slots in pick order.
     */
    @OnClick(R.id.relativeSent)
    public void onSendClicked() {
        loadFrameImages(mSelectedImages.size());

        TemplateItem it = mTemplateItemList.get(mSelectedTemplateIndex);

        // The bound is the smaller of the two sizes, so neither list is read past its end. After
        // the filter both sizes are equal: 4 picks give a 4-slot template whose slots 0 to 3
        // receive paths 0 to 3.
        for (int i = 0, size = Math.min(it.getPhotoItemList().size(), mSelectedImages.size()); i < size; i++) {
            it.getPhotoItemList().get(i).imagePath = mSelectedImages.get(i);
            Log.e("path", it.getPhotoItemList().get(i).imagePath + "");
        }


        Intent intent = new Intent(this, FrameDetailActivity.class);
        intent.putExtra(EXTRA_IMAGE_IN_TEMPLATE_COUNT, it.getPhotoItemList().size());
        intent.putExtra(EXTRA_IS_FRAME_IMAGE, mFrameImages);

        // Recomputes the index as the chosen template's position among the templates with the same
        // slot count. With at least one pick, mTemplateItemList already holds only that count, so
        // the subset is the whole filtered list.
        if (mImageInTemplateCount == 0) {
            int selectedIndex = 0;
            {
                ArrayList<TemplateItem> temp = new ArrayList<>();
                for (TemplateItem e : mTemplateItemList) {
                    if (e.getPhotoItemList().size() == it.getPhotoItemList().size()) {
                        temp.add(e);
                    }
                }
                selectedIndex = temp.indexOf(it);
            }

            intent.putExtra(EXTRA_SELECTED_TEMPLATE_INDEX, selectedIndex);
        } else {
            intent.putExtra(EXTRA_SELECTED_TEMPLATE_INDEX, mSelectedTemplateIndex);
        }

        {
            // Empty slots get "" instead of null, so the path list carries one entry per slot.
            // This also changes the template item itself.
            ArrayList<String> images = new ArrayList<>();
            for (PhotoItem e : it.getPhotoItemList()) {
                if (e.imagePath == null) {
                    e.imagePath = "";
                }

                images.add(e.imagePath);
            }
            intent.putExtra(EXTRA_IMAGE_PATHS, images);
        }

        startActivity(intent);


    }

    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        finish();
    }

    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.spnAlbum)
    MaterialSpinner spnAlbum;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.txtCount)
    TextView txtCount;
    @BindView(R.id.recyclerGallery)
    RecyclerView recyclerGallery;
    @BindView(R.id.recyclerGalleryPreView)
    RecyclerView recyclerGalleryPreView;

    @BindView(R.id.tvImageCount)
    TextView tvImageCount;
    @BindView(R.id.relativeSent)
    RelativeLayout relativeSent;
    @BindView(R.id.preview)
    RelativeLayout preview;

    /**
     * Running total of taps in frame mode, shown in txtCount. It is only ever incremented.
     */
    int count = 0;

    private static final String KEY_HEADER_POSITIONING = "key_header_mode";
    private static final String KEY_MARGINS_FIXED = "key_margins_fixed";

    private TextView mFilterView;

    /**
     * Album names and cover URIs, as parallel arrays sized to the album count and passed to
     * AlbumsAdapter.
     */
    private String[] imageName;
    private String[] imageUri;
    private GalleryAdapter adapterGallery;
    private GalleryPreviewAdapter adapterGalleryPreview;
    private Vector<PhoneAlbum> albums;
    private List<Gallery> galleries;
    /**
     * Picked tiles in pick order. The same Gallery object appears once for each time it was
     * tapped.
     */
    private List<Gallery> galleryiesPreview;
    private Gallery gallery;

    /**
     * The views must be bound before init, because init reads and hides them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeColorStatusBar.changeColorStatusBar(this);
        setContentView(R.layout.activity_pick_image);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        mFrameImages = getIntent().getBooleanExtra(EXTRA_IS_FRAME_IMAGE, false);
        mAddImages = getIntent().getBooleanExtra(EXTRA_IS_ADD_IMAGE, false);

        // Outside frame mode taps don't collect picks, so the send button and preview strip stay
        // hidden.
        if (!mFrameImages) {
            relativeSent.setVisibility(View.GONE);
            preview.setVisibility(View.GONE);
        }
        SetPaddingByAPI.setHeighViewTop(this, viewTop);
        // The lists must exist before setUpSpinner, whose album callback and selection listener
        // fill galleries.
        galleries = new ArrayList<>();
        galleryiesPreview = new ArrayList<>();
        galleriesTemp = new ArrayList<>();
        setUpSpinner();
        setUpAdapterGalleryPreview();
    }

    /**
     * Asks DeviceImageManager for the albums. With more than one album it stores them, sizes the
     * name and cover arrays, shows album 0 and fills the spinner; otherwise it shows a toast. An
     * error result is ignored. Picking an album clears the grid list and refills it from that
     * album.
     */
    private void setUpSpinner() {

        DeviceImageManager.getPhoneAlbums(this, new OnPhoneImagesObtained() {
            @Override
            public void onComplete(Vector<PhoneAlbum> albums) {
                if (albums.size() > 1) {
                    PickImageActivity.this.albums = albums;
                    imageName = new String[PickImageActivity.this.albums.size()];
                    imageUri = new String[PickImageActivity.this.albums.size()];
                    displayImageBySpinnerPosition(0);
                    setAdapterAlbum();

                } else {
                    Toast.makeText(PickImageActivity.this, "Your device has no photo", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {

            }

        });
        spnAlbum.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                galleries.clear();
                displayImageBySpinnerPosition(position);
            }
        });
    }

    /**
     * Builds one Gallery per photo, with its URI, an id "img_" plus its index, and a count equal
     * to how many picks already have that path. Photos picked earlier, even from another album,
     * therefore show their count again. It then rebuilds the grid adapter and the label, where 1
     * gives "1 photo" and 0 gives "0 photo".
     */
    private void displayImageBySpinnerPosition(int position) {

        Vector<PhonePhoto> photos = albums.get(position).getAlbumPhotos();

        for (int i = 0; i < photos.size(); i++) {
            int count = 0;
            time = 0;
            // time was just reset to 0, so the check reduces to whether any photo has been picked.
            if (galleriesTemp.size() > 0 & time < 10) count = countDuplicateTime(photos.get(i).getPhotoUri());
            galleries.add(new Gallery(photos.get(i).getPhotoUri(), count, "img_" + i));
        }
        setUpAdapterGallery();
        if (photos.size() > 1) {
            tvCount.setText(photos.size() + " photos");
        } else {
            tvCount.setText(photos.size() + " photo");
        }


    }

    /**
     * Counts case-insensitive matches of str in galleriesTemp and adds each match to time.
     * Example: picks [a, b, a] and str "A" return 2.
     */
    private int countDuplicateTime(String str) {
        int count = 0;
        for (int i = 0; i < galleriesTemp.size(); i++) {
            if (galleriesTemp.get(i).equalsIgnoreCase(str)) {
                count++;
                time++;
            }
        }
        return count;
    }

    /**
     * Copies each album's name and cover URI into the parallel arrays at the album's index before
     * the spinner adapter is built.
     */
    private void setAdapterAlbum() {
        for (int i = 0; i < albums.size(); i++) {
            imageName[i] = albums.get(i).getName();
            imageUri[i] = albums.get(i).getCoverUri();
        }
        spnAlbum.setAdapter(new AlbumsAdapter(this, imageName, imageUri));
    }

    private void setUpAdapterGallery() {
        SetUpRecyclerView.forGridLayoutManager(this, recyclerGallery, 4, true);
        // The decoration and the tap listener are added only once because adapters are rebuilt on
        // every album switch and repeated ones would stack: later switches only set the adapter.
        if (!added) {
            recyclerGallery.addItemDecoration(new OffsetItemDecoration(2, 4));
            added = true;
        } else {
            setGalleryAdapter();
            return;
        }
        // The listener reads galleries and adapterGallery when a tap happens, so it keeps working
        // after album switches replace the adapter.
        recyclerGallery.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerGallery, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mFrameImages) {
                    // The cap counts taps, not distinct photos: tapping one photo twice uses two
                    // of the 10.
                    if (galleryiesPreview.size() < 10) {
                        gallery = galleries.get(position);
                        int count = gallery.getCount() + 1;
                        PickImageActivity.this.count++;
                        txtCount.setText(" " + PickImageActivity.this.count);
                        gallery.setCount(count);
                        adapterGallery.notifyItemChanged(position);
                        galleryiesPreview.add(gallery);
                        mSelectedImages.add(gallery.getImg());
                        galleriesTemp.add(gallery.getImg());
                        // Scrolls the strip to the newest pick.
                        recyclerGalleryPreView.scrollToPosition(galleryiesPreview.size() - 1);
                        adapterGalleryPreview.notifyDataSetChanged();

                        relativeSent.setVisibility(View.VISIBLE);
                        tvImageCount.setText(galleryiesPreview.size() + "");
                    } else {
                        Toast.makeText(PickImageActivity.this, "Maximum image picker are 10 photos", Toast.LENGTH_SHORT).show();
                    }
                } else if (mAddImages) {
                    {
                        // In add mode the single tapped path goes back as RESULT_OK and the screen
                        // closes.
                        gallery = galleries.get(position);

                        Intent intent = new Intent();

                        intent.putExtra(EXTRA_PATH_IMAGE, gallery.getImg());

                        setResult(RESULT_OK, intent);
                        finish();

                    }
                } else {


                    gallery = galleries.get(position);
                    String path = gallery.getImg();

                    // The editor saves its result to this new file.
                    File f = FileUtils.genEditFile();
                    String extra_output = f.getAbsolutePath();
                    Intent intent = new Intent(PickImageActivity.this, EditImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("file_path", path);
                    bundle.putBoolean("camera", false);
                    bundle.putString("extra_output", extra_output);
                    intent.putExtras(bundle);
                    Log.e("pathpath", path);
                    startActivity(intent);


                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        setGalleryAdapter();
    }

    /**
     * Reads the whole file as characters in chunks of up to 1024 using FileReader's default
     * charset. It prints the text to standard output and returns it. An IOException from opening
     * or reading reaches the caller.
     */
    public static String readFileToString(File file)
            throws IOException {

        StringBuilder sb = new StringBuilder(1000);
        BufferedReader reader = new BufferedReader(new FileReader(file));
        char[] bytes = new char[1024];
        int numRead = 0;
        int size = 1024;
        while ((numRead = reader.read(bytes)) != -1) {
            sb.append(String.valueOf(bytes, 0, numRead));
            bytes = new char[size];
        }
        reader.close();
        String result = sb.toString();
        System.out.println(result);
        return result;
    }

    /**
     * The preview strip is a horizontal linear list.
     */
    private void setUpAdapterGalleryPreview() {
        SetUpRecyclerView.forLinearLayoutManager(this, recyclerGalleryPreView, RecyclerView.HORIZONTAL, true, false);
        setGalleryPreviewAdapter();
    }

    /**
     * Each call builds a new adapter over the same galleries list.
     */
    private void setGalleryAdapter() {
        adapterGallery = new GalleryAdapter(this, galleries);
        recyclerGallery.setAdapter(adapterGallery);
    }

    private void setGalleryPreviewAdapter() {
        adapterGalleryPreview = new GalleryPreviewAdapter(this, galleryiesPreview);
        recyclerGalleryPreView.setAdapter(adapterGalleryPreview);
        // Tapping a preview item undoes that pick. It lowers the count of every grid tile with a
        // case-insensitively equal path and removes the same index from the three aligned lists.
        // Example: picks A, B, A and a tap on position 2 take A's tile from 2 to 1 and leave A, B.
        // The send button hides once nothing is left.
        adapterGalleryPreview.setOnItemClickListener(new GalleryPreviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < galleries.size(); i++) {
                    if (galleries.get(i).getImg().equalsIgnoreCase(galleryiesPreview.get(position).getImg())) {
                        int count = galleries.get(i).getCount() - 1;
                        galleries.get(i).setCount(count);
                        adapterGallery.notifyItemChanged(i);
                    }
                }
                galleryiesPreview.remove(position);
                galleriesTemp.remove(position);
                mSelectedImages.remove(position);
                if (galleryiesPreview.size() < 1) relativeSent.setVisibility(View.GONE);
                adapterGalleryPreview.notifyItemRemoved(position);
                // Rebinds the items after the removed one so their positions stay current.
                adapterGalleryPreview.notifyItemRangeChanged(position, galleryiesPreview.size());
                tvImageCount.setText(galleryiesPreview.size() + "");
            }
        });
    }
}
