/*
 * Settings screen. After binding its rows it stores the app's package name in a static field and
 * sizes the top spacer. It then hands five option rows to Setting and calls Setting.event. The
 * back icon closes the screen.
 */
package com.priberio.photocollage.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberio.photocollage.R;
import com.priberio.photocollage.utils.Setting;
import com.priberio.photocollage.utils.statusbar.ChangeColorStatusBar;
import com.priberio.photocollage.utils.statusbar.SetPaddingByAPI;

public class SettingActivity extends AppCompatActivity {
    @BindView(R.id.linearSupport)
    LinearLayout linearSupport;
    @BindView(R.id.linearShare)
    LinearLayout linearShare;
    @BindView(R.id.linearRateApp)
    LinearLayout linearRateApp;
    @BindView(R.id.linearAbout)
    LinearLayout linearAbout;
    @BindView(R.id.linearPrivacy)
    LinearLayout linearPrivacy;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.linearTop)
    LinearLayout linearTop;
    @BindView(R.id.viewTop)
    View viewTop;

    /**
     * Set each time the screen is created; null until then.
     */
    public static String PACKAGE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeColorStatusBar.changeColorStatusBar(this);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
        setUpSetting();
    }

    private void init() {
        PACKAGE_NAME = getApplicationContext().getPackageName();
        SetPaddingByAPI.setHeighViewTop(this, viewTop);
    }

    private void setUpSetting() {

        // Finds the same rows again by id, giving the views ButterKnife has already bound.
        linearPrivacy = findViewById(R.id.linearPrivacy);
        linearRateApp = findViewById(R.id.linearRateApp);
        linearShare = findViewById(R.id.linearShare);
        linearSupport = findViewById(R.id.linearSupport);
        linearAbout = findViewById(R.id.linearAbout);

        // The Setting instance is not kept. The rows reach Setting only through this constructor,
        // and the static event() is called after it.
        new Setting(this, linearPrivacy, linearRateApp, linearShare, linearSupport, linearAbout);
        Setting.event();


    }


    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        finish();
    }
}
