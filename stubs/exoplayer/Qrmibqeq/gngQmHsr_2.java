package Qrmibqeq;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

/**
 * Stand-in for ExoPlayer's SimpleMetadataDecoder (not served), under the name the app calls it by:
 * a metadata decoder that reads one buffer of data.
 */
public abstract class gngQmHsr_2 {

    /** Decodes the buffer's data, or returns null when it holds no metadata. */
    @Nullable
    public abstract Metadata PmWuSOdO(whhQzVhJ_2 inputBuffer, ByteBuffer byteBuffer);
}
