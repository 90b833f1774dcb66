// Stands in for ComponentRegistrarProcessor of Firebase components, which is not served: turns a
// registrar into the components it contributes.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrarProcessor {
    List processRegistrar(ComponentRegistrar registrar);
}
