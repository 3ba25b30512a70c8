/*
 * Binder callback with two no-argument outcomes, onCancel and onFinish, passed as the optional
 * callback of GoogleMapDelegate.animateCamera.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface CancelableCallback extends IInterface {

    void onCancel() throws RemoteException;

    void onFinish() throws RemoteException;
}
