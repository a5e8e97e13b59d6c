package org.renvaren.app.android.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.renvaren.app.android.common.components.DialogCallback;
import org.renvaren.app.lib.common.Project;
import org.renvaren.app.lib.common.ProjectConfig;
import org.renvaren.app.lib.common.util.Localizer;

/**
 * Base for app activities that adds alerts, project font setup with Graphite fallback and system
 * bar control.
 */
public abstract class BaseActivity extends android.support.v7.app.e {
    private Project project = null;
    private boolean graphiteReady = false;

    protected void setProject(Project project) {
        this.project = project;
    }

    /**
     * Keys missing from the localizer come back however Localizer handles them, so button labels
     * depend on its contents.
     */
    protected String translate(String key) {
        return Localizer.INSTANCE.translate(key);
    }

    /**
     * Info alert with no callback, so pressing OK only closes the dialog.
     */
    public void showAlert(String title, String message) {
        this.showInfoAlert(title, message, null);
    }

    public void showErrorAlert(String title, String message) {
        // Not cancelable: the dialog closes only through its OK button, which cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setNegativeButton(translate("Button_OK"), new CancelClickListener(this));
        Log.e(title, message);
        AlertDialog dialog = builder.create();
        dialog.show();
        this.styleMessageBox(dialog);
    }

    /**
     * The message is linkified for web, email, phone and map text, and the callback, if not null,
     * runs after OK closes the dialog.
     */
    public void showInfoAlert(String title, String message, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);
        builder.setTitle(title);
        builder.setMessage(s);
        builder.setCancelable(false);
        builder.setPositiveButton(translate("Button_OK"), new CallbackClickListener(this, callback));
        Log.i(title, message);
        AlertDialog dialog = builder.create();
        dialog.show();
        this.styleMessageBox(dialog);
    }

    /**
     * Applies standard styling to the message TextView in an AlertDialog.
     */
    private void styleMessageBox(AlertDialog dialog) {
        // The message view can only be found after show(), which is why styling follows
        // dialog.show() in both alerts.
        TextView tvMessage = (TextView) dialog.findViewById(android.R.id.message);
        if (tvMessage != null) {
            // With no project set, the message keeps the dialog's default font.
            if (this.getProject() != null) {
                Typeface tf = FontManager.INSTANCE.getTypeface(this, this.getProject(), "ui.message-box");
                FontManager.INSTANCE.applyTypeface(this.getProject(), tvMessage, "ui.message-box", tf);
            }
            // Needed so the links added by Linkify respond to taps.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Granddroid and Palaso initialization
     * @return True if we are good to initialize activity.
     */
    protected boolean initializeProject() {
        // Stays true when no project is set or Graphite is not needed, so only a failed Graphite
        // load blocks the activity.
        boolean initResult = true;
        if (project != null) {
            // Graphite is loaded once per config; later activities reuse that state instead of
            // loading it again.
            graphiteReady = this.getProjectConfig().isGraphiteLoaded();
            if (!graphiteReady && this.needsGraphiteFallback()) {
                // Load Graphite and the fonts that need it.
                graphiteReady = FontManager.INSTANCE.initGraphite(this, project);
                initResult = graphiteReady;
                // Fail initialization on error.
                if (!initResult) {
                    this.reportGraphiteLoadFailure();
                }
            }
        }
        return initResult;
    }

    /**
     * Indicates whether Grandroid and Graphite were intialized.
     * @return True if initialized. Otherwise False.
     */
    protected boolean isGraphiteReady() {
        return graphiteReady;
    }

    /**
     * Displays a message consistent with the cause of the failed load.
     */
    @SuppressLint("NewApi") private void reportGraphiteLoadFailure() {
        // SUPPORTED_ABIS exists only from Lollipop, so older devices fall back to CPU_ABI.
        String abi = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI);

        // Provide a more specific message for devices on Android 4.2 to 4.3.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (abi.contains("x86")) {
                this.showAlert("", translate("Grandroid_Load_Fail_42_43_Intel"));
            }
            else {
                this.showAlert("", translate("Grandroid_Load_Fail_42_43_Other"));
            }
        }
    }

    /**
     * Indicates whether the Graphite library must be loaded and initialized
     * to display the project's fonts on this device's API level.
     * @return flag indicating whether the Graphite library must be loaded.
     */
    private boolean needsGraphiteFallback() {
        // Always reads the font requirement, then ignores it from Lollipop on.
        boolean result = getProjectConfig().getFonts().requiresGraphite(Build.VERSION.SDK_INT);
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? false : result); // Never needed from Android 5.0 on.
    }

    private ProjectConfig getProjectConfig() {
        // Returns null when no project is set; callers in this class only call it after checking
        // the project.
        ProjectConfig result = null;
        if (project != null) {
            result = project.getConfig();
        }
        return result;
    }

    @SuppressLint("NewApi")
    public void enterFullscreen() {
        // Flags apply only from API 16 (Jelly Bean) on; earlier devices do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = this.getWindow();
            // Hide status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Allow app to use space underneath the status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Stop forcing the status bar to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @SuppressLint("NewApi")
    public void exitFullscreen() {
        // Clears the flags in reverse order from enterFullscreen, forcing the bar on before
        // removing the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = this.getWindow();
            // Force the status bar to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Stop using the space underneath the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Show status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @SuppressLint("NewApi")
    public void enterImmersiveMode() {
        // Immersive mode needs API 19; API 14 to 18 fall back to dimming the bars, and older
        // devices do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = this.getWindow().getDecorView();
            // Reads the current flags so other visibility bits set elsewhere are kept.
            int uiOptions = decorView.getSystemUiVisibility();
            // Hide the navigation bar and set the IMMERSIVE flag.
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.enterLowProfile();
        }
    }

    @SuppressLint("NewApi")
    public void exitImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = this.getWindow().getDecorView();
            // Clear the flags set by enterImmersiveMode().
            int uiOptions = decorView.getSystemUiVisibility();
            // Removes only these two flags and leaves any others as they were.
            uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.exitLowProfile();
        }
    }

    @SuppressLint("NewApi")
    public void enterLowProfile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decorView = this.getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @SuppressLint("NewApi")
    public void exitLowProfile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decorView = this.getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions &= ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Returns the first declared activity whose class name contains "Intro", or null.
     */
    protected Class<?> getIntroActivityClass() {
        return this.findActivityClass("Intro");
    }

    protected int getActionBarHeight() {
        // Height comes from the support action bar obtained through the single-letter accessors.
        return this.g().c();
    }

    protected int getVisibleTop() {
        Rect r = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The top of the visible frame, which is below the status bar when that bar is shown.
        return r.top;
    }

    /**
     * Finds an Android Activity by its class name fragment.
     * @param descriptor Useful portion of the activity name.
     * @return Discovered class or null.
     */
    private Class<?> findActivityClass(String descriptor) {
        Class<?> introClass = null;
        try {
            // Activities are scanned in manifest order, so the first name containing the text
            // wins, e.g. "Intro" also matches "IntroHelp".
            ActivityInfo[] info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo a : info) {
                String activity = a.name;
                if (activity.contains(descriptor)) {
                    introClass = Class.forName(activity);
                    break;
                }
            }
        }
        catch (PackageManager.NameNotFoundException ex) {
            // Not found: return null.
        }
        catch (ClassNotFoundException ex) {
            // Not found: return null.
        }
        return introClass;
    }

    protected Project getProject() {
        return project;
    }
}
