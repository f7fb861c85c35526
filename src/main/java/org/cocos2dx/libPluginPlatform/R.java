package org.cocos2dx.libPluginPlatform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class string {
        public static final int app_name=0x7f07000c;
    }
    public static final class layout {
        public static final int app_upgrade_notification=0x7f030000;
        public static final int bpush_download_progress=0x7f030001;
        public static final int bpush_media_list=0x7f030002;
        public static final int bpush_media_list_item=0x7f030003;
        public static final int notification_custom_builder=0x7f030005;
    }
    public static final class id {
        public static final int app_upgrade_progresstext=0x7f080000;
        public static final int app_upgrade_progressblock=0x7f080001;
        public static final int app_upgrade_progressbar=0x7f080002;
        public static final int bpush_download_icon=0x7f080003;
        public static final int bpush_progress_percent=0x7f080004;
        public static final int bpush_progress_title=0x7f080005;
        public static final int bpush_progress_text=0x7f080006;
        public static final int bpush_download_progress=0x7f080007;
        public static final int bpush_media_list_return_btn=0x7f080008;
        public static final int bpush_media_none_layout=0x7f080009;
        public static final int bpush_type_listview=0x7f08000a;
        public static final int bpush_media_list_img=0x7f08000b;
        public static final int bpush_media_list_title=0x7f08000c;
        public static final int bpush_media_list_from_text=0x7f08000d;
        public static final int bpush_media_list_time_text=0x7f08000e;
        public static final int notification_icon=0x7f08000f;
        public static final int notification_title=0x7f080010;
        public static final int notification_text=0x7f080011;
        public static final int notification_time=0x7f080012;
    }
    public static final class drawable {
        public static final int bpush_gray_logo=0x7f020000;
        public static final int bpush_list_item_bg=0x7f020001;
        public static final int bpush_message_prompt=0x7f020002;
        public static final int bpush_return_btn=0x7f020003;
        public static final int bpush_top_bg=0x7f020004;
        public static final int icon=0x7f02008a;
        public static final int simple_notification_icon=0x7f02008d;
    }
}
