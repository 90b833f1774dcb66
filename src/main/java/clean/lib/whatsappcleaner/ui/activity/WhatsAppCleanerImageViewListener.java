/*
 * Implements the photo pager adapter's listener interface and keeps a reference to the image-view
 * activity it serves.
 */
package clean.lib.whatsappcleaner.ui.activity;

public final class WhatsAppCleanerImageViewListener
  implements WhatsAppCleanerImageViewActivity.PhotoPagerAdapter.PagerListener {
  public final WhatsAppCleanerImageViewActivity activity;

  public WhatsAppCleanerImageViewListener(WhatsAppCleanerImageViewActivity activity) {
    this.activity = activity;
  }
}
