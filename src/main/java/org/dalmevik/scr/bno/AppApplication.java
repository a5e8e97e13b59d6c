/*
 * Subclasses BaseApplication without adding fields or overrides, so all of its behavior comes from
 * that base class.
 */
package org.dalmevik.scr.bno;

import org.renvaren.app.android.scripture.BaseApplication;

public class AppApplication extends BaseApplication {

}
