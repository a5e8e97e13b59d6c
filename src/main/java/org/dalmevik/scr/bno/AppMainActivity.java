/*
 * Subclasses BaseMainActivity without adding fields or overrides, so all of its behavior comes
 * from that base class.
 */
package org.dalmevik.scr.bno;

import org.renvaren.app.android.scripture.BaseMainActivity;

public class AppMainActivity extends BaseMainActivity {

}
