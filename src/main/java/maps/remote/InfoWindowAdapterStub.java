/*
 * Receiving side of the InfoWindowAdapter binder interface, registered under the descriptor passed
 * to BinderStub. Subclasses supply getInfoWindow and getInfoContents. dispatchTransaction reads
 * the marker binder from each incoming call, runs the matching method and writes the returned
 * wrapper into the reply.
 */
package maps.remote;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderStub;
import binder.MarkerDelegate;
import binder.MarkerDelegateStub;
import binder.ParcelHelper;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class InfoWindowAdapterStub extends BinderStub implements InfoWindowAdapter {

    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    @Override
    protected final boolean dispatchTransaction(int method, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 calls getInfoWindow and code 2 calls getInfoContents; any other code returns
        // false without writing a reply.
        if (method != 1) {
            if (method != 2) {
                return false;
            }
            MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelHelper.enforceInterface(data);
            IObjectWrapper infoContents = getInfoContents(marker);
            // The no-exception header must precede the wrapper, because the caller reads the
            // status before the result.
            reply.writeNoException();
            ParcelHelper.writeObjectWrapper(reply, infoContents);
        } else {
            MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelHelper.enforceInterface(data);
            IObjectWrapper infoWindow = getInfoWindow(marker);
            reply.writeNoException();
            ParcelHelper.writeObjectWrapper(reply, infoWindow);
        }
        return true;
    }
}
