// Stands in for play-services-maps' internal marker delegate stub: turns a binder into a marker delegate.
package binder;

import android.os.IBinder;
import android.os.IInterface;

public final class MarkerDelegateStub {

    private static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    private MarkerDelegateStub() {
    }

    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof MarkerDelegate) {
            return (MarkerDelegate) local;
        }
        return () -> binder;
    }
}
