/*
 * Provides ShortUrlService by wrapping the LinkShorteningApi resolved from the scope in
 * LinkShorteningRepositoryImpl, so callers asking for ShortUrlService receive that implementation.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.navigation.data.LinkShorteningRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shortlink.LinkShorteningApi
import app.shorturl.ShortUrlService

internal object BookModuleBookModuleClosure1x31 :
    Function2<Scope, ParametersHolder, ShortUrlService> {

    override fun invoke(scope: Scope, holder: ParametersHolder): ShortUrlService =
        LinkShorteningRepositoryImpl(
            scope.get<LinkShorteningApi>(qualifier = null, parameters = null)
        )
}
