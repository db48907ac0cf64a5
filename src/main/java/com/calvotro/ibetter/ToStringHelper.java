/*
 * Two kinds of string helper share this class. Instances collect name=value pairs for one target
 * object and render them as SimpleName{a=1, b=2}. Static methods wrap StringBuilder and string
 * concatenation calls, some of them sizing the builder from string lengths.
 */
package com.calvotro.ibetter;

import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shared string-building helpers.
 */
public class ToStringHelper {

    /**
     * Entries are kept in the order add was called, each already formatted as name=value.
     */
    public final List<String> entries;
    public final Object target;

    /**
     * The target is used only for its class's simple name. A null target throws
     * NullPointerException.
     */
    public ToStringHelper(Object target) {
        Objects.requireNonNull(target);
        this.target = target;
        this.entries = new ArrayList<>();
    }

    public final ToStringHelper add(String name, Object value) {
        List<String> list = this.entries;
        // A null name throws. A null value is accepted and shown as "null" through String.valueOf.
        Objects.requireNonNull((Object) name);
        String ofString = String.valueOf(value);
        // Capacity is name length plus 1 for "=" plus value length. For example, name "id" and
        // value 42 give 2 + 1 + 2 = 5, exactly the length of "id=42".
        StringBuilder sb = new StringBuilder(lengthPlus((Object) name, 1) + ofString.length());
        sb.append(name).append("=").append(ofString);
        list.add(sb.toString());
        return this;
    }

    @Override
    public final String toString() {
        // 100 is only the starting capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder(100);
        sb.append(this.target.getClass().getSimpleName()).append('{');
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            sb.append(this.entries.get(i));
            // The separator goes only between entries. Entries a=1 and b=2 give "Foo{a=1, b=2}",
            // and no entries give "Foo{}".
            if (i < size - 1) {
                sb.append(", ");
            }
        }
        return sb.append('}').toString();
    }


    // ========================================================================
    // String concatenation helpers
    // ========================================================================

    /** Returns the length of String.valueOf(value) plus addend (used to pre-size StringBuilders). */
    public static int lengthPlus(Object value, int addend) {
        // For example, lengthPlus("abc", 2) is 5. A null value counts as the four characters of
        // "null".
        return String.valueOf(value).length() + addend;
    }

    /** capacity-sized StringBuilder: append(a).append(b).append(c).toString(). */
    public static String concatWithCapacity(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    /** Appends the RecyclerView's exception label and returns the built string. */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder sb) {
        // Each part is appended as an Object, so a missing adapter or layout manager shows up as
        // "null".
        sb.append(" ").append(view).append(", adapter:").append(view.getAdapter()).append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return sb.toString();
    }

    /** Appends the class's simple name twice, followed by sep and tail respectively. */
    public static String appendSimpleNames(Class clazz, StringBuilder sb, String sep, String tail) {
        // Appends to whatever sb already holds. For example, class Foo with sep "=" and tail ")"
        // adds "Foo=Foo)".
        sb.append(clazz.getSimpleName());
        sb.append(sep);
        sb.append(clazz.getSimpleName());
        sb.append(tail);
        return sb.toString();
    }

    /**
     * Int concatenation. For example, "n=" and 5 give "n=5".
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns the builder's whole content, including anything it held before, not only the parts
     * just appended. The same holds for appendTwo, appendPositionDescription and
     * appendSimpleNames.
     */
    public static String appendObjectAndText(StringBuilder sb, Object value, String text) {
        sb.append(value);
        sb.append(text);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return appendTwo(sb, a, b);
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String text) {
        sb.append(parser.getPositionDescription());
        sb.append(text);
        return sb.toString();
    }

    /**
     * Returns the builder itself so callers can keep appending, as DateUtils does when it builds
     * the Chinese date after "公元".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithInt(String text, int value, String text2) {
        return new StringBuilder().append(text).append(value).append(text2);
    }

    public static StringBuilder newBuilderWithObject(String text, Object obj, String text2) {
        return new StringBuilder().append(text).append(obj).append(text2);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void discardConcat(String text, Object obj) {
        String unused = text + obj;
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concatObject(String text, Object obj) {
        return text + obj;
    }

    public static String concatObjectText(String text, Object obj, String text2) {
        return text + obj + text2;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }
}
