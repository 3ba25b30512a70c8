/*
 * Extensions that render any object as fullClassName@hashCode and wrap its runtime class as a Koin
 * type qualifier.
 */
package app.koin

import org.koin.ext.getFullName
import org.koin.core.qualifier.TypeQualifier as ClassReference

inline val <T : Any> T.identityString: String
    get() = "${this::class.getFullName()}@${hashCode()}"

inline fun <T : Any> T.toKClass(): ClassReference {
    return ClassReference(this::class)
}
