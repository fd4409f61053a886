/*
 * Checks MyCreationActivity, which lists images saved in the "Valentine Photo Frame" folder on
 * external storage, previews and shares one from its row, and deletes one after a confirmation
 * dialog. setUp writes four files before the activity is built, so the list is read at setup. The
 * tests then read the static MyCreationActivity.imagePaths alongside the RecyclerView adapter, and
 * the two must stay the same size. A delete goes through the row's delete icon, the latest
 * AlertDialog and a call to idle(), in that order.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.activity;

import static creative.photo.video.tools.valentinephotoframe.TestSupport.idle;
import static creative.photo.video.tools.valentinephotoframe.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import creative.photo.video.tools.valentinephotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    private File folder;
    private MyCreationActivity activity;

    /**
     * Writes a file of the given number of zero bytes; only the size and the extension matter to
     * the listing, not the content.
     */
    private File write(String name, int bytes) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Before
    public void setUp() throws IOException {
        folder = new File(Environment.getExternalStorageDirectory(), "Valentine Photo Frame");
        folder.mkdirs();
        // Of these four files only a.png and b.jpeg are expected in the list. tiny.png, at exactly
        // 1024 bytes, is left out, so the cut-off is strictly above one kilobyte, and notes.txt is
        // left out by its extension.
        write("a.png", 3000);
        write("b.jpeg", 2048);
        write("tiny.png", 1024);
        write("notes.txt", 4096);
        activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_mycreation);
    }

    private void deleteAndAnswer(int position, int button) {
        row(list(), position).findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void listsSavedImagesOverOneKilobyte() {
        assertEquals(2, MyCreationActivity.imagePaths.size());
        assertEquals(2, list().getAdapter().getItemCount());
        // The list order is not fixed, so the row is found through the path's index. a.png's 3000
        // bytes shows as "2 KB", which means 3000 / 1024 = 2.93 is truncated, not rounded.
        assertTrue(((TextView) row(list(), MyCreationActivity.imagePaths.indexOf(folder + "/a.png"))
                .findViewById(R.id.img_size)).getText().toString().equals("2 KB"));
    }

    @Test
    public void previewAndShareTheImage() {
        row(list(), 0).findViewById(R.id.iv_creationimage).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertTrue(preview.findViewById(R.id.iv_creationzoom) != null);

        row(list(), 0).findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MyCreationActivity.imagePaths.get(0),
                ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void deleteAsksFirstAndToastsWhenTheLastGoes() {
        String first = MyCreationActivity.imagePaths.get(0);
        // Negative keeps the file. The first positive removes it and leaves one row with no toast
        // yet, and only emptying the list raises "No Image Found..".
        deleteAndAnswer(0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(first).exists());

        deleteAndAnswer(0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        deleteAndAnswer(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, MyCreationActivity.imagePaths.size());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }
}
