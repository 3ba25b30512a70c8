// Stands in for play-services-maps' internal map view delegate factory interface.
package binder;

import android.os.IInterface;

public interface MapViewDelegateFactory extends IInterface {
}
