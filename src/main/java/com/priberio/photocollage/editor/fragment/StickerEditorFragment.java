/*
 * Lets the user browse sticker packs and tap single stickers, which are passed to the
 * StickerInterface callback together with a type flag saying whether the path is an asset path or
 * a file path. When the activity is created, initViews sets up the pack row and the detail grid
 * and fills the grid with either a downloaded pack or the first bundled asset folder. onShow then
 * loads the remote pack list into the row. Once storage permission is granted, tapping a pack
 * lists a downloaded folder or a bundled asset folder, or opens a preview dialog whose confirm
 * button downloads and unzips the pack. arrDetailSticker is the shared list behind the detail grid
 * and is rebuilt on every selection.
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
 * Editor pane that works on activity.stickerView. The back button removes every sticker placed on
 * it, while the done button keeps them; both return to the main menu with 0.
 */
public class StickerEditorFragment extends BaseEditorFragent implements View.OnClickListener {
    public static final int INDEX = 1;

    private static final String TYPE_ASSETS = "TYPE_ASSETS";

    private static final String TYPE_DOWLOAD ="TYPE_DOWNLOAD";
   /**
    * Asset folders for the bundled packs. A pack row at position p below this length (5) that is
    * not yet downloaded shows stickerPath[p], and index 0 is shown by default when displayName is
    * blank.
    */
   static final String[] stickerPath = new String[]{
            "stickers/type1","stickers/type2","stickers/type3","stickers/type4","stickers/type5"
    };
    private View mainView;
    /**
     * Row of the last pack tapped after permission was granted. downloadSticker copies it so the
     * unzip callback knows which row to mark as downloaded.
     */
    private int currentPosition=0;
    /**
     * Packs shown in the horizontal row, filled by loadAPI. Positions reported by StickerAdapter
     * index into this list.
     */
    List<Detail> arrSticker;
    List<Detail> arrAllSticker;
    List<Detailmage> arrStickerPreview;
    List<Detailmage> listDetailSore;
    /**
     * Paths behind the detail grid: asset-relative paths for TYPE_ASSETS, absolute file paths for
     * TYPE_DOWLOAD.
     */
    ArrayList<String> arrDetailSticker;

    RelativeLayout btn_back, btn_done;
    RelativeLayout rc_sticker_detail;
    RecyclerView rc_sticker, rc_detail, rc_preview;
    Dialog dialog;
    DownloadZipfile downloadZipfile;
    LinearLayoutManager manager1, manager2;
    GridLayoutManager manager3;
    StickerAdapter adapterSticker;
    ViewDetaiStoreAdapter adapterPreview;
    DetailStickerAdapter adapterDetailSticker;
    DownloadablePreviewAdapter downloadablePreviewAdapter;
    Data data;
    DatabaseHandler db;
    Sticker sticker;
    Store store;
    Detail detail;
    /**
     * Rows read once from DatabaseHandler.getAllContacts in initViews and handed to
     * StickerAdapter.
     */
    private List<SaveName> arrSaveNAme;

    StickerInterface stickerInterface;
    private RetrofitClient retrofitClient = RetrofitClient.getInstance();
    StoreService api;
    String displayName;


    /**
     * With an empty displayName, loadDefaulSticker takes the asset branch and shows
     * stickerPath[0].
     */
    public StickerEditorFragment() {
        this("", null);
    }

    public StickerEditorFragment(String displayName,StickerInterface stickerInterface) {
        this.displayName = displayName;
        this.stickerInterface = stickerInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_edit_image_sticker, null);
        return mainView;
    }
    /**
     * Needs both the inflated view and the attached activity, so it runs from onActivityCreated
     * before onShow. The loadAPI callback later relies on rc_sticker and arrSticker, which are
     * created here.
     */
    private void initViews(){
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
        // A four-column grid; the field type works because GridLayoutManager extends
        // LinearLayoutManager.
        manager2 = new GridLayoutManager(getActivity(), 4);
        rc_detail.setHasFixedSize(true);
        rc_sticker.setLayoutManager(manager1);
        rc_detail.setLayoutManager(manager2);
        db = new DatabaseHandler(getActivity());
        arrSaveNAme = new ArrayList<>(db.getAllContacts());
        loadDefaulSticker();

    }
    private void loadDefaulSticker(){
        // Because of trim, a name made only of spaces counts as empty and falls back to the
        // bundled assets.
        if(displayName.trim().length()>0){
            // Ends with "/" because getSticker joins this prefix and each file name with no
            // separator; for the name "abc" this is external storage + FOLDER_STICKER + "abc/".
            String PATH = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER + displayName + "/";
            getSticker(PATH);
        }
        else {
            arrDetailSticker = addStickerImages(stickerPath[0]);
            setupDetailAdapter(TYPE_ASSETS);



        }

    }
    @Override
    public void onShow() {
        loadAPI(Common.DOWNLOADABLE_TYPE);
    }

    /**
     * Asynchronous. setupAdapter runs in onResponse even when the response is unsuccessful, so the
     * row then shows whatever arrSticker already holds. onFailure only logs, and the row is left
     * without an adapter.
     */
    private void loadAPI(final int type) {
        detail = new Detail();
        Call<Store> call = retrofitClient.getStickerApi().getAllSticker();
        call.enqueue(new Callback<Store>() {
            @Override
            public void onResponse(Call<Store> call, Response<Store> response) {
                if (response.isSuccessful()) {
                    data = response.body().getData();
                    sticker = data.getSticker();
                    arrAllSticker = sticker.getList();
                    // keep only packs of the requested type with more than three images
                    for (int i = 0; i < arrAllSticker.size(); i++) {
                        // Example: packs with types (type, type, other) and image counts (5, 3,
                        // 10) add only the first one, because the second has just three images.
                        if (arrAllSticker.get(i).getMaterialType() == type) {
                            if(arrAllSticker.get(i).getDetailmages().size()>3){
                                detail = sticker.getList().get(i);
                                arrSticker.add(detail);
                            }

                        }
                    }

                }
                setupAdapter();

            }

            @Override
            public void onFailure(Call<Store> call, Throwable t) {
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }

    private void setupAdapter() {
        adapterSticker = new StickerAdapter(getActivity(), arrSticker, arrSaveNAme,
                new StickerAdapter.OnClickListener() {
            @Override
            public void onClick(final String name, final String binaryData,final int position,boolean isDownLoad) {
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        currentPosition=position;
                        arrDetailSticker.clear();

                        // Pack selection order matters: a downloaded pack is read from disk even
                        // when its position is within stickerPath, so the asset branch only covers packs
                        // not yet downloaded.
                        if (arrSticker.get(position).isIsdowload()){
                            // The pack name doubles as its folder name, the same folder that
                            // downloadSticker unzips into.
                            String PATH = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER+name+"/";
                            getSticker(PATH);
                        }
                        else if (position < stickerPath.length){
                            arrDetailSticker = addStickerImages(stickerPath[position]);
                            setupDetailAdapter(TYPE_ASSETS);
                        }
                        else {
                           showDialogPreview(name,binaryData);
                        }

                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }
                };
                TedPermission.with(getActivity())
                        .setPermissionListener(permissionlistener)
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

    private ArrayList<String> addStickerImages(String folderPath) {

        ArrayList<String> pathList = new ArrayList<>();
        try {
            String[] files = getActivity().getAssets().list(folderPath);
            for (String name : files) {
                String filePath =folderPath + File.separator + name;
                pathList.add(filePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    /**
     * Clears arrDetailSticker and then adds path + name for each directory entry, skipping names
     * that contain "_MACOSX" or "config.json". Example: a folder holding a.png and config.json
     * yields the single entry path + "a.png". When listFiles returns null (for example, a missing
     * folder), the grid is still shown, but empty.
     */
    private void getSticker(String path) {
        arrDetailSticker.clear();
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains("_MACOSX")) {
                    continue;
                }
                if (files[i].getName().contains("config.json")) {
                    continue;
                }
                String filePath = path + files[i].getName();
                arrDetailSticker.add(filePath);


            }
        }
        Log.d("Files", "" + arrSticker.size());
        setupDetailAdapter(TYPE_DOWLOAD);


    }

    /**
     * Builds a new adapter over the current arrDetailSticker, so a caller that replaced the list
     * reference is picked up. The type is forwarded with each tapped path so the receiver can tell
     * an asset path from a file path.
     */
    private void setupDetailAdapter(final String type) {
        adapterDetailSticker = new DetailStickerAdapter(getActivity(), type, arrDetailSticker,
                new DetailStickerAdapter.OnClickListener() {
            @Override
            public void onClick(String imagePath) {
                stickerInterface.getStickerPath(imagePath,type);

            }


        });
        rc_detail.setAdapter(adapterDetailSticker);
        // The detail panel stays visible from here on; nothing in this class hides it again.
        rc_sticker_detail.setVisibility(View.VISIBLE);


    }

    /**
     * Collects the images of every pack whose display name matches name ignoring case into
     * listDetailSore, which is cleared first. rc_preview is rebound to the recycler of the newly
     * created dialog each time.
     */
    private void showDialogPreview(String name, final String binaryData) {
        listDetailSore.clear();
        dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog);
        dialog.setContentView(R.layout.dialog_preview);
        dialog.setTitle(name);
        rc_preview = dialog.findViewById(R.id.recyclerPreview);
        TextView tvDialogComplete = dialog.findViewById(R.id.tvComplete);
        TextView tvDialogCancel = dialog.findViewById(R.id.tvCancel);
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
        tvDialogComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the download; downloadSticker also dismisses the dialog.
                downloadSticker(name, binaryData);
            }
        });
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Downloads and unzips binaryData into the pack's folder under FOLDER_STICKER. The ResultUnzip
     * callback marks the captured row as downloaded so later taps read from disk, refreshes that
     * row, and lists the unzipped folder.
     */
    private void downloadSticker(String name, String binaryData) {

        final String PATH = Environment.getExternalStorageDirectory() + Common.FOLDER_STICKER+name+"/";
        // The row the dialog was opened for; a tap on another pack before the unzip finishes
        // moves currentPosition.
        final int position = currentPosition;
        downloadZipfile = new DownloadZipfile(getActivity(), name, arrSticker,PATH,
                new ResultUnzip() {
            @Override
            public void dataUnzip(String path) {

                arrSticker.get(position).setIsdowload(true);
                adapterSticker.notifyItemChanged(position);
                getSticker(path);



            }
        });
        downloadZipfile.execute(binaryData);

        // The dialog closes as soon as the download starts; the grid only changes once dataUnzip
        // is called.
        dialog.dismiss();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This order matters: the views and lists must exist before onShow starts the request
        // whose callback fills them.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                activity.stickerView.removeAllStickers();
                activity.backToMaiMenu(0);
                break;
            // The done button leaves the placed stickers on the canvas, unlike btn_back.
            case R.id.view_download:
                activity.backToMaiMenu(0);
                break;
        }


    }

    @Override
    public void backToMain() {

    }
}
