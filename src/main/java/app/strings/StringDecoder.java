package app.strings;

public class StringDecoder {
    // Table of strings passed to the resolver on each lookup
    public static final String[] cache = new String[1];
    static {
        cache[0] = "";
    }

    public static String decode(long n) {
        return StringResolver.resolve(n, cache);
    }
}
