// Stands in for ExoPlayer UI's SpannedToHtmlConverter (not served), under the hidden name the app
// uses: only its span record, which the app's comparators order.
package com.google.android.exoplayer2.ui;

public final class whhQzVhJ_2 {

    /** A span of styled text: where it starts and the HTML tags that open and close it. */
    public static final class PmWuSOdO_2 {
        /**
         * The span's end is missing here, which ExoPlayer's span record also keeps.
         */
        public final int nvJULBLc;
        public final String whhQzVhJ;
        public final String dxCNPHof;

        public PmWuSOdO_2(int start, String openingTag, String closingTag) {
            this.nvJULBLc = start;
            this.whhQzVhJ = openingTag;
            this.dxCNPHof = closingTag;
        }
    }
}
