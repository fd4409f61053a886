/*
 * Runs the app's whole start-up inside one JUnit test. The local AppService's base URL replaces
 * AppConfig.baseUrl before any activity exists, and the launcher class is looked up from the
 * package's launch intent rather than named in the code. The main looper is then idled many times,
 * so that work posted back to it can finish, before the decor view is drawn into a bitmap and
 * saved as a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import webservice.AppService;

/**
 * Starts the app in its host here, Robolectric: the manifest's launcher activity, with
 * AppConfig.baseUrl pointed at the web-service stand-in on 127.0.0.1, then writes what the screen
 * shows to target/launcher.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppService server = new AppService(0);
        // This is set before the activity is built, so every request the app makes from then on
        // goes to this server.
        AppConfig.baseUrl = server.baseUrl();
        // the device's sticky network state, which the launcher's receiver gets when it registers
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The launcher is found from the manifest at run time, so the test follows whichever
        // activity declares the launcher intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The loop gives up to 100 rounds of idling with 30 ms pauses, about 3 seconds, for
        // background work to post its results to the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only after setup has made it visible.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist, and try-with-resources
        // closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen " + activity.getClass().getSimpleName() + " written to target/launcher.png");
        // The server is stopped last, after the screenshot has been written.
        server.stop();
    }
}
