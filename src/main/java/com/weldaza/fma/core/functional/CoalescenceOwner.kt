package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs a suspending call once for concurrent callers that ask for the same result: a call made while an
 * equal one (same tag, parameter and result type) is in flight awaits that call's result.
 */
interface CoalescenceOwner {
    /**
     * timeoutOverrideMs bounds only this caller's wait; null waits without limit.
     */
    suspend fun <P, R> executeCoalesced(
        param: P,
        resultType: Class<R>,
        tag: String,
        timeoutOverrideMs: Long?,
        block: suspend (P) -> R,
    ): R

    companion object {
        /**
         * cacheExpirationMilliseconds is how long an in-flight call may still be joined.
         */
        fun create(coroutineDispatcher: CoroutineDispatcher, cacheExpirationMilliseconds: Long): CoalescenceOwner =
            CoalescingProxy(coroutineDispatcher, cacheExpirationMilliseconds)
    }
}
