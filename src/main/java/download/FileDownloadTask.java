/*
 * Copies a URL's response body into a file on AsyncTask's background thread, then calls the
 * callback on the main thread only if the copy finished.
 */
package download;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file off the main thread, then hands the file to its callback.
 */
public final class FileDownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final String url;
    public final File file;
    public final Callback callback;

    public interface Callback {
        void onComplete(File file);
    }

    public FileDownloadTask(String url, File file, Callback callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean opened = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // This is set only once both the connection's input and the output file are open.
                // A failure before that leaves any existing file alone, while a failure during the
                // copy deletes the partial file.
                opened = true;
                // The copy runs in 8 KB chunks; read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // This runs after both streams have closed, on success or failure.
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            Log.w("FileDownloadTask", "Download failed: " + url, e);
            if (opened) {
                file.delete();
            }
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Only a complete download reaches the callback.
        if (success) {
            callback.onComplete(file);
        }
    }
}
