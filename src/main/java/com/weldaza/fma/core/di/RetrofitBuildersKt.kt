@file:JvmName("RetrofitBuildersKt")

package com.weldaza.fma.core.di

import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.RestApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A Retrofit builder that reads bodies with the given converters, in order. */
fun RetrofitBuilder(converterFactories: List<Converter.Factory>): Retrofit.Builder =
    Retrofit.Builder().apply { converterFactories.forEach { addConverterFactory(it) } }

/**
 * A body typed RestApiResponse<T> is parsed as a plain T and wrapped as a success. Every other
 * type goes straight to Gson's factory.
 */
fun gsonConverterFactory(gson: Gson): Converter.Factory = object : Converter.Factory() {
    private val gsonFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type is ParameterizedType && type.rawType == RestApiResponse::class.java) {
            // A body asked for as a RestApiResponse<T> is read as T and answered as its success.
            val body = gsonFactory.responseBodyConverter(type.actualTypeArguments[0], annotations, retrofit)
            // A body that fails to parse throws rather than becoming a failure response.
            body?.let { converter -> Converter<ResponseBody, Any> { RestApiResponse.success(converter.convert(it)) } }
        } else {
            gsonFactory.responseBodyConverter(type, annotations, retrofit)
        }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, okhttp3.RequestBody>? =
        gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}

/** A type known to the converters by its name only. */
fun typeNamed(name: String): Type = object : Type {
    // Matching is by name only, so no class of this name need exist.
    override fun getTypeName(): String = name
}

/** Reads bodies asked for as [errorType] with [gson]; leaves every other type to the next converter. */
fun errorConverterFactory(gson: Gson, errorType: Type): Converter.Factory = object : Converter.Factory() {
    // Gson's factory answers every type, and Retrofit uses the first factory that answers. This
    // factory must therefore come before gsonConverterFactory in the list. The error body is read
    // as untyped maps and lists.
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type.typeName == errorType.typeName) Converter<ResponseBody, Any> { gson.fromJson(it.charStream(), Any::class.java) } else null
}
