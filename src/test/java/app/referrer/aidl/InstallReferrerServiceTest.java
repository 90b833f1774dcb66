/*
 * Drives the referrer proxy against an in-process Binder that plays the store's service, checking
 * the exact parcel layout in both directions.
 */
package app.referrer.aidl;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {

    /** The proxy speaks the store's referrer service protocol: token, call 1, a Bundle each way. */
    @Test
    public void proxyAsksTheStoreServiceForTheReferrer() throws Exception {
        Binder storeService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Fails unless the proxy wrote this interface token ahead of its arguments.
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                assertEquals(1, code);
                // A 1 before the Bundle marks it as non-null, the usual AIDL layout for a
                // Parcelable argument; the reply below uses the same marker.
                assertEquals(1, data.readInt());
                Bundle request = Bundle.CREATOR.createFromParcel(data);
                Bundle answer = new Bundle();
                // Echoing the request's package name proves the request Bundle crossed the parcel
                // intact.
                answer.putString("install_referrer", "utm_source=" + request.getString("package_name"));
                // The proxy reads the exception header before the answer, so it has to be written
                // first.
                reply.writeNoException();
                reply.writeInt(1);
                answer.writeToParcel(reply, 0);
                return true;
            }
        };
        Bundle request = new Bundle();
        request.putString("package_name", "fileexplorer.filemanager.ds");

        Bundle answer = new InstallReferrerService.InstallReferrerServiceStub.InstallReferrerServiceProxy(storeService)
                .getInstallReferrer(request);

        assertEquals("utm_source=fileexplorer.filemanager.ds", answer.getString("install_referrer"));
    }
}
