// Stand-in for the maker's contracts library's TaskCallback (com.mindbodyonline.contracts): a task's one-result callback.
package com.mindbodyonline.contracts.interfaces

fun interface TaskCallback<T> {
    fun a(result: T)
}
