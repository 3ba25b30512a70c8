package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import wrapper.RemoteObject;

public interface ProjectionDelegate extends IInterface {

    @NonNull
    LatLng fromScreenLocation(@NonNull RemoteObject screenLocation) throws RemoteException;
}
