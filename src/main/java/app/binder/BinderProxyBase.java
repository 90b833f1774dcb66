/*
 * Base for Binder proxies: it keeps the remote IBinder given at construction and returns it from
 * asBinder, as IInterface requires.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

/** Client side of a Binder interface: calls go to the remote object it wraps. */
public class BinderProxyBase implements IInterface {
    public final IBinder remote;

    public BinderProxyBase(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
