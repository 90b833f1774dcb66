package app.tasks.callback;

import java.util.concurrent.Executor;

import click.AdLoader2;

public interface TaskDispatcher {
    void fetch(Executor executor, ResultCallback callback);

    void addListener(AdLoader2 onSuccessListener);
}
