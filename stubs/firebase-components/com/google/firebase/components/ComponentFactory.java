// Stands in for ComponentFactory of Firebase components (com.google.firebase:firebase-components),
// which is not served: makes a component's instance from the container holding its dependencies.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
