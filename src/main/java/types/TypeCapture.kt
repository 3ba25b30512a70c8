package types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Captures the generic type [T] of an anonymous subclass (`new TypeCapture<List<X>>(){}`) for Gson to read it as. */
abstract class TypeCapture<T> {
    /**
     * Only works on a direct subclass with a concrete type argument. Otherwise the cast throws
     * ClassCastException.
     */
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
