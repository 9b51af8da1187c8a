/*
 * Shows one store category chosen by a tab index. Index 0 loads cards from a bundled card.json,
 * while 1 (stickers) and 2 (backgrounds) fetch the store catalogue through Retrofit. For those
 * two, only entries of the downloadable material type that have preview images are kept. Tapping
 * an entry opens a dialog with a preview grid; its action button either downloads the item into a
 * per-category folder on external storage or, if that folder already holds files, opens the
 * editor. The lists and adapter created in init are shared: the network callback fills
 * downloadableDetails, and the click handler reads it back by row index.
 */
package com.priberio.photocollage.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.priberio.photocollage.R;
import com.priberio.photocollage.adapter.DownloadablePreviewAdapter;
import com.priberio.photocollage.adapter.StoreAdapter;
import com.priberio.photocollage.editor.EditImageActivity;
import com.priberio.photocollage.interfacer.ResultUnzip;
import com.priberio.photocollage.manager.DownloadZipfile;
import com.priberio.photocollage.models.store.BackGround;
import com.priberio.photocollage.models.store.Card;
import com.priberio.photocollage.models.store.CardPreview;
import com.priberio.photocollage.models.store.Data;
import com.priberio.photocollage.models.store.Detail;
import com.priberio.photocollage.models.store.Detailmage;
import com.priberio.photocollage.models.store.Sticker;
import com.priberio.photocollage.models.store.Store;
import com.priberio.photocollage.network.RetrofitClient;
import com.priberio.photocollage.utils.Common;
import com.priberio.photocollage.utils.FileManager;
import com.priberio.photocollage.utils.ReadJson;
import com.priberio.photocollage.utils.recyclerview.RecyclerItemClickListener;
import com.priberio.photocollage.utils.recyclerview.SetUpRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StoreCategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StoreCategoryFragment extends Fragment {
    private static final String POSITION = "position";

    /**
     * The tab index from the arguments: 0 for cards, 1 for stickers, 2 for backgrounds. Every
     * branch below tests it.
     */
    private int position;
    private Unbinder unbinder;
    private Detail detail;
    private Data data;
    private Sticker sticker;
    private BackGround backGround;
    private List<Detail> allDetails;
    private RetrofitClient retrofitClient = RetrofitClient.getInstance();
    private List<Detail> downloadableDetails;
    private List<Detailmage> detailmages;
    private List<String> urls;

    @BindView(R.id.recyclerDownloadContent)
    RecyclerView recyclerDownloadContent;
    private StoreAdapter adapter;
    private DownloadablePreviewAdapter previewAdapter;
    private Dialog dialog;
    RecyclerView recyclerPreview;
    TextView tvCancel, tvComplete;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    private List<Card> cards;
    private DownloadZipfile downloadZipfile;
    /**
     * The category subfolder, set in onCreateView before any dialog builds a path from it.
     */
    private String folder;
    /**
     * Shared between showPreview and its button listener; each new dialog resets it from the
     * folder's file count.
     */
    private boolean isDownloaded = false;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Call<Store> call;

    public StoreCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param position tab index of the store category
     * @return A new instance of fragment StoreCategoryFragment.
     */
    public static StoreCategoryFragment newInstance(int position) {
        StoreCategoryFragment fragment = new StoreCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and the fragment takes the card branch.
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION);
        }
    }

    /**
     * type is compared with each entry's material type; both callers pass the downloadable type.
     */
    private void loadAPI(int type) {
        call = retrofitClient.getStickerApi().getAllSticker();
        call.enqueue(new Callback<Store>() {
            @Override
            public void onResponse(Call<Store> call, Response<Store> response) {
                if (response.isSuccessful()) {
                    // Both tabs fetch the same catalogue, and position picks which of its two
                    // lists to read.
                    data = response.body().getData();
                    sticker = data.getSticker();
                    backGround = data.getBackGround();
                    if (position == 1) {
                        allDetails = sticker.getList();
                    } else if (position == 2) {
                        allDetails = backGround.getList();
                    }
                    // Example: with five entries where entries 1 and 3 match the type but only
                    // entry 3 has preview images, downloadableDetails holds only entry 3. Its row
                    // index 0 is what the click handler later reads.
                    for (int i = 0; i < allDetails.size(); i++) {
                        if (allDetails.get(i).getMaterialType() == type) {
                            if (allDetails.get(i).getDetailmages().size() > 0) {
                                // khong lay nhung item khong co preview (khong tai dc)
                                if (position == 1) {
                                    detail = sticker.getList().get(i);
                                } else if (position == 2) {
                                    detail = backGround.getList().get(i);
                                }
                                downloadableDetails.add(detail);
                            }
                        }
                    }
                }
                // The spinner is hidden and the list set up even when the response was not
                // successful; the list is then shown empty.
                spinKit.setVisibility(View.GONE);
                if (position ==  1 || position == 2) {
                    setupRecyclerViewSAB();
                    // The adapter was built in init around downloadableDetails, so this hands it
                    // the list that has now been filled.
                    adapter.updateValue(downloadableDetails);
                }
            }

            @Override
            public void onFailure(Call<Store> call, Throwable t) {
                Log.e("error", String.valueOf(t.getMessage()));
                // a call cancelled in onDestroyView has no view left to update
                if (call.isCanceled()) return;
                // Retrofit calls onFailure for transport or conversion failures and for
                // cancellation. HTTP error codes reach onResponse instead.
                spinKit.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Cannot reach the store", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupRecyclerViewSAB() {
        SetUpRecyclerView.forLinearLayoutManager(getActivity(), recyclerDownloadContent, RecyclerView.VERTICAL, true, false);
        // The position parameter here is the tapped row and shadows the fragment's tab position;
        // it indexes downloadableDetails in the adapter's order.
        recyclerDownloadContent.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerDownloadContent, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Detail detail = downloadableDetails.get(position);
                final String displayName = detail.getDisplayName();
                final String binaryData = detail.getBinaryData();
                List<Detailmage> detailmages = detail.getDetailmages();
                showPreview(displayName, binaryData, detailmages);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        recyclerDownloadContent.setAdapter(adapter);
    }

    private void setupRecyclerViewCard() {
        // Cards get their own adapter built from the parsed list, which replaces the one from
        // init, and no item-touch listener is added here.
        SetUpRecyclerView.forLinearLayoutManager(getActivity(), recyclerDownloadContent, RecyclerView.VERTICAL, true, false);
        adapter = new StoreAdapter(getActivity(), 1, cards);
        recyclerDownloadContent.setAdapter(adapter);
        spinKit.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_category, container, false);
        // Views must be bound before init and before any branch touches the spinner or the list.
        unbinder = ButterKnife.bind(this, view);
        // init runs before any data loads, so the callback and the adapter find their lists
        // already created.
        init();
        if (position == 1) { //sticker
            folder = Common.FOLDER_STICKER;
            loadAPI(Common.DOWNLOADABLE_TYPE);
        } else if (position == 2) { // back ground
            folder = Common.FOLDER_BACK_GROUND;
            loadAPI(Common.DOWNLOADABLE_TYPE);
        } else { // card
            folder = Common.FOLDER_CARD;
            // If reading or parsing card.json fails, the exception is only printed and the spinner
            // stays visible.
            try {
                cards = readCardJSONFile(getActivity(), "card.json");
                setupRecyclerViewCard();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    private void init() {
        detail = new Detail();
        data = new Data();
        sticker = new Sticker();
        backGround = new BackGround();
        allDetails = new ArrayList<>();
        downloadableDetails = new ArrayList<>();
        detailmages = new ArrayList<>();
        urls = new ArrayList<>();
        cards = new ArrayList<>();
        adapter = new StoreAdapter(getActivity(), downloadableDetails, 0);
    }

    /**
     * A new dialog is built on each tap. The dialog and its views are stored in fields, so only
     * the latest one can be reached through them.
     */
    private void showPreview(final String displayName, final String binaryData, List<Detailmage> detailmages) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_preview);
        dialog.setTitle(displayName);
        recyclerPreview = dialog.findViewById(R.id.recyclerPreview);
        tvCancel = dialog.findViewById(R.id.tvCancel);
        tvComplete = dialog.findViewById(R.id.tvComplete);
        // Preview images are shown three per row.
        SetUpRecyclerView.forGridLayoutManager(getActivity(), recyclerPreview, 3, true);
        previewAdapter = new DownloadablePreviewAdapter(getActivity(), detailmages);
        recyclerPreview.setAdapter(previewAdapter);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The path is the external storage root, then the category folder, then the item's display
        // name as its own subfolder.
        String folderName = Environment.getExternalStorageDirectory() + folder + displayName + "/";
        // Any file already in that subfolder counts as downloaded; a count of zero offers Download
        // instead.
        if (FileManager.countFile(folderName) > 0) {
            tvComplete.setText("Apply");
            isDownloaded = true;
        } else {
            tvComplete.setText("Download");
            isDownloaded = false;
        }
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDownloaded) {
                    downloadSticker(displayName, binaryData, folderName);
                } else {
                    Intent intent = new Intent(getActivity(), EditImageActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the sticker tab adds a mode bundle, carrying mode index 3 and the
                    // item's display name; positions 0 and 2 open the editor with no extras.
                    switch (position) {
                        case 0:
                            break;
                        case 1://sticker
                            bundle.putInt("mode_index", 3);
                            bundle.putString("item_displayName", displayName);
                            intent.putExtra("mode", bundle);
                            break;
                        case 2://background
                            break;
                    }
                    startActivity(intent);
                }
                // The dialog closes after either action.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Expects an object whose card array holds entries with name, zip and a preview array of
     * objects that each carry url; a missing key throws JSONException.
     */
    public List<Card> readCardJSONFile(Context context, String fileName) throws IOException, JSONException {
        List<Card> cards = new ArrayList<Card>();
        List<CardPreview> cardPreviews = new ArrayList<CardPreview>();
        String jsonString = ReadJson.readText(context, fileName);
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray jsonArray = jsonObject.getJSONArray("card");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject cardObject = jsonArray.getJSONObject(i);
            String name = cardObject.getString("name");
            String zip = cardObject.getString("zip");
            JSONArray jsonArrayPreview = cardObject.getJSONArray("preview");
            for (int j = 0; j < jsonArrayPreview.length(); j++) {
                JSONObject previewObject = jsonArrayPreview.getJSONObject(j);
                String url = previewObject.getString("url");
                CardPreview cardPreview = new CardPreview(url);
                cardPreviews.add(cardPreview);
            }
            Card card = new Card(name, zip, cardPreviews);
            cards.add(card);
            // A new list for each card keeps every card's previews separate. Reusing one list
            // would give each card all the previews read so far.
            cardPreviews = new ArrayList<CardPreview>();
        }
        return cards;
    }

    private void downloadSticker(final String displayName, final String binaryData, final String destinationFolder) {
        // Example: with the display name ../other, the destination resolves to a sibling of the
        // category folder, so the check fails and nothing is downloaded.
        String baseFolder = Environment.getExternalStorageDirectory() + folder;
        if (!isInsideFolder(baseFolder, destinationFolder)) {
            Log.e("error", "Invalid destination folder: " + displayName);
            return;
        }
        // The unzip callback is empty, so nothing in this fragment reacts when extraction
        // finishes. The Apply label appears only the next time the dialog opens and counts the
        // files.
        downloadZipfile = new DownloadZipfile(getActivity(), destinationFolder, displayName, new ResultUnzip() {
            @Override
            public void dataUnzip(String data) {
            }
        });
        downloadZipfile.execute(binaryData);
    }

    private static boolean isInsideFolder(String baseFolder, String targetFolder) {
        try {
            String base = new File(baseFolder).getCanonicalPath();
            String target = new File(targetFolder).getCanonicalPath();
            // Appending the separator rejects the base folder itself and any sibling that only
            // shares its prefix, such as base Stickers against StickersOld.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved to a canonical form is treated as outside.
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views when the view goes away, since the fragment instance can outlive
        // it; the store request goes with them, and onCreateView sends a new one.
        if (call != null) call.cancel();
        unbinder.unbind();
    }
}
