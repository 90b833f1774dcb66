/*
 * Loads the stored games from the GameAppStore instance in the background and hands them to the
 * callback. onPreExecute passes the task's taskId to onLoadStart, doInBackground wraps loadGames
 * in a Result, and onPostExecute delivers result.games to onLoadComplete. Without a callback both
 * notifications are skipped, though the load still runs.
 */
package selmemex.task;

import android.content.Context;

import app.selmemex.GameAppStore;

import java.util.ArrayList;

public final class LoadGameListTask extends app.core.BaseAsyncTask<Void, Void, LoadGameListTask.Result> {
    public Callback callback;

    public final GameAppStore repository;

    public interface Callback {
        void onLoadStart(String tag);

        void onLoadComplete(ArrayList games);
    }

    public final class Result {
        public ArrayList games;
    }

    @Override
    public final void onPreExecute() {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onLoadStart(this.taskId);
        }
    }

    @Override
    public final void onPostExecute(Result result) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onLoadComplete(result.games);
        }
    }

    @Override
    public final Result doInBackground(Void... params) {
        ArrayList loadGames = this.repository.loadGames();
        Result result = new Result();
        result.games = loadGames;
        return result;
    }

    public LoadGameListTask(Context context) {
        this.repository = GameAppStore.getInstance(context);
    }
}
