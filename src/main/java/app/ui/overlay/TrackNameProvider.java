/*
 * Builds a readable label for a media track from its format fields. getLabel first settles the
 * track type, using the sample MIME type or, when that gives -1, the first video codec, then the
 * first audio codec, then the size and audio fields. Video labels join role, resolution and
 * bitrate; audio labels join language with role, channel layout and bitrate. Any other type uses
 * only language and role. joinNonEmpty chains the non-empty parts through the exo_item_list format
 * string, and an empty result becomes the unknown-track string.
 */
package app.ui.overlay;

import media.DownloadRequest2;

import android.content.res.Resources;
import android.text.TextUtils;

import fileexplorer.filemanager.ds.R;

import java.util.Locale;
import java.util.Objects;

import app.metadata.util.ArrayUtil;
import app.metadata.util.MimeUtil;

public final class TrackNameProvider implements LabelProvider {
    public final Resources resources;

    public TrackNameProvider(Resources resources) {
        Objects.requireNonNull(resources);
        this.resources = resources;
    }

    @Override
    public final String getLabel(DownloadRequest2 format) {
        // -1 means the MIME type gave no type; the branches below treat 2 as video and 1 as audio.
        int trackType = MimeUtil.getTrackType(format.sampleMimeType);
        int channelCount = format.channelCount;
        int height = format.height;
        int width = format.width;
        if (trackType == -1) {
            // Guess the track type from the codecs, then from the video and audio properties
            String codecs = format.codecs;
            String videoMimeType = null;
            String audioMimeType = null;
            if (codecs != null) {
                // Splits on commas with any surrounding whitespace: "avc1.64001F, mp4a.40.2" gives
                // two entries, and an empty string gives none.
                String[] codecList = TextUtils.isEmpty(codecs) ? new String[0] : codecs.trim().split("(\\s*,\\s*)", -1);
                for (String codecEntry : codecList) {
                    String codec = MimeUtil.getMediaMimeType(codecEntry);
                    if (codec != null && MimeUtil.isVideo(codec)) {
                        videoMimeType = codec;
                        break;
                    }
                }
            }
            // Audio codecs are searched only if no video codec was found, so a codec list that
            // names both makes the track video.
            if (videoMimeType == null) {
                if (codecs != null) {
                    String[] codecList = TextUtils.isEmpty(codecs) ? new String[0] : codecs.trim().split("(\\s*,\\s*)", -1);
                    for (String codecEntry : codecList) {
                        String codec = MimeUtil.getMediaMimeType(codecEntry);
                        if (codec != null && MimeUtil.isAudio(codec)) {
                            audioMimeType = codec;
                            break;
                        }
                    }
                }
                if (audioMimeType == null) {
                    // Without codec hints, a known width or height means video; otherwise a known
                    // channel count or sample rate means audio; with neither, the type stays -1.
                    if (width != -1 || height != -1) {
                        trackType = 2;
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        trackType = -1;
                    } else {
                        trackType = 1;
                    }
                } else {
                    trackType = 1;
                }
            } else {
                trackType = 2;
            }
        }
        int bitrate = format.bitrate;
        String label;
        if (trackType == 2) {
            // Resolution is shown only when both dimensions are known. Bitrate in bits per second
            // is shown in Mbps, so 2500000 is passed as 2.5.
            label = joinNonEmpty(buildRoleLabel(format),
                    width != -1 && height != -1 ? this.resources.getString(R.string.exo_track_resolution, new Object[]{width, height}) : "",
                    bitrate != -1 ? this.resources.getString(R.string.exo_track_bitrate, new Object[]{bitrate / 1000000.0f}) : "");
        } else if (trackType == 1) {
            String languageLabel = buildLanguageLabel(format);
            String channelLabel;
            // -1 also fails the < 1 test; both give no channel label.
            if (channelCount == -1 || channelCount < 1) {
                channelLabel = "";
            } else if (channelCount == 1) {
                channelLabel = this.resources.getString(R.string.exo_track_mono);
            } else if (channelCount == 2) {
                channelLabel = this.resources.getString(R.string.exo_track_stereo);
            } else if (channelCount == 6 || channelCount == 7) {
                // Six and seven channels are both labelled 5.1.
                channelLabel = this.resources.getString(R.string.exo_track_surround_5_point_1);
            } else if (channelCount == 8) {
                channelLabel = this.resources.getString(R.string.exo_track_surround_7_point_1);
            } else {
                // Reached for 3 to 5 channels and for more than 8.
                channelLabel = this.resources.getString(R.string.exo_track_surround);
            }
            label = joinNonEmpty(languageLabel, channelLabel,
                    bitrate != -1 ? this.resources.getString(R.string.exo_track_bitrate, new Object[]{bitrate / 1000000.0f}) : "");
        } else {
            label = buildLanguageLabel(format);
        }
        // If every part was empty, the label falls back to the unknown-track string, so getLabel
        // never returns "".
        return label.length() == 0 ? this.resources.getString(R.string.exo_track_unknown) : label;
    }

    public final String buildLanguageLabel(DownloadRequest2 format) {
        String language = format.language;
        String displayName;
        // An empty language or the undetermined code "und" gives no language name.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            // Locale.forLanguageTag needs API 21; older versions fall back to the Locale
            // constructor.
            Locale locale = ArrayUtil.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
            // The DISPLAY locale category needs API 24; older versions use the plain default
            // locale.
            Locale displayLocale = ArrayUtil.SDK_INT >= 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
            displayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Capitalize the first code point of the language name
                    int offset = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offset).toUpperCase(displayLocale)
                            + displayName.substring(offset);
                } catch (IndexOutOfBoundsException e) {
                    // keep the name unchanged
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        // If both the language name and the role are empty, the format's own label is used, and ""
        // if it has none.
        String label = joinNonEmpty(displayName, buildRoleLabel(format));
        if (TextUtils.isEmpty(label)) {
            String formatLabel = format.label;
            label = !TextUtils.isEmpty(formatLabel) ? formatLabel : "";
        }
        return label;
    }

    public final String buildRoleLabel(DownloadRequest2 format) {
        String joinNonEmpty;
        // Each flag bit adds one role name: 2 adds alternate, 4 supplementary, 8 commentary, and
        // either bit of 0x440 adds closed captions.
        if ((format.roleFlags & 2) != 0) {
            joinNonEmpty = this.resources.getString(R.string.exo_track_role_alternate);
        } else {
            joinNonEmpty = "";
        }
        int roleFlags = format.roleFlags;
        if ((roleFlags & 4) != 0) {
            joinNonEmpty = joinNonEmpty(joinNonEmpty, this.resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            joinNonEmpty = joinNonEmpty(joinNonEmpty, this.resources.getString(R.string.exo_track_role_commentary));
        }
        if ((roleFlags & 0x440) != 0) {
            joinNonEmpty = joinNonEmpty(joinNonEmpty, this.resources.getString(R.string.exo_track_role_closed_captions));
        }
        return joinNonEmpty;
    }

    /**
     * Empty parts are skipped, the first non-empty part is used as it is, and each later one is
     * combined with the running result through exo_item_list. With "English", "" and "Stereo", the
     * result is that format applied to "English" and "Stereo".
     */
    public final String joinNonEmpty(String... strArr) {
        String str2 = "";
        for (String item : strArr) {
            if (item.length() > 0) {
                if (TextUtils.isEmpty(str2)) {
                    str2 = item;
                } else {
                    Resources resources = this.resources;
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = str2;
                    formatArgs[1] = item;
                    str2 = resources.getString(R.string.exo_item_list, formatArgs);
                }
            }
        }
        return str2;
    }
}
