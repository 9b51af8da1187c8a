/*
 * Lets the user pick stickers while editing a photo. A horizontal row lists sticker packs fetched
 * from the store API, and a four-column grid below it shows the images of the chosen pack. Bundled
 * packs are read from asset folders, and downloaded packs from a folder under external storage
 * named after the pack. A pack that is neither downloaded nor bundled opens a preview dialog whose
 * confirm button downloads and unzips it, marks its row as downloaded and fills the grid. Picking
 * a grid image passes its path and source type to the StickerInterface given at construction.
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

public class StickerFragment extends BaseEditFragment implements View.OnClickListener {
    public static final int INDEX = 1;
    /**
     * Source tags handed to DetailStickerAdapter and then to StickerInterface.getStickerPath,
     * telling whether a path is an asset path or a file path on storage.
     */
    private static final String TYPE_ASSETS = "TYPE_ASSETS";
    private static final String TYPE_DOWLOAD = "TYPE_DOWNLOAD";
    private View mainView;
    /**
     * Index in arrSticker of the last pack row tapped with permission granted; downloadSticker
     * reads it to know which row to mark downloaded.
     */
    private int currentPosition = 0;
    Dialog dialog;
    StoreService api;
    private List<SaveName> arrSaveNAme;
    GridLayoutManager manager3;
    DownloadablePreviewAdapter downloadablePreviewAdapter;
    RecyclerView rc_detail, rc_sticker;
    /**
     * arrSticker holds only the packs kept by loadAPI's filter and backs the pack row adapter, so
     * its indexes match row positions; arrAllSticker is the unfiltered list from the response.
     */
    List<Detail> arrSticker, arrAllSticker;
    RelativeLayout btn_back, rc_sticker_detail, btn_done;
    /**
     * Paths shown in the grid; getSticker refills this list in place, addStickerImages replaces it
     * with a new list, and setupDetailAdapter hands the current list to a new adapter.
     */
    ArrayList<String> arrDetailSticker;
    Detail detail;
    Data data;
    Store store;
    Sticker sticker;
    StickerAdapter adapterSticker;
    DetailStickerAdapter adapterDetailSticker;
    LinearLayoutManager manager1, manager2;
    RecyclerView rc_preview;
    List<Detailmage> listDetailSore;
    ViewDetaiStoreAdapter adapterPreview;
    List<Detailmage> arrStickerPreview;
    String displayName;
    DownloadZipfile downloadZipfile;
    DatabaseHandler db;
    private RetrofitClient retrofitClient = RetrofitClient.getInstance();

    /**
     * Asset folders for the bundled packs; the click handler reads this for positions below its
     * length.
     */
    final static String[] stickerPath = new String[]{
            "stickers/type1",
            "stickers/type2",
            "stickers/type3",
            "stickers/type4",
            "stickers/type5",
    };

    StickerInterface stickerInterface;

    /**
     * Empty display name, so loadDefaulSticker opens the first bundled pack, and a null
     * StickerInterface.
     */
    public StickerFragment() {
        this("", null);
    }

    /**
     * A non-blank displayName makes the grid open on the downloaded pack of that name instead of
     * the first bundled pack.
     */
    public StickerFragment(String displayName, StickerInterface stickerInterface) {
        this.displayName = displayName;
        this.stickerInterface = stickerInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_edit_image_sticker, null);

        // initViews fills the grid from a local source at once, while onShow starts the network
        // request that fills the pack row later.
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
        arrSticker = new ArrayList<Detail>();
        arrDetailSticker = new ArrayList<String>();
        arrStickerPreview = new ArrayList<>();
        listDetailSore = new ArrayList<>();
        data = new Data();
        store = new Store();
        sticker = new Sticker();
        manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // manager2 is typed as LinearLayoutManager but holds a GridLayoutManager, which extends
        // it, giving four columns of pack images.
        manager2 = new GridLayoutManager(getActivity(), 4);
        rc_detail.setHasFixedSize(true);
        rc_sticker.setLayoutManager(manager1);
        rc_detail.setLayoutManager(manager2);

        db = new DatabaseHandler(getActivity());
        List<SaveName> saveNames = db.getAllContacts();
        arrSaveNAme = new ArrayList<>(saveNames);
        loadDefaulSticker();
    }
    private void loadDefaulSticker() {
        // trim() makes a name of only spaces count as empty. Example: displayName "Cats" builds
        // the external storage root + FOLDER_STICKER + "Cats/".
        if (displayName.trim().length() > 0) {
            final String path = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + displayName + "/";
            getSticker(path);
        } else {
            arrDetailSticker = addStickerImages(stickerPath[0]);
            setupDetailAdapter(TYPE_ASSETS);
        }
    }
    @Override
    public void onShow() {
        loadAPI(Common.DOWNLOADABLE_TYPE);
    }

    /**
     * The request runs asynchronously through Retrofit's enqueue, so the pack row has no adapter
     * until the callback arrives.
     */
    private void loadAPI(int type) {
        detail = new Detail();
        Call<Store> call = retrofitClient.getStickerApi().getAllSticker();
        call.enqueue(new Callback<Store>() {
            @Override
            public void onResponse(Call<Store> call, Response<Store> response) {
                // setupAdapter runs after any response, successful or not, so the row adapter is
                // built even when nothing was added.
                if (response.isSuccessful()) {
                    data = response.body().getData();
                    sticker = data.getSticker();
                    arrAllSticker = sticker.getList();
                    for (int i = 0; i < arrAllSticker.size(); i++) {
                        // A pack is kept only when its material type equals the requested type and
                        // it has more than three preview images; a pack of that type with exactly
                        // three images is dropped.
                        if (arrAllSticker.get(i).getMaterialType() == type && arrAllSticker.get(i).getDetailmages().size() > 3) {
                            detail = sticker.getList().get(i);
                            arrSticker.add(detail);
                        }
                    }
                }
                setupAdapter();
            }

            @Override
            public void onFailure(Call<Store> call, Throwable t) {
                // On failure the error is only logged and setupAdapter is not called.
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }

    private void setupAdapter() {
        // Each tap on a pack row first asks for storage read and write permission through
        // TedPermission; the row is handled only after permission is granted.
        adapterSticker = new StickerAdapter(getActivity(), arrSticker, arrSaveNAme, new StickerAdapter.OnClickListener() {
            @Override
            public void onClick(final String name, final String binary, final int position, boolean isDownload) {

                PermissionListener permission = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        currentPosition = position;
                        arrDetailSticker.clear();
                        // Rows already marked downloaded load from their storage folder named
                        // after the pack, whatever their position.
                        if (arrSticker.get(position).isIsdowload()) {
                            final String path = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + name + "/";
                            getSticker(path);
                        } else {
                            // the first packs are bundled in the assets
                            if (position < stickerPath.length) {
                                // Example: position 2 reads the asset folder stickers/type3.
                                arrDetailSticker = addStickerImages(stickerPath[position]);
                                setupDetailAdapter(TYPE_ASSETS);
                            } else showDialogPreview(name, binary);
                        }
                    }

                    // Nothing happens on denial; the denied message set below is given to
                    // TedPermission for that case.
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }
                };

                // check() starts the request, and the listener above receives its result.
                TedPermission.with(StickerFragment.this.getActivity())
                        .setPermissionListener(permission)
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
     * Prefixes each name in an asset folder with the folder, so a file a.png in stickers/type1
     * gives stickers/type1/a.png. If listing throws IOException, the error is printed and an empty
     * list is returned.
     */
    private ArrayList<String> addStickerImages(String folderPath) {
        ArrayList<String> tempPaths = new ArrayList<>();
        try {
            String[] files = getActivity().getAssets().list(folderPath);
            for (String name : files) {
                String fullName = folderPath + File.separator + name;
                tempPaths.add(fullName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempPaths;
    }

    /**
     * path must end with a separator because file names are appended to it directly. listFiles
     * returns null when the folder is missing or unreadable, which leaves the grid empty but still
     * shown.
     */
    private void getSticker(String path) {
        arrDetailSticker.clear();
        File f = new File(path);
        File file[] = f.listFiles();
        if (file != null) {
            for (int i = 0; i < file.length; i++) {
                // Entries whose names contain _MACOSX or config.json are left out of the grid.
                if (!file[i].getName().contains("_MACOSX") && !file[i].getName().contains("config.json")) {
                    final String fullname = path + file[i].getName();
                    arrDetailSticker.add(fullname);
                }
            }
        }
        Log.d("Files", "" + arrSticker.size());
        setupDetailAdapter(TYPE_DOWLOAD);
    }

    /**
     * Builds a new adapter on each call instead of updating the old one, then makes the detail
     * panel visible; type is stored in the adapter and passed with the path to stickerInterface on
     * each grid tap.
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
     * Opens a dialog listing the preview images of every pack in arrSticker whose display name
     * matches name, ignoring case. listDetailSore is cleared first so previews from an earlier
     * dialog don't remain.
     */
    private void showDialogPreview(final String name, final String binary) {
        listDetailSore.clear();
        dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog);
        dialog.setContentView(R.layout.dialog_preview);
        dialog.setTitle(name);
        rc_preview = dialog.findViewById(R.id.recyclerPreview);
        TextView tvComplete = dialog.findViewById(R.id.tvComplete);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        manager3 = new GridLayoutManager(getActivity(), 3);
        rc_preview.setHasFixedSize(true);
        rc_preview.setLayoutManager(manager3);
        for (int i = 0; i < arrSticker.size(); i++) {
            String displayName = arrSticker.get(i).getDisplayName();
            if (name.equalsIgnoreCase(displayName)) {
                listDetailSore.addAll(arrSticker.get(i).getDetailmages());
            }
        }
        setupAdapterDialog(listDetailSore);

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm starts the download; downloadSticker also dismisses the dialog.
                downloadSticker(name, binary);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void downloadSticker(final String name, String binary) {

        // Same storage path that a row tap uses for a downloaded pack, so the pack is found there
        // after unzipping.
        String folderName = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + name + "/";
        // The row the dialog was opened for; a tap on another row during the download moves
        // currentPosition.
        final int position = currentPosition;

        downloadZipfile = new DownloadZipfile(getActivity(), name, arrSticker, folderName, new ResultUnzip() {
            @Override
            public void dataUnzip(String dataUnzip) {
                // After unzipping, the row is marked downloaded so later taps read from storage,
                // the row is redrawn, and the grid is filled from the unzipped folder path
                // returned.
                arrSticker.get(position).setIsdowload(true);
                adapterSticker.notifyItemChanged(position);
                getSticker(dataUnzip);
            }
        });
        // binary is the argument given to the download task.
        downloadZipfile.execute(binary);
        // The dialog is dismissed right after the task starts, so the download continues with the
        // dialog closed.
        dialog.dismiss();
    }

    /**
     * This override and the lifecycle overrides below only call super.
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

    @Override
    public void onClick(View view) {
        // Back removes every sticker placed on the editor's sticker view before returning to the
        // main menu, while the view_download button returns and keeps them.
        switch (view.getId()) {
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
