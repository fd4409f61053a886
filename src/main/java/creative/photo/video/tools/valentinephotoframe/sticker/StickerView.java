/*
 * The picture's placement is held in one Matrix that maps bitmap coordinates to view coordinates.
 * place sets it once, when both the bitmap and a non-zero size are known; gestures then post
 * translations, scales and rotations onto it. Drawing, handle positions and hit tests all read it
 * back through points and onPicture. The gesture mode is chosen on ACTION_DOWN, and each
 * ACTION_MOVE applies the change from the previous event's position. The OperationListener must be
 * set before the first touch, because a down on the picture or on the delete handle calls it.
 */
package creative.photo.video.tools.valentinephotoframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the photo. In edit mode it shows a border, a delete handle at its top-left
 * corner and a scale-and-rotate handle at its bottom-right corner. Dragging the picture moves it,
 * the handle scales and rotates it about its centre; touching it selects it and brings it to front.
 * A touch outside the picture passes on to what lies below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView sticker);

        void onBringToFront(StickerView sticker);
    }

    /**
     * The gesture is chosen on ACTION_DOWN and kept until any action other than DOWN or MOVE
     * resets it to NONE.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 12 dp in pixels; handles are drawn at this radius but accept touches within
     * twice it.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * Stays false until place has set the first matrix, and setBitmap clears it so that a new
     * picture is centred again.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * Holds the previous event's position in view coordinates, and each move uses the difference
     * from it.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(handleRadius / 6);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Centres the picture, at most half the view's smaller side. */
    private void place() {
        // Waits until layout has given the view a size, because both the centring and the size cap
        // depend on it; once done, later calls return at once.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The picture is never enlarged. A 600 px square in a 300 px view gets min(1, 150 / 600) =
        // 0.25 and is 150 px across, while a 120 px picture keeps scale 1 and sits from 90 to 210.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The picture's corners on screen: top-left, top-right, bottom-right, bottom-left, then its centre. */
    private float[] points() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // The array holds x, y pairs: indices 0-1 are the top-left corner, 4-5 the bottom-right
        // and 8-9 the centre, which are the points the handles and scale-rotate use.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    private boolean near(float x, float y, float px, float py) {
        // The squared distance is compared with (2 * handleRadius)^2, which avoids a square root
        // and makes the touch area twice the drawn radius.
        return (x - px) * (x - px) + (y - py) * (y - py) <= handleRadius * handleRadius * 4;
    }

    private boolean onPicture(float x, float y) {
        // The touch is mapped back into bitmap coordinates, so the test stays exact after a
        // rotation, when the picture's outline on screen is no longer an axis-aligned rectangle.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = points();
            // Joins corner i to corner i + 1; the % 8 wraps the last edge back to the top-left
            // corner.
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(p[2 * i], p[2 * i + 1], p[(2 * i + 2) % 8], p[(2 * i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
            canvas.drawCircle(p[4], p[5], handleRadius, scalePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // A touch can arrive before the first draw, so placement may still be pending here.
        place();
        float x = event.getX(), y = event.getY();
        float[] p = points();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is checked before scale, so on a sticker small enough for the two handle
                // areas to overlap, delete takes priority.
                if (inEdit && near(x, y, p[0], p[1])) {
                    operationListener.onDelete();
                    return true;
                }
                if (inEdit && near(x, y, p[4], p[5])) {
                    mode = SCALE_ROTATE;
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                    // Reorders the view among its parent's children so that it draws last and
                    // receives touches first.
                    bringToFront();
                    operationListener.onBringToFront(this);
                    operationListener.onSelect(this);
                } else {
                    // Returning false on DOWN declines the whole gesture, so Android sends it to
                    // the views below and no later events of it reach this view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // Both scale and rotation act about the current centre. The scale is the ratio
                    // of the handle's distances from the centre, so moving from 60 px to 120 px
                    // away doubles the size; the rotation is the change in the handle's angle
                    // around the centre.
                    float cx = p[8], cy = p[9];
                    double before = Math.hypot(lastX - cx, lastY - cy), after = Math.hypot(x - cx, y - cy);
                    // A finger exactly on the centre would give a zero ratio or an undefined
                    // angle, so that move is skipped.
                    if (before > 0 && after > 0) {
                        float scale = (float) (after / before);
                        matrix.postScale(scale, scale, cx, cy);
                        matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                    }
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any pointer change end the gesture.
                mode = NONE;
                break;
        }
        // The position is stored even on DOWN, so the first MOVE measures from the press point.
        lastX = x;
        lastY = y;
        return true;
    }
}
