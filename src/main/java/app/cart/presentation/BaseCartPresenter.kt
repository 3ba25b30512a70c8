package app.cart.presentation

/** A presenter of a cart screen: it lets go of its screen's callbacks when the screen is done ([onCleared]). */
abstract class BaseCartPresenter {
    /**
     * Does nothing by default; subclasses holding screen callbacks override it to drop them.
     */
    open fun onCleared() {}
}
