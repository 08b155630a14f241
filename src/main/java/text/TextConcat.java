package text;

public final class TextConcat {
    public static String concat(String a, String b) {
        return a + b;
    }
}
