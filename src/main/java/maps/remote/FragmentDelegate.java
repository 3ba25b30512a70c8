/*
 * Binder interface for a map fragment: the host forwards its lifecycle calls, from onCreate and
 * onInflate through onDestroy, to it. getView returns the fragment's content wrapped in an
 * IObjectWrapper. getMapAsync registers a MapReadyCallback, whose onMapReady later receives a
 * GoogleMapDelegate.
 */
package maps.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface FragmentDelegate extends IInterface {

    void onCreate(@NonNull Bundle savedInstanceState) throws RemoteException;

    void getMapAsync(MapReadyCallback callback) throws RemoteException;

    @NonNull
    IObjectWrapper getView() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onInflate(@NonNull Bundle savedInstanceState) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(@NonNull Bundle outState) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

}
