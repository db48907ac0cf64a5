/*
 * Static helpers that read ViewConfiguration values, calling the framework method on API levels
 * that have it and otherwise deriving a fallback. Scroll factors come from a hidden getter on API
 * 25 or from the theme's list item height. Hover slop falls back to half the touch slop, and the
 * menu shortcut setting falls back to a framework bool resource.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ViewConfigurationHelper {
	// Hidden scroll factor getter, only looked up on API 25
	public static Method scrollFactorMethod;

	static {
		// On other levels the field stays null, as it does after a failed lookup, so
		// getScrollFactor uses the theme fallback.
		if (Build.VERSION.SDK_INT == 25) {
			try {
				scrollFactorMethod = ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor");
			} catch (Exception e) {
			}
		}
	}

	public static float getScrollFactor(ViewConfiguration configuration, Context context) {
		if (Build.VERSION.SDK_INT >= 25 && scrollFactorMethod != null) {
			try {
				// The getter's Integer result is converted to float; any reflection failure falls
				// through to the theme value.
				return ((Integer) scrollFactorMethod.invoke(configuration)).intValue();
			} catch (Exception e) {
			}
		}
		// Falls back to the theme's preferred list item height
		TypedValue outValue = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, outValue, true)) {
			// The dimension is converted to pixels with the display metrics; an unresolved
			// attribute yields 0.
			return outValue.getDimension(context.getResources().getDisplayMetrics());
		}
		return 0.0f;
	}

	public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration configuration, Context context) {
		if (Build.VERSION.SDK_INT >= 28) {
			return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
		}
		Resources resources = context.getResources();
		int res_id = resources.getIdentifier("config_showMenuShortcutsWhenKeyboardPresent", "bool", "android");
		// getIdentifier returns 0 when the resource is absent, which is treated as false.
		return res_id != 0 && resources.getBoolean(res_id);
	}

	public static int getScaledHoverSlop(ViewConfiguration configuration) {
		if (Build.VERSION.SDK_INT >= 28) {
			return configuration.getScaledHoverSlop();
		}
		// Integer division: a touch slop of 25 gives 12.
		return configuration.getScaledTouchSlop() / 2;
	}

	public static float getScaledHorizontalScrollFactor(ViewConfiguration configuration, Context context) {
		if (Build.VERSION.SDK_INT >= 26) {
			return configuration.getScaledHorizontalScrollFactor();
		}
		return getScrollFactor(configuration, context);
	}

	/**
	 * Forwards directly, with no version check.
	 */
	@Deprecated
	public static int getScaledPagingTouchSlop(ViewConfiguration configuration) {
		return configuration.getScaledPagingTouchSlop();
	}

	public static float getScaledVerticalScrollFactor(ViewConfiguration configuration, Context context) {
		if (Build.VERSION.SDK_INT >= 26) {
			return configuration.getScaledVerticalScrollFactor();
		}
		return getScrollFactor(configuration, context);
	}
}
