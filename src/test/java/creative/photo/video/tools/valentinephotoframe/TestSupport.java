/*
 * Helpers for the Robolectric tests: a local AppService with AppConfig pointed at it and emptied,
 * a switch to go offline plus the connectivity broadcast, ways to run the main looper now or until
 * a condition holds, test photos as bitmaps or PNG file Uris, touch events, and a laid-out
 * RecyclerView row. A test calls startServer in its setup and stops the returned server in its
 * teardown; waitFor and connectivityChanged both depend on idle() to run what background work
 * posts back to the main thread.
 */
package creative.photo.video.tools.valentinephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import webservice.AppService;

/** Shared steps of the tests: the web service, the network, the looper, photos and touches. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the web-service stand-in, points the app at it and clears what AppConfig holds. */
    public static AppService startServer() throws IOException {
        // Port 0 lets the system pick a free port, so test runs don't clash over a fixed one.
        AppService server = new AppService(0);
        AppConfig.baseUrl = server.baseUrl();
        // AppConfig keeps these in static fields that outlive a test, so each start empties them
        // and clears loaded.
        AppConfig.apps = new ArrayList<>();
        AppConfig.popularApps = new ArrayList<>();
        AppConfig.newApps = new ArrayList<>();
        AppConfig.loaded = false;
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo then gives null. Nothing is broadcast here, so receivers only learn
        // of it through connectivityChanged().
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    public static void connectivityChanged() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receivers of the broadcast now, before the caller checks anything.
        idle();
    }

    public static void idle() {
        // Runs every task queued on the main looper that is due by the current clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round first runs what background work has posted to the main thread, then
            // checks; the 20 ms sleep gives background threads time to go on. Past 10 s it throws,
            // so the test fails instead of hanging.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** A 60x60 photo, red on the left half and blue on the right. */
    public static Bitmap photo(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                // Columns 0 to 29 get the left colour and 30 to 59 the right; photo() gives red,
                // then blue.
                bitmap.setPixel(x, y, x < 30 ? left : right);
            }
        }
        return bitmap;
    }

    public static Bitmap photo() {
        return photo(Color.RED, Color.BLUE);
    }

    /** The photo as a PNG file, as the gallery hands it over. */
    public static Uri photoUri(Bitmap bitmap) throws IOException {
        // A fresh file in the app's cache directory on every call; it is not deleted here.
        File file = File.createTempFile("photo", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixels read back are the ones written; the quality 100 does
            // not matter for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static boolean touch(View view, int action, float x, float y) {
        // Down and event times are 0 and no meta state is set; the event goes through
        // dispatchTouchEvent, so touch listeners and onTouchEvent see it as they would a real
        // touch, and it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /** Lays out a list at a fixed size and gives the row at that position. */
    public static View row(View list, int position) {
        // The view must be a RecyclerView, or the cast throws.
        RecyclerView recycler = (RecyclerView) list;
        recycler.scrollToPosition(position);
        // Robolectric views have no size until measured and laid out, and then no rows are bound;
        // the fixed 1000 x 300 gives the list room to bind the row it has scrolled to.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 300);
        // Gives null and throws if the row is not laid out at that position.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
