/*
 * Carries one sale's description, date and amount, and can travel between Android components in a
 * Parcel: writeToParcel writes the three fields and CREATOR rebuilds them in that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

data class SaleItem(val description: String, val saleDate: Date, val purchaseAmount: BigDecimal) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SaleItemEntity(description=$description, saleDate=$saleDate, purchaseAmount=$purchaseAmount)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.description)
        // Date and BigDecimal go in as Serializable values, so createFromParcel must read and cast
        // them in exactly this order.
        dest.writeSerializable(this.saleDate)
        dest.writeSerializable(this.purchaseAmount)
    }

    class SaleItemCreator : Parcelable.Creator<SaleItem> {
        override fun createFromParcel(dest: Parcel): SaleItem {
            // The !! means a null description read from the parcel throws instead of building a
            // SaleItem.
            return SaleItem(dest.readString()!!, dest.readSerializable() as Date, dest.readSerializable() as BigDecimal)
        }

        override fun newArray(size: Int): Array<SaleItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleItem> = SaleItemCreator()
    }
}
