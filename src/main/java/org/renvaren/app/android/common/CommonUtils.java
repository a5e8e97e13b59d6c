/*
 * Declares no members, and being final it cannot be subclassed.
 */
package org.renvaren.app.android.common;

public final class CommonUtils {
}
