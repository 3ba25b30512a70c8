/*
 * Suspends until a pending request's deferred result completes, logs delivery through the proxy's
 * optional logger, then returns that result.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineScope

internal class CoalescingProxyAwaitDeferredTaskClosure2x1(
    private val pendingRequest: CoalescingProxy.PendingRequest,
    private val proxy: CoalescingProxy,
    private val requestId: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * If the deferred fails or is cancelled, await throws and no log line is written.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        pendingRequest.deferred.await().also {
            proxy.logger?.invoke("${proxy.logPrefix(pendingRequest, requestId)}: Finished awaiting request. Delivering result.")
        }
}
