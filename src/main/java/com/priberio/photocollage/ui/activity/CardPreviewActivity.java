/*
 * Shows one card's preview images in a two-column grid, with a single button that either downloads
 * the card's zip or opens the editor. The card arrives through Intent extras read in getData.
 * changeTextButton then sets isDownloaded and the button label by counting files in the card's
 * folder on external storage. onResume and the unzip callback both rerun that check, so the label
 * switches to Apply once files appear. Clicks reach onViewClicked through the view binding class.
 */
package com.priberio.photocollage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberio.photocollage.R;
import com.priberio.photocollage.adapter.CardPreviewAdapter;
import com.priberio.photocollage.editor.PhotoCollageActivity;
import com.priberio.photocollage.interfacer.ResultUnzip;
import com.priberio.photocollage.manager.DownloadZipfile;
import com.priberio.photocollage.models.store.Card;
import com.priberio.photocollage.models.store.CardPreview;
import com.priberio.photocollage.utils.Common;
import com.priberio.photocollage.utils.FileManager;
import com.priberio.photocollage.utils.recyclerview.SetUpRecyclerView;
import com.priberio.photocollage.utils.statusbar.ChangeColorStatusBar;
import com.priberio.photocollage.utils.statusbar.SetPaddingByAPI;

import java.util.ArrayList;
import java.util.List;

public class CardPreviewActivity extends AppCompatActivity {
    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvAlbum)
    TextView tvAlbum;
    @BindView(R.id.recyclerCardPreview)
    RecyclerView recyclerCardPreview;
    @BindView(R.id.tvComplete)
    TextView tvComplete;
    private CardPreviewAdapter adapter;
    private List<Card> cards;
    private List<CardPreview> cardPreviews;
    private Card card;
    private DownloadZipfile downloadZipfile;
    private String directoryToUnzip;
    private boolean isDownloaded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeColorStatusBar.changeColorStatusBar(this);
        setContentView(R.layout.activity_card_preview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        SetPaddingByAPI.setHeighViewTop(this, viewTop);
        cards           = new ArrayList<>();
        cardPreviews    = new ArrayList<>();
        card            = new Card();

        // getData has to run first, because it fills card, whose name the title uses on the next
        // line.
        getData();
        tvAlbum.setText(card.getName());
        changeTextButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeTextButton();
    }

    private void changeTextButton() {
        // This is the parent card folder handed to DownloadZipfile as the extraction target; it is
        // refreshed on every check so a click always has it set.
        directoryToUnzip = Environment.getExternalStorageDirectory() + Common.FOLDER_CARD + "/";

        // The checked path appends the lowercased name straight after FOLDER_CARD, so a card named
        // "Birthday" is looked up as FOLDER_CARD + "birthday/". Any count above zero counts as
        // downloaded.
        if (FileManager.countFile(Environment.getExternalStorageDirectory() + Common.FOLDER_CARD + card.getName().toLowerCase() +"/") > 0) {
            tvComplete.setText("Apply");
            isDownloaded = true;
        } else {
            tvComplete.setText("Download");
            isDownloaded = false;
        }
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the launching intent carries no extras, so this activity
        // requires the caller to supply cardName, cardZip and cardPreview.
        card.setName(bundle.getString("cardName"));
        card.setZip(bundle.getString("cardZip"));
        // The sender must have stored the previews as a parcelable ArrayList under the key
        // "cardPreview".
        card.setPreview(bundle.getParcelableArrayList("cardPreview"));
        cards.add(card);
        // The grid adapter is built from this same list.
        cardPreviews = card.getPreview();

        setUpRecyclerView();
    }
    private void setUpRecyclerView() {
        // Two columns per row.
        SetUpRecyclerView.forGridLayoutManager(this, recyclerCardPreview, 2, true);
        adapter         = new CardPreviewAdapter(this, cardPreviews);
        recyclerCardPreview.setAdapter(adapter);
    }

    @OnClick({R.id.imgBack, R.id.tvComplete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvComplete:
                // Once the card is downloaded the button reads Apply and opens the card editor.
                if (!isDownloaded) {
                    downloadSticker(card.getName(), card.getZip(), directoryToUnzip);
                } else {
                    Intent intent = new Intent(this, PhotoCollageActivity.class);
                    intent.putExtra(PhotoCollageActivity.EXTRA_CARD_NAME, card.getName());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The zip named by endPoint is downloaded into folder under cardName; the callback ignores its
     * result string and simply recounts the folder to flip the button.
     */
    private void downloadSticker(String cardName, String endPoint, String folder) {
        downloadZipfile = new DownloadZipfile(this, folder, cardName, new ResultUnzip() {
            @Override
            public void dataUnzip(String result) {
                changeTextButton();
            }
        });
        // A new DownloadZipfile is created on every Download click, and the card's zip value
        // serves as the endpoint.
        downloadZipfile.execute(endPoint);
    }
}
