// Stands in for Qualified of Firebase components, which is not served: names a dependency by its
// type together with a qualifier (such as the UI thread's Executor).
package com.google.firebase.components;

public final class Qualified<T> {
}
