/*
 * Holds only public static final int constants, each named after a layout measure such as a
 * padding, inset, height, width, alpha or text size, so other code can refer to a value by name
 * instead of by its number. The class has no methods and no state. Because every field is a
 * compile-time constant, the compiler copies its value into each class that reads it, so a changed
 * value only takes effect in callers that are recompiled.
 */
package android.support.v7.b;

/**
 * Declared final and holding only static members, so it is never subclassed and nothing in it
 * depends on creating an instance.
 */
public final class e
{
  /**
   * The values are all distinct, so any one can serve as a unique key, for example as a switch
   * case. They are not in the same order as the names, so no code should step from one field to
   * the next by adding one.
   */
  public static final int abc_action_bar_content_inset_material = 2131230733;
  public static final int abc_action_bar_default_height_material = 2131230721;
  public static final int abc_action_bar_default_padding_end_material = 2131230734;
  public static final int abc_action_bar_default_padding_start_material = 2131230735;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131230737;
  public static final int abc_action_bar_overflow_padding_end_material = 2131230738;
  public static final int abc_action_bar_overflow_padding_start_material = 2131230739;
  public static final int abc_action_bar_progress_bar_size = 2131230722;
  public static final int abc_action_bar_stacked_max_height = 2131230740;
  public static final int abc_action_bar_stacked_tab_max_width = 2131230741;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230742;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131230743;
  public static final int abc_action_button_min_height_material = 2131230744;
  public static final int abc_action_button_min_width_material = 2131230745;
  public static final int abc_action_button_min_width_overflow_material = 2131230746;
  /**
   * This field holds the smallest value in the class, 2131230720, even though it sits after fields
   * with larger values. The two toolbar text sizes further down, 2131230723 and 2131230724, are
   * likewise far from the values of their alphabetical neighbours.
   */
  public static final int abc_alert_dialog_button_bar_height = 2131230720;
  public static final int abc_button_inset_horizontal_material = 2131230747;
  public static final int abc_button_inset_vertical_material = 2131230748;
  public static final int abc_button_padding_horizontal_material = 2131230749;
  public static final int abc_button_padding_vertical_material = 2131230750;
  public static final int abc_config_prefDialogWidth = 2131230725;
  public static final int abc_control_corner_material = 2131230751;
  public static final int abc_control_inset_material = 2131230752;
  public static final int abc_control_padding_material = 2131230753;
  public static final int abc_dialog_fixed_height_major = 2131230726;
  public static final int abc_dialog_fixed_height_minor = 2131230727;
  public static final int abc_dialog_fixed_width_major = 2131230728;
  public static final int abc_dialog_fixed_width_minor = 2131230729;
  public static final int abc_dialog_list_padding_vertical_material = 2131230754;
  public static final int abc_dialog_min_width_major = 2131230730;
  public static final int abc_dialog_min_width_minor = 2131230731;
  public static final int abc_dialog_padding_material = 2131230755;
  public static final int abc_dialog_padding_top_material = 2131230756;
  /**
   * Dark and light variants come as pairs with adjacent values, here 2131230757 and 2131230758.
   * The unprefixed pair further down repeats the same two names with other values (2131230787 and
   * 2131230788), so the prefix has to be kept when choosing one.
   */
  public static final int abc_disabled_alpha_material_dark = 2131230757;
  public static final int abc_disabled_alpha_material_light = 2131230758;
  public static final int abc_dropdownitem_icon_width = 2131230759;
  public static final int abc_dropdownitem_text_padding_left = 2131230760;
  public static final int abc_dropdownitem_text_padding_right = 2131230761;
  public static final int abc_edit_text_inset_bottom_material = 2131230762;
  public static final int abc_edit_text_inset_horizontal_material = 2131230763;
  public static final int abc_edit_text_inset_top_material = 2131230764;
  public static final int abc_floating_window_z = 2131230765;
  public static final int abc_list_item_padding_horizontal_material = 2131230766;
  public static final int abc_panel_menu_list_width = 2131230767;
  public static final int abc_search_view_preferred_width = 2131230768;
  public static final int abc_search_view_text_min_width = 2131230732;
  public static final int abc_seekbar_track_background_height_material = 2131230769;
  public static final int abc_seekbar_track_progress_height_material = 2131230770;
  public static final int abc_select_dialog_padding_start_material = 2131230771;
  public static final int abc_switch_padding = 2131230736;
  /**
   * The text sizes from here to the title entry run in name order, with values rising by one from
   * 2131230772 through 2131230786. The two toolbar variants are the exception.
   */
  public static final int abc_text_size_body_1_material = 2131230772;
  public static final int abc_text_size_body_2_material = 2131230773;
  public static final int abc_text_size_button_material = 2131230774;
  public static final int abc_text_size_caption_material = 2131230775;
  public static final int abc_text_size_display_1_material = 2131230776;
  public static final int abc_text_size_display_2_material = 2131230777;
  public static final int abc_text_size_display_3_material = 2131230778;
  public static final int abc_text_size_display_4_material = 2131230779;
  public static final int abc_text_size_headline_material = 2131230780;
  public static final int abc_text_size_large_material = 2131230781;
  public static final int abc_text_size_medium_material = 2131230782;
  public static final int abc_text_size_menu_material = 2131230783;
  public static final int abc_text_size_small_material = 2131230784;
  public static final int abc_text_size_subhead_material = 2131230785;
  public static final int abc_text_size_subtitle_material_toolbar = 2131230723;
  public static final int abc_text_size_title_material = 2131230786;
  public static final int abc_text_size_title_material_toolbar = 2131230724;
  public static final int disabled_alpha_material_dark = 2131230787;
  public static final int disabled_alpha_material_light = 2131230788;
  public static final int highlight_alpha_material_colored = 2131230789;
  public static final int highlight_alpha_material_dark = 2131230790;
  public static final int highlight_alpha_material_light = 2131230791;
  public static final int notification_large_icon_height = 2131230793;
  public static final int notification_large_icon_width = 2131230794;
  public static final int notification_subtext_size = 2131230795;
}
