package androidx.constraintlayout.core;

public final class c {

    /** The name of an input mode (enums.InputModes). */
    public static String l(int inputMode) {
        return inputMode == 1 ? "Simple" : "Note";
    }
}
