// Stands in for play-services-maps' internal marker delegate interface (IMarkerDelegate).
package binder;

import android.os.IInterface;

public interface MarkerDelegate extends IInterface {
}
