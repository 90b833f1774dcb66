// Stands in for ComponentContainer of Firebase components, which is not served: hands a component
// factory the dependencies it names.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Qualified<T> qualified);
}
