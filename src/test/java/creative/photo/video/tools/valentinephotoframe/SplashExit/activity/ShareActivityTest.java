/*
 * Exercises ShareActivity against a local AppService: the share dialog opened by tapping the
 * screen, the New Edit and Home routes back to SplashActivity, the banner ad fed by the service
 * and cached under "share_json", and the rate prompt shown after a delay. setUp points
 * AppConfig.shareLink at a path in the cache directory and sets "isRate" so the rate prompt stays
 * out of the other tests. AppConfig keeps static lists, the app id and a loaded flag, so each test
 * resets what it changes and later tests see the same state.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.activity;

import static creative.photo.video.tools.valentinephotoframe.TestSupport.app;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.connectivityChanged;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.offline;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.startServer;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.AppService;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private AppService server;
    private ShareActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Every share intent is expected to carry this path as its stream, and the chooser test
        // compares against it.
        AppConfig.shareLink = app().getCacheDir() + "/saved.png";
        AppConfig.putBooleanPref(app(), "isRate", true);
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Dialog shareDialog() {
        activity.findViewById(R.id.rlScreen).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAbsentShareTargetGivesItsToastAndMoreOpensAChooser() {
        // With checkActivities(true), Robolectric throws when no installed activity resolves an
        // intent, which is how the Facebook, Instagram and WhatsApp taps reach their "doesn't
        // installed" toasts.
        shadowOf(app()).checkActivities(true);
        Dialog dialog = shareDialog();
        dialog.findViewById(R.id.ivFacebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.ivInsta).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.ivWhatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        // Turned off again so the chooser can start and be captured; the chooser wraps the real
        // share intent in EXTRA_INTENT.
        shadowOf(app()).checkActivities(false);
        dialog.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConfig.shareLink, ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void newEditRestartsTheLauncherWithTheGalleryAndHomeWithout() {
        shareDialog().findViewById(R.id.txtNewEdit).performClick();
        Intent newEdit = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), newEdit.getComponent().getClassName());
        // New Edit passes "new" and finishes this activity. Home, below, sends no extra and starts
        // SplashActivity with exactly the new-task and clear-task flags, so any other flag fails
        // the equality.
        assertTrue(newEdit.getBooleanExtra("new", false));
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.txtHome).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("new"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void theBannerComesFromTheServiceOrOfflineFromTheCache() throws Exception {
        connectivityChanged();
        // The banner appears only after the service replies, so the test polls the ad container's
        // visibility rather than asserting at once.
        waitFor(() -> activity.findViewById(R.id.llAd).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ivAd).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=example.love.video",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(AppConfig.getStringPref(app(), "share_json").contains("love_video_banner.png"));

        // newApps is cleared so that the banner name read back below proves the list was rebuilt
        // from the cached "share_json" text while offline.
        AppConfig.newApps.clear();
        offline();
        ShareActivity cached = Robolectric.buildActivity(ShareActivity.class).setup().get();
        connectivityChanged();
        assertEquals(View.VISIBLE, cached.findViewById(R.id.llBottomAd).getVisibility());
        assertEquals("love_video_banner.png", AppConfig.newApps.get(0).getBanner());
    }

    @Test
    public void theBannerHidesWhenTheServiceHasNoApps() throws Exception {
        connectivityChanged();
        waitFor(() -> activity.findViewById(R.id.llAd).getVisibility() == View.VISIBLE);
        AppConfig.newApps.clear();
        // With app id "0" the reply cached in "share_json" contains "false" and the banner is
        // hidden. The finally block restores "83" because AppConfig.appId is static, and every
        // later test would otherwise get the same reply.
        AppConfig.appId = "0";
        try {
            connectivityChanged();
            waitFor(() -> AppConfig.getStringPref(app(), "share_json").contains("false"));
            assertEquals(View.GONE, activity.findViewById(R.id.llAd).getVisibility());
        } finally {
            AppConfig.appId = "83";
        }
    }

    @Test
    public void theRatePromptShowsOnceUntilRateIsTapped() {
        AppConfig.putBooleanPref(app(), "isRate", false);
        ShareActivity first = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Advancing the main looper 1100 ms lets the delayed rate prompt appear; the same advance
        // follows each later launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.ivCloseRate).performClick();
        assertFalse(rate.isShowing());

        // not again in the same run
        Robolectric.buildActivity(ShareActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The latest dialog is still the closed one, so the second launch in the same run showed
        // no new prompt.
        assertSame(rate, ShadowDialog.getLatestDialog());

        // a later run asks again, until Rate is tapped
        AppConfig.loaded = false;
        Robolectric.buildActivity(ShareActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.txtRate).performClick();
        assertFalse(again.isShowing());
        assertTrue(AppConfig.getBooleanPref(app(), "isRate"));
        // After Rate sets "isRate", even a launch with loaded cleared shows no prompt, as the
        // unchanged latest dialog confirms.
        AppConfig.loaded = false;
        Robolectric.buildActivity(ShareActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
