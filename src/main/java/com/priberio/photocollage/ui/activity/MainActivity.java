/*
 * Registers this activity as the one click listener for five home buttons, and onClick picks the
 * screen from the clicked view's id. Collage and Edit Photo open the same picker activity; only
 * Collage sets EXTRA_IS_FRAME_IMAGE to true, so the two launches differ by that extra alone.
 * Store, Cards and Settings each open their own activity with no extras.
 */
package com.priberio.photocollage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.priberio.photocollage.R;

/**
 * Home screen: one button for each part of the app.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnCollage).setOnClickListener(this);
        findViewById(R.id.btnEditPhoto).setOnClickListener(this);
        findViewById(R.id.btnStore).setOnClickListener(this);
        findViewById(R.id.btnCards).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any view not wired in onCreate matches no case and does nothing.
        switch (v.getId()) {
            case R.id.btnCollage:
                Intent intent = new Intent(this, PickImageActivity.class);
                intent.putExtra(PickImageActivity.EXTRA_IS_FRAME_IMAGE, true);
                startActivity(intent);
                break;
            case R.id.btnEditPhoto:
                startActivity(new Intent(this, PickImageActivity.class));
                break;
            case R.id.btnStore:
                startActivity(new Intent(this, StoreActivity.class));
                break;
            case R.id.btnCards:
                startActivity(new Intent(this, CardActivity.class));
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }
}
