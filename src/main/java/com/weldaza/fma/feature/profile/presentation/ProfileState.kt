/*
 * Describes each profile screen state as a subclass that fixes which views are visible and
 * supplies the data for the save button, form, identity and call-location views. The base
 * constructor takes six visibility flags first, then the save button, form, identity and
 * call-location values, in that order. Subclasses that carry data override the nullable base
 * properties with non-null ones, so callers that know the concrete type need no null checks. Those
 * subclasses also define equality, hashing and text from their own constructor values only,
 * because the visibility flags are fixed for each subclass.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class ProfileState(
    val isLoadingViewVisible: Boolean,
    val isEmptyViewVisible: Boolean,
    val isAccountViewVisible: Boolean,
    val isFormViewVisible: Boolean,
    val isScrollViewVisible: Boolean,
    val isCallLocationViewVisible: Boolean,
    open val saveButtonView: SaveButtonView,
    open val profileFormView: ProfileFormView?,
    open val identityView: UserIdentityView?,
    open val callLocationView: PhoneNumberState?,
) {

    /**
     * Only the loading flag is true, and the save button is hidden and disabled with no view data.
     */
    object Loading : ProfileState(
        true,
        false,
        false,
        false,
        false,
        false,
        SaveButtonView(isVisible = false, isEnabled = false),
        null,
        null,
        null
    )

    /**
     * Shows the same views as Empty, with only the empty flag true; the error, header and
     * sub-header exist only on this subclass, and because equals is not overridden, two instances
     * are equal only when they are the same object.
     */
    class ErrorState(
        val error: Throwable,
        val header: String,
        val subHeader: String
    ) : ProfileState(
        false,
        true,
        false,
        false,
        false,
        false,
        SaveButtonView(isVisible = false, isEnabled = false),
        null,
        null,
        null
    )

    /**
     * Only the empty flag is true, and no error details are attached, unlike ErrorState.
     */
    object Empty : ProfileState(
        false,
        true,
        false,
        false,
        false,
        false,
        SaveButtonView(isVisible = false, isEnabled = false),
        null,
        null,
        null
    )

    /**
     * Shows the account, form and scroll views with the save button always visible but disabled,
     * so this state has no save button field of its own.
     */
    class Finished(
        override val profileFormView: ProfileFormView,
        override val identityView: UserIdentityView
    ) : ProfileState(
        isLoadingViewVisible = false,
        isEmptyViewVisible = false,
        isAccountViewVisible = true,
        isFormViewVisible = true,
        isScrollViewVisible = true,
        isCallLocationViewVisible = false,
        saveButtonView = SaveButtonView(isVisible = true, isEnabled = false),
        profileFormView,
        identityView,
        null
    ) {

        override fun toString(): String {
            return "Finished(profileFormView=$profileFormView, identityView=$identityView)"
        }

        /**
         * Combines the two field hashes with the multiplier 31; for example, hashes 2 and 5 give
         * 31 * 2 + 5 = 67.
         */
        override fun hashCode(): Int {
            var result = profileFormView.hashCode()
            result = 31 * result + identityView.hashCode()
            return result
        }

        /**
         * Two Finished states are equal when both their form and identity views are equal, since
         * their flags and save button never differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Finished) return false
            if (profileFormView != other.profileFormView) return false
            if (identityView != other.identityView) return false

            return true
        }
    }

    /**
     * Same visible views as Finished, but the caller supplies the save button, so its enabled
     * state can change while the form is edited.
     */
    class FormLoaded(
        override val saveButtonView: SaveButtonView,
        override val profileFormView: ProfileFormView,
        override val identityView: UserIdentityView
    ) : ProfileState(
        isLoadingViewVisible = false,
        isEmptyViewVisible = false,
        isAccountViewVisible = true,
        isFormViewVisible = true,
        isScrollViewVisible = true,
        isCallLocationViewVisible = false,
        saveButtonView,
        profileFormView,
        identityView,
        null
    ) {
        override fun toString(): String {
            return "FormLoaded(saveButtonView=$saveButtonView, profileFormView=$profileFormView, identityView=$identityView)"
        }

        /**
         * Folds the save button, form and identity hashes in that order, multiplying by 31 before
         * each addition.
         */
        override fun hashCode(): Int {
            var result = saveButtonView.hashCode()
            result = 31 * result + profileFormView.hashCode()
            result = 31 * result + identityView.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FormLoaded) return false
            // Includes the save button, so two states that differ only in its visibility or
            // enabled flag are not equal.
            if (saveButtonView != other.saveButtonView) return false
            if (profileFormView != other.profileFormView) return false
            if (identityView != other.identityView) return false

            return true
        }
    }

    /**
     * Shows the account and scroll views without the form, and hides the save button, so only the
     * identity view is carried.
     */
    class AccountLoaded(
        override val identityView: UserIdentityView
    ) : ProfileState(
        isLoadingViewVisible = false,
        isEmptyViewVisible = false,
        isAccountViewVisible = true,
        isFormViewVisible = false,
        isScrollViewVisible = true,
        isCallLocationViewVisible = false,
        saveButtonView = SaveButtonView(isVisible = false, isEnabled = false),
        profileFormView = null,
        identityView = identityView,
        callLocationView = null
    ) {
        override fun toString(): String {
            return "AccountLoaded(identityView=$identityView)"
        }

        override fun hashCode(): Int {
            return identityView.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountLoaded) return false
            if (identityView != other.identityView) return false

            return true
        }
    }

    /**
     * Hides the account and form views and shows only the scroll and call-location views; the
     * carried phone state may still be PhoneNumberUnavailable.
     */
    class CallToCreateSubscriberClientProfile(
        override val callLocationView: PhoneNumberState
    ) : ProfileState(
        isLoadingViewVisible = false,
        isEmptyViewVisible = false,
        isAccountViewVisible = false,
        isFormViewVisible = false,
        isScrollViewVisible = true,
        isCallLocationViewVisible = true,
        saveButtonView = SaveButtonView(isVisible = false, isEnabled = false),
        profileFormView = null,
        identityView = null,
        callLocationView
    ) {
        override fun toString(): String {
            return "CallToCreateSubscriberClientProfile(callLocationView=$callLocationView)"
        }

        override fun hashCode(): Int {
            return callLocationView.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CallToCreateSubscriberClientProfile) return false
            if (callLocationView != other.callLocationView) return false

            return true
        }
    }
}
