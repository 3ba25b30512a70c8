/*
 * Binder interface for one map: callers add markers, read the camera position, projection and UI
 * settings, and move or animate the camera with IObjectWrapper updates. They register one listener
 * per event kind through the setOn methods, and toggle layers, zoom limits, style and padding.
 * Every call declares RemoteException, since OnMapReadyCallbackStub may hand out a proxy over a
 * binder from another process instead of a local object. Camera updates are opaque wrappers, such
 * as those from CameraUpdateFactoryDelegate, passed in unchanged.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import javax.annotation.Nullable;

import binder.MarkerDelegate;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface GoogleMapDelegate extends IInterface {

    void clear() throws RemoteException;

    /**
     * The returned MarkerDelegate is the same handle type that marker click, drag and info window
     * callbacks receive.
     */
    MarkerDelegate addMarker(MarkerOptions markerParams) throws RemoteException;

    @NonNull
    CameraPosition getCameraPosition() throws RemoteException;

    /**
     * The returned ProjectionDelegate converts a wrapped screen location into a LatLng.
     */
    @NonNull
    ProjectionDelegate getProjection() throws RemoteException;

    @NonNull
    IUiSettingsDelegate getUiSettings() throws RemoteException;

    /**
     * Applies the update with no duration or callback; use animateCamera when either is needed.
     */
    void moveCamera(@NonNull IObjectWrapper cameraUpdate) throws RemoteException;

    void setCamera(@NonNull IObjectWrapper cameraUpdate) throws RemoteException;

    void setInfoWindowAdapter(@Nullable InfoWindowAdapter infoWindowAdapter) throws RemoteException;

    void setLatLngBoundsForCameraTarget(@Nullable LatLngBounds latLngBounds) throws RemoteException;

    void setMapId(@Nullable String mapId) throws RemoteException;

    /**
     * Only two setters here return a boolean, this one and setIndoorEnabled; the result comes back
     * from the binder call, so callers should not discard it blindly.
     */
    boolean setMapStyle(@Nullable MapStyleOptions mapStyleOptions) throws RemoteException;

    void setMapType(int mapType) throws RemoteException;

    void setMaxZoomPreference(float maxZoom) throws RemoteException;

    void setMinZoomPreference(float minZoom) throws RemoteException;

    void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

    boolean setIndoorEnabled(boolean enabled) throws RemoteException;

    void setOnCameraChangeListener(@Nullable OnCameraChangeListener onCameraChangeListener) throws RemoteException;

    void setOnCircleClickListener(@Nullable OnCircleClickListener onCircleClickListener) throws RemoteException;

    void setOnCameraIdleListener(@Nullable OnCameraIdleListener onCameraIdleListener) throws RemoteException;

    void setOnCameraMoveListener(@Nullable OnCameraMoveListener onCameraMoveListener) throws RemoteException;

    void setOnCameraMoveStartedListener(@Nullable OnCameraMoveStartedListener onCameraMoveStartedListener) throws RemoteException;

    void setOnCameraMoveCanceledListener(@Nullable OnCameraMoveCanceledListener onCameraMoveCanceledListener) throws RemoteException;

    void setOnGroundOverlayClickListener(@Nullable OnGroundOverlayClickListener onGroundOverlayClickListener) throws RemoteException;

    void setOnIndoorStateChangeListener(@Nullable OnIndoorStateChangeListener onIndoorStateChangeListener) throws RemoteException;

    void setOnInfoWindowClickListener(@Nullable OnInfoWindowClickListener onInfoWindowClickListener) throws RemoteException;

    void setOnInfoWindowLongClickListener(@Nullable OnInfoWindowLongClickListener onInfoWindowLongClickListener) throws RemoteException;

    void setOnInfoWindowCloseListener(@Nullable OnInfoWindowCloseListener onInfoWindowCloseListener) throws RemoteException;

    void setOnMarkerClickListener(@Nullable OnMarkerClickListener onMarkerClickListener) throws RemoteException;

    void setOnMarkerDragListener(@Nullable OnMarkerDragListener onMarkerDragListener) throws RemoteException;

    /**
     * The map-loaded callback is typed as an Activatable rather than a dedicated listener
     * interface.
     */
    void setOnMapLoadedCallback(@Nullable Activatable activatable) throws RemoteException;

    void setOnPaddingUpdateListener(@Nullable OnPaddingUpdateListener onPaddingUpdateListener) throws RemoteException;

    void setOnMyLocationButtonClickListener(@Nullable OnMyLocationButtonClickListener onMyLocationButtonClickListener) throws RemoteException;

    void setOnMyLocationChangeListener(@Nullable OnMyLocationChangeListener onMyLocationChangeListener) throws RemoteException;

    void setOnMapLongClickListener(@Nullable OnMapLongClickListener onMapLongClickListener) throws RemoteException;

    void setOnMapClickListener(@Nullable OnMapClickListener onMapClickListener) throws RemoteException;

    void setOnPoiClickListener(@Nullable OnPoiClickListener onPoiClickListener) throws RemoteException;

    void setOnPolygonClickListener(@Nullable OnPolygonClickListener onPolygonClickListener) throws RemoteException;

    void setTrafficEnabled(boolean enabled) throws RemoteException;

    void setBuildingsEnabled(boolean buildingsEnabled) throws RemoteException;

    /**
     * Four ints in left, top, right, bottom order; swapping arguments insets the wrong edges.
     */
    void setPadding(int left, int top, int right, int bottom) throws RemoteException;

    /**
     * Overload without a duration; the callback may be null, otherwise it is a CancelableCallback
     * with onFinish and onCancel.
     */
    void animateCamera(IObjectWrapper cameraUpdate, @Nullable CancelableCallback callback) throws RemoteException;

    void stopAnimation() throws RemoteException;

    /**
     * Overload with an int duration between the update and the optional callback; keep this
     * argument order when calling it.
     */
    void animateCamera(IObjectWrapper cameraUpdate, int durationMs, @Nullable CancelableCallback callback) throws RemoteException;

}
