package configstore

import config.ConfigRepository
import store.LocationDataSource

/** Reads the owner id from its stored value. */
internal class LocationDataStore(private val ownerIdStorage: LocationDataSource) : ConfigRepository {
    /**
     * The owner id is whatever getCount() of the storage returns.
     */
    override fun invoke(): Int = ownerIdStorage.getCount()
}
