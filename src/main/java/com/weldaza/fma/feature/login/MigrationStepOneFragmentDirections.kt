/*
 * Builds the single action from migration step one to step two and forwards the same
 * MigrationParam under the key "param". MigrationStepTwoFragmentArgs reads that key back, so
 * renaming it on one side alone breaks the hand-off. Equality and hash depend only on the param,
 * so two actions with equal params are interchangeable.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import java.io.Serializable

class MigrationStepOneFragmentDirections {
    companion object {
        fun toMigrationStepTwo(param: MigrationParam): NavDirections =
            ActionMigrationStepOneFragmentToMigrationStepTwoFragment(param)
    }

    private class ActionMigrationStepOneFragmentToMigrationStepTwoFragment(private val param: MigrationParam) : NavDirections {
        override val actionId: Int
            get() = R.id.action_migrationStepOneFragment_to_migrationStepTwoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends on MigrationParam's declared type. Parcelable wins when the
                // type implements both interfaces, and the throw below fires on every read when it
                // implements neither.
                if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java)) {
                    result.putParcelable("param", param as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
                    result.putSerializable("param", param as Serializable)
                } else {
                    throw UnsupportedOperationException(MigrationParam::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMigrationStepOneFragmentToMigrationStepTwoFragment) return false
            if (param != other.param) return false

            return true
        }

        /**
         * Uses the param's own hash, which keeps it consistent with equals, since equals compares
         * only that field.
         */
        override fun hashCode(): Int {
            return param.hashCode()
        }

        override fun toString(): String {
            return "ActionMigrationStepOneFragmentToMigrationStepTwoFragment(param=$param)"
        }
    }
}
