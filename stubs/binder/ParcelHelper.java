// Stands in for play-services-maps' internal parcel helpers used by its callback stubs.
package binder;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {

    private ParcelHelper() {
    }

    /** Fails when the call carried more data than its arguments. */
    public static void enforceInterface(Parcel data) {
        int unread = data.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    public static void writeBoolean(Parcel reply, boolean value) {
        reply.writeInt(value ? 1 : 0);
    }

    public static void writeObjectWrapper(Parcel reply, IInterface value) {
        reply.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
