package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import javax.annotation.Nullable;

import binder.MapViewDelegateFactory;
import wrapper.RemoteObject;

public interface MapsCreatorDelegate extends IInterface {

    void initialize(RemoteObject context, int targetSdkVersion) throws RemoteException;

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    void initializeWithFlag(RemoteObject context, int targetSdkVersion) throws RemoteException;

    MapViewDelegateFactory getMapViewDelegateFactory() throws RemoteException;

    FragmentDelegate newMapFragmentDelegate(RemoteObject context, @Nullable GoogleMapOptions options) throws RemoteException;

    MapViewDelegate newMapViewDelegate(RemoteObject context) throws RemoteException;

    StreetViewDelegate newStreetViewPanoramaFragmentDelegate(RemoteObject context, @Nullable StreetViewPanoramaOptions options) throws RemoteException;

    int getRendererType() throws RemoteException;
}
