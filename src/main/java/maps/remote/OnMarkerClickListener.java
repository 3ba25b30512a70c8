/*
 * Binder callback for marker taps; MarkerClickListenerStub writes its boolean result back to the
 * caller in the reply.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import binder.MarkerDelegate;

public interface OnMarkerClickListener extends IInterface {

    boolean onMarkerClick(MarkerDelegate marker) throws RemoteException;
}
