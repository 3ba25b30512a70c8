/*
 * Binder interface, obtained from GoogleMapDelegate.getProjection, that converts a screen location
 * wrapped in an IObjectWrapper into a LatLng.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ProjectionDelegate extends IInterface {

    @NonNull
    LatLng fromScreenLocation(@NonNull IObjectWrapper screenLocation) throws RemoteException;
}
