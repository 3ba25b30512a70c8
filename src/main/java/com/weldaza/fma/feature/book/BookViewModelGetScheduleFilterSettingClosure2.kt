package com.weldaza.fma.feature.book

import kotlinx.coroutines.flow.FlowCollector

/** Falls back to false when the upstream settings flow fails. */
internal class BookViewModelGetScheduleFilterSettingClosure2 : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        // The error is dropped, not rethrown, so collectors see false, as if disabled.
        collector.emit(false)
    }
}
