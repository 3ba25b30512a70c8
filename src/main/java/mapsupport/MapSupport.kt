package mapsupport

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MapStyleOptions

/** The map's style, read from a raw JSON resource. */
object MapStyles {
    /**
     * loadRawResourceStyle throws Resources.NotFoundException when the resource cannot be opened.
     */
    fun load(context: Context, @RawRes resourceId: Int): MapStyleOptions =
        MapStyleOptions.loadRawResourceStyle(context, resourceId)
}

/** Marker icons drawn from drawable resources. */
object MarkerIcons {
    /**
     * BitmapDescriptorFactory works only once the Maps SDK has been initialised.
     */
    fun fromResource(@DrawableRes resourceId: Int): BitmapDescriptor = BitmapDescriptorFactory.fromResource(resourceId)
}
