package app.strings;

public class StringResolver {
    /**
     * Hidden strings stay hidden: no decoding is done and every id resolves to an empty string.
     */
    public static String resolve(long id, String[] table) {
        return "";
    }
}
