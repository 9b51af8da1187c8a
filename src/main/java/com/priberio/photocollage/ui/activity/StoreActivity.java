/*
 * Hosts the store screen: a segmented tab bar over a swipeable pager whose three pages are
 * category fragments. onCreate colours the status bar, inflates the layout and binds the views,
 * then runs init. init pads the top spacer, attaches the pager adapter and links the tabs and the
 * pager in both directions. The back image closes the screen.
 */
package com.priberio.photocollage.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.priberio.photocollage.R;
import com.priberio.photocollage.ui.fragment.StoreCategoryFragment;
import com.priberio.photocollage.utils.ViewFindUtils;
import com.priberio.photocollage.utils.statusbar.ChangeColorStatusBar;
import com.priberio.photocollage.utils.statusbar.SetPaddingByAPI;

public class StoreActivity extends AppCompatActivity {

    /**
     * The order matters: indexes 0, 1 and 2 become the position given to each
     * StoreCategoryFragment, which uses it to choose cards, stickers or backgrounds.
     */
    private String[] titles = {"Cards", "Stickers", "Backgrounds"};
    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private View mDecorView;
    private FrameLayout fr_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeColorStatusBar.changeColorStatusBar(this);
        setContentView(R.layout.activity_store);
        // Binding has to come before init, which reads viewTop and the pager fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        SetPaddingByAPI.setHeighViewTop(StoreActivity.this, viewTop);
        mDecorView = getWindow().getDecorView();
        segmentTabLayout = ViewFindUtils.find(mDecorView, R.id.segmentTabLayout);
        viewPager = ViewFindUtils.find(mDecorView, R.id.viewPager);

        // getItem is called only for a page the fragment manager does not already hold, and each
        // such page gets a new fragment built from its index.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles));
        viewPager.setOffscreenPageLimit(3); // Huuredr adapter taiwan eniig new uusgehdee ustgahgui uldeene
        /*tab control*/
        segmentTabLayout.setTabData(titles);
        // Selecting a tab moves the pager, and the page listener below moves the tab back when the
        // user swipes, so both stay on the same index.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        finish();
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        ViewPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The count is the number of titles, three, so the pager never asks for a position
            // outside the array.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return StoreCategoryFragment.newInstance(position);
        }
    }
}
