/*
 * Builds the app's main activity under Robolectric before each test and uses it as a BaseActivity.
 * The tests check the alert helpers, the window flag and system UI flag helpers, the look-up of an
 * intro activity class, and the action bar height. Alerts are taken from ShadowAlertDialog and
 * closed by clicking a button; the main looper is then idled before the dialog is checked as
 * hidden. The nested IntroActivity exists only so that a package manager entry can be registered
 * under its name.
 */
package org.renvaren.app.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.dalmevik.scr.bno.AppMainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Alerts, system bars, the intro activity look-up and the popup offsets on the running app.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /** An activity whose name holds "Intro". */
    public static class IntroActivity extends Activity {
    }

    private BaseActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
    }

    /**
     * Takes the latest alert, which must be showing, and clicks the given button. It runs the
     * queued main looper work so the click's effects land, checks that the dialog has closed, and
     * returns it.
     */
    private static AlertDialog closeWith(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void alertsShowTheirTextAndCloseOnOk() {
        // A one-element array lets the lambda count calls, because a lambda can only capture
        // effectively final locals.
        int[] calls = {0};
        activity.showInfoAlert("About", "See https://example.org for more.", () -> calls[0]++);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(info).getTitle().toString());
        TextView message = (TextView) info.findViewById(android.R.id.message);
        assertEquals("See https://example.org for more.", message.getText().toString());
        Spanned spanned = (Spanned) message.getText();
        // The URL in the message must have become a link span, which is why the message text can
        // be read as Spanned.
        assertEquals("https://example.org", spanned.getSpans(0, spanned.length(), URLSpan.class)[0].getURL());
        assertEquals("OK", info.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The callback must not run when the alert is shown, only when it is closed.
        assertEquals(0, calls[0]);
        closeWith(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, calls[0]);

        activity.showErrorAlert("Error", "It failed.");
        assertEquals("It failed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The error alert is closed through its negative button, where the info alert used the
        // positive one.
        closeWith(DialogInterface.BUTTON_NEGATIVE);
        activity.showAlert("Note", "Plain.");
        closeWith(DialogInterface.BUTTON_POSITIVE);
        // Still 1: closing the error alert and the plain alert doesn't call the info alert's
        // callback again.
        assertEquals(1, calls[0]);

        // With no project set, the error alert must still show and close.
        activity.setProject(null);
        activity.showErrorAlert("Error", "No project yet.");
        closeWith(DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void systemBarsSetAndClearOnlyTheirFlags() {
        activity.enterFullscreen();
        int flags = activity.getWindow().getAttributes().flags;
        // Masks the flags down to the three that the helpers touch, so other window flags don't
        // affect the check. Entering fullscreen must set the first two flags and leave
        // force-not-fullscreen unset.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
        activity.exitFullscreen();
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));

        View decor = activity.getWindow().getDecorView();
        // A flag set beforehand must survive entering and leaving each mode, which shows the
        // helpers add and remove only their own bits.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.enterImmersiveMode();
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE,
                decor.getSystemUiVisibility());
        // Low profile is entered before immersive mode is left, so exiting immersive mode must
        // remove only hide-navigation and immersive and keep low profile.
        activity.enterLowProfile();
        activity.exitImmersiveMode();
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
        activity.exitLowProfile();
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());
    }

    @Test
    public void introActivityLookUpAndPopupOffsets() {
        // No activity whose name holds "Intro" is registered yet, so the look-up gives null.
        assertNull(activity.getIntroActivityClass());
        ActivityInfo intro = new ActivityInfo();
        intro.name = IntroActivity.class.getName();
        intro.packageName = activity.getPackageName();
        // Registering the nested class under the app's package is what lets the look-up find it.
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(intro);
        assertEquals(IntroActivity.class, activity.getIntroActivityClass());

        // The height must be positive and equal to the action bar's own height.
        assertTrue(activity.getActionBarHeight() > 0);
        assertEquals(activity.getActionBar().getHeight(), activity.getActionBarHeight());
    }
}
