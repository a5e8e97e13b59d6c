package org.renvaren.app.lib.common.util;

/**
 * String helpers that treat null like the empty string.
 */
public final class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * The number in the text, or 0 when it is empty or not a number.
	 */
	public static int toInt(String s) {
		try {
			// Trimmed, so " 12 " gives 12. "1.5" and values beyond int range give 0.
			return isEmpty(s) ? 0 : Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}
}
