package com.weldaza.fma.feature.book

import kotlinx.coroutines.flow.FlowCollector

/** Falls back to false when the upstream location flow fails. */
internal class BookViewModelIsSingleLocationClosure3 : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        // The error is dropped, not rethrown, and false is emitted instead.
        collector.emit(false)
    }
}
