package request

/** The favourite update that the location picker sends: [params.FavoriteLocationParam]. */
typealias FavoriteUpdateRequest = params.FavoriteLocationParam
