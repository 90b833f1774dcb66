/*
 * Supplies a display label string for a given download request.
 */
package app.ui.overlay;

import media.DownloadRequest2;

public interface LabelProvider {
    String getLabel(DownloadRequest2 request);
}
