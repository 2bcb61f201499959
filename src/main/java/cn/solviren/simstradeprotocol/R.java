package cn.solviren.simstradeprotocol;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f02009f;
    }
    public static final class layout {
        public static final int activity_main=0x7f030033;
    }
    public static final class string {
        public static final int app_name=0x7f0c0014;
        public static final int hello_world=0x7f0c0018;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0d013e;
        public static final int AppTheme=0x7f0d013f;
    }
}
