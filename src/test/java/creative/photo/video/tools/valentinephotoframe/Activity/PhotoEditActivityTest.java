/*
 * Drives PhotoEditActivity in Robolectric, with one test for each editor feature: frames, photo
 * drag and replace, effects, overlays, brightness, stickers, the text dialog, done mode and
 * saving. setUp puts TestSupport's photo into AppConfig.logoBitmap, resets the static selection
 * indices so that state from an earlier test cannot carry over, and starts the activity with frame
 * id 4. Tests act through clicks on real views and list rows and through synthetic touches. They
 * then read back drawables, pixels, child counts, and the shadows' records of started activities,
 * dialogs and toasts.
 */
package creative.photo.video.tools.valentinephotoframe.Activity;

import static creative.photo.video.tools.valentinephotoframe.TestSupport.idle;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.photo;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.photoUri;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.activity.ShareActivity;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;
import creative.photo.video.tools.valentinephotoframe.TestSupport;
import creative.photo.video.tools.valentinephotoframe.sticker.StickerView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    private PhotoEditActivity activity;

    @Before
    public void setUp() {
        // The photo is set before the activity is built, so the editor has a picture from its
        // first frame onward.
        AppConfig.logoBitmap = photo();
        // These selections are static fields that outlive a single test, so each test starts them
        // from 0.
        PhotoEditActivity.selectedEffect = 0;
        PhotoEditActivity.selectedOverlay = 0;
        PhotoEditActivity.selectedFrame = 0;
        // Id 4 selects the fifth frame, f5, as the first test checks.
        activity = Robolectric.buildActivity(PhotoEditActivity.class,
                new Intent().putExtra("id", 4)).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private View row(int listId, int position) {
        return TestSupport.row(view(listId), position);
    }

    private int resOf(int imageViewId) {
        // Robolectric records which drawable resource an image was created from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) view(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    private int photoPixel(int x, int y) {
        // Reads the photo as it is shown, which after an effect is that effect's result bitmap.
        return ((BitmapDrawable) ((ImageView) view(R.id.ivFrameFirst)).getDrawable()).getBitmap().getPixel(x, y);
    }

    private static int background(View row) {
        // The cast assumes rows mark the highlight with a plain colour background.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private FrameLayout frame() {
        return (FrameLayout) view(R.id.frame_layout);
    }

    private StickerView lastSticker() {
        // New stickers are added last, and bringToFront moves a touched one to the end, so the
        // last child is the newest or the most recently touched sticker.
        return (StickerView) frame().getChildAt(frame().getChildCount() - 1);
    }

    @Test
    public void framePanelSwapsTheFrameAndMovesTheHighlight() {
        assertEquals(R.drawable.f5, resOf(R.id.ivFrameSecond));
        click(R.id.ivFrame);
        assertEquals(View.VISIBLE, view(R.id.FrameRecycler).getVisibility());
        assertEquals(Color.parseColor("#f5f5f5"), background(row(R.id.FrameRecycler, 4)));

        // The row object for position 3 is taken before any click, so the second tap reaches that
        // same row object.
        View next = row(R.id.FrameRecycler, 3);
        row(R.id.FrameRecycler, 2).performClick();
        next.performClick(); // a second tap before the list is laid out again is dropped

        // Only the first tap took effect, so position 2 shows f3 and moves the highlight there
        // from row 4.
        assertEquals(R.drawable.f3, resOf(R.id.ivFrameSecond));
        assertEquals(Color.parseColor("#f5f5f5"), background(row(R.id.FrameRecycler, 2)));
        assertEquals(Color.TRANSPARENT, background(row(R.id.FrameRecycler, 4)));
        click(R.id.ivFrame);
        assertEquals(View.GONE, view(R.id.FrameRecycler).getVisibility());
    }

    @Test
    public void dragMovesThePhotoAndADoubleTapReplacesIt() throws Exception {
        View photo = view(R.id.ivFrameFirst);
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 60, 40);
        touch(photo, MotionEvent.ACTION_UP, 60, 40);
        // The translation equals the finger's movement of (50, 30), and a moved press opens
        // nothing.
        assertEquals(50f, photo.getTranslationX(), 0.01f);
        assertEquals(30f, photo.getTranslationY(), 0.01f);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Two quick taps in a row form a double tap, which opens the picker.
        for (int i = 0; i < 2; i++) {
            touch(photo, MotionEvent.ACTION_DOWN, 20, 20);
            touch(photo, MotionEvent.ACTION_UP, 20, 20);
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Returning a green picture must replace both the shared bitmap and the one the photo view
        // shows.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(photoUri(photo(Color.GREEN, Color.GREEN))));
        assertEquals(Color.GREEN, AppConfig.logoBitmap.getPixel(5, 5));
        assertEquals(Color.GREEN, photoPixel(5, 5));
    }

    @Test
    public void aSingleTapAloneDoesNotOpenTheGallery() {
        View photo = view(R.id.ivFrameFirst);
        touch(photo, MotionEvent.ACTION_DOWN, 20, 20);
        touch(photo, MotionEvent.ACTION_UP, 20, 20);
        // 600 ms between the two taps is longer than Android's double-tap timeout, so they stay
        // two single taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(photo, MotionEvent.ACTION_DOWN, 20, 20);
        touch(photo, MotionEvent.ACTION_UP, 20, 20);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void effectsReplaceEachOtherAndNoneRestoresThePhoto() {
        Bitmap original = AppConfig.logoBitmap;
        click(R.id.ivEffects);
        assertEquals(View.VISIBLE, view(R.id.EffectRecyclerView).getVisibility());

        // On the red photo, grey is 0.299 * 255, which rounds to 76, in all three channels.
        row(R.id.EffectRecyclerView, 15).performClick(); // Grey
        int grey = photoPixel(5, 5);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(76, Color.red(grey), 1);
        assertEquals(Color.parseColor("#f5f5f5"), background(row(R.id.EffectRecyclerView, 15)));

        row(R.id.EffectRecyclerView, 16).performClick(); // Invert, of the photo and not of the grey one
        // Cyan proves that Invert started from the red original; inverting the grey result would
        // have given a grey of 179.
        assertEquals(Color.CYAN, photoPixel(5, 5));

        row(R.id.EffectRecyclerView, 17).performClick(); // Emboss: flat inside, bright on the edge
        // The emboss kernel sums to 0, so a flat pixel comes out as the 127 offset.
        assertEquals(Color.rgb(127, 127, 127), photoPixel(5, 5));
        assertEquals(Color.rgb(255, 127, 0), photoPixel(29, 5));

        row(R.id.EffectRecyclerView, 0).performClick(); // None
        // None must give back the very bitmap object shown at the start, not a copy of it.
        assertSame(original, ((BitmapDrawable) ((ImageView) view(R.id.ivFrameFirst)).getDrawable()).getBitmap());
    }

    @Test
    public void everyEffectThumbnailShowsItsOwnLook() {
        java.util.Set<Integer> looks = new java.util.HashSet<>();
        // The effect list has 23 rows, and each thumbnail's pixels are hashed.
        for (int position = 0; position < 23; position++) {
            Bitmap thumbnail = ((BitmapDrawable) ((ImageView) row(R.id.EffectRecyclerView, position)
                    .findViewById(R.id.ivImageEffect)).getDrawable()).getBitmap();
            int[] pixels = new int[thumbnail.getWidth() * thumbnail.getHeight()];
            thumbnail.getPixels(pixels, 0, thumbnail.getWidth(), 0, 0, thumbnail.getWidth(), thumbnail.getHeight());
            // Equal pictures always give equal hashes, so 23 distinct hashes prove that no two
            // thumbnails match; a collision could only make the test fail, never pass it wrongly.
            looks.add(java.util.Arrays.hashCode(pixels));
        }
        assertEquals(23, looks.size());
    }

    @Test
    public void overlaysLieOverThePhotoAndTheFirstClearsThem() {
        click(R.id.ivOverlay);
        row(R.id.OverLayRecycler, 3).performClick();
        // Overlay row 3 shows drawable o3 on top of the photo.
        assertEquals(R.drawable.o3, resOf(R.id.ivFrameOverLay));
        assertEquals(Color.parseColor("#f5f5f5"), background(row(R.id.OverLayRecycler, 3)));

        row(R.id.OverLayRecycler, 0).performClick();
        // Row 0 clears the overlay image instead of showing one.
        assertNull(((ImageView) view(R.id.ivFrameOverLay)).getDrawable());
    }

    @Test
    public void brightnessAddsToThePhotoWithoutAddingUp() {
        click(R.id.ivVintage);
        SeekBar brightness = (SeekBar) view(R.id.sb_brightness);
        assertEquals(View.VISIBLE, brightness.getVisibility());
        // Setting 80 and then 50 must apply only 50 to the original red: red stays at 255, and
        // green and blue rise from 0 to 50 rather than to 130.
        brightness.setProgress(80);
        brightness.setProgress(50);
        assertEquals(Color.rgb(255, 50, 50), photoPixel(5, 5));
    }

    @Test
    public void stickersAreAddedSelectedBroughtToFrontAndDeleted() {
        // ivOk switches to done mode, which the sticker and text tests enter before using those
        // tools.
        click(R.id.ivOk);
        click(R.id.ivSticker);
        assertEquals(View.VISIBLE, view(R.id.StickerRecycler).getVisibility());
        int before = frame().getChildCount();

        row(R.id.StickerRecycler, 1).performClick();
        // Lets posted layout and drawing run, so the new sticker has a size and is placed in the
        // centre.
        idle();
        StickerView first = lastSticker();
        // the 120 px sticker sits in the middle of the 300 px frame; move it 50 px to the left
        assertTrue(touch(frame(), MotionEvent.ACTION_DOWN, 150, 150));
        touch(frame(), MotionEvent.ACTION_MOVE, 100, 150);
        touch(frame(), MotionEvent.ACTION_UP, 100, 150);

        row(R.id.StickerRecycler, 2).performClick();
        idle();
        StickerView second = lastSticker();
        // The newest sticker becomes the current one.
        assertSame(second, activity.currentSticker);

        // left of the second sticker but on the first: the touch passes the second one by
        touch(frame(), MotionEvent.ACTION_DOWN, 50, 150);
        touch(frame(), MotionEvent.ACTION_UP, 50, 150);
        // The touch on the first sticker selected it and moved it to the end of the children.
        assertSame(first, activity.currentSticker);
        assertSame(first, lastSticker());

        // a touch on neither reaches the frame below
        assertFalse(first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        // the delete handle at the first sticker's top-left corner
        touch(frame(), MotionEvent.ACTION_DOWN, 40, 90);
        // After the drag the first sticker spans 40 to 160, so its delete handle sits at (40, 90).
        // Only the second sticker is left.
        assertEquals(before + 1, frame().getChildCount());
        assertSame(second, lastSticker());
    }

    @Test
    public void theScaleHandleScalesAndRotatesTheSticker() {
        click(R.id.ivOk);
        click(R.id.ivSticker);
        row(R.id.StickerRecycler, 0).performClick();
        idle();
        StickerView sticker = lastSticker();
        // drag the bottom-right handle (210, 210) out to twice its distance from the centre
        touch(frame(), MotionEvent.ACTION_DOWN, 210, 210);
        // The handle moves from 60√2 to 120√2 px from the centre at (150, 150), so the 120 px
        // sticker grows to 240 px and spans 30 to 270.
        touch(frame(), MotionEvent.ACTION_MOVE, 270, 270);
        touch(frame(), MotionEvent.ACTION_UP, 270, 270);
        // a point on the picture only after it has grown
        assertTrue(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 255, 150, 0)));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 255, 150, 0));

        // an eighth of a turn about the centre: the corners now point along the axes
        touch(frame(), MotionEvent.ACTION_DOWN, 270, 270);
        // The handle vector turns from (120, 120) to (0, 170), which is 45 degrees about the
        // centre, with its length nearly unchanged.
        touch(frame(), MotionEvent.ACTION_MOVE, 150, 320);
        touch(frame(), MotionEvent.ACTION_UP, 150, 320);
        // The picture is now a diamond in which |dx| + |dy| from the centre must stay within about
        // 170. (265, 265) gives 230 and falls outside, while (150, 300) gives 150 and falls
        // inside.
        assertFalse(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 265, 265, 0)));
        assertTrue(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 300, 0)));
    }

    @Test
    public void theTextDialogAsksForTextAndTurnsItIntoASticker() {
        click(R.id.ivOk);
        click(R.id.ivText);
        // The text tool opens a dialog rather than adding a sticker directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int before = frame().getChildCount();

        dialog.findViewById(R.id.colorpic).performClick();
        // The colour picker is refused until the dialog has text.
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());

        EditText text = dialog.findViewById(R.id.ET_text);
        dialog.findViewById(R.id.ed_done).performClick();
        // Empty text is rejected with an error on the field itself, and the edit layout stays
        // open.
        assertEquals("Please Enter Text", text.getError().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_Editlayer).getVisibility());

        text.setText("Love");
        dialog.findViewById(R.id.ed_done).performClick();
        assertEquals("Love", ((TextView) dialog.findViewById(R.id.TV_Text)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.setdata).getVisibility());
        dialog.findViewById(R.id.btn).performClick();
        // After btn, the preview text is painted with a shader instead of a single colour.
        assertNotNull(((TextView) dialog.findViewById(R.id.TV_Text)).getPaint().getShader());
        dialog.findViewById(R.id.colorpic).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The colour picker is a second dialog shown over the text dialog.
        assertNotSame(dialog, picker);
        assertTrue(picker.isShowing());
        picker.dismiss();
        idle();

        dialog.findViewById(R.id.dailog_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog leaves a text bitmap and one more child, and that child is the
        // current sticker.
        assertNotNull(activity.textBitmap);
        assertEquals(before + 1, frame().getChildCount());
        assertSame(activity.currentSticker, lastSticker());
    }

    @Test
    public void doneModeHidesTheToolsAndBackLeavesIt() {
        click(R.id.ivOk);
        assertEquals(View.GONE, view(R.id.linearLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_Done).getVisibility());
        // In done mode the photo no longer accepts touches.
        assertFalse(view(R.id.ivFrameFirst).isEnabled());

        // The first Back leaves done mode, and only a second Back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.linearLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_Done).getVisibility());
        assertTrue(view(R.id.ivFrameFirst).isEnabled());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The storage write permission, which the save tests grant on the application shadow.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Test
    public void saveWaitsForTheGrantThenWritesAPngAndCountsUpToTheShareScreen() {
        click(R.id.ivOk);
        click(R.id.ivSave);
        // Without the grant nothing is saved yet and no dialog appears; request code 3 identifies
        // the save request.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // The callback is called directly with 0, the value of PackageManager.PERMISSION_GRANTED,
        // after the shadow grant, so a recheck of the permission also passes.
        activity.onRequestPermissionsResult(3, new String[] {WRITE}, new int[] {0});
        // AppConfig.shareLink holds the saved file's path.
        File saved = new File(AppConfig.shareLink);
        assertEquals("Valentine Photo Frame", saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The PNG has the frame layout's own width, and a pixel 10 px left of its centre shows the
        // red photo.
        assertEquals(frame().getWidth(), png.getWidth());
        assertEquals(Color.RED, png.getPixel(frame().getWidth() / 2 - 10, frame().getHeight() / 2));

        Dialog progress = ShadowDialog.getLatestDialog();
        // After one second the progress dialog is still counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(progress.isShowing());
        // The loop idles up to 5 more seconds in 100 ms steps, until the dialog closes at 100% and
        // the share screen is started.
        for (int i = 0; i < 50 && progress.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("100%", ((TextView) progress.findViewById(R.id.txtxprogress)).getText().toString());
        assertFalse(progress.isShowing());
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // A plain file with the folder's name stops the save folder from being created, so the
        // write fails.
        File notAFolder = new File(Environment.getExternalStorageDirectory(), "Valentine Photo Frame");
        notAFolder.getParentFile().mkdirs();
        assertTrue(notAFolder.createNewFile());
        click(R.id.ivOk);
        click(R.id.ivSave);
        // The file is removed right after the click, so it does not remain for later tests.
        notAFolder.delete();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // A failed write shows no progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
