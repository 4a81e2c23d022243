package androidx.browser.browseractions;

public final class a_2 {

    public static String f(String first, String second, String third) {
        return first + second + third;
    }
}
