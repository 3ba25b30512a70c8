/*
 * Starts a call's work once in its own scope and hands every equal caller the same deferred
 * result. Equal calls share a key built from tag, parameter and result type. The key is looked up
 * and stored inside one lock, and the entry removes itself when its work completes. Each caller
 * then waits through its own closure, and only that wait is under an optional timeout.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.atomic.AtomicInteger

/**
 * The [CoalescenceOwner] that keeps the calls in flight by key; an in-flight call older than
 * [cacheExpirationMilliseconds] is not joined any more.
 */
internal class CoalescingProxy(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val cacheExpirationMilliseconds: Long,
    val logger: ((String) -> Unit)? = null,
) : CoalescenceOwner {

    /**
     * One running call: its key, the clock time it began and the deferred that produces its
     * result.
     */
    class PendingRequest(val key: List<Any?>, val startedAt: Long, val deferred: Deferred<Any?>)

    /**
     * SupervisorJob keeps one failing call from cancelling the scope and the other calls in it.
     * The work is not a child of any caller.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatcher)
    /**
     * Guarded by its own monitor: every read and write happens inside synchronized(pending).
     */
    private val pending = HashMap<List<Any?>, PendingRequest>()
    private val requestIds = AtomicInteger()

    /**
     * Reads, for example, "Coalescing [tag, 42, class X] #3" for the third call made through this
     * proxy.
     */
    fun logPrefix(pendingRequest: PendingRequest, requestId: Int): String = "Coalescing ${pendingRequest.key} #$requestId"

    @Suppress("UNCHECKED_CAST")
    override suspend fun <P, R> executeCoalesced(
        param: P,
        resultType: Class<R>,
        tag: String,
        timeoutOverrideMs: Long?,
        block: suspend (P) -> R,
    ): R {
        // List equality compares the elements, so two calls with equal parameters map to the same
        // entry.
        val key = listOf(tag, param, resultType)
        val requestId = requestIds.incrementAndGet()
        val request = synchronized(pending) {
            val now = System.currentTimeMillis()
            // An entry is joined only while it is still running and younger than the expiry. With
            // 5000 ms, one started 3000 ms ago is joined, but one started 6000 ms ago gets a
            // replacement that overwrites its map entry.
            pending[key]?.takeIf { it.deferred.isActive && now - it.startedAt < cacheExpirationMilliseconds }
                ?: PendingRequest(key, now, scope.async { block(param) }).also { created ->
                    pending[key] = created
                    created.deferred.invokeOnCompletion {
                        // The identity check stops an old call that finishes late from removing
                        // the newer request that replaced it.
                        synchronized(pending) { if (pending[key] === created) pending.remove(key) }
                    }
                }
        }
        val await = CoalescingProxyAwaitDeferredTaskClosure2x1(request, this, requestId)
        // A null override means the caller waits as long as the work takes. The unchecked cast
        // relies on the result type that is part of the key.
        return (if (timeoutOverrideMs != null) {
            withTimeout(timeoutOverrideMs) { withContext(coroutineDispatcher, await) }
        } else {
            withContext(coroutineDispatcher, await)
        }) as R
    }
}
