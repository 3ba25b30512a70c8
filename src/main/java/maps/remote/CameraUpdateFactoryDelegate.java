package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import wrapper.RemoteObject;

public interface CameraUpdateFactoryDelegate extends IInterface {

    @NonNull
    RemoteObject newCameraPosition(@NonNull CameraPosition cameraPosition) throws RemoteException;

    @NonNull
    RemoteObject newLatLngBoundsWithSize(@NonNull LatLngBounds latLngBounds, int size) throws RemoteException;

    @NonNull
    RemoteObject newLatLngZoom(@NonNull LatLng latLng, float zoom) throws RemoteException;
}
