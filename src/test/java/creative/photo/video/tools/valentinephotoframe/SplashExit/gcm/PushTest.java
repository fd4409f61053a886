/*
 * Robolectric tests of push handling, from a message arriving to the store link opening. A message
 * goes in as an Intent to MyGcmListenerService, whose base class passes the extras on as the
 * message data, including a JSON list of two apps. The tests expect that "high" priority posts one
 * notification per app at once, and that any other priority shows the first app under id 0, queues
 * the apps in pendingApps and schedules an alarm that brings the next one up. A tap is played by
 * running the notification's saved intent through NotificationService, which is expected to open
 * the play link and cancel that notification. The last two tests cover token registration against
 * the local AppService and re-registration on a token refresh.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.gcm;

import static creative.photo.video.tools.valentinephotoframe.TestSupport.app;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.idle;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.startServer;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import webservice.AppService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Two apps, so each case can check that both the first ("one") and the second ("two") play
     * link are reached, in that order.
     */
    private static final String APPS = "[{\"message\":\"Try it\",\"banner_url\":\"b1.png\",\"icon_url\":\"\","
            + "\"play_link\":\"market://details?id=one\",\"app_name\":\"One\"},"
            + "{\"message\":\"Try this\",\"banner_url\":\"b2.png\",\"icon_url\":\"\","
            + "\"play_link\":\"market://details?id=two\",\"app_name\":\"Two\"}]";

    private AppService server;

    @Before
    public void setUp() throws Exception {
        // Also empties AppConfig's app lists, so nothing fetched in an earlier test carries over.
        server = startServer();
        // These statics outlive a test in the same JVM, so they are reset here; starting from 1,
        // the two notifications of a high-priority message are expected under ids 1 and 2.
        MyGcmListenerService.notificationId = 1;
        MyGcmListenerService.pendingApps = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // Frees the port and the server thread before the next test starts its own server.
        server.stop();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void receive(String priority) {
        // The queued case later expects its alarm more than 50 000 ms ahead, under this 60 000 so
        // that time spent in the test leaves room.
        Intent message = new Intent().putExtra("from", "sender").putExtra("priority", priority)
                .putExtra("militime", "60000").putExtra("apps", APPS);
        // Runs the whole delivery synchronously on this thread, so the notifications can be
        // checked straight after the call returns.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
    }

    /** Taps the notification: its PendingIntent starts NotificationService. */
    private static void tap(int id) {
        // Needs a posted notification under that id; getNotification gives null otherwise and this
        // throws. The saved intent is run by hand, because nothing runs the service that the
        // PendingIntent names.
        Intent intent = shadowOf(notifications().getNotification(id).contentIntent).getSavedIntent();
        Robolectric.buildIntentService(NotificationService.class, intent).create().handleIntent();
    }

    private static String opened() {
        // Takes the activity start that Robolectric recorded; its data is the play link that was
        // opened.
        return shadowOf(app()).getNextStartedActivity().getDataString();
    }

    @Test
    public void aHighPriorityMessageShowsOneNotificationPerAppAtOnce() {
        receive("high");
        assertEquals(2, notifications().size());

        // Taps the second app's notification only.
        tap(2);
        assertEquals("market://details?id=two", opened());
        // Only the tapped notification is cancelled; the first one (id 1) must stay.
        assertNull(notifications().getNotification(2));
        assertNotNull(notifications().getNotification(1));
    }

    @Test
    public void otherMessagesQueueAndTheAlarmMovesTheQueueOn() {
        receive("normal");
        assertEquals(1, notifications().size());
        // Both apps stay listed while only the first is shown; the list is expected to be empty
        // once the second has been tapped.
        assertEquals(2, MyGcmListenerService.pendingApps.size());

        tap(0);
        assertEquals("market://details?id=one", opened());
        assertNull(notifications().getNotification(0));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm must be set well into the future, not fired at once.
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 50000);

        // Fires the alarm by broadcasting its saved intent; idle() lets the receiver run on the
        // main looper.
        app().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        idle();
        Intent next = shadowOf(app()).getNextStartedService();
        // The receiver only asks for NotificationService to start, so the test checks the request
        // and then runs the service itself.
        assertEquals(NotificationService.class.getName(), next.getComponent().getClassName());
        Robolectric.buildIntentService(NotificationService.class, next).create().handleIntent();
        // The next queued app reuses id 0.
        assertNotNull(notifications().getNotification(0));

        tap(0);
        assertEquals("market://details?id=two", opened());
        assertEquals(0, MyGcmListenerService.pendingApps.size());
    }

    @Test
    public void registrationStoresTheTokenOnlyWhenTheServerSaysYes() throws Exception {
        RegistrationIntentService service = Robolectric.buildIntentService(RegistrationIntentService.class).create().get();
        // The AppService server answers status false for an empty device_token, so the "token"
        // preference must stay unset.
        new TokenRegistrar().registerToken(service, "");
        // The request runs off the main thread, and a thing that must not happen can't be waited
        // for with waitFor, so this gives it about a second (50 rounds of 20 ms) to set the
        // preference by mistake.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(AppConfig.getBooleanPref(app(), "token"));

        Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
        waitFor(() -> AppConfig.getBooleanPref(app(), "token"));
        assertEquals(1, server.registrations.size());
        assertEquals("83", server.registrations.get(0)[0]);
        // com.google.android.gms.iid.a keeps one token per sender and scope in preferences, so
        // asking again gives the same token the service posted.
        assertEquals(com.google.android.gms.iid.a.c(app()).a("000000000000", "GCM", null), server.registrations.get(0)[1]);
    }

    @Test
    public void aTokenRefreshRegistersAgainEvenAfterAnEarlierRegistration() {
        // Set beforehand so that the refresh is seen to clear it.
        AppConfig.putBooleanPref(app(), "token", true);
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertFalse(AppConfig.getBooleanPref(app(), "token"));
    }
}
