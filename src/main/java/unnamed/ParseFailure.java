/*
 * Abstract checked exception for parse errors whose subclasses supply a code and description; it
 * also holds a static int array, created with one slot if unset, that EntryList replaces and
 * NameComparator reads.
 */
package unnamed;

public abstract class ParseFailure extends Exception {
    private static int[] buffer;

    static {
        if (ParseFailure.getBuffer() == null) {
            ParseFailure.setBuffer(new int[1]);
        }
    }

    public ParseFailure() {
    }

    public ParseFailure(String msg) {
        super(msg);
    }

    public abstract int getCode();

    public abstract String describe();

    public static void setBuffer(int[] arr) {
        ParseFailure.buffer = arr;
        return;
    }

    public static int[] getBuffer() {
        return ParseFailure.buffer;
    }
}
