package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * An upstream exception becomes one final Result.failure emission and the flow then completes.
 */
fun <T> Flow<T>.composeWithResult(): Flow<Result<T>> {
    val upstream = this
    // Wraps each upstream value, then turns a failure into a result
    return object : Flow<Result<T>> {
        override suspend fun collect(collector: FlowCollector<Result<T>>) {
            upstream.collect(FlowComposeResultComposeWithResultInlinedMapClosure1x2(collector))
        }
    }.catch { cause -> emit(Result.failure(cause)) }
}
