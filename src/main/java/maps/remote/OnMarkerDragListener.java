/*
 * Binder callback for three marker drag events, start, drag and end, each given a MarkerDelegate
 * and returning nothing. MarkerDragListenerStub maps codes 1, 2 and 3 to start, drag and end.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import binder.MarkerDelegate;

public interface OnMarkerDragListener extends IInterface {

    void onMarkerDrag(MarkerDelegate marker) throws RemoteException;

    void onMarkerDragEnd(MarkerDelegate marker) throws RemoteException;

    void onMarkerDragStart(MarkerDelegate marker) throws RemoteException;

}
