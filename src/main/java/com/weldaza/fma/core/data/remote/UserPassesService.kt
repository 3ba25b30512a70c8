package com.weldaza.fma.core.data.remote

import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import requestparams.UserPassesRequest

/** The remote source of a user's passes at a site. */
interface UserPassesService {
    /**
     * Cannot return null; a missing answer must come as an exception or an empty response.
     */
    suspend fun fetchUserPasses(params: UserPassesRequest): UserPassesResponse
}
