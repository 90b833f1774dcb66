package app.ui.overlay;

import download.DownloadRequest2;

public interface LabelProvider {
    String getLabel(DownloadRequest2 request);
}
