// Stand-in for the colour-picker library's dialog builder (not served): a small working dialog
// with a wheel of colour swatches (density rings of hues, paler towards the middle), an optional
// hex field, a positive button that hands the chosen colour to its listener and a negative one.
package com.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.c.a.c_2;
import com.c.a.e;

public class b {
    private final Context context;
    private int color;
    private int density = 8;
    private e selectedListener;
    private String positiveText, negativeText;
    private a positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean colorEdit;
    private int colorEditTextColor = Color.BLACK;
    private EditText hexField;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(int initialColor) {
        color = initialColor;
        return this;
    }

    /**
     * The wheel type is ignored in this stub and the same ring wheel is always drawn, unlike the
     * library's builder, which picks its flower or circle wheel from it.
     */
    public b a(c_2.a wheelType) {
        return this;
    }

    public b b(int density) {
        this.density = density;
        return this;
    }

    public b a(e listener) {
        selectedListener = listener;
        return this;
    }

    public b a(String text, a listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public b a(boolean showColorEdit) {
        colorEdit = showColorEdit;
        return this;
    }

    public b c(int textColor) {
        colorEditTextColor = textColor;
        return this;
    }

    public AlertDialog a() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final Wheel wheel = new Wheel(context);
        layout.addView(wheel, new LinearLayout.LayoutParams(-1, (int) (300 * context.getResources().getDisplayMetrics().density)));
        if (colorEdit) {
            hexField = new EditText(context);
            hexField.setTextColor(colorEditTextColor);
            hexField.setText(hex(color));
            hexField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        color = Color.parseColor(s.toString());
                        wheel.invalidate();
                    } catch (IllegalArgumentException ignored) {
                        // not a colour yet: the choice stays as it was
                    }
                }
            });
            layout.addView(hexField);
        }
        return new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.a(dialog, color, new Integer[]{color});
                        }
                    }
                })
                .setNegativeButton(negativeText, negativeListener).create();
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    /** Swatch colour at ring r (0 = middle) and step i of that ring's 6 * r steps. */
    private int swatch(int r, int i) {
        if (r == 0) {
            return Color.WHITE;
        }
        return Color.HSVToColor(new float[]{360f * i / (6 * r), (float) r / (density - 1), 1f});
    }

    private class Wheel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Wheel(Context context) {
            super(context);
        }

        private float step() {
            return Math.min(getWidth(), getHeight()) / (2f * density);
        }

        private float[] centre(int r, int i) {
            double angle = r == 0 ? 0 : 2 * Math.PI * i / (6 * r);
            return new float[]{getWidth() / 2f + (float) (r * step() * Math.cos(angle)),
                    getHeight() / 2f + (float) (r * step() * Math.sin(angle))};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int r = 0; r < density; r++) {
                for (int i = 0; i < Math.max(1, 6 * r); i++) {
                    float[] c = centre(r, i);
                    int swatch = swatch(r, i);
                    paint.setColor(swatch);
                    canvas.drawCircle(c[0], c[1], step() * (swatch == color ? 0.5f : 0.4f), paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float best = Float.MAX_VALUE;
            for (int r = 0; r < density; r++) {
                for (int i = 0; i < Math.max(1, 6 * r); i++) {
                    float[] c = centre(r, i);
                    float d = (c[0] - event.getX()) * (c[0] - event.getX()) + (c[1] - event.getY()) * (c[1] - event.getY());
                    if (d < best) {
                        best = d;
                        color = swatch(r, i);
                    }
                }
            }
            if (hexField != null) {
                hexField.setText(hex(color));
            }
            if (selectedListener != null) {
                selectedListener.a(color);
            }
            invalidate();
            return true;
        }
    }
}
