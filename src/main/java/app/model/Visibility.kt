/*
 * Four stateless visibility states: hidden, shown, expanded and collapsed.
 */
package app.model

sealed class Visibility {

    object Hidden      : Visibility()

    object Expanded    : Visibility()
    object Collapsed   : Visibility()

    object Shown       : Visibility()
}
