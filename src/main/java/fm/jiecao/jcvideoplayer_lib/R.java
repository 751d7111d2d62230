package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class style {
        public static final int jc_popup_toast_anim;
        public static final int jc_style_dialog_progress;
        public static final int jc_vertical_progressBar;
        static {
            jc_popup_toast_anim = 2131362173;
            jc_style_dialog_progress = 2131362174;
            jc_vertical_progressBar = 2131362175;
        }
    }

    public static final class id {
        public static final int back;
        public static final int back_tiny;
        public static final int bottom_progressbar;
        public static final int cache;
        public static final int cover;
        public static final int current;
        public static final int duration_image_tip;
        public static final int duration_progressbar;
        public static final int fullscreen;
        public static final int layout_bottom;
        public static final int layout_top;
        public static final int loading;
        public static final int progress;
        public static final int start;
        public static final int surface_container;
        public static final int thumb;
        public static final int title;
        public static final int total;
        public static final int tv_current;
        public static final int tv_duration;
        public static final int volume_progressbar;
        static {
            back = 2131625578;
            back_tiny = 2131625583;
            bottom_progressbar = 2131625577;
            cache = 2131625584;
            cover = 2131625575;
            current = 2131625570;
            duration_image_tip = 2131625579;
            duration_progressbar = 2131625581;
            fullscreen = 2131625573;
            layout_bottom = 2131625569;
            layout_top = 2131625574;
            loading = 2131625025;
            progress = 2131625571;
            start = 2131623980;
            surface_container = 2131625568;
            thumb = 2131625576;
            title = 2131624012;
            total = 2131625572;
            tv_current = 2131625580;
            tv_duration = 2131625488;
            volume_progressbar = 2131625582;
        }
    }

    public static final class layout {
        public static final int jc_layout_base;
        public static final int jc_layout_standard;
        public static final int jc_progress_dialog;
        public static final int jc_volume_dialog;
        static {
            jc_layout_base = 2130969000;
            jc_layout_standard = 2130969001;
            jc_progress_dialog = 2130969002;
            jc_volume_dialog = 2130969003;
        }
    }

    public static final class dimen {
        public static final int jc_progress_dialog_margin_top;
        public static final int jc_volume_dialog_margin_left;
        static {
            jc_progress_dialog_margin_top = 2131296372;
            jc_volume_dialog_margin_left = 2131296373;
        }
    }

    public static final class drawable {
        public static final int jc_back;
        public static final int jc_backward_icon;
        public static final int jc_click_error_selector;
        public static final int jc_click_pause_selector;
        public static final int jc_click_play_selector;
        public static final int jc_dialog_progress;
        public static final int jc_dialog_progress_bg;
        public static final int jc_enlarge;
        public static final int jc_error_normal;
        public static final int jc_error_pressed;
        public static final int jc_forward_icon;
        public static final int jc_loading;
        public static final int jc_loading_bg;
        public static final int jc_pause_normal;
        public static final int jc_pause_pressed;
        public static final int jc_play_normal;
        public static final int jc_play_pressed;
        public static final int jc_progress;
        public static final int jc_seek_progress;
        public static final int jc_seek_thumb;
        public static final int jc_seek_thumb_normal;
        public static final int jc_seek_thumb_pressed;
        public static final int jc_shrink;
        public static final int jc_title_bg;
        public static final int jc_volume_icon;
        public static final int jc_volume_progress_bg;
        static {
            jc_back = 2130837695;
            jc_backward_icon = 2130837696;
            jc_click_error_selector = 2130837697;
            jc_click_pause_selector = 2130837698;
            jc_click_play_selector = 2130837699;
            jc_dialog_progress = 2130837700;
            jc_dialog_progress_bg = 2130837701;
            jc_enlarge = 2130837702;
            jc_error_normal = 2130837703;
            jc_error_pressed = 2130837704;
            jc_forward_icon = 2130837705;
            jc_loading = 2130837706;
            jc_loading_bg = 2130837707;
            jc_pause_normal = 2130837708;
            jc_pause_pressed = 2130837709;
            jc_play_normal = 2130837710;
            jc_play_pressed = 2130837711;
            jc_progress = 2130837712;
            jc_seek_progress = 2130837713;
            jc_seek_thumb = 2130837714;
            jc_seek_thumb_normal = 2130837715;
            jc_seek_thumb_pressed = 2130837716;
            jc_shrink = 2130837717;
            jc_title_bg = 2130837718;
            jc_volume_icon = 2130837719;
            jc_volume_progress_bg = 2130837720;
        }
    }

    public static final class string {
        public static final int no_url;
        public static final int tips_not_wifi;
        public static final int tips_not_wifi_cancel;
        public static final int tips_not_wifi_confirm;
        static {
            no_url = 2131165210;
            tips_not_wifi = 2131165211;
            tips_not_wifi_cancel = 2131165212;
            tips_not_wifi_confirm = 2131165213;
        }
    }
}
