/*
 * Streams the same chunk in a loop for as long as SpeedTestState.running stays true, so the POST
 * has no fixed length. Because contentLength is left at RequestBody's default of -1, OkHttp sends
 * it chunked.
 */
package speedtestcore;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The upload payload, sent over and over until the call is cancelled; each chunk written is added
 * to SpeedTestState's uploadedBytes.
 */
public final class UploadRequestBody extends RequestBody {
    public final byte[] chunk;

    public UploadRequestBody(byte[] chunk) {
        this.chunk = chunk;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        SpeedTestState state = SpeedTestState.getInstance();
        // If running is already false when OkHttp calls writeTo, the body goes out empty.
        while (state.running) {
            sink.write(chunk);
            // Flushing before counting means uploadedBytes only includes bytes pushed out of the
            // sink's buffer. With a 65536-byte chunk, ten passes give 655360 bytes and a sample
            // count of 10.
            sink.flush();
            state.uploadedBytes += chunk.length;
            state.uploadSampleCount++;
        }
    }
}
