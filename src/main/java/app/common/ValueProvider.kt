/*
 * Declares a contract for anything that exposes one integer value.
 */
package app.common

interface ValueProvider {
  val value: Int
}
