package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.FlowCollector

/** The map step of [composeWithResult]: each upstream value goes on as a success. */
internal class FlowComposeResultComposeWithResultInlinedMapClosure1x2<T>(
    private val collector: FlowCollector<Result<T>>
) : FlowCollector<T> {
    /**
     * Only values pass through here; upstream errors never reach emit.
     */
    override suspend fun emit(value: T) {
        collector.emit(Result.success(value))
    }
}
