package app.koin

import app.koin.ext.getFullName
import app.koin.qualifier.ClassReference

inline val <T : Any> T.identityString: String
    get() = "${this::class.getFullName()}@${hashCode()}"

inline fun <T : Any> T.toKClass(): ClassReference {
    return ClassReference(this::class)
}
