/*
 * Binder callback whose single method delivers the map as a GoogleMapDelegate.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface MapReadyCallback extends IInterface {

    void onMapReady(GoogleMapDelegate googleMapDelegate) throws RemoteException;
}
