/*
 * Background check whose doInBackground returns TRUE when the scanner's list of installed user
 * apps is null or empty; onPostExecute does nothing with the result.
 */
package app.mireria.task;

import app.core.BaseAsyncTask;
import app.clean.storage.AppSizeScanner;
import app.core.Logger2;
import app.util2.CollectionUtils2;

import java.util.ArrayList;

public final class JunkCheckTask extends BaseAsyncTask<Void, Long, Boolean> {
    static {
        Logger2.forClass(JunkCheckTask.class);
    }

    @Override
    public final Boolean doInBackground(Void... voidArr) {
        if (!CollectionUtils2.isNullOrEmpty(AppSizeScanner.getInstance(null).getInstalledUserApps())) {
            new ArrayList<>();
            throw null;
        }

        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean bool) {
    }
}
