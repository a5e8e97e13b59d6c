/*
 * Names int view constants, and each value is unique in the class, running from 0x7f080000 to
 * 0x7f08003e with no gaps plus 0x7f080046 to 0x7f08004a. Most fields get their value in the
 * declaration. btnOK, imgView and webView are blank finals set in the static initializer, so they
 * behave differently at compile time. A new field needs an unused value to keep every value
 * distinct.
 */
package org.renvaren.app.android.common;

public final class ViewIds {
    /**
     * Fields initialized here are compile-time constants: their values are inlined into the
     * classes that use them, so changing one needs those classes recompiled, and they can appear
     * as switch case labels.
     */
    public static final int action_bar = 0x7f080031;
    public static final int action_bar_activity_content = 0x7f080000;
    public static final int action_bar_container = 0x7f080030;
    public static final int action_bar_root = 0x7f08002c;
    public static final int action_bar_spinner = 0x7f080001;
    public static final int action_bar_subtitle = 0x7f08001f;
    public static final int action_bar_title = 0x7f08001e;
    public static final int action_context_bar = 0x7f080032;
    public static final int action_menu_divider = 0x7f080002;
    public static final int action_menu_presenter = 0x7f080003;
    public static final int action_mode_bar = 0x7f08002e;
    public static final int action_mode_bar_stub = 0x7f08002d;
    public static final int action_mode_close_button = 0x7f080020;
    public static final int activity_chooser_view_content = 0x7f080021;
    public static final int always = 0x7f080016;
    public static final int beginning = 0x7f080013;
    /**
     * Blank final with no constant initializer, so code reading it fetches the value from this
     * class at run time, and it cannot serve as a switch case label.
     */
    public static final int btnOK;
    public static final int checkbox = 0x7f080029;
    public static final int collapseActionView = 0x7f080017;
    public static final int decor_content_parent = 0x7f08002f;
    public static final int default_activity_button = 0x7f080024;
    public static final int dialog = 0x7f08001b;
    public static final int disableHome = 0x7f08000c;
    public static final int dropdown = 0x7f08001c;
    public static final int edit_query = 0x7f080033;
    public static final int end = 0x7f080014;
    public static final int expand_activities_button = 0x7f080022;
    public static final int expanded_menu = 0x7f080028;
    public static final int home = 0x7f080004;
    public static final int homeAsUp = 0x7f08000d;
    public static final int icon = 0x7f080026;
    public static final int ifRoom = 0x7f080018;
    public static final int image = 0x7f080023;
    /**
     * Same blank-final rule as btnOK: it is set in the static block and is not inlined into
     * callers.
     */
    public static final int imgView;
    public static final int insideView = 0x7f080046;
    public static final int listMode = 0x7f080009;
    public static final int list_item = 0x7f080025;
    public static final int middle = 0x7f080015;
    public static final int never = 0x7f080019;
    public static final int none = 0x7f08000e;
    public static final int normal = 0x7f08000a;
    public static final int progress_circular = 0x7f080005;
    public static final int progress_horizontal = 0x7f080006;
    public static final int radio = 0x7f08002b;
    public static final int search_badge = 0x7f080035;
    public static final int search_bar = 0x7f080034;
    public static final int search_button = 0x7f080036;
    public static final int search_close_btn = 0x7f08003b;
    public static final int search_edit_frame = 0x7f080037;
    public static final int search_go_btn = 0x7f08003d;
    public static final int search_mag_icon = 0x7f080038;
    public static final int search_plate = 0x7f080039;
    public static final int search_src_text = 0x7f08003a;
    public static final int search_voice_btn = 0x7f08003e;
    public static final int shortcut = 0x7f08002a;
    public static final int showCustom = 0x7f08000f;
    public static final int showHome = 0x7f080010;
    public static final int showTitle = 0x7f080011;
    public static final int split_action_bar = 0x7f080007;
    public static final int submit_area = 0x7f08003c;
    public static final int tabMode = 0x7f08000b;
    public static final int title = 0x7f080027;
    public static final int up = 0x7f080008;
    public static final int useLogo = 0x7f080012;
    public static final int viewLine = 0x7f080048;
    /**
     * Also a blank final; its value comes from the static initializer, not from this declaration.
     */
    public static final int webView;
    public static final int withText = 0x7f08001a;
    public static final int wrap_content = 0x7f08001d;

    // Assigned here so they are not compile-time constants.
    static {
        // Java requires each blank final to be assigned exactly once here, before any code can
        // read it, so dropping or repeating an assignment is a compile error. Moving a value into
        // its declaration would make that field a compile-time constant again.
        btnOK = 0x7f080049;
        imgView = 0x7f08004a;
        webView = 0x7f080047;
    }
}
