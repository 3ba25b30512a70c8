/*
 * Gives the redeem screen its single navigation action: an argument-free move to the vouchers
 * screen, held in a class that cannot be instantiated.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.bsma.R

class PerkvilleRedeemFragmentDirections private constructor() {
    companion object {
        fun toPerkvilleVouchersFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_perkvilleRedeemFragment_to_perkvilleVouchersFragment)
    }
}
