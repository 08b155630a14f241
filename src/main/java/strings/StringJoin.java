package strings;

public final class StringJoin {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
