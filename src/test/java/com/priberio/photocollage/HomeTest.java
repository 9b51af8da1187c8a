/*
 * Opens the app's launcher activity, found through the package manager's launch intent rather than
 * by class name. It taps each of the five home buttons and checks which activity each one starts.
 * It then starts the picker, store, card and settings screens to show they open, with photos taken
 * from stubs/sample-photos.
 */
package com.priberio.photocollage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.priberio.photocollage.ui.activity.CardActivity;
import com.priberio.photocollage.ui.activity.PickImageActivity;
import com.priberio.photocollage.ui.activity.SettingActivity;
import com.priberio.photocollage.ui.activity.StoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Stage stage = new Stage();

    @Before
    public void setUp() throws Exception {
        stage.start(new File("stubs/sample-photos"));
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    @Test
    public void launcherButtonsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName loads the launch component, asSubclass rejects anything that is not an
        // Activity, and setup runs create, start and resume.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        Intent collage = Screens.tap(home, R.id.btnCollage);
        assertEquals(PickImageActivity.class.getName(), collage.getComponent().getClassName());
        // Collage sends the frame flag set to true, while edit photo sends no flag at all, so the
        // picker's mode depends on whether the extra is present.
        assertTrue(collage.getBooleanExtra(PickImageActivity.EXTRA_IS_FRAME_IMAGE, false));
        Intent edit = Screens.tap(home, R.id.btnEditPhoto);
        assertEquals(PickImageActivity.class.getName(), edit.getComponent().getClassName());
        assertFalse(edit.hasExtra(PickImageActivity.EXTRA_IS_FRAME_IMAGE));
        assertEquals(StoreActivity.class.getName(), Screens.tap(home, R.id.btnStore).getComponent().getClassName());
        assertEquals(CardActivity.class.getName(), Screens.tap(home, R.id.btnCards).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), Screens.tap(home, R.id.btnSettings).getComponent().getClassName());

        // Each screen starts and shows its content.
        PickImageActivity picker = Screens.open(PickImageActivity.class, collage);
        // Opened with the collage intent, the picker counts the five photos in the stub folder.
        assertEquals("5 photos", picker.<android.widget.TextView>findViewById(R.id.tvCount).getText().toString());
        Screens.open(StoreActivity.class, new Intent(app, StoreActivity.class));
        Screens.open(CardActivity.class, new Intent(app, CardActivity.class));
        Screens.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        // Runs work posted by the screens' startup, so failures in it surface inside this test.
        shadowOf(getMainLooper()).idle();
    }
}
