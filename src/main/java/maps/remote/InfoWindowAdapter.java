package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import binder.MarkerDelegate;
import wrapper.RemoteObject;

public interface InfoWindowAdapter extends IInterface {

    RemoteObject getInfoContents(MarkerDelegate marker) throws RemoteException;

    RemoteObject getInfoWindow(MarkerDelegate marker) throws RemoteException;
}
