/*
 * Holds int layout resource identifiers as constants. LoadStateAdapter passes the three
 * la_view_default fields to LayoutInflater to build its default empty, error and loading rows.
 */
package pl.lorvetix.android.loadstate;

/**
 * Final with only static fields, so its values are always read through the class and never through
 * an instance.
 */
public final class LayoutResources {
  public static final int abc_action_bar_title_item=0x7f030000;
  public static final int abc_action_bar_up_container=0x7f030001;
  public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
  public static final int abc_action_menu_item_layout=0x7f030003;
  public static final int abc_action_menu_layout=0x7f030004;
  public static final int abc_action_mode_bar=0x7f030005;
  public static final int abc_action_mode_close_item_material=0x7f030006;
  public static final int abc_activity_chooser_view=0x7f030007;
  public static final int abc_activity_chooser_view_list_item=0x7f030008;
  public static final int abc_alert_dialog_material=0x7f030009;
  public static final int abc_dialog_title_material=0x7f03000a;
  public static final int abc_expanded_menu_layout=0x7f03000b;
  public static final int abc_list_menu_item_checkbox=0x7f03000c;
  public static final int abc_list_menu_item_icon=0x7f03000d;
  public static final int abc_list_menu_item_layout=0x7f03000e;
  public static final int abc_list_menu_item_radio=0x7f03000f;
  public static final int abc_popup_menu_item_layout=0x7f030010;
  public static final int abc_screen_content_include=0x7f030011;
  public static final int abc_screen_simple=0x7f030012;
  public static final int abc_screen_simple_overlay_action_mode=0x7f030013;
  public static final int abc_screen_toolbar=0x7f030014;
  public static final int abc_search_dropdown_item_icons_2line=0x7f030015;
  public static final int abc_search_view=0x7f030016;
  public static final int abc_select_dialog_material=0x7f030017;
  public static final int abc_simple_dropdown_hint=0x7f030018;
  /**
   * These three are blank finals, so the static block below must assign each exactly once. Unlike
   * the other fields, they are not compile-time constants, so code that reads them is not inlined
   * with their values.
   */
  public static final int la_view_default_empty;
  public static final int la_view_default_error;
  public static final int la_view_default_loading;
  public static final int notification_media_action=0x7f030039;
  public static final int notification_media_cancel_action=0x7f03003a;
  public static final int notification_template_big_media=0x7f03003b;
  public static final int notification_template_big_media_narrow=0x7f03003c;
  public static final int notification_template_lines=0x7f03003d;
  public static final int notification_template_media=0x7f03003e;
  public static final int notification_template_part_chronometer=0x7f03003f;
  public static final int notification_template_part_time=0x7f030040;
  public static final int select_dialog_item_material=0x7f030041;
  public static final int select_dialog_multichoice_material=0x7f030042;
  public static final int select_dialog_singlechoice_material=0x7f030043;
  public static final int support_simple_spinner_dropdown_item=0x7f030046;

  static {
    // Runs once when the class is initialized, before any read of these fields from other classes.
    la_view_default_empty=0x7f030035;
    la_view_default_error=0x7f030036;
    la_view_default_loading=0x7f030037;
  }
}
