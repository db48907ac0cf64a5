package com.calvotro.ibetter;

/**
 * The framework attributes AppUtils' animator inflater reads, in the order of androidx's
 * AndroidResources styleables (package-private there): an attribute's index in its array is the
 * index the inflater reads it at.
 */
public final class AnimatorStyleables {

    public static final int[] ANIMATOR = {
            android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startOffset,
            android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom,
            android.R.attr.valueTo, android.R.attr.valueType};

    public static final int[] ANIMATOR_SET = {android.R.attr.ordering};

    public static final int[] PROPERTY_VALUES_HOLDER = {
            android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType,
            android.R.attr.propertyName};

    public static final int[] KEYFRAME = {
            android.R.attr.value, android.R.attr.interpolator, android.R.attr.valueType,
            android.R.attr.fraction};

    public static final int[] PROPERTY_ANIMATOR = {
            android.R.attr.propertyName, android.R.attr.pathData, android.R.attr.propertyXName,
            android.R.attr.propertyYName};

    private AnimatorStyleables() {
    }
}
