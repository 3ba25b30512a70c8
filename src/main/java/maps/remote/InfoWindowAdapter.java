/*
 * Binder interface queried for a marker's info window: getInfoWindow and getInfoContents each
 * receive a MarkerDelegate and return an IObjectWrapper.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import binder.MarkerDelegate;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface InfoWindowAdapter extends IInterface {

    IObjectWrapper getInfoContents(MarkerDelegate marker) throws RemoteException;

    IObjectWrapper getInfoWindow(MarkerDelegate marker) throws RemoteException;
}
