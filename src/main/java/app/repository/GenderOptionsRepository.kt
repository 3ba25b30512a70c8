package app.repository

import app.model.GenderOption
import request.GenderOptionsQuery

/** The gender options a studio offers its clients. */
interface GenderOptionsRepository {
    /**
     * A null source leaves the choice of data source to the implementation.
     */
    suspend fun getGenderOptions(query: GenderOptionsQuery, source: DataSource?): List<GenderOption>
}
