/*
 * Shows a sticker picker: a horizontal strip of packs fetched from the store service above a
 * four-column grid of the chosen pack's stickers, and hands each tapped sticker's path and source
 * type to the StickerInterface callback. onActivityCreated runs initViews, which builds the lists
 * and layout managers, reads the saved names from the database and fills the grid, and then
 * onShow, which requests the pack list. Tapping a pack, once storage permission is granted, loads
 * its stickers from external storage or from assets, or opens a preview dialog. The dialog's
 * confirm button downloads and unzips the pack, then marks it downloaded and shows it.
 * arrDetailSticker is the grid's shared list and is refilled on every load.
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
import com.priberio.photocollage.adapter.DetailStickerAdapter;
import com.priberio.photocollage.adapter.DownloadablePreviewAdapter;
import com.priberio.photocollage.adapter.StickerAdapter;
import com.priberio.photocollage.adapter.ViewDetaiStoreAdapter;
import com.priberio.photocollage.db.DatabaseHandler;
import com.priberio.photocollage.interfacer.ResultUnzip;
import com.priberio.photocollage.interfacer.StickerInterface;
import com.priberio.photocollage.manager.DownloadZipfile;
import com.priberio.photocollage.models.SaveName;
import com.priberio.photocollage.models.store.Data;
import com.priberio.photocollage.models.store.Detail;
import com.priberio.photocollage.models.store.Detailmage;
import com.priberio.photocollage.models.store.Sticker;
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

/**
 * Handles clicks on its own back and done buttons, and reaches the hosting editor through the
 * activity field for the sticker overlay and menu navigation.
 */
public class StickerCardFragment extends BaseCardFragment implements View.OnClickListener {

    public static final int INDEX = 1;
    /**
     * The order matters: the pack at list position N, when N is below this array's length and the
     * pack is not downloaded, is read from stickerPath[N]. Keep this array in step with the order
     * the server returns for the built-in packs.
     */
    static final String[] stickerPath = new String[]{
            "stickers/type1", "stickers/type2", "stickers/type3", "stickers/type4", "stickers/type5"
    };

    /**
     * Set in onCreateView and searched by initViews, so initViews may only run after the view
     * exists; onActivityCreated keeps that order.
     */
    private View mainView;

    /**
     * arrAllSticker holds every pack in the response. arrSticker keeps only the packs that pass
     * the filter in loadAPI, and its positions are the ones the strip adapter reports and
     * stickerPath is indexed by.
     */
    List<Detail> arrAllSticker, arrSticker;
    /**
     * Paths shown in the grid: relative asset paths such as "stickers/type1/a.png", or absolute
     * paths under external storage for downloaded packs.
     */
    ArrayList<String> arrDetailSticker;

    /**
     * listDetailSore holds the preview images of the pack open in the dialog and is cleared each
     * time the dialog opens.
     */
    List<Detailmage> arrStickerPreview, listDetailSore;
    StickerAdapter adapterSticker;
    DetailStickerAdapter adapterDetailSticker;
    ViewDetaiStoreAdapter adapterPreview;
    Dialog dialog;
    DownloadablePreviewAdapter downloadablePreviewAdapter;
    RecyclerView rc_preview, rc_sticker, rc_detail;
    RelativeLayout rc_sticker_detail;
    StickerInterface stickerInterface;

    Data data;
    Store store;
    Sticker sticker;
    Detail detail;
    RelativeLayout btn_done, btn_back;
    /**
     * Index of the pack last opened through the permission callback. A download marks the pack
     * this held when the download started.
     */
    private int currentPosition = 0;
    /**
     * Three-column grid for the preview dialog, created anew each time the dialog opens.
     */
    GridLayoutManager manager3;
    private RetrofitClient retrofitClient = RetrofitClient.getInstance();
    StoreService api;
    String displayName;
    LinearLayoutManager manager1, manager2;
    DownloadZipfile downloadZipfile;
    /**
     * Database rows read once in initViews and given to the strip adapter.
     */
    private List<SaveName> arrSaveNAme;
    DatabaseHandler db;
    /**
     * Source tags passed through DetailStickerAdapter to the callback, so the receiver knows
     * whether a path names an asset or a file; every folder read from external storage uses the
     * download tag.
     */
    private static final String TYPE_ASSETS = "TYPE_ASSETS";
    private static final String TYPE_DOWLOAD = "TYPE_DOWNLOAD";

    /**
     * An empty displayName makes loadDefaulSticker show the asset pack stickerPath[0].
     */
    public StickerCardFragment() {
        this("", null);
    }

    public StickerCardFragment(String displayName, StickerInterface stickerInterface) {
        this.displayName = displayName;
        this.stickerInterface = stickerInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept in a field because the child views are looked up later, in initViews.
        mainView = inflater.inflate(
                R.layout.fragment_edit_image_sticker, null);
        return mainView;
    }

    private void initViews() {
        // Makes the activity's sticker overlay visible so chosen stickers can be placed.
        activity.stickerView.setVisibility(View.VISIBLE);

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
        sticker = new Sticker();
        manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        manager2 = new GridLayoutManager(getActivity(), 4);
        rc_detail.setHasFixedSize(true);
        rc_sticker.setLayoutManager(manager1);
        rc_detail.setLayoutManager(manager2);
        db = new DatabaseHandler(getActivity());
        arrSaveNAme = new ArrayList<>(db.getAllContacts());

        loadDefaulSticker();
    }

    private void loadDefaulSticker() {
        // A name of only spaces counts as empty and falls back to assets. With displayName "Cute",
        // the grid reads external storage + Common.FOLDER_STICKER + "Cute/".
        if (displayName.trim().length() > 0) {
            String folderPath = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + displayName + "/";
            getSticker(folderPath);
        } else {
            arrDetailSticker = addStickerImages(stickerPath[0]);
            setupDetailAdapter(TYPE_ASSETS);
        }
    }

    @Override
    public void onShow() {
        // Only packs of Common.DOWNLOADABLE_TYPE are put in the strip.
        loadAPI(Common.DOWNLOADABLE_TYPE);
    }

    private void loadAPI(int type) {
        detail = new Detail();
        RetrofitClient.getStickerApi()
                .getAllSticker()
                .enqueue(new Callback<Store>() {
                    @Override
                    public void onResponse(Call<Store> call, Response<Store> response) {
                        // A pack is kept when its material type equals type and it has more than
                        // three preview images: a pack with 3 images is skipped, one with 4 is
                        // added. Kept packs are appended to arrSticker in server order.
                        if (response.isSuccessful()) {
                            data = response.body().getData();
                            sticker = data.getSticker();
                            arrAllSticker = sticker.getList();

                            for (int i = 0; i < arrAllSticker.size(); i++) {
                                if (arrAllSticker.get(i).getMaterialType() == type && arrAllSticker.get(i).getDetailmages().size()>3) {
                                    detail = sticker.getList().get(i);
                                    arrSticker.add(detail);
                                }
                            }
                        }
                        // Runs after any response, successful or not, and builds the strip from
                        // whatever arrSticker holds. A network failure only logs, and the strip
                        // adapter is never set.
                        setupAdapter();
                    }

                    @Override
                    public void onFailure(Call<Store> call, Throwable t) {
                        Log.e("error", String.valueOf(t.getMessage()));
                    }
                });

    }


    private void setupAdapter() {

        // Every pack tap first goes through a storage permission check, and the loading happens in
        // the grant callback.
        adapterSticker = new StickerAdapter(getActivity(), arrSticker, arrSaveNAme, new StickerAdapter.OnClickListener() {
            @Override
            public void onClick(String name, String binaryData, int position, boolean isDownload) {

                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // Recorded before branching, so a download started from this tap marks
                        // this pack.
                        currentPosition = position;
                        arrDetailSticker.clear();
                        // Downloaded packs are read from external storage under the folder named
                        // by name. Packs not downloaded either come from assets by position or
                        // open the download preview.
                        if (arrSticker.get(position).isIsdowload()) {
                            String folderPath = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + name + "/";
                            getSticker(folderPath);
                        } else {

                            // Positions below stickerPath.length map onto stickerPath. Any later
                            // position must be a downloadable pack.
                            if (position < stickerPath.length) {
                                // sticker có sẵn
                                arrDetailSticker = addStickerImages(stickerPath[position]);
                                setupDetailAdapter(TYPE_ASSETS);

                            } else {
                                // chưa tải
                                showDialogPreview(name, binaryData);
                            }

                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }
                };
                // Requests read and write storage access. Only a grant loads anything, and a
                // denial leaves the grid unchanged.
                TedPermission.with(getActivity())
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage("Ứng dụng cần quyền truy cập vào Thư Viện ")
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();
            }
        });
        rc_sticker.setAdapter(adapterSticker);
    }

    private void setupAdapterDialog(List<Detailmage> listDetailSore) {

        downloadablePreviewAdapter = new DownloadablePreviewAdapter(getActivity(), listDetailSore);
        rc_preview.setAdapter(downloadablePreviewAdapter);
    }

    /**
     * Joins each entry of the asset folder to the folder path, so "stickers/type2" and "a.png"
     * give "stickers/type2/a.png". On an IOException it returns the entries collected so far,
     * which may be none.
     */
    private ArrayList<String> addStickerImages(String folderPath) {

        ArrayList<String> pathList = new ArrayList<>();
        try {
            for (final String file : getActivity().getAssets().list(folderPath)) {
                pathList.add(folderPath + File.separator + file);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    /**
     * Lists the pack folder and skips macOS archive leftovers and the pack's config file. Paths
     * are built from folderPath, so folderPath must end in "/". listFiles() returns null when the
     * folder is missing, and the grid is then empty.
     */
    private void getSticker(String folderPath) {
        arrDetailSticker.clear();
        // Create a new File object
        File myFolders = new File(folderPath);
        // List the entries of the sticker folder
        File[] files = myFolders.listFiles();
        // The null check in the loop condition makes a missing folder yield no entries instead of
        // failing.
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].getName().contains("_MACOSX") && !files[i].getName().contains("config.json")) {
                String nameImage = files[i].getName();
                String path = folderPath + nameImage;
                arrDetailSticker.add(path);
            }
        }
        Log.d("Files", "" + arrSticker.size());

        setupDetailAdapter(TYPE_DOWLOAD);
    }

    /**
     * Builds a fresh adapter over the current arrDetailSticker every call. The type is captured so
     * each tap reports the source the list came from. It also reveals the detail panel.
     */
    private void setupDetailAdapter(String type) {
        adapterDetailSticker = new DetailStickerAdapter(getActivity(), type, arrDetailSticker, new DetailStickerAdapter.OnClickListener() {
            @Override
            public void onClick(String path) {
                stickerInterface.getStickerPath(path, type);
            }
        });
        rc_detail.setAdapter(adapterDetailSticker);
        rc_sticker_detail.setVisibility(View.VISIBLE);
    }

    /**
     * The second argument is the download URL.
     */
    private void showDialogPreview(String displayName, String downloadUrl) {
        listDetailSore.clear();
        // Each call builds a new dialog, and the field is kept so the cancel and confirm actions
        // can dismiss it.
        dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog);
        dialog.setContentView(R.layout.dialog_preview);
        dialog.setTitle(displayName);
        rc_preview = dialog.findViewById(R.id.recyclerPreview);
        TextView tvComplete = dialog.findViewById(R.id.tvComplete);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        manager3 = new GridLayoutManager(getActivity(), 3);
        rc_preview.setHasFixedSize(true);
        rc_preview.setLayoutManager(manager3);
        // Packs are matched by display name, ignoring case. All packs that share a name add their
        // previews, so duplicate names merge in the grid.
        for (int i = 0; i < arrSticker.size(); i++) {
            String dspName = arrSticker.get(i).getDisplayName();
            if (displayName.equalsIgnoreCase(dspName)) {
                listDetailSore.addAll(arrSticker.get(i).getDetailmages());
            }
        }
        setupAdapterDialog(listDetailSore);

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSticker(displayName, downloadUrl);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void downloadSticker(String displayName, String downLoadUrl) {

        // The pack is unzipped into a folder named after its display name. Taps on downloaded
        // packs later read this same folder through their name.
        String folderPath = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + displayName + "/";
        // currentPosition is the pack that opened the dialog, until another pack is tapped.
        final int position = currentPosition;
        // DownloadZipfile is given the pack list and target folder. When it reports the unzipped
        // path, only the captured row is marked downloaded and redrawn, and the grid is reloaded
        // from that path.
        downloadZipfile = new DownloadZipfile(getActivity(), displayName, arrSticker, folderPath, new ResultUnzip() {
            @Override
            public void dataUnzip(String path) {
                arrSticker.get(position).setIsdowload(true);
                adapterSticker.notifyItemChanged(position);
                getSticker(path);
            }
        });
        downloadZipfile.execute(downLoadUrl);
        // The dialog closes as soon as the download is started, and the grid updates later through
        // dataUnzip.
        dialog.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come before onShow: the response handler appends to arrSticker and builds
        // the strip into rc_sticker, and initViews creates both.
        initViews();
        onShow();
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

    @Override
    public void onClick(View v) {
        // Back removes every sticker placed on the overlay before returning to menu 0. Done
        // (view_download) returns to menu 0 and keeps the stickers.
        switch (v.getId()) {
            case R.id.btn_back:
                activity.stickerView.removeAllStickers();
                activity.backToMaiMenu(0);
                break;
            case R.id.view_download:
                activity.backToMaiMenu(0);
                break;
        }
    }
}
