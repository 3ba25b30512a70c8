/*
 * Hosts the booking screen by inflating its layout when the activity is created. It reports each
 * start and stop to the New Relic application state monitor, after the matching superclass call.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.bsma.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.tracing.Trace

class BookActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_book)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Implements the setter that TraceFieldInterface requires, but the body is empty, so any trace
     * passed in is ignored.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }
}
