// Stands in for FirebasePerfRegistrar of Firebase Performance Monitoring, which is not served. Its
// factory of the early start-up component stands under the name the app's dispatcher calls it by:
// the component runs on the UI thread's executor, taken from the container; traces are timed
// locally here, so that executor is all the component holds.
package com.google.firebase.perf;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;

public final class FirebasePerfRegistrar {

    public static Executor PmWuSOdO(Qualified<Executor> uiExecutor, ComponentContainer container) {
        return container.get(uiExecutor);
    }
}
