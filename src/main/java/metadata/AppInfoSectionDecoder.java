/*
 * Decodes an application information table section into Metadata with one AppInfoTable per
 * application. A BitReader walks the header, skips the common descriptors, then reads each
 * application's descriptors. Tag 2 with protocol 3 gives a prefix and tag 21 a suffix, which are
 * joined into the table's URL. Null is returned for other table ids or when no application has
 * both parts.
 */
package metadata;

import Qrmibqeq.gngQmHsr_2;
import Qrmibqeq.whhQzVhJ_2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.metadata.util.BitReader;

public final class AppInfoSectionDecoder extends gngQmHsr_2 {
    @Override
    @Nullable
    public final Metadata PmWuSOdO(whhQzVhJ_2 inputBuffer, ByteBuffer byteBuffer) {
        Metadata m;
        // Only sections starting with table id 116 are parsed.
        if (byteBuffer.get() == 116) {
            BitReader bitReader = new BitReader(byteBuffer.array(), byteBuffer.limit());
            bitReader.skipBits(12);
            int sectionLength = bitReader.readBits(12);
            // sectionEnd is a byte position, and the last 4 bytes of the section (its CRC) are
            // excluded from the application loop.
            int sectionEnd = bitReader.getPosition() + sectionLength - 4;
            bitReader.skipBits(44);
            // The 12-bit value is a byte count, so the common descriptors are skipped whole.
            bitReader.skipBytes(bitReader.readBits(12));
            bitReader.skipBits(16);
            ArrayList arrayList = new ArrayList();
            while (bitReader.getPosition() < sectionEnd) {
                bitReader.skipBits(48);
                int entryCode = bitReader.readBits(8);
                bitReader.skipBits(4);
                int entryLength = bitReader.readBits(12);
                int entryEnd = bitReader.getPosition() + entryLength;
                String prefix = null;
                String suffix = null;
                while (bitReader.getPosition() < entryEnd) {
                    int tag = bitReader.readBits(8);
                    int length = bitReader.readBits(8);
                    int descriptorEnd = bitReader.getPosition() + length;
                    if (tag == 2) {
                        int kind = bitReader.readBits(16);
                        bitReader.skipBits(8);
                        if (kind == 3) {
                            // For protocol 3, the descriptor may hold several prefix records; each
                            // one overwrites prefix, so the last one wins, and its extra
                            // length-prefixed strings are skipped.
                            while (bitReader.getPosition() < descriptorEnd) {
                                int prefixLength = bitReader.readBits(8);
                                Charset charset = StandardCharsets.US_ASCII;
                                byte[] bytes = new byte[prefixLength];
                                bitReader.readBytes(bytes, prefixLength);
                                prefix = new String(bytes, charset);
                                int extraCount = bitReader.readBits(8);
                                for (int j = 0; j < extraCount; j++) {
                                    bitReader.skipBytes(bitReader.readBits(8));
                                }
                            }
                        }
                    } else if (tag == 21) {
                        Charset charset = StandardCharsets.US_ASCII;
                        byte[] bytes = new byte[length];
                        bitReader.readBytes(bytes, length);
                        suffix = new String(bytes, charset);
                    }
                    // Jumping to the stored end (a byte offset times 8, since setPosition takes
                    // bits) skips unread bytes and descriptors with other tags, however much was
                    // consumed.
                    bitReader.setPosition(descriptorEnd * 8);
                }
                bitReader.setPosition(entryEnd * 8);
                // An entry is kept only when both parts were found; for example, prefix "ab" and
                // suffix "cd" give "abcd".
                if (!(prefix == null || suffix == null)) {
                    arrayList.add(new AppInfoTable(entryCode, prefix.concat(suffix)));
                }
            }
            m = !arrayList.isEmpty() ? new Metadata(arrayList) : null;
        } else {
            m = null;
        }
        return m;
    }
}
