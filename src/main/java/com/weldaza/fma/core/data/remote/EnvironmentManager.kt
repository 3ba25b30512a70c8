package com.weldaza.fma.core.data.remote

import com.mindbodyonline.connect.utils.Endpoint

/** The environment whose services the app calls. */
interface EnvironmentManager {
    /**
     * A val may still be computed anew by an implementation on each read.
     */
    val endpoint: Endpoint
}
