package audio;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * A playable item for audio player.
 */
 public final class AudioItem {

  /**
   * uri of the item.
   */
  public final Uri uri;
  /**
   * title of the item.
   */
  public final String title;
  /**
   * artist of the item.
   */
  public final String artist;
  /**
   * track duration.
   */
  public final int duration;

  /**
   * No checks are made: null fields are accepted and duration is stored as given.
   */
  public AudioItem(Uri uri, String title, String artist,
                   int duration) {
    this.uri = uri;
    this.title = title;
    this.artist = artist;
    this.duration = duration;
  }

  @NonNull
  @Override
  public final String toString() {
    // Title and artist are wrapped in single quotes. Null values print as the text null.
    return "AudioItem{"
        + "uri=" + uri + ", title='" + title + '\''
        + ", artist='" + artist + '\''
        + ", duration=" + duration + '}';
  }
}
