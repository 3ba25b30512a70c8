// Stands in for play-services-maps' internal listener interfaces that GoogleMapDelegate and Activatable name (IOnCameraIdleListener and the like).
package maps.remote

import android.os.IInterface

interface ActivationListener : IInterface
interface OnCameraChangeListener : IInterface
interface OnCameraIdleListener : IInterface
interface OnCameraMoveCanceledListener : IInterface
interface OnCameraMoveListener : IInterface
interface OnCameraMoveStartedListener : IInterface
interface OnCircleClickListener : IInterface
interface OnGroundOverlayClickListener : IInterface
interface OnIndoorStateChangeListener : IInterface
interface OnInfoWindowClickListener : IInterface
interface OnInfoWindowCloseListener : IInterface
interface OnInfoWindowLongClickListener : IInterface
interface OnMapClickListener : IInterface
interface OnMapLongClickListener : IInterface
interface OnMyLocationButtonClickListener : IInterface
interface OnMyLocationChangeListener : IInterface
interface OnPaddingUpdateListener : IInterface
interface OnPoiClickListener : IInterface
interface OnPolygonClickListener : IInterface
