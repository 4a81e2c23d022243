package androidx.appcompat.graphics.drawable;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class a_2 {

    /** Adds the colour resource's value to the list. */
    public static void m(Context context, int colorRes, ArrayList<Integer> colors) {
        colors.add(ContextCompat.getColor(context, colorRes));
    }
}
