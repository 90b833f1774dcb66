/*
 * Computes display sizes for a main page and a secondary page from their original sizes, a maximum
 * size and a fit policy, keeping each page's aspect ratio. The policy's ordinal chooses the case:
 * 1 fits height, 2 fits within both bounds, and 0 or any other value fits width. One page is
 * fitted to the limits and the other is scaled by the resulting ratio. The helpers floor the side
 * they derive.
 */
package app.pdf.layout;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

public final class PdfPageSize {
    public final FitPolicy fitPolicy;
    public final Size originalSize;
    public float heightRatio;
    public final SizeF mainSize;
    public float widthRatio;
    public final SizeF secondarySize;
    public final boolean landscape;

    public PdfPageSize(FitPolicy fitPolicy, Size mainOriginal, Size secondaryOriginal, Size maxSize, boolean landscape) {
        this.fitPolicy = fitPolicy;
        // originalSize stores maxSize, not the size of either page.
        this.originalSize = maxSize;
        this.landscape = landscape;
        float maxWidth = maxSize.width;
        float maxHeight = maxSize.height;
        switch (fitPolicy.ordinal()) {
            // For example, secondary 100x200 with maxHeight 400 gives heightRatio 2. Main 300x150
            // then gets height 300 and width floor(300/0.5)=600. widthRatio stays 0.
            case 1:
                this.secondarySize = fitHeight(secondaryOriginal, maxHeight);
                this.heightRatio = secondarySize.height/ (float) secondaryOriginal.height;
                this.mainSize = fitHeight(mainOriginal, mainOriginal.height * this.heightRatio);
                return;

            case 2:
                // First pass only yields the ratio used to size the secondary page.
                SizeF firstMainSize = fitWithinBounds(mainOriginal, maxWidth, maxHeight);
                float firstWidthRatio = firstMainSize.width /(float)mainOriginal.width;
                this.secondarySize = fitWithinBounds(secondaryOriginal, secondaryOriginal.width *firstWidthRatio, maxHeight);
                this.heightRatio = secondarySize.height / (float)secondaryOriginal.height;
                // Main is refitted within maxWidth and its own height times the secondary's ratio.
                // widthRatio comes from this final main size.
                this.mainSize = fitWithinBounds(mainOriginal, maxWidth, mainOriginal.height *heightRatio);
                this.widthRatio = mainSize.width /(float)mainOriginal.width;
                return;

            case 0:
            default:
                // For example, main 200x100 with maxWidth 400 gives 400x200 and widthRatio 2.
                // Secondary 100x50 then becomes 200x100. heightRatio stays 0.
                this.mainSize = fitWidth(mainOriginal, maxWidth);
                this.widthRatio = mainSize.width / (float) mainOriginal.width;
                this.secondarySize = fitWidth(secondaryOriginal, secondaryOriginal.width * this.widthRatio);
                return;
        }
    }

    public static SizeF fitWidth(Size size, float width) {
        return new SizeF(width, (float) Math.floor( width / (size.width / (float) size.height)));
    }

    public static SizeF fitHeight(Size size, float height) {
        return new SizeF((float) Math.floor(height / (size.height /(float)size.width)), height);
    }

    /**
     * Derives a height of floor(width/ratio). If that exceeds the limit, it keeps the limit and
     * floors width to height*ratio. For example, 100x200 within 300x400: 600>400, so the result is
     * 200x400.
     */
    public static SizeF fitWithinBounds(Size size, float width, float height) {
        float ratio = size.width / (float) size.height;
        float newWidth = (float) Math.floor( width / ( ratio));
        if (newWidth > height) {
            return new SizeF((float) Math.floor( height * ratio), height);
        }
        return new SizeF(width, newWidth);
    }
}
