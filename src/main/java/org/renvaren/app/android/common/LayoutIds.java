/*
 * Names int layout constants; no two fields share a value. Most are fixed where they are declared,
 * while two are blank finals assigned once in the static initializer.
 */
package org.renvaren.app.android.common;

public final class LayoutIds {
    /**
     * A field with a constant initializer is a compile-time constant, so the compiler copies its
     * value into every class that reads it, and a changed value only takes effect once those
     * classes are recompiled.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_include = 0x7f030008;
    public static final int abc_activity_chooser_view_list_item = 0x7f030009;
    public static final int abc_expanded_menu_layout = 0x7f03000a;
    public static final int abc_list_menu_item_checkbox = 0x7f03000b;
    public static final int abc_list_menu_item_icon = 0x7f03000c;
    public static final int abc_list_menu_item_layout = 0x7f03000d;
    public static final int abc_list_menu_item_radio = 0x7f03000e;
    public static final int abc_popup_menu_item_layout = 0x7f03000f;
    public static final int abc_screen_content_include = 0x7f030010;
    public static final int abc_screen_simple = 0x7f030011;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;
    public static final int abc_screen_toolbar = 0x7f030013;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;
    public static final int abc_search_view = 0x7f030015;
    public static final int abc_simple_dropdown_hint = 0x7f030016;
    /**
     * Blank final: callers read this value from the class at run time instead of inlining it, and
     * it cannot be used as a switch case label.
     */
    public static final int dialog_about;
    public static final int dialog_image_viewer;
    public static final int support_simple_spinner_dropdown_item = 0x7f030027;

    // Assigned here so they are not compile-time constants.
    static {
        // Each blank final must be assigned exactly once before class initialization ends, so
        // leaving one out or assigning it twice fails to compile.
        dialog_about = 0x7f03001c;
        dialog_image_viewer = 0x7f03001e;
    }
}
