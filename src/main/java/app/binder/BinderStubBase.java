/*
 * Base for Binder stubs. asBinder returns the object itself, because it is both the interface and
 * the Binder.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Service side of a Binder interface: the Binder itself answers for the interface. */
public abstract class BinderStubBase extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
