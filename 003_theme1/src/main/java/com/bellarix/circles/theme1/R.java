package com.bellarix.circles.theme1;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int broadcast_list_comment_name_color=0x7f030005;
        public static final int circle_broadcast_zan_color=0x7f030006;
        public static final int circle_button_disable_bg=0x7f030003;
        public static final int circle_button_enable_bg=0x7f030002;
        public static final int circle_button_negative_bg=0x7f030001;
        public static final int circle_button_negative_color=0x7f030004;
        public static final int titlebar_bg=0x7f030000;
        public static final int video_edit_bottom_text_color=0x7f030008;
        public static final int video_record_actionbar_bg=0x7f030007;
    }
    public static final class drawable {
        public static final int a_verify_background=0x7f020000;
        public static final int actionbar_background_color=0x7f020001;
        public static final int beside_stranger_switcher_checkbox_drawable=0x7f020002;
        public static final int beside_switch_off=0x7f020003;
        public static final int beside_switch_on=0x7f020004;
        public static final int btn_video_record_finish=0x7f020005;
        public static final int circle_dynamic_edit_normal=0x7f020006;
        public static final int circle_dynamic_edit_press=0x7f020007;
        public static final int circles_send_broadcast_selector=0x7f020008;
        public static final int friends_icon_search=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int negative_background=0x7f02000b;
        public static final int publish_video_filter_selected=0x7f02000c;
        public static final int resend_normal=0x7f02000d;
        public static final int sns_publish_video_icon_ne=0x7f02000e;
        public static final int sns_publish_video_icon_next=0x7f02000f;
        public static final int video_beautify_bottom_btn_bg_sel=0x7f020010;
        public static final int video_edit_btn_text_color_sel=0x7f020011;
        public static final int video_record_actionbar_background_color=0x7f020012;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
