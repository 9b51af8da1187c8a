/*
 * Lists card entries from a bundled JSON asset in a vertical RecyclerView. onCreate binds views,
 * then init fills the fields with empty objects, lists and a placeholder adapter. Next,
 * readCardJSONFile parses the "card" array into Card objects, each with its own CardPreview list.
 * Finally setupRecyclerViewCard attaches a new adapter built from those cards. If reading or
 * parsing fails, the exception is only printed and no adapter is attached, so the list shows
 * nothing.
 */
package com.priberio.photocollage.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberio.photocollage.R;
import com.priberio.photocollage.adapter.DownloadablePreviewAdapter;
import com.priberio.photocollage.adapter.StoreAdapter;
import com.priberio.photocollage.manager.DownloadZipfile;
import com.priberio.photocollage.models.store.BackGround;
import com.priberio.photocollage.models.store.Card;
import com.priberio.photocollage.models.store.CardPreview;
import com.priberio.photocollage.models.store.Data;
import com.priberio.photocollage.models.store.Detail;
import com.priberio.photocollage.models.store.Detailmage;
import com.priberio.photocollage.models.store.Sticker;
import com.priberio.photocollage.network.RetrofitClient;
import com.priberio.photocollage.utils.Common;
import com.priberio.photocollage.utils.ReadJson;
import com.priberio.photocollage.utils.recyclerview.SetUpRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardActivity extends AppCompatActivity{
    @BindView(R.id.recyclerDownloadContent)
    RecyclerView recyclerDownloadContent;
    RecyclerView recyclerPreview;
    TextView tvCancel, tvComplete;
    private RetrofitClient retrofitClient = RetrofitClient.getInstance();
    private StoreAdapter adapter;
    private DownloadablePreviewAdapter previewAdapter;
    private Detail detail;
    private Data data;
    private Sticker sticker;
    private BackGround backGround;
    private List<Detail> allDetails;
    private List<Detail> downloadableDetails;
    private List<Detailmage> detailmages;
    private List<String> urls;
    private int position;
    private boolean isDownloaded = false;
    private static final String POSITION = "position";
    private List<Card> cards;
    private String folder;
    private DownloadZipfile downloadZipfile;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        // Binding has to happen before setupRecyclerViewCard, because recyclerDownloadContent
        // stays null until ButterKnife assigns it.
        ButterKnife.bind(this);
        init();
        folder = Common.FOLDER_CARD;
        try {
            // The local cards list built by the parser replaces the empty list created in init.
            cards = readCardJSONFile(this, "card.json");
            setupRecyclerViewCard();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerViewCard() {
        SetUpRecyclerView.forLinearLayoutManager(this, recyclerDownloadContent, RecyclerView.VERTICAL, true, false);
        // Replaces the placeholder adapter from init, which is never attached to any view; this
        // constructor takes the parsed cards and the flag 1, while init used a different overload
        // with 0.
        adapter = new StoreAdapter(this, 1, cards);
        recyclerDownloadContent.setAdapter(adapter);
    }

    private void init() {
        detail          = new Detail();
        data            = new Data();
        sticker         = new Sticker();
        backGround      = new BackGround();
        allDetails      = new ArrayList<>();
        downloadableDetails = new ArrayList<>();
        detailmages     = new ArrayList<>();
        urls            = new ArrayList<>();
        cards           = new ArrayList<>();
        // Placeholder over the still-empty downloadableDetails; on a successful parse it is
        // overwritten before being shown.
        adapter         = new StoreAdapter(this, downloadableDetails, 0);
    }
    /**
     * Expects an object whose "card" array holds entries with "name", "zip" and a "preview" array
     * of objects with "url". A missing key makes getString or getJSONArray throw JSONException,
     * which aborts the whole parse. An empty "card" array returns an empty list. For example, two
     * cards with three and one preview URLs yield two Card objects whose preview lists have sizes
     * 3 and 1.
     */
    public List<Card> readCardJSONFile(Context context, String fileJson) throws IOException, JSONException {
        List<Card> cards        = new ArrayList<>();
        List<CardPreview> cardPreviews = new ArrayList<>();

        String json = ReadJson.readText(context, fileJson);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray jsonArray = jsonObj.getJSONArray("card");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject cardObject = jsonArray.getJSONObject(i);
            String name = cardObject.getString("name");
            String zip  = cardObject.getString("zip");

            JSONArray jsonArrayPreview = cardObject.getJSONArray("preview");
            for (int k = 0; k < jsonArrayPreview.length(); k++) {
                JSONObject previewObject = jsonArrayPreview.getJSONObject(k);
                String url      = previewObject.getString("url");
                cardPreviews.add(new CardPreview(url));
            }
            cards.add(new Card(name, zip, cardPreviews));
            // A fresh list is needed here so the next card's previews go into a new list rather
            // than the one just handed to this Card.
            cardPreviews = new ArrayList<>();
        }
        return cards;
    }
}
