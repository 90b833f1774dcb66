/*
 * Binder interface for fetching install referrer data as a Bundle. The proxy writes the interface
 * token and the request Bundle into a Parcel and sends transaction code 1 to the remote binder. It
 * then rethrows any exception the reply carries and reads an optional Bundle back.
 */
package app.referrer.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BinderProxyBase;
import app.binder.BinderStubBase;
import app.binder.ParcelCodec;

public interface InstallReferrerService extends IInterface {
     Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public abstract class InstallReferrerServiceStub extends BinderStubBase implements InstallReferrerService {

        public static final class InstallReferrerServiceProxy extends BinderProxyBase implements InstallReferrerService {
            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                int codecMarker = ParcelCodec.marker;
                // A 1 before the Bundle marks it as present, the same convention the reply uses
                // below; bundle must not be null, since writeToParcel is called on it.
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
                Parcel _reply = Parcel.obtain();
                try {
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } catch (RuntimeException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    _data.recycle();
                }
                Bundle _result;
                if (0 != _reply.readInt()) {
                    _result = Bundle.CREATOR.createFromParcel(_reply);
                } else {
                    _result = null;
                }
                _reply.recycle();
                return _result;
            }

            public InstallReferrerServiceProxy(IBinder remote) {
                super(remote);
            }
        }

        public static final int TRANSACTION_ID = 0;
    }
}
