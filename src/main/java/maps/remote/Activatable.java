/*
 * Binder interface that pairs activate, which receives an ActivationListener, with deactivate,
 * which takes no arguments.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface Activatable extends IInterface {

    void activate(ActivationListener listener) throws RemoteException;

    void deactivate() throws RemoteException;

}
