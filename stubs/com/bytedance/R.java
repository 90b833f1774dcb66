package com.bytedance;

/** Stand-in for R of the Pangle SDK (not served): only the members this app calls. */
public class R {
    public static class attr {
        public static java.lang.Object colorPrimary;
    }
    public static class id {
        public static java.lang.Object content;
        public static int text;
        public static int title;
    }
    public static class string {
        public static java.lang.Object app_name;
    }
    public static class style {
        public static java.lang.Object TextAppearance_AppCompat_Widget_ActionBar_Title;
    }
}
