package com.weldaza.fma.core.data.remote

import com.weldaza.fma.model.Client
import requestparams.CheckoutContent

/** Reads the signed-in user's client record at a site. */
interface ClientFetcher {
    /**
     * The result is nullable, so callers must handle a missing client record.
     */
    suspend fun fetchClient(params: CheckoutContent): Client?
}
