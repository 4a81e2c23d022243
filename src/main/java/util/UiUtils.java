/*
 * Static helpers for the puzzle screen: short toasts, play-time text, a density conversion and
 * number-key backgrounds. The private constructor stops instances from being made.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public final class UiUtils {

    private UiUtils() {
    }

    public static void showMessage(Activity activity, int messageId) {
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
    }

    /** A play time in seconds as text: m:ss, or h:mm:ss from an hour on. */
    public static String formatPlayTime(int seconds, Context context) {
        // Locale.US keeps the digits ASCII. 3725 s gives 1:02:05 (3725/3600 = 1, 3725/60 % 60 = 2,
        // 3725 % 60 = 5). Below an hour, 65 s gives 1:05, with the minutes unpadded.
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static int pxToDp(Context context, int px) {
        // Divides by the display density and truncates, so at density 2.0, 101 px gives 50.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Gives a key a plain background. The list ends with the stroke and background colours; a
     * third colour in front of them is the text tint. The held number gets the accent colour.
     */
    public static void applyTint(View view, ArrayList<Integer> colors, int lineWidth, int accentColor,
                                 float textSize, int cellInset, boolean isSameHoldNumber) {
        // The list must hold at least two colours. For [text, stroke, fill] the count is 3, so the
        // fill is index 2, the stroke index 1 and the text index 0.
        int count = colors.size();
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(isSameHoldNumber ? accentColor : colors.get(count - 1));
        shape.setStroke(lineWidth, colors.get(count - 2));
        // The InsetDrawable shrinks the shape by cellInset on every side, which leaves a gap
        // between neighbouring keys.
        view.setBackground(new InsetDrawable(shape, cellInset));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The size is in raw pixels, not scaled points.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // With only two colours, index 0 is the stroke colour, so the text keeps its own
            // colour instead.
            if (count > 2) {
                textView.setTextColor(colors.get(0));
            }
        }
    }
}
