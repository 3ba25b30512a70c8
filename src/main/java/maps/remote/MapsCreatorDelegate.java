/*
 * Binder interface that hands out the other maps delegates. initialize and initializeWithFlag each
 * take a wrapped context and a target SDK version. The factory methods return a
 * CameraUpdateFactoryDelegate, a MapViewDelegateFactory, map fragment and map view delegates, and
 * a Street View panorama fragment delegate. getRendererType reports an int whose values are
 * defined by the implementation.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;

import javax.annotation.Nullable;

import binder.MapViewDelegateFactory;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface MapsCreatorDelegate extends IInterface {

    void initialize(IObjectWrapper context, int targetSdkVersion) throws RemoteException;

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    void initializeWithFlag(IObjectWrapper context, int targetSdkVersion) throws RemoteException;

    MapViewDelegateFactory getMapViewDelegateFactory() throws RemoteException;

    /**
     * Options are nullable here, while newMapViewDelegate takes none; a MapViewDelegate receives
     * its options later through onInflate.
     */
    FragmentDelegate newMapFragmentDelegate(IObjectWrapper context, @Nullable GoogleMapOptions options) throws RemoteException;

    MapViewDelegate newMapViewDelegate(IObjectWrapper context) throws RemoteException;

    IStreetViewPanoramaFragmentDelegate newStreetViewPanoramaFragmentDelegate(IObjectWrapper context, @Nullable StreetViewPanoramaOptions options) throws RemoteException;

    int getRendererType() throws RemoteException;
}
