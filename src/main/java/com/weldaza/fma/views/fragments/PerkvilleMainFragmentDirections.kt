/*
 * Supplies the navigation actions available from the Perkville main screen, each as a
 * NavDirections value pairing an action resource id with an argument Bundle. The companion
 * factories are the only entry points because the outer constructor is private. Subscribe and
 * vouchers need no data and use ActionOnlyNavDirections, while perks, invite and redeem wrap their
 * inputs in private data classes. Those classes build a fresh Bundle each time arguments is read,
 * storing the perk list under "perks", the key PerkvillePerksFragmentArgs.fromBundle reads back,
 * and the redeem entity under "userEntity".
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk
import java.io.Serializable

@StabilityInferred(parameters = 0)
class PerkvilleMainFragmentDirections private constructor() {
    private data class ActionPerkvilleMainFragmentToPerkvilleInviteFragment(val perks: Array<Perk>) : NavDirections {
        override val actionId: Int
            get() = R.id.action_perkvilleMainFragment_to_perkvilleInviteFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The unchecked cast lets the Perk array be stored as a Parcelable array; at
                // runtime it succeeds only if Perk implements Parcelable, otherwise reading
                // arguments throws ClassCastException.
                result.putParcelableArray("perks", this.perks as Array<out Parcelable>)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other !is ActionPerkvilleMainFragmentToPerkvilleInviteFragment) {
                return false
            } else {
                return this.perks == other.perks
            }
        }

        override fun hashCode(): Int {
            // Hashes the array contents, so two arrays holding equal perks in the same order hash
            // alike.
            return this.perks.contentHashCode()
        }

        override fun toString(): String {
            // contentToString lists each perk rather than printing the array's identity.
            return "ActionPerkvilleMainFragmentToPerkvilleInviteFragment(perks=" + this.perks.contentToString() + ")"
        }
    }

    private data class ActionPerkvilleMainFragmentToPerkvillePerksFragment(val perks: Array<Perk>) : NavDirections {
        override val actionId: Int
            get() = R.id.action_perkvilleMainFragment_to_perkvillePerksFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same key as the invite action, so either destination can read perks with the
                // same code.
                result.putParcelableArray("perks", this.perks as Array<out Parcelable>)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other !is ActionPerkvilleMainFragmentToPerkvillePerksFragment) {
                return false
            } else {
                return this.perks == other.perks
            }
        }

        override fun hashCode(): Int {
            return this.perks.contentHashCode()
        }

        override fun toString(): String {
            return "ActionPerkvilleMainFragmentToPerkvillePerksFragment(perks=" + this.perks.contentToString() + ")"
        }
    }

    private data class ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(
        val perks: Array<Perk>,
        val userEntity: PKVEntity,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_perkvilleMainFragment_to_perkvilleRedeemFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("perks", this.perks as Array<out Parcelable>)
                // The branch is picked from PKVEntity's declared class, so a type that is neither
                // Parcelable nor Serializable fails here, when arguments is read, not when
                // toPerkvilleRedeem builds the action.
                if (Parcelable::class.java.isAssignableFrom(PKVEntity::class.java)) {
                    result.putParcelable("userEntity", this.userEntity as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PKVEntity::class.java)) {
                        throw UnsupportedOperationException(
                            PKVEntity::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    result.putSerializable("userEntity", this.userEntity as Serializable)
                }

                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other !is ActionPerkvilleMainFragmentToPerkvilleRedeemFragment) {
                return false
            } else if (this.perks != other.perks) {
                return false
            } else {
                return this.userEntity == other.userEntity
            }
        }

        override fun hashCode(): Int {
            // Combines the two hashes in the usual 31 pattern: with a perks content hash of 2 and
            // an entity hash of 5 the result is 2 * 31 + 5 = 67.
            return this.perks.contentHashCode() * 31 + this.userEntity.hashCode()
        }

        override fun toString(): String {
            return "ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(perks=" + this.perks.contentToString() +
                ", userEntity=" + this.userEntity + ")"
        }
    }

    companion object {
        fun toPerkvilleSubscribe(): NavDirections {
            // No arguments travel with this action, so the destination receives an empty argument
            // set.
            return ActionOnlyNavDirections(R.id.action_perkvilleMainFragment_to_perkvilleSubscribeFragment)
        }

        fun toPerkvillePerks(perks: Array<Perk>): NavDirections {
            return ActionPerkvilleMainFragmentToPerkvillePerksFragment(perks)
        }

        fun toPerkvilleVouchers(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_perkvilleMainFragment_to_perkvilleVouchersFragment)
        }

        fun toPerkvilleInvite(perks: Array<Perk>): NavDirections {
            return ActionPerkvilleMainFragmentToPerkvilleInviteFragment(perks)
        }

        /**
         * Both values are required; the entity's Bundle form is chosen later by the arguments
         * getter.
         */
        fun toPerkvilleRedeem(perks: Array<Perk>, userEntity: PKVEntity): NavDirections {
            return ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(perks, userEntity)
        }
    }
}
