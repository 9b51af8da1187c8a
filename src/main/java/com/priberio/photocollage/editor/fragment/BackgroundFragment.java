/*
 * Shows background packs on an editor screen: a horizontal strip of packs fetched from the store
 * API, and a four-column grid of the images in the selected pack. Tapping a pack first checks
 * storage permissions. The grid is then filled from bundled assets or from an unzipped folder on
 * external storage, or a preview dialog opens whose confirm button downloads and unzips the pack.
 * Each tapped grid path is handed to the StickerInterface together with TYPE_ASSETS or
 * TYPE_DOWLOAD, so the receiver knows how to open it. arrDetailSticker, arrSticker and the
 * adapters are shared by all of these paths.
 */
package com.priberio.photocollage.editor.fragment;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.priberio.photocollage.R;
import com.priberio.photocollage.adapter.BackgroundAdapter;
import com.priberio.photocollage.adapter.DetailStickerAdapter;
import com.priberio.photocollage.adapter.DownloadablePreviewAdapter;
import com.priberio.photocollage.adapter.ViewDetaiStoreAdapter;
import com.priberio.photocollage.db.DatabaseHandler;
import com.priberio.photocollage.interfacer.ResultUnzip;
import com.priberio.photocollage.interfacer.StickerInterface;
import com.priberio.photocollage.manager.DownloadZipfile;
import com.priberio.photocollage.models.SaveName;
import com.priberio.photocollage.models.store.BackGround;
import com.priberio.photocollage.models.store.Data;
import com.priberio.photocollage.models.store.Detail;
import com.priberio.photocollage.models.store.Detailmage;
import com.priberio.photocollage.models.store.Store;
import com.priberio.photocollage.network.RetrofitClient;
import com.priberio.photocollage.network.StoreService;
import com.priberio.photocollage.utils.Common;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackgroundFragment extends BaseEditFragment implements View.OnClickListener {
    /**
     * Tag sent with a grid path that is relative to the app's assets, as built by
     * addStickerImages.
     */
    private static final String TYPE_ASSETS = "TYPE_ASSETS";
    /**
     * Tag sent with an absolute path on external storage, as built by getSticker.
     */
    private static final String TYPE_DOWLOAD = "TYPE_DOWNLOAD";
    private View mainView;
    /**
     * Asset folders of the bundled packs. Row i of the pack strip maps to stickerPath[i] while i
     * is below the array length of five.
     */
    static final String[] stickerPath = {
            "background/type1", "background/type2", "background/type3", "background/type4", "background/type5",
    };
    /**
     * Row last tapped in the pack strip; downloadSticker reads it to know which row to mark
     * downloaded.
     */
    private int currentPosition = 0;

    RecyclerView rc_sticker, rc_detail, rc_preview;
    StickerInterface stickerInterface;
    ArrayList<String> arrDetailSticker;
    List<Detail> arrSticker;
    List<Detailmage> arrStickerPreview;
    /**
     * Rows read once from the local database and passed to BackgroundAdapter with the packs.
     */
    private List<SaveName> arrSaveNAme;

    List<Detail> arrAllSticker;
    List<Detailmage> listDetailSore;
    BackgroundAdapter adapterSticker;
    DetailStickerAdapter adapterDetailSticker;
    DownloadablePreviewAdapter downloadablePreviewAdapter;
    ViewDetaiStoreAdapter adapterPreview;

    LinearLayoutManager manager1, manager2;
    GridLayoutManager manager3;
    Dialog dialog;
    private RetrofitClient retrofitClient;

    RelativeLayout rc_sticker_detail;
    StoreService api;
    Data data;
    Store store;
    Detail detail;
    BackGround backGround;

    String displayName;
    RelativeLayout btn_done, btn_back;
    DatabaseHandler db;
    DownloadZipfile downloadZipfile;

    /**
     * Leaves stickerInterface null and uses an empty pack name, so loadDefaulSticker shows the
     * first bundled folder.
     */
    public BackgroundFragment() {
        this("", null);
    }

    public BackgroundFragment(String dispayName, StickerInterface stickerInterface) {
        this.retrofitClient = RetrofitClient.getInstance();
        this.displayName = dispayName;
        this.stickerInterface = stickerInterface;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onShow must run after initViews, because the API callback appends to arrSticker and sets
        // the adapter on rc_sticker, and initViews creates both.
        mainView = inflater.inflate(R.layout.fragment_edit_image_sticker, null);
        initViews();
        onShow();
        return mainView;
    }
    private void initViews() {
        btn_done = mainView.findViewById(R.id.view_download);
        btn_back = mainView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        rc_sticker = mainView.findViewById(R.id.rc_sticker);
        rc_detail = mainView.findViewById(R.id.rc_detail);
        rc_sticker_detail = mainView.findViewById(R.id.rl_sticker_detal);

        arrSticker = new ArrayList<>();
        arrDetailSticker = new ArrayList<>();
        arrStickerPreview = new ArrayList<>();
        listDetailSore = new ArrayList<>();
        data = new Data();
        store = new Store();
        backGround = new BackGround();
        manager1 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        manager2 = new GridLayoutManager(getActivity(),4);
        rc_detail.setHasFixedSize(true);
        rc_sticker.setLayoutManager(manager1);
        rc_detail.setLayoutManager(manager2);
        db =new DatabaseHandler(getActivity());
        arrSaveNAme = new ArrayList<>(db.getAllContacts());

        loadDefaulSticker();
    }

    private void loadDefaulSticker(){
        // A non-blank name selects a pack already unzipped to external storage. A blank name shows
        // stickerPath[0] from the assets.
        if (displayName.trim().length() > 0){
            getSticker(Environment.getExternalStorageDirectory() + Common.FOLDER_BACK_GROUND + displayName + "/");
        }else {
            arrDetailSticker = addStickerImages(stickerPath[0]);
            setupDetailAdapter(TYPE_ASSETS);
        }
    }

    @Override
    public void onShow(){
        loadAPI(Common.DOWNLOADABLE_TYPE);
    }
    /**
     * Fetches the whole store and appends to arrSticker each entry whose material type equals type
     * and which has more than three preview images. For example, an entry of the right type with
     * exactly three images is left out.
     */
    private void loadAPI(int type) {
        detail = new Detail();
        retrofitClient.getStickerApi().getAllSticker().enqueue(new Callback<Store>() {
            @Override
            public void onResponse(Call<Store> call, Response<Store> response) {
                if (response.isSuccessful()) {
                    data = response.body().getData();
                    backGround = data.getBackGround();
                    arrAllSticker = backGround.getList();
                    for (int i=0; i<arrAllSticker.size(); i++){
                        if (arrAllSticker.get(i).getMaterialType() == type &&
                                arrAllSticker.get(i).getDetailmages().size() > 3) {
                            detail = backGround.getList().get(i);
                            arrSticker.add(detail);
                        }
                    }
                }
                // Runs even when the response is unsuccessful; the strip is then built from
                // whatever arrSticker already holds.
                setupAdapter();
            }

            @Override
            public void onFailure(Call<Store> call, Throwable t) {
                // On a network failure only this log line is written, and rc_sticker gets no
                // adapter.
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }

    private void setupAdapter(){
        adapterSticker = new BackgroundAdapter(getActivity(), arrSticker, arrSaveNAme, new BackgroundAdapter.OnClickListener() {
            @Override
            public void onClick(String displayName, String urlSticker, int position, boolean isDownload) {

                // The grid changes only after storage permission is granted. On denial nothing
                // happens beyond the library's denied message.
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        currentPosition = position;
                        arrDetailSticker.clear();
                        // The downloaded flag is checked before the asset mapping, so a downloaded
                        // row reads its folder on external storage even when its index is below
                        // five.
                        if (arrSticker.get(position).isIsdowload()) {
                            String linkDir = Environment.getExternalStorageDirectory() + Common.FOLDER_BACK_GROUND + displayName + "/";
                            getSticker(linkDir);
                        } else {
                            // the first packs ship inside the app's assets
                            if (position < stickerPath.length) {
                                arrDetailSticker = addStickerImages(stickerPath[position]);
                                setupDetailAdapter(TYPE_ASSETS);
                            }
                            else {
                                // A row past the bundled packs that is not yet downloaded opens a
                                // preview dialog instead of filling the grid.
                                showDialogPreview(displayName, urlSticker);
                            }
                        }
                    }
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }
                };

                TedPermission.with(getActivity())
                        .setPermissionListener(permissionlistener)
                        .setDeniedMessage("Ứng dụng cần quyền truy cập vào Thư Viện ")
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();
            }
        });
        rc_sticker.setAdapter(adapterSticker);
    }

    private void setupAdapterDialog(List<Detailmage> list){
        downloadablePreviewAdapter = new DownloadablePreviewAdapter(getActivity(), list);
        rc_preview.setAdapter(downloadablePreviewAdapter);
    }

    /**
     * Lists the entries of an asset folder and prefixes each with the folder: "background/type2"
     * with entry "b.png" gives "background/type2/b.png". The IOException can only come from the
     * list call, before anything is added, so the returned list is then empty.
     */
    private ArrayList<String> addStickerImages(String folderPath) {

        ArrayList<String> pathArr = new ArrayList<>();
        try {
            String[] files = getActivity().getAssets().list(folderPath);
            for (String name : files) {
                String fullName = folderPath +File.separator + name;
                pathArr.add(fullName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathArr;
    }

    /**
     * Rebuilds arrDetailSticker from the file names in linkDir. Each name is appended directly, so
     * linkDir must end with a separator: ".../Pack/" plus "a.png" gives ".../Pack/a.png". The
     * order follows File.listFiles, which guarantees none.
     */
    private void getSticker(String linkDir) {
        arrDetailSticker.clear();
        File file = new File(linkDir);
        // listFiles returns null when the folder is missing or unreadable; the grid is then empty.
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // skip archive metadata left over from unzipping
            if (!files[i].getName().contains("_MACOSX") && !files[i].getName().contains("config.json")) {
                String link = linkDir + files[i].getName();
                arrDetailSticker.add(link);
            }
        }
        // Logs the size of the pack strip list, not the number of files found.
        Log.d("Files", "" + arrSticker.size());
        setupDetailAdapter(TYPE_DOWLOAD);
    }

    /**
     * A new adapter is built on each call over the current arrDetailSticker, so a list replaced by
     * addStickerImages is picked up. The type captured here is what the listener forwards on each
     * tap, and the detail panel is made visible at this point.
     */
    private void setupDetailAdapter(String type) {
        adapterDetailSticker = new DetailStickerAdapter(getActivity(), type, arrDetailSticker, new DetailStickerAdapter.OnClickListener() {
            @Override
            public void onClick(String url) {
                stickerInterface.getStickerPath(url, type);
            }
        });
        rc_detail.setAdapter(adapterDetailSticker);
        rc_sticker_detail.setVisibility(View.VISIBLE);
    }

    /**
     * Gathers the preview images of every pack whose display name matches ignoring case, so two
     * packs sharing a name show both sets in one dialog.
     */
    private void showDialogPreview(String displayName, String urlSticker) {
        // Cleared first so that a reopened dialog does not keep the images of the previous pack.
        listDetailSore.clear();
        dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog);
        dialog.setContentView(R.layout.dialog_preview);
        dialog.setTitle(displayName);
        rc_preview = dialog.findViewById(R.id.recyclerPreview);
        TextView done = dialog.findViewById(R.id.tvComplete);
        TextView cancel = dialog.findViewById(R.id.tvCancel);

        manager3 = new GridLayoutManager(getActivity(), 3);
        rc_preview.setHasFixedSize(true);
        rc_preview.setLayoutManager(manager3);

        for (int i=0; i<arrSticker.size(); i++) {
            String packName = arrSticker.get(i).getDisplayName();
            if (displayName.equalsIgnoreCase(packName)) {
                listDetailSore.addAll(arrSticker.get(i).getDetailmages());
            }
        }
        setupAdapterDialog(listDetailSore);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSticker(displayName, urlSticker);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the zip download into the pack's folder and closes the dialog at once, without
     * waiting for the result.
     */
    private void downloadSticker(String displayName, String urlSticker) {
        String path = Environment.getExternalStorageDirectory() + Common.FOLDER_BACK_GROUND + displayName + "/";
        // The row the dialog was opened for; a tap on another row during the download moves
        // currentPosition.
        final int position = currentPosition;
        downloadZipfile = new DownloadZipfile(getActivity(), displayName, arrSticker, path, new ResultUnzip() {
            @Override
            public void dataUnzip(String s) {
                // The row is flagged as downloaded so later taps read from storage, and only its
                // cell is redrawn. getSticker then treats s as a folder path, so s must end with a
                // separator.
                arrSticker.get(position).setIsdowload(true);
                adapterSticker.notifyItemChanged(position);
                getSticker(s);
            }
        });

        downloadZipfile.execute(urlSticker);
        dialog.dismiss();
    }
    /**
     * These lifecycle overrides only call the superclass. onActivityCreated still matters, because
     * the base class fills activity there.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both buttons return to the main menu through activity, which ensureEditActivity sets during
     * onActivityCreated. The back button first restores the default background, dropping the
     * chosen one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_download:
                activity.backToMaiMenu(0);
                break;
            case R.id.btn_back:
                activity.setDefaulBackground();
                activity.backToMaiMenu(0);
                break;
        }
    }
}
