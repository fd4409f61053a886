/*
 * Tests SplashActivity, the launcher, against a local AppService started and stopped around each
 * test. It covers the app grid filled from the service and cached under "splash_json" or rebuilt
 * from that cache offline, push registration, and picking a photo that is merged into every frame
 * preview before the editor opens. It also covers My Creation and the exit confirmation on back.
 * Each test builds its own activity through launch(), so the intent extras decide the start path.
 * Network-driven results are awaited with waitFor after connectivityChanged(), and static
 * AppConfig fields such as apps, acLink and logoBitmap are read directly to see what the activity
 * stored.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.activity;

import static creative.photo.video.tools.valentinephotoframe.TestSupport.app;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.connectivityChanged;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.offline;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.photo;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.photoUri;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.row;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.startServer;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import creative.photo.video.tools.valentinephotoframe.Activity.PhotoEditActivity;
import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.gcm.RegistrationIntentService;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import webservice.AppService;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppService server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.rvAppList);
    }

    @Test
    public void onlineTheAppGridComesFromTheServiceAndIsCached() throws Exception {
        SplashActivity activity = launch(new Intent());
        connectivityChanged();
        // The three service entries arrive asynchronously, and the cached JSON is then checked for
        // one of their names.
        waitFor(() -> grid(activity).getAdapter() != null && grid(activity).getAdapter().getCount() == 3);
        assertTrue(AppConfig.getStringPref(activity, "splash_json").contains("Rose Day Frames"));

        // Position 1 is the second app, and its store link is opened as a VIEW intent.
        grid(activity).performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.heart.editor", open.getDataString());
    }

    @Test
    public void offlineTheAppGridComesFromTheCache() throws Exception {
        // The cache is seeded with one app and an ac_link, acLink is nulled and the server is
        // stopped. Both the single grid entry and the restored acLink can then only come from this
        // stored text.
        AppConfig.putStringPref(app(), "splash_json", "{\"status\":true,\"ac_link\":\"market://details?id=\","
                + "\"data\":[{\"application_name\":\"Cached\","
                + "\"application_link\":\"market://details?id=cached\",\"icon_link\":\"\",\"banner\":\"\"}]}");
        AppConfig.acLink = null;
        offline();
        server.stop();
        SplashActivity activity = launch(new Intent());
        connectivityChanged();
        assertEquals(1, grid(activity).getAdapter().getCount());
        assertEquals("Cached", AppConfig.apps.get(0).getName());
        assertEquals("market://details?id=", AppConfig.acLink);
    }

    @Test
    public void startRegistersForPushOnlyWithoutAToken() {
        SplashActivity activity = launch(new Intent());
        // Without a "token" preference the activity starts RegistrationIntentService at launch;
        // once the preference is true, a new launch starts no service.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        AppConfig.putBooleanPref(app(), "token", true);
        SplashActivity again = launch(new Intent());
        assertNull(shadowOf(again).getNextStartedService());
    }

    @Test
    public void newEditPicksAPhotoAndOpensTheEditorWithTheChosenFrame() throws Exception {
        SplashActivity activity = launch(new Intent());
        activity.findViewById(R.id.txtStart).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Returning the picked photo's URI as a RESULT_OK answer to the pick intent is what loads
        // AppConfig.logoBitmap and builds the frame list.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photoUri(photo())));
        assertEquals(Color.RED, AppConfig.logoBitmap.getPixel(5, 5));
        RecyclerView frames = activity.findViewById(R.id.rvFrames);
        // There is one row for each entry in PhotoEditActivity.frames. Row 3 is used both for the
        // merged preview and for the editor launch, and clicking it passes id 3.
        assertEquals(PhotoEditActivity.frames.length, frames.getAdapter().getItemCount());
        Bitmap merged = ((BitmapDrawable) ((ImageView) row(frames, 3).findViewById(R.id.ivSecond)).getDrawable()).getBitmap();
        assertEquals(Color.RED, merged.getPixel(30 - 1, 30));   // the photo shows through the middle
        assertTrue(merged.getPixel(0, 0) != Color.RED);         // under the frame's border

        row(frames, 3).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(3, edit.getIntExtra("id", -1));
    }

    @Test
    public void theNewExtraOpensTheGalleryStraightAway() {
        // With "new" set, the gallery pick starts during setup without tapping Start, which is the
        // path ShareActivity's New Edit takes.
        SplashActivity activity = launch(new Intent().putExtra("new", true));
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void myCreationOpensTheSavedImages() {
        SplashActivity activity = launch(new Intent());
        activity.findViewById(R.id.txtMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreenWhoseYesFinishesTheLauncher() {
        SplashActivity activity = launch(new Intent());
        activity.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());

        // A canceled exit result leaves the launcher running; only RESULT_OK, which ExitActivity's
        // Yes sets, finishes it.
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
