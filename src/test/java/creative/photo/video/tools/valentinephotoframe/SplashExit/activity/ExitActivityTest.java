/*
 * Drives ExitActivity under Robolectric against a local AppService that is started before each
 * activity is built and stopped after each test. The tests check that Yes and No finish the screen
 * with opposite result codes, and that Rate opens the store page built from the package name. They
 * also check that the app grid fills from the service once connectivityChanged() is signalled, and
 * that the reply is cached under "exit_json" so a later offline launch can rebuild the same two
 * entries. AppConfig keeps static lists and preferences that outlive one activity, so the tests
 * clear them wherever a result must be shown to come from the cache.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.activity;

import static creative.photo.video.tools.valentinephotoframe.TestSupport.app;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.connectivityChanged;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.offline;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.startServer;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webservice.AppService;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private AppService server;
    private ExitActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GridView grid() {
        return activity.findViewById(R.id.rvAppList);
    }

    @Test
    public void yesFinishesWithOkAndNoWithCanceled() {
        activity.findViewById(R.id.txtYes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A second activity is built because the first is already finishing after Yes, and its
        // result code could no longer show what No sets.
        ExitActivity other = Robolectric.buildActivity(ExitActivity.class).setup().get();
        other.findViewById(R.id.txtNo).performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    @Test
    public void rateOpensTheStorePage() {
        activity.findViewById(R.id.llRateUs).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theAppGridComesFromTheServiceOrOfflineFromTheCache() throws Exception {
        connectivityChanged();
        // The grid fills asynchronously after the connectivity signal, so the test polls until the
        // adapter exists and holds the two apps the service returns, instead of asserting at once.
        waitFor(() -> grid().getAdapter() != null && grid().getAdapter().getCount() == 2);
        grid().performItemClick(null, 0, 0);
        assertEquals("https://play.google.com/store/apps/details?id=example.couple.suit",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // popularApps is static and still holds the two online entries; clearing it means the
        // count of 2 below can only come from the cached "exit_json" text.
        AppConfig.popularApps.clear();
        offline();
        ExitActivity cached = Robolectric.buildActivity(ExitActivity.class).setup().get();
        connectivityChanged();
        assertEquals(2, ((GridView) cached.findViewById(R.id.rvAppList)).getAdapter().getCount());
        assertTrue(AppConfig.getStringPref(app(), "exit_json").contains("Love Greeting Cards"));
    }
}
