/*
 * Seeks in a sync-framed audio stream by sampling frame timestamps around a read position.
 * SyncSeekMap only forwards its arguments to SeekMap; the work happens in SyncSearcher. It finds
 * the first valid frame at or after the peek position, skips past it and finds the next one. It
 * then reports whether the target time lies between the two frames, beyond them, or before them.
 * Both searches share one scratch result object, which Ac3Util.checkSyncWord fills with the
 * frame's time.
 */
package media.seek;

import app.metadata.util.ParsableByteArray;

import java.io.IOException;

import extractor.Ac3Util;
import extractor.ExtractorInput;
import extractor.SeekMap;
import extractor.StreamFormat;

public final class SyncSeekMap extends SeekMap {
    public SyncSeekMap(SeekMap.SeekMapInfo seekMapInfo, SeekMap.TimestampSearcher searcher, long j, long j2, long j3, long j4, long j5, int i) {
        super(seekMapInfo, searcher, j, j2, j3, j4, j5, i);
    }

    public static final class SyncSearcher implements SeekMap.TimestampSearcher {
        public final StreamFormat format;
        public final int syncWord;
        public final Ac3Util.SyncResult scanResult = new Ac3Util.SyncResult();

        public SyncSearcher(StreamFormat streamFormat, int i) {
            this.format = streamFormat;
            this.syncWord = i;
        }

        @Override
        public final SeekMap.SeekResult searchForTimestamp(ExtractorInput extractorInput, long timeUs) throws IOException {
            long beforeSearch = extractorInput.position;
            long beforePeek = searchSyncPosition(extractorInput);
            long beforePos = extractorInput.getPeekPosition();
            // Skips at least 6 bytes past the found frame: a frameLength of 1536 advances 1536,
            // while 0 or any value up to 6 advances 6.
            int advance = 6;
            int frameLength = this.format.frameLength;
            if (frameLength > 6) {
                advance = frameLength;
            }
            extractorInput.advancePeekPosition(advance, false);
            long afterPeek = searchSyncPosition(extractorInput);
            long afterPos = extractorInput.getPeekPosition();
            // When the target lies in [beforePeek, afterPeek), the result has type 0 and points at
            // the first frame's start.
            if (beforePeek <= timeUs && afterPeek > timeUs) {
                return new SeekMap.SeekResult(0, -9223372036854775807L, beforePos);
            }
            // When the target is at or after the second frame, the result has type -2 with that
            // frame's time and position. Otherwise the target precedes the first frame, which
            // gives type -1 with its time and the position read before searching.
            if (afterPeek <= timeUs) {
                return new SeekMap.SeekResult(-2, afterPeek, afterPos);
            }
            return new SeekMap.SeekResult(-1, beforePeek, beforeSearch);
        }

        // Peeks forward to the next valid sync frame and returns its timestamp, or the
        // stream duration when the end of the input is reached first.
        public final long searchSyncPosition(ExtractorInput extractorInput) throws IOException {
            while (true) {
                // Stops when fewer than 6 bytes remain before the input length, so a header in the
                // last few bytes is never examined.
                if (extractorInput.getPeekPosition() >= extractorInput.length - 6) {
                    break;
                }
                long startPos = extractorInput.getPeekPosition();
                byte[] headerBytes = new byte[2];
                extractorInput.peekFully(headerBytes, 0, 2, false);
                // Reads big-endian: bytes 0x12 and 0x34 give 0x1234.
                int possibleSync = ((headerBytes[0] & 255) << 8) | (headerBytes[1] & 255);
                if (possibleSync == this.syncWord) {
                    ParsableByteArray headerScratch = new ParsableByteArray(16);
                    System.arraycopy(headerBytes, 0, headerScratch.data, 0, 2);
                    byte[] scratchData = headerScratch.data;
                    int peeked;
                    int bytesRead;
                    // Fills the 16-byte scratch with up to 14 more header bytes; end of input (-1)
                    // ends the loop with a partial header.
                    for (peeked = 0; peeked < 14; peeked += bytesRead) {
                        bytesRead = extractorInput.peekBytes(scratchData, 2 + peeked, 14 - peeked);
                        if (bytesRead == -1) {
                            break;
                        }
                    }
                    headerScratch.setPosition(0);
                    extractorInput.peekBufferPosition = 0;
                    // Clears the peek offset and advances by startPos minus the read position,
                    // which returns the peek to startPos, so a match leaves the peek at the
                    // frame's first byte.
                    extractorInput.advancePeekPosition((int) (startPos - extractorInput.position), false);
                    if (Ac3Util.checkSyncWord(headerScratch, this.format, this.syncWord, this.scanResult)) {
                        break;
                    }
                } else {
                    extractorInput.peekBufferPosition = 0;
                    extractorInput.advancePeekPosition((int) (startPos - extractorInput.position), false);
                }
                // No valid frame here, so the peek moves one byte on and the test repeats.
                extractorInput.advancePeekPosition(1, false);
            }
            if (extractorInput.getPeekPosition() >= extractorInput.length - 6) {
                // Moves the peek to the input's length and reports the stream duration instead of
                // a frame time.
                extractorInput.advancePeekPosition((int) (extractorInput.length - extractorInput.getPeekPosition()), false);
                return this.format.durationUs;
            }
            return this.scanResult.timeUs;
        }
    }
}
