// Stands in for ComponentRegistrar of Firebase components (com.google.firebase:firebase-components),
// which is not served: a registrar lists the components it adds.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();
}
