/*
 * An Android screen for editing a photo inside a decorative frame. The photo from
 * AppConfig.logoBitmap goes in ivFrameFirst, the chosen frame in ivFrameSecond and an optional
 * overlay in ivFrameOverLay, and stickers and text stickers are added as StickerViews to
 * frameLayout. The tool buttons toggle sideways RecyclerView panels, whose adapters call back into
 * onEffectSelected, onOverlaySelected, onStickerSelected and onFrameSelected. TextEditDialog
 * styles a TextView, captures it as a cropped bitmap and hands it to addTextSticker. Saving
 * captures frameLayout, writes a PNG, runs a short progress dialog and then opens ShareActivity.
 */
package creative.photo.video.tools.valentinephotoframe.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.c.a.c_2;
import com.facebook.ads.g;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

import creative.photo.video.tools.valentinephotoframe.MyTouch.TouchMoveListener;
import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.activity.ShareActivity;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;
import creative.photo.video.tools.valentinephotoframe.adapter.EffectAdapter;
import creative.photo.video.tools.valentinephotoframe.adapter.FrameAdapter;
import creative.photo.video.tools.valentinephotoframe.adapter.OverlayAdapter;
import creative.photo.video.tools.valentinephotoframe.adapter.StickerAdapter;
import creative.photo.video.tools.valentinephotoframe.filter.EffectFilters;
import creative.photo.video.tools.valentinephotoframe.listener.EffectClickListener;
import creative.photo.video.tools.valentinephotoframe.listener.EffectSelectListener;
import creative.photo.video.tools.valentinephotoframe.listener.FrameSelectListener;
import creative.photo.video.tools.valentinephotoframe.listener.OverlayClickListener;
import creative.photo.video.tools.valentinephotoframe.sticker.StickerView;
import creative.photo.video.tools.valentinephotoframe.text.FontAdapter;
import creative.photo.video.tools.valentinephotoframe.text.FontProvider;
import creative.photo.video.tools.valentinephotoframe.text.ShaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class PhotoEditActivity extends AppCompatActivity implements View.OnClickListener, EffectSelectListener, EffectClickListener, OverlayClickListener, FrameSelectListener {

    /**
     * Holds the last capture of frameLayout. exportImage sets it just before writing the file, and
     * it is public static so it outlives this activity.
     */
    public static Bitmap savedBitmap = null;
    /**
     * The static selected* indexes are set by the matching selection callback before its adapter
     * is notified. onCreate also sets selectedFrame from the launch intent.
     */
    public static int selectedOverlay;
    public static int selectedEffect;
    public static int selectedFrame;

    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult compares it
     * against the incoming int by unboxing.
     */
    static final Integer STORAGE_PERMISSION_REQUEST = 3;
    boolean backPressed;
    int brightness;

    /**
     * Frame drawables, indexed by the launch extra "id" and by onFrameSelected positions. Index 0
     * is a real frame, so there is no "no frame" entry and a valid index is 0 to 19.
     */
    public static int[] frames = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15, R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20};

    /**
     * Overlay drawables. Index 0 is the "none" entry, which onOverlaySelected handles by clearing
     * the overlay view instead of loading this resource.
     */
    int[] overlays = {R.drawable.none, R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9, R.drawable.o10, R.drawable.o12, R.drawable.o13, R.drawable.o14, R.drawable.o15, R.drawable.o16, R.drawable.o17, R.drawable.o18, R.drawable.o19, R.drawable.o20};

    /**
     * The frame picked on the previous screen. It stays 0 when the intent carries no extras.
     */
    int frameIndex;

    /**
     * Set in onCreate to the starting AppConfig.logoBitmap. A gallery pick in onActivityResult
     * does not update it.
     */
    Bitmap originalBitmap;

    FrameLayout frameLayout;

    FrameLayout frameLayoutMain;

    /**
     * Double-tap state for ivFrameFirst. The first tap sets it, and a runnable clears it 500 ms
     * later.
     */
    boolean tappedOnce;

    /**
     * Rebuilt from AppConfig.logoBitmap on every brightness change, so one change never stacks on
     * the last.
     */
    Bitmap brightnessBitmap;

    /**
     * A new dialog is created each time the text tool is tapped. Its onCreate rebinds the
     * activity's etxt and tvText to that dialog's views.
     */
    public TextEditDialog textDialog;

    /**
     * The last committed text. The shader button restores tvText to this value.
     */
    public String enteredText;

    /**
     * The cropped capture of the text dialog's frame, set just before addTextSticker reads it.
     */
    public Bitmap textBitmap;

    /**
     * The sticker in edit mode, or null before any sticker is added. It is the only sticker that
     * selectSticker and the onSelect callbacks switch out of edit mode.
     */
    StickerView currentSticker;

    RecyclerView.LayoutManager effectLayoutManager;

    RecyclerView.LayoutManager stickerLayoutManager;

    RecyclerView.LayoutManager overlayLayoutManager;

    RecyclerView.LayoutManager frameLayoutManager;

    LinearLayout doneLayout;

    LinearLayout toolsLayout;

    SeekBar brightnessSeekBar;

    private h admobInterstitial;

    private g facebookInterstitial;

    private ImageView ivFrameFirst;

    private ImageView ivFrameSecond;

    private ImageView ivFrameOverLay;

    private ImageView ivEffects;

    private ImageView ivOverlay;

    private ImageView ivSticker;

    private ImageView ivText;

    private ImageView ivSave;

    private ImageView ivOk;

    private ImageView ivFrame;

    private ImageView ivVintage;

    private RecyclerView effectRecycler;

    private RecyclerView overlayRecycler;

    private RecyclerView stickerRecycler;

    private RecyclerView frameRecycler;

    private EffectAdapter effectAdapter;

    private OverlayAdapter overlayAdapter;

    private StickerAdapter stickerAdapter;

    private FrameAdapter frameAdapter;

    private EditText etxt;

    private TextView tvText;

    /**
     * Percentage shown by the save progress dialog. showSaveProgress resets it to 0, and each tick
     * of runnable adds one.
     */
    private int progress = 0;

    /**
     * The progress tick. It reposts itself through its own reference, so the field must be
     * assigned before the first post.
     */
    private Runnable runnable;

    /**
     * Used only to clear tappedOnce after the double-tap window ends.
     */
    private Handler handler = new Handler();

    private LinearLayout ll_hint;

    /**
     * Opens a full-screen dialog that cannot be dismissed by the user and animates a percentage
     * from 0 to 100. The dialog closes only when the count is done, which then starts
     * ShareActivity. It is called only after saveBitmap has already returned true, so the count
     * does not track the actual write.
     */
    private void showSaveProgress(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        // No title. It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.save_dailog);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        // The dialog fills the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // The counter must restart at 0, or a second save would begin at the value left from the
        // first one.
        this.progress = 0;
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        final TextView txtProgress = (TextView) dialog.findViewById(R.id.txtxprogress);
        final Handler progressHandler = new Handler();
        // Counts up to 100 %, then closes the dialog and opens the share screen
        this.runnable = new Runnable() {
            @Override
            public void run() {
                // One step every 20 ms. Counting 0 through 100 takes 101 ticks, which is about two
                // seconds before the share screen opens.
                if (PhotoEditActivity.this.progress == 100) {
                    // removeCallbacks makes sure no further tick is queued once the final step has
                    // run.
                    progressHandler.removeCallbacks(PhotoEditActivity.this.runnable);
                    txtProgress.setText(PhotoEditActivity.this.progress + "%");
                    progressBar.setProgress(PhotoEditActivity.this.progress++);
                    dialog.dismiss();
                    PhotoEditActivity.this.startActivity(new Intent(PhotoEditActivity.this, ShareActivity.class));
                    PhotoEditActivity.this.showFacebookAd();
                } else {
                    txtProgress.setText(PhotoEditActivity.this.progress + "%");
                    progressBar.setProgress(PhotoEditActivity.this.progress++);
                    progressHandler.postDelayed(PhotoEditActivity.this.runnable, 20L);
                }
            }
        };
        // A delay of 0 still queues the first tick on the message loop, so it runs after
        // dialog.show() below has returned.
        progressHandler.postDelayed(this.runnable, 0L);
        dialog.show();
    }

    /**
     * Makes the given sticker the only one in edit mode. It takes the previous one out of edit
     * mode first, if there was one, and then puts the new one in.
     */
    private void selectSticker(StickerView stickerView) {
        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }
        this.currentSticker = stickerView;
        this.currentSticker.setInEdit(true);
    }

    /**
     * Takes the current sticker out of edit mode but keeps the reference. A later selectSticker or
     * onSelect call therefore still has a non-null sticker to switch off.
     */
    private void clearSelection() {
        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }
    }

    /**
     * Prompts for the permission only when it is not yet granted. The result arrives in
     * onRequestPermissionsResult with the given request code, and when it is already granted this
     * method does nothing.
     */
    private void requestPermission(String permission, Integer request) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, request);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, request);
            }
        }
    }

    /**
     * Stickers in the order they were added. onBringToFront moves a sticker to the end of this
     * list, and onDelete removes it from both this list and frameLayout.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();

    /**
     * Writes a PNG named by the current time to the second (yyyyMMdd_HHmmss) in a folder under
     * external storage. Two saves within the same second reuse the name, and the second overwrites
     * the first. Returns false when the file could not be written.
     */
    private boolean saveBitmap(Bitmap finBitmap) {
        File storageDir = Environment.getExternalStorageDirectory();
        // The folder is created on every save. mkdirs does nothing when it already exists.
        File myDir = new File(storageDir.getAbsolutePath() + "/Valentine Photo Frame");
        myDir.mkdirs();
        // Example: a save at 14:05:09 on a given day gives a name of the form yyyyMMdd_140509.png.
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
        File imageFile = new File(myDir, fname);
        imageFile.renameTo(imageFile);
        MediaScannerConnection.scanFile(this, new String[]{imageFile.getPath()}, new String[]{fname}, null);
        String filePath = "file://" + storageDir.getAbsolutePath() + "/Valentine Photo Frame/" + fname;
        AppConfig.shareLink = storageDir.getAbsolutePath() + "/Valentine Photo Frame/" + fname;
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // PNG is lossless, so the quality value 100 has no effect. The alpha channel of the
            // capture is kept.
            finBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during the write or the broadcast makes the caller show the "Image not
            // saved" toast instead of the progress dialog.
            return false;
        }
    }

    /**
     * Adds the sticker at index sid of the stickers array as a full-size StickerView on top of
     * frameLayout and selects it. Each sticker gets its own listener, which captures that sticker
     * for deletion.
     */
    private void addSticker(int sid) {
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(this.stickers[sid]);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // The sticker is removed from both the list and the layout, so the two stay
                // matched. currentSticker still points to it afterwards.
                PhotoEditActivity.this.stickerViews.remove(sticker);
                PhotoEditActivity.this.frameLayout.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView sticker) {
                // currentSticker cannot be null here, because adding any sticker runs
                // selectSticker and sets it.
                PhotoEditActivity.this.currentSticker.setInEdit(false);
                PhotoEditActivity.this.currentSticker = sticker;
                PhotoEditActivity.this.currentSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // Moves the sticker to the end of stickerViews unless it is already last. Example:
                // with [A, B, C], bringing A forward gives [B, C, A]. This changes only the list,
                // not the child order inside frameLayout.
                int index = PhotoEditActivity.this.stickerViews.indexOf(stickerView);
                if (index != PhotoEditActivity.this.stickerViews.size() - 1) {
                    StickerView moved = (StickerView) PhotoEditActivity.this.stickerViews.remove(index);
                    PhotoEditActivity.this.stickerViews.add(PhotoEditActivity.this.stickerViews.size(), moved);
                }
            }
        });
        // Full-size layout, centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Stickers are added after the views already in frameLayout, so each new one is drawn
        // above the earlier ones.
        this.frameLayout.addView(sticker, params);
        this.stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Binds the toolbar, preview and panel views and routes every tool button to this activity's
     * onClick. brightnessSeekBar is bound separately in onCreate.
     */
    private void bindViews() {
        this.ll_hint = (LinearLayout) findViewById(R.id.ll_Hint);
        this.ivFrameFirst = (ImageView) findViewById(R.id.ivFrameFirst);
        this.ivFrameSecond = (ImageView) findViewById(R.id.ivFrameSecond);
        this.ivFrame = (ImageView) findViewById(R.id.ivFrame);
        this.ivEffects = (ImageView) findViewById(R.id.ivEffects);
        this.ivOverlay = (ImageView) findViewById(R.id.ivOverlay);
        this.ivOk = (ImageView) findViewById(R.id.ivOk);
        this.ivSticker = (ImageView) findViewById(R.id.ivSticker);
        this.ivText = (ImageView) findViewById(R.id.ivText);
        this.ivSave = (ImageView) findViewById(R.id.ivSave);
        this.ivFrameOverLay = (ImageView) findViewById(R.id.ivFrameOverLay);
        this.ivVintage = (ImageView) findViewById(R.id.ivVintage);
        this.effectRecycler = (RecyclerView) findViewById(R.id.EffectRecyclerView);
        this.overlayRecycler = (RecyclerView) findViewById(R.id.OverLayRecycler);
        this.stickerRecycler = (RecyclerView) findViewById(R.id.StickerRecycler);
        this.frameRecycler = (RecyclerView) findViewById(R.id.FrameRecycler);
        this.frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        this.doneLayout = (LinearLayout) findViewById(R.id.ll_Done);
        this.toolsLayout = (LinearLayout) findViewById(R.id.linearLayout);
        this.ivFrame.setOnClickListener(this);
        this.ivEffects.setOnClickListener(this);
        this.ivOverlay.setOnClickListener(this);
        this.ivVintage.setOnClickListener(this);
        this.ivOk.setOnClickListener(this);
        this.ivSticker.setOnClickListener(this);
        this.ivText.setOnClickListener(this);
        this.ivSave.setOnClickListener(this);
    }

    /**
     * Same as addSticker, except that the image comes from textBitmap, which must be set first.
     * TextEditDialog sets it from captureView just before calling this.
     */
    private void addTextSticker() {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(this.textBitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                PhotoEditActivity.this.stickerViews.remove(sticker);
                PhotoEditActivity.this.frameLayout.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView sticker) {
                PhotoEditActivity.this.currentSticker.setInEdit(false);
                PhotoEditActivity.this.currentSticker = sticker;
                PhotoEditActivity.this.currentSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                int index = PhotoEditActivity.this.stickerViews.indexOf(stickerView);
                if (index != PhotoEditActivity.this.stickerViews.size() - 1) {
                    StickerView moved = (StickerView) PhotoEditActivity.this.stickerViews.remove(index);
                    PhotoEditActivity.this.stickerViews.add(PhotoEditActivity.this.stickerViews.size(), moved);
                }
            }
        });
        // Unlike addSticker, no gravity is passed here.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.frameLayout.addView(sticker, layoutParams);
        this.stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * The drawing cache is copied with createBitmap before caching is turned off, because turning
     * it off releases the cache bitmap. The progress dialog starts only after the file is written.
     */
    private void exportImage() {
        this.frameLayout.setDrawingCacheEnabled(true);
        savedBitmap = Bitmap.createBitmap(this.frameLayout.getDrawingCache());
        this.frameLayout.setDrawingCacheEnabled(false);
        if (saveBitmap(savedBitmap)) {
            showSaveProgress(this);
        } else {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the typed text in enteredText and shows it in tvText, then empties the input. The text
     * therefore survives in enteredText after etxt is cleared.
     */
    private void commitText() {
        this.enteredText = this.etxt.getText().toString();
        this.tvText.setText(this.etxt.getText().toString());
        this.etxt.getText().clear();
    }

    private int initialColor = -1;

    /**
     * Opens the third-party color picker. Its "ok" callback recolors tvText and clears tvText's
     * mask filter and shader, so picking a color removes any emboss or shader style. The "cancel"
     * callback leaves the text as it is.
     */
    private void showColorPicker() {
        com.c.a.a.b.a(this).a(this.initialColor).a(c_2.a.FLOWER).b(12).a(new com.c.a.e() {
            @Override
            public void a(int i) {
            }
        }).a("ok", new com.c.a.a.a() {
            @Override
            public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                PhotoEditActivity.this.tvText.getPaint().setMaskFilter(null);
                PhotoEditActivity.this.tvText.getPaint().setShader(null);
                PhotoEditActivity.this.tvText.setTextColor(selectedColor);
                if (allColors != null) {
                    StringBuilder lstColor = null;
                    for (Integer integer : allColors) {
                        if (integer != null) {
                            if (lstColor == null) {
                                lstColor = new StringBuilder("Color List:");
                            }
                            lstColor.append("\r\n#" + Integer.toHexString(integer).toUpperCase());
                        }
                    }
                }
            }
        }).a("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).a(true).c(getResources().getColor(R.color.colorPrimary)).a().show();
    }

    // Trims the fully transparent border; returns null when no pixel is visible
    Bitmap cropTransparent(Bitmap sourceBitmap) {
        // The minimum bounds start past the last pixel and the maximum bounds at -1, so the first
        // visible pixel sets all four.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Takes the alpha byte of the ARGB pixel. Any alpha above 0 counts as visible,
                // even a nearly clear one.
                if (((sourceBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // The bounds stay inverted only when no pixel had any alpha.
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // Example: a 10x10 bitmap with visible pixels only at (2,3) and (5,7) gives minX 2, maxX
        // 5, minY 3, maxY 7, so the result is a 4x5 crop starting at (2,3). This scan reads each
        // pixel one by one.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Names for the effect panel. Each index matches the position handled in onEffectSelected,
     * from 0 "None" to 22 "effect3", so both must change together.
     */
    String[] effectNames = {"None", "Flea", "HueFilter1", "SaturationFilter2", "ShadingFilter", "Snow", "Contrast1", "SepiaToningEffect1", "SepiaToningEffect2", "SepiaToningEffect3", "SepiaToningEffect4", "ColorDepth1", "ColorDepth3", "ColorFilter5", "Gama2", "Grey", "Invert", "emboss", "engrave", "MeanRemoval", "effect1", "effect2", "effect3"};

    /**
     * Sticker drawables, indexed by the positions that the sticker panel passes to
     * onStickerSelected and then addSticker.
     */
    int[] stickers = {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10, R.drawable.s11, R.drawable.s12, R.drawable.s13, R.drawable.s14, R.drawable.s15, R.drawable.s16, R.drawable.s17, R.drawable.s18, R.drawable.s19, R.drawable.s20};

    @Override
    public void onEffectSelected(View v, int position, boolean is_viewer_open) {
        if (position == 0) {
            Log.e("event", String.valueOf(position));
            EffectFilters.applyNone(this.ivFrameFirst);
        } else {
            if (position == 1) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyFlea(this.ivFrameFirst);
            } else if (position == 2) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyHueFilter1(this.ivFrameFirst);
            } else if (position == 3) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applySaturationFilter2(this.ivFrameFirst);
            } else if (position == 4) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyShadingFilter(this.ivFrameFirst);
            } else if (position == 5) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applySnow(this.ivFrameFirst);
            } else if (position == 6) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyContrast1(this.ivFrameFirst);
            } else if (position == 7) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applySepiaToningEffect1(this.ivFrameFirst);
            } else if (position == 8) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applySepiaToningEffect2(this.ivFrameFirst);
            } else if (position == 9) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applySepiaToningEffect3(this.ivFrameFirst);
            } else if (position == 10) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applySepiaToningEffect4(this.ivFrameFirst);
            } else if (position == 11) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyColorDepth1(this.ivFrameFirst);
            } else if (position == 12) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyColorDepth3(this.ivFrameFirst);
            } else if (position == 13) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyColorFilter5(this.ivFrameFirst);
            } else if (position == 14) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyGama2(this.ivFrameFirst);
            } else if (position == 15) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyGrey(this.ivFrameFirst);
            } else if (position == 16) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyInvert(this.ivFrameFirst);
            } else if (position == 17) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyEmboss(this.ivFrameFirst);
            } else if (position == 18) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyEngrave(this.ivFrameFirst);
            } else if (position == 19) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyMeanRemoval(this.ivFrameFirst);
            } else if (position == 20) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyEffect1(this.ivFrameFirst);
            } else if (position == 21) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyEffect2(this.ivFrameFirst);
            } else if (position == 22) {
                Log.e("log", this.effectNames[position]);
                EffectFilters.applyEffect3(this.ivFrameFirst);
            }
        }
        // The selection is stored before notifyDataSetChanged, so the adapter rebinds with the new
        // index.
        selectedEffect = position;
        this.effectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOverlaySelected(View v, int position, boolean is_viewer_open) {
        // Position 0 clears the overlay view rather than loading overlays[0].
        if (position == 0) {
            this.ivFrameOverLay.setImageDrawable(null);
        } else {
            this.ivFrameOverLay.setImageResource(this.overlays[position]);
        }
        selectedOverlay = position;
        this.overlayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStickerSelected(View v, int position, boolean is_viewer_open) {
        addSticker(position);
    }

    @Override
    public void onFrameSelected(View v, int position, boolean is_viewer_open) {
        // Index 0 is a real frame here, unlike the overlay list. The position must be within 0 to
        // 19.
        this.ivFrameSecond.setImageResource(this.frames[position]);
        selectedFrame = position;
        this.frameAdapter.notifyDataSetChanged();
    }

    /**
     * Text editor dialog. It edits the activity's tvText directly, letting the user type text and
     * choose its font, size, color, shader and emboss style. Closing it with the close button
     * turns the text frame into a sticker.
     */
    public class TextEditDialog extends Dialog implements View.OnClickListener {

        /**
         * Filled by loadFonts in the same order as the spinner's position cases, so index n here
         * matches case n there.
         */
        ArrayList<Typeface> fonts;

        private FrameLayout textFrame;

        private ShaderFactory shaderFactory;

        private int textWidth;

        private int textHeight;

        private Shader shader;

        private Spinner fontSpinner;

        private TextView shaderButton;

        private TextView doneButton;

        private SeekBar sizeSeekBar;

        private RadioGroup styleGroup;

        private Random random = new Random();

        private ImageView editTextButton;

        private ImageView colorPickerButton;

        private LinearLayout settingsLayout;

        private ImageView closeButton;

        private LinearLayout editLayer;

        private ArrayList<View> views = new ArrayList<>();

        private FontAdapter fontAdapter;

        public String currentText;

        public Activity activity;

        /**
         * The size slider's last accepted value. It starts at 30 to match the slider's initial
         * progress.
         */
        int textSize = 30;

        public TextEditDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Builds the eleven spinner typefaces through FontProvider, using the application context.
         */
        private void loadFonts() {
            this.fonts = new ArrayList<>();
            this.fonts.add(FontProvider.firstFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.secondFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.thirdFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.fourthFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.fifthFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.sixthFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.seventhFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.eighthFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.ninthFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.tenthFont(PhotoEditActivity.this.getApplicationContext()));
            this.fonts.add(FontProvider.eleventhFont(PhotoEditActivity.this.getApplicationContext()));
        }

        @Override
        @SuppressLint({"NewApi"})
        public void onClick(View view) {
            // The checks run in this order: color picker, then close, then done, then the
            // edit-text button. Any other view id does nothing.
            int id = view.getId();
            if (id != R.id.colorpic) {
                if (id != R.id.dailog_close) {
                    if (id == R.id.ed_done) {
                        // Empty input is refused, with an error shown on the field and the layers
                        // left unchanged.
                        if (PhotoEditActivity.this.etxt.getText().toString().isEmpty()) {
                            PhotoEditActivity.this.etxt.setError("Please Enter Text");
                            return;
                        }
                        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.doneButton.getWindowToken(), 0);
                        this.editLayer.setVisibility(View.GONE);
                        this.closeButton.setVisibility(View.VISIBLE);
                        this.settingsLayout.setVisibility(View.VISIBLE);
                        PhotoEditActivity.this.commitText();
                    } else if (id == R.id.edittxt) {
                        this.editLayer.setVisibility(View.VISIBLE);
                        this.closeButton.setVisibility(View.GONE);
                        this.settingsLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Closing captures textFrame, the styled text, into textBitmap. The capture
                    // must happen before addTextSticker, which reads that field, and before
                    // dismiss.
                    PhotoEditActivity.this.textBitmap = PhotoEditActivity.this.captureView(this.textFrame);
                    PhotoEditActivity.this.addTextSticker();
                    dismiss();
                }
            } else if (PhotoEditActivity.this.tvText.getText().toString().isEmpty()) {
                Toast.makeText(this.activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
            } else {
                PhotoEditActivity.this.showColorPicker();
            }
        }

        @Override
        @SuppressLint({"NewApi"})
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No title, requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dailog);
            // etxt and tvText are fields of the activity, bound here to this dialog's views.
            // commitText and showColorPicker use them, so those calls need this onCreate to have
            // run.
            PhotoEditActivity.this.etxt = (EditText) findViewById(R.id.ET_text);
            this.editLayer = (LinearLayout) findViewById(R.id.ll_Editlayer);
            this.doneButton = (TextView) findViewById(R.id.ed_done);
            this.doneButton.setOnClickListener(this);
            PhotoEditActivity.this.tvText = (TextView) findViewById(R.id.TV_Text);
            this.closeButton = (ImageView) findViewById(R.id.dailog_close);
            this.colorPickerButton = (ImageView) findViewById(R.id.colorpic);
            this.closeButton.setOnClickListener(this);
            this.colorPickerButton.setOnClickListener(this);
            this.editTextButton = (ImageView) findViewById(R.id.edittxt);
            this.editTextButton.setOnClickListener(this);
            this.shaderButton = (TextView) findViewById(R.id.btn);
            this.styleGroup = (RadioGroup) findViewById(R.id.rg);
            this.textFrame = (FrameLayout) findViewById(R.id.FLText);
            this.settingsLayout = (LinearLayout) findViewById(R.id.setdata);
            loadFonts();
            this.fontSpinner = (Spinner) findViewById(R.id.spinnerFont);
            this.fontAdapter = new FontAdapter(this.activity, this.fonts, "Font");
            this.fontSpinner.setAdapter(this.fontAdapter);
            this.fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 10 call FontProvider in the same order as loadFonts. Any
                    // other position leaves the typeface unchanged.
                    if (position == 0) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.firstFont(TextEditDialog.this.activity));
                    } else if (position == 1) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.secondFont(TextEditDialog.this.activity));
                    } else if (position == 2) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.thirdFont(TextEditDialog.this.activity));
                    } else if (position == 3) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.fourthFont(TextEditDialog.this.activity));
                    } else if (position == 4) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.fifthFont(TextEditDialog.this.activity));
                    } else if (position == 5) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.sixthFont(TextEditDialog.this.activity));
                    } else if (position == 6) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.seventhFont(TextEditDialog.this.activity));
                    } else if (position == 7) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.eighthFont(TextEditDialog.this.activity));
                    } else if (position == 8) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.ninthFont(TextEditDialog.this.activity));
                    } else if (position == 9) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.tenthFont(TextEditDialog.this.activity));
                    } else if (position == 10) {
                        PhotoEditActivity.this.tvText.setTypeface(FontProvider.eleventhFont(TextEditDialog.this.activity));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // currentText is read from tvText right after the view is inflated.
            this.currentText = PhotoEditActivity.this.tvText.getText().toString();
            this.sizeSeekBar = (SeekBar) findViewById(R.id.size);
            // The slider runs from 0 to 70 and starts at 30, the same as textSize.
            this.sizeSeekBar.setMax(70);
            this.sizeSeekBar.setProgress(30);
            this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                    // Values of 20 and below are ignored, so the text keeps its last size above
                    // 20. For example, sliding to 15 leaves it at 21 or more, and sliding to 45
                    // gives a size of 45, in sp.
                    if (progressValue > 20) {
                        PhotoEditActivity.this.tvText.setTextSize(progressValue);
                        TextEditDialog.this.textSize = progressValue;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Applies one of three shaders, picked at random, to the text
            this.shaderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shader is built for tvText's current measured size. Text that is resized
                    // later keeps a shader sized for the old bounds until the button is pressed
                    // again.
                    TextEditDialog.this.textWidth = PhotoEditActivity.this.tvText.getWidth();
                    TextEditDialog.this.textHeight = PhotoEditActivity.this.tvText.getHeight();
                    TextEditDialog.this.shaderFactory = new ShaderFactory(TextEditDialog.this.activity, new Point(TextEditDialog.this.textWidth, TextEditDialog.this.textHeight));
                    // nextInt(3) returns 0, 1 or 2, so each of the three shaders is equally
                    // likely. Each branch also resets tvText to the last committed text.
                    int rnd = TextEditDialog.this.random.nextInt(3);
                    if (rnd == 0) {
                        TextEditDialog.this.shader = TextEditDialog.this.shaderFactory.firstShader();
                        PhotoEditActivity.this.tvText.setText(PhotoEditActivity.this.enteredText);
                    } else if (rnd == 1) {
                        TextEditDialog.this.shader = TextEditDialog.this.shaderFactory.secondShader();
                        PhotoEditActivity.this.tvText.setText(PhotoEditActivity.this.enteredText);
                    } else {
                        TextEditDialog.this.shader = TextEditDialog.this.shaderFactory.thirdShader();
                        PhotoEditActivity.this.tvText.setText(PhotoEditActivity.this.enteredText);
                    }
                    // tvText is drawn in software from this point on.
                    PhotoEditActivity.this.tvText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    PhotoEditActivity.this.tvText.getPaint().setShader(TextEditDialog.this.shader);
                }
            });
            // Each radio button replaces tvText's mask filter. "Normal" removes it, and the two
            // emboss variants use opposite light directions with different specular strength. Both
            // use an ambient level of 0.8 and a blur radius of 7.
            this.styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_normal) {
                        PhotoEditActivity.this.tvText.getPaint().setMaskFilter(null);
                    } else if (checkedId == R.id.rb_emboss) {
                        PhotoEditActivity.this.tvText.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.8f, 8.0f, 7.0f));
                    } else if (checkedId == R.id.rb_deboss) {
                        PhotoEditActivity.this.tvText.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{0.0f, -1.0f, 0.5f}, 0.8f, 13.0f, 7.0f));
                    }
                }
            });
        }
    }

    /**
     * Draws the view into a bitmap twice its size in each direction, then crops it. Example: a
     * 300x100 view is drawn into the top-left of a transparent 600x200 bitmap, and cropTransparent
     * trims the empty area back to the visible text. The result is null when nothing visible was
     * drawn.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() * 2, view.getHeight() * 2, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return cropTransparent(bitmap);
    }

    /**
     * Creates the h instance with the admob_inter string and a listener whose c callback calls
     * loadAdmobRequest. The other callbacks do nothing.
     */
    public void initAdmob() {
        this.admobInterstitial = new h(this);
        this.admobInterstitial.a(getString(R.string.admob_inter));
        this.admobInterstitial.a(new a_2() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                PhotoEditActivity.this.loadAdmobRequest();
            }
        });
    }

    /**
     * admobInterstitial must already be set by initAdmob, which onCreate calls first.
     */
    public void loadAdmobRequest() {
        this.admobInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
    }

    /**
     * Calls b() only when the field is set and a() returns true. Otherwise it does nothing.
     */
    public void showAdmobInterstitial() {
        if (this.admobInterstitial != null && this.admobInterstitial.a()) {
            this.admobInterstitial.b();
        }
    }

    /**
     * Creates the g instance with the fb_inter string and a listener whose e callback calls
     * loadFacebookAd. The other callbacks do nothing.
     */
    public void initFacebookAd() {
        this.facebookInterstitial = new g(this, getResources().getString(R.string.fb_inter));
        this.facebookInterstitial.a(new com.facebook.ads.h() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                PhotoEditActivity.this.loadFacebookAd();
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c adError) {
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
            }
        });
    }

    /**
     * facebookInterstitial must already be set by initFacebookAd, which onCreate calls first.
     */
    public void loadFacebookAd() {
        this.facebookInterstitial.a();
    }

    /**
     * Calls c() only when the field is set and b() returns true. The progress dialog calls this
     * once its count reaches 100.
     */
    public void showFacebookAd() {
        if (this.facebookInterstitial != null && this.facebookInterstitial.b()) {
            this.facebookInterstitial.c();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Completes the save that was started from the save button once the user grants the
        // permission. A denial or an empty result array does nothing.
        if (requestCode == STORAGE_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            exportImage();
        }
    }

    /**
     * Request code 10 matches the gallery pick started by a double tap. The
     * picked image replaces AppConfig.logoBitmap, so later brightness changes start from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only when the result is RESULT_OK for request 10.
        if (resultCode == RESULT_OK && requestCode == 10) {
            Uri imageUri = data.getData();
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                // The decoded image replaces the shared AppConfig.logoBitmap, so later brightness
                // changes start from the newly picked photo. A failed open only prints the stack
                // trace and keeps the old photo.
                AppConfig.logoBitmap = BitmapFactory.decodeStream(in);
                this.ivFrameFirst.setImageBitmap(AppConfig.logoBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the done layout is showing, back undoes the ivOk step instead of leaving the
        // screen. It restores the toolbar, re-enables ivFrameFirst and reattaches a move listener.
        if (this.doneLayout.getVisibility() == View.VISIBLE) {
            this.doneLayout.setVisibility(View.GONE);
            this.stickerRecycler.setVisibility(View.GONE);
            this.toolsLayout.setVisibility(View.VISIBLE);
            this.ivFrameFirst.setOnTouchListener(new TouchMoveListener());
            this.ivFrameFirst.setEnabled(true);
            return;
        }
        // backPressed is set just before the default back handling closes the activity.
        this.backPressed = true;
        super.onBackPressed();
    }

    /**
     * Each tool button toggles its own panel and hides the other panels. The sticker button leaves
     * the other panels as they are.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.ivEffects) {
            if (id != R.id.ivSave) {
                // ivFrame, ivOverlay and ivVintage each hide the other three panels and toggle
                // their own. A panel in any other visibility state, such as INVISIBLE, is left
                // unchanged.
                switch (id) {
                    case R.id.ivFrame:
                        this.effectRecycler.setVisibility(View.GONE);
                        this.overlayRecycler.setVisibility(View.GONE);
                        this.brightnessSeekBar.setVisibility(View.GONE);
                        if (this.frameRecycler.getVisibility() == View.GONE) {
                            this.frameRecycler.setVisibility(View.VISIBLE);
                            break;
                        } else if (this.frameRecycler.getVisibility() == View.VISIBLE) {
                            this.frameRecycler.setVisibility(View.GONE);
                            break;
                        }
                        break;
                    case R.id.ivOk:
                        this.frameRecycler.setVisibility(View.GONE);
                        this.effectRecycler.setVisibility(View.GONE);
                        this.overlayRecycler.setVisibility(View.GONE);
                        this.brightnessSeekBar.setVisibility(View.GONE);
                        this.ll_hint.setVisibility(View.GONE);
                        // Finishing the edit locks the photo: ivFrameFirst is disabled and loses
                        // its touch listener, so it can no longer be moved or double-tapped.
                        this.ivFrameFirst.setEnabled(false);
                        this.toolsLayout.setVisibility(View.GONE);
                        this.doneLayout.setVisibility(View.VISIBLE);
                        this.ivFrameFirst.setOnTouchListener(null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoEditActivity.this.showAdmobInterstitial();
                            }
                        });
                        break;
                    case R.id.ivOverlay:
                        Log.e("ab", String.valueOf(v));
                        this.frameRecycler.setVisibility(View.GONE);
                        this.effectRecycler.setVisibility(View.GONE);
                        this.brightnessSeekBar.setVisibility(View.GONE);
                        if (this.overlayRecycler.getVisibility() == View.GONE) {
                            this.overlayRecycler.setVisibility(View.VISIBLE);
                            break;
                        } else if (this.overlayRecycler.getVisibility() == View.VISIBLE) {
                            this.overlayRecycler.setVisibility(View.GONE);
                            break;
                        }
                        break;
                    case R.id.ivSticker:
                        if (this.stickerRecycler.getVisibility() == View.GONE) {
                            this.stickerRecycler.setVisibility(View.VISIBLE);
                            break;
                        } else if (this.stickerRecycler.getVisibility() == View.VISIBLE) {
                            this.stickerRecycler.setVisibility(View.GONE);
                            break;
                        }
                        break;
                    case R.id.ivText:
                        this.stickerRecycler.setVisibility(View.GONE);
                        // Each tap creates a new dialog. Its onCreate, run by show(), rebinds etxt
                        // and tvText, so earlier text styling is not carried over.
                        this.textDialog = new TextEditDialog(this);
                        this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        this.textDialog.setCanceledOnTouchOutside(true);
                        this.textDialog.show();
                        break;
                    case R.id.ivVintage:
                        this.frameRecycler.setVisibility(View.GONE);
                        this.effectRecycler.setVisibility(View.GONE);
                        this.overlayRecycler.setVisibility(View.GONE);
                        if (this.brightnessSeekBar.getVisibility() == View.GONE) {
                            this.brightnessSeekBar.setVisibility(View.VISIBLE);
                            break;
                        } else if (this.brightnessSeekBar.getVisibility() == View.VISIBLE) {
                            this.brightnessSeekBar.setVisibility(View.GONE);
                            break;
                        }
                        break;
                }
            } else {
                // No sticker is left in edit mode before frameLayout is captured.
                clearSelection();
                this.stickerRecycler.setVisibility(View.GONE);
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_REQUEST);
                // Without the grant yet, onRequestPermissionsResult exports once it is given.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    exportImage();
                }
            }
        } else {
            this.frameRecycler.setVisibility(View.GONE);
            this.overlayRecycler.setVisibility(View.GONE);
            this.brightnessSeekBar.setVisibility(View.GONE);
            if (this.effectRecycler.getVisibility() == View.GONE) {
                this.effectRecycler.setVisibility(View.VISIBLE);
            } else if (this.effectRecycler.getVisibility() == View.VISIBLE) {
                this.effectRecycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        // Both ad objects are created and loaded before any view is bound.
        initAdmob();
        loadAdmobRequest();
        initFacebookAd();
        loadFacebookAd();
        bindViews();
        // The seek bar must be bound here, because the ivFrame, ivOverlay, ivEffects, ivOk and
        // ivVintage branches of onClick all use it.
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.sb_brightness);
        this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PhotoEditActivity.this.brightness = progress;
                // Adds the brightness value to the red, green and blue channels
                float[] mat = {1.0f, 0.0f, 0.0f, 0.0f, PhotoEditActivity.this.brightness, 0.0f, 1.0f, 0.0f, 0.0f, PhotoEditActivity.this.brightness, 0.0f, 0.0f, 1.0f, 0.0f, PhotoEditActivity.this.brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
                // ColorMatrix rows are R, G, B and A, and each row's fifth value is an offset.
                // Example: with progress 40, a pixel (100, 200, 250) becomes (140, 240, 255),
                // because results are clamped to 255.
                ColorMatrix matrix = new ColorMatrix(mat);
                // Each change redraws from the unmodified AppConfig.logoBitmap into a new bitmap,
                // so the slider sets an absolute level rather than adding to the last one.
                PhotoEditActivity.this.brightnessBitmap = Bitmap.createBitmap(AppConfig.logoBitmap.getWidth(), AppConfig.logoBitmap.getHeight(), AppConfig.logoBitmap.getConfig());
                Canvas canvas = new Canvas(PhotoEditActivity.this.brightnessBitmap);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                canvas.drawBitmap(AppConfig.logoBitmap, 0.0f, 0.0f, paint);
                PhotoEditActivity.this.ivFrameFirst.setImageBitmap(PhotoEditActivity.this.brightnessBitmap);
            }
        });
        this.ll_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoEditActivity.this.ll_hint.setVisibility(View.GONE);
            }
        });
        Intent intent = getIntent();
        // frameIndex must be within 0 to 19, the length of frames, for the setImageResource call
        // below.
        if (intent.getExtras() != null) {
            this.frameIndex = intent.getExtras().getInt("id");
        }
        selectedFrame = this.frameIndex;
        this.ivFrameSecond.setImageResource(this.frames[this.frameIndex]);
        this.ivFrameFirst.setImageBitmap(AppConfig.logoBitmap);
        this.ivFrameFirst.setOnTouchListener(new TouchMoveListener());
        // A second tap within 500 ms opens the gallery
        this.ivFrameFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        PhotoEditActivity.this.tappedOnce = false;
                    }
                };
                // Example: taps at 0 ms and 300 ms open the gallery with request code 10. Taps at
                // 0 ms and 600 ms do not, because the reset ran at 500 ms, so the second tap
                // starts a new window.
                if (PhotoEditActivity.this.tappedOnce) {
                    PhotoEditActivity.this.tappedOnce = false;
                    Intent galIntent = new Intent(Intent.ACTION_PICK);
                    galIntent.setType("image/*");
                    PhotoEditActivity.this.startActivityForResult(galIntent, 10);
                } else {
                    PhotoEditActivity.this.tappedOnce = true;
                    PhotoEditActivity.this.handler.postDelayed(r, 500);
                }
            }
        });
        // Every tool panel is a horizontal list whose adapter is given this activity as its
        // listener.
        this.originalBitmap = AppConfig.logoBitmap;
        // Every tool panel scrolls sideways.
        this.effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.effectRecycler.setLayoutManager(this.effectLayoutManager);
        this.effectAdapter = new EffectAdapter(this.effectNames, this);
        this.effectRecycler.setAdapter(this.effectAdapter);
        this.overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.overlayRecycler.setLayoutManager(this.overlayLayoutManager);
        this.overlayAdapter = new OverlayAdapter(this.overlays, this);
        this.overlayRecycler.setAdapter(this.overlayAdapter);
        this.stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.stickerRecycler.setLayoutManager(this.stickerLayoutManager);
        this.stickerAdapter = new StickerAdapter(this.stickers, this);
        this.stickerRecycler.setAdapter(this.stickerAdapter);
        this.frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.frameRecycler.setLayoutManager(this.frameLayoutManager);
        this.frameAdapter = new FrameAdapter(this.frames, this);
        this.frameRecycler.setAdapter(this.frameAdapter);
        this.frameLayoutMain = (FrameLayout) findViewById(R.id.frame_layoutMain);
        this.ivFrameSecond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the frame image takes the current sticker out of edit mode. Returning
                // false leaves the touch unconsumed.
                PhotoEditActivity.this.clearSelection();
                return false;
            }
        });
    }
}
