/*
 * Static helpers for input modes numbered from 1.
 */
package enums;

/** The input modes, kept as the numbers 1 (entry mode 1, no note key) and 2 (with the note key). */
public final class InputModes {

    private InputModes() {
    }

    /** The values of the first count modes. */
    public static int[] values(int count) {
        // Calling values(2) gives {1, 2}, and values(0) gives an empty array.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The name of an input mode. */
    public static String name(int inputMode) {
        // Any mode other than 1, such as 0 or 3, is named Note.
        return inputMode == 1 ? "Simple" : "Note";
    }
}
