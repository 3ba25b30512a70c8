/*
 * Receiving side of OnMarkerClickListener: dispatchTransaction accepts only code 1, turns the
 * marker binder into a MarkerDelegate, calls the subclass's onMarkerClick and sends its boolean
 * back.
 */
package maps.remote;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderStub;
import binder.MarkerDelegate;
import binder.MarkerDelegateStub;
import binder.ParcelHelper;

public abstract class MarkerClickListenerStub extends BinderStub implements OnMarkerClickListener {

    public MarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(int method, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (method != 1) {
            return false;
        }
        MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceInterface(data);
        boolean handled = onMarkerClick(marker);
        reply.writeNoException();
        // The boolean follows the no-exception header, which is the order in which the caller
        // reads the reply.
        ParcelHelper.writeBoolean(reply, handled);
        return true;
    }
}
