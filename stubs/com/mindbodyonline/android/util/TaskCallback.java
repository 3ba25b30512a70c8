// Stand-in for the maker's Android utilities' TaskCallback (com.mindbodyonline.android.util), not served by Maven
// Central: a task's one-result callback.
package com.mindbodyonline.android.util;

public interface TaskCallback<T> {
    void onTaskComplete(T result);

    /** Completes the task without a result. */
    default void complete() {
        onTaskComplete(null);
    }
}
