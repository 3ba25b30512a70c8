package locationstorage

import store.LocationDataSource

/** The stored id of the studio location the member chose (0 when none is chosen). */
internal interface GymIdLocationDataSource : LocationDataSource
