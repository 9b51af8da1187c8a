/*
 * Robolectric tests of the settings screen. Before each test the Stage is started, the home screen
 * is opened and its settings button is tapped, and the test then works on the SettingActivity that
 * the tap started. Each row is checked through the intent that Screens.tap records as started, so
 * no other app has to answer. The About row shows a dialog instead of starting anything.
 * Stage.stop runs after every test, so a server started by setUp does not outlive its test.
 */
package com.priberio.photocollage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priberio.photocollage.ui.activity.MainActivity;
import com.priberio.photocollage.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Stage stage = new Stage();
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        stage.start(new File("stubs/sample-photos"));
        Activity home = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Screens.tap returns the intent that MainActivity started, and opening that same intent
        // builds the settings screen as the system would.
        settings = Screens.open(SettingActivity.class, Screens.tap(home, R.id.btnSettings));
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    @Test
    public void eachRowOpensWhatItsNameSays() {
        Intent privacy = Screens.tap(settings, R.id.linearPrivacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(settings.getString(R.string.privacy_url), privacy.getDataString());

        Intent rate = Screens.tap(settings, R.id.linearRateApp);
        assertEquals("market://details?id=com.priberio.photocollage", rate.getDataString());

        Intent share = Screens.tap(settings, R.id.linearShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // A chooser intent carries the real send intent in EXTRA_INTENT, so the shared text is
        // read from the unwrapped one.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.priberio.photocollage"));

        Intent support = Screens.tap(settings, R.id.linearSupport);
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertEquals("mailto:" + settings.getString(R.string.support_email), support.getDataString());

        Screens.tap(settings, R.id.linearAbout);
        // This row starts no activity, so the result is read from the last dialog shown rather
        // than from the tap's returned intent.
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // android.R.id.message is the TextView that AlertDialog puts its message text in.
        assertEquals("Photo Collage 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, Robolectric throws ActivityNotFoundException when a started
        // intent resolves to no activity. Only the web page intent is registered below, so the
        // market intent fails, and the recorded intent is the web one only if the screen then
        // starts that fallback.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.priberio.photocollage"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        Intent rate = Screens.tap(settings, R.id.linearRateApp);
        assertEquals(web.getDataString(), rate.getDataString());
    }
}
