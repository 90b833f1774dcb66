package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for IObjectWrapper of Google Play services (not served): a binder-wrapped object. */
public interface IObjectWrapper extends IInterface {
    abstract class Stub {
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Wraps the binder directly in this stub, without the local interface lookup that a
            // binder stub's asInterface makes.
            return () -> binder;
        }
    }
}
