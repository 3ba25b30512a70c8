/*
 * Receiving side of MapReadyCallback: for code 1, dispatchTransaction reads the map binder and
 * turns it into a GoogleMapDelegate. It passes that delegate to the subclass's onMapReady and then
 * writes an empty successful reply. Any other code returns false.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderStub;
import binder.ParcelHelper;

public abstract class OnMapReadyCallbackStub extends BinderStub implements MapReadyCallback {

    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            GoogleMapDelegate googleMapDelegate;
            IBinder binder = data.readStrongBinder();
            // A null binder reaches onMapReady as a null delegate instead of being rejected.
            if (binder == null) {
                googleMapDelegate = null;
            } else {
                // Use the in-process implementation when there is one, otherwise wrap the binder in a proxy.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                if (localInterface instanceof GoogleMapDelegate) {
                    googleMapDelegate = (GoogleMapDelegate) localInterface;
                } else {
                    // Reached when queryLocalInterface gives null, as for a binder from another
                    // process, or an object of a different type.
                    googleMapDelegate = new GoogleMapDelegateProxy(binder);
                }
            }
            ParcelHelper.enforceInterface(data);
            onMapReady(googleMapDelegate);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
