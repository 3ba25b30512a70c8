/*
 * Feeds binder transactions straight into a MarkerDragListenerStub subclass that records which
 * callback ran. Codes 1, 2 and 3 must reach drag start, drag and drag end in that order, and code
 * 4 must be refused.
 */
package maps.remote

import android.os.Parcel
import binder.MarkerDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarkerDragListenerStubTest {

    private val calls = mutableListOf<String>()
    private val stub = object : MarkerDragListenerStub() {
        override fun onMarkerDragStart(marker: MarkerDelegate?) { calls += "start" }
        override fun onMarkerDrag(marker: MarkerDelegate?) { calls += "drag" }
        override fun onMarkerDragEnd(marker: MarkerDelegate?) { calls += "end" }
    }

    /**
     * The data parcel carries the interface token and then a null binder for the marker; both
     * parcels are recycled once transact returns.
     */
    private fun call(code: Int): Boolean {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMarkerDragListener")
        data.writeStrongBinder(null)
        return stub.transact(code, data, reply, 0).also { data.recycle(); reply.recycle() }
    }

    @Test
    fun eachTransactionCodeReachesItsDragCallbackAndOthersAreRefused() {
        assertTrue(call(1))
        assertTrue(call(2))
        assertTrue(call(3))
        // Code 4 returns false and adds nothing to calls, so the list still holds exactly three
        // entries.
        assertFalse(call(4))
        assertEquals(listOf("start", "drag", "end"), calls)
    }
}
