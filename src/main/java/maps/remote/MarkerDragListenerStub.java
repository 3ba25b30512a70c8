/*
 * Receiving side of OnMarkerDragListener: dispatchTransaction turns the marker binder into a
 * MarkerDelegate for codes 1 to 3. It then routes the call to the matching drag callback of the
 * subclass and writes a reply that holds only the no-exception header.
 */
package maps.remote;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderStub;
import binder.MarkerDelegate;
import binder.MarkerDelegateStub;
import binder.ParcelHelper;

public abstract class MarkerDragListenerStub extends BinderStub implements OnMarkerDragListener {

    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    // Transaction codes: 1 = drag start, 2 = drag, 3 = drag end.
    @Override
    protected final boolean dispatchTransaction(int method, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (method != 1) {
            if (method != 2) {
                if (method != 3) {
                    // Unknown codes return false before anything is written to the reply.
                    return false;
                }
                MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelHelper.enforceInterface(data);
                onMarkerDragEnd(marker);
            } else {
                MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelHelper.enforceInterface(data);
                onMarkerDrag(marker);
            }
        } else {
            MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelHelper.enforceInterface(data);
            onMarkerDragStart(marker);
        }
        // Shared by all three branches: the drag callbacks return void, so the reply carries only
        // the status and no result value.
        reply.writeNoException();
        return true;
    }
}
