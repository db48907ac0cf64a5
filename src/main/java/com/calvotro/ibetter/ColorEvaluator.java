/*
 * Animator evaluator that blends two packed ARGB ints. It converts red, green and blue to linear
 * light with a 2.2 power curve, interpolates there and converts back, while alpha is blended
 * linearly.
 */
package com.calvotro.ibetter;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator {
    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    public static ColorEvaluator getInstance() {
        return INSTANCE;
    }


    // 计算颜色渐变值
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        // Channels are taken by shifting and masking the unboxed values, so start and end must be
        // Integer objects or the cast throws.
        float startAlpha = ((Integer) startValue>>24&255) / 255.0f;
        float endAlpha = ((Integer) endValue>>24&255) / 255.0f;

        // convert to linear
        float startR = (float) Math.pow(((Integer) startValue>>16&255) / 255.0f, 2.2);
        float startG = (float) Math.pow(((Integer) startValue>> 8&255) / 255.0f, 2.2);
        float startB = (float) Math.pow(((Integer) startValue    &255) / 255.0f, 2.2);

        float endR = (float) Math.pow(((Integer) endValue>>16&255) / 255.0f, 2.2);
        float endG = (float) Math.pow(((Integer) endValue>> 8&255) / 255.0f, 2.2);
        float endB = (float) Math.pow(((Integer) endValue    &255) / 255.0f, 2.2);

        // compute the interpolated color in linear space
        float a = startAlpha + fraction * (endAlpha - startAlpha);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        r = (float) Math.pow(r, 1.0/2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0/2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0/2.2) * 255.0f;

        // Example: halfway between black 0xFF000000 and white 0xFFFFFFFF gives linear 0.5 per
        // channel. 0.5^(1/2.2)*255 rounds to 186, not the 128 of a plain sRGB average. Alpha 255
        // shifted left 24 gives a negative int, which is still the correct packed color.
        return   Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);

    }
}
