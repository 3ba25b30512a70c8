@file:JvmName("RetrofitBuildersKt")

package com.weldaza.fma.core.di

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A Retrofit builder that reads bodies with the given converters, in order. */
fun RetrofitBuilder(converterFactories: List<Converter.Factory>): Retrofit.Builder =
    Retrofit.Builder().apply { converterFactories.forEach { addConverterFactory(it) } }

fun gsonConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

/** A type known to the converters by its name only. */
fun typeNamed(name: String): Type = object : Type {
    override fun getTypeName(): String = name
}

/** Reads bodies asked for as [errorType] with [gson]; leaves every other type to the next converter. */
fun errorConverterFactory(gson: Gson, errorType: Type): Converter.Factory = object : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type.typeName == errorType.typeName) Converter<ResponseBody, Any> { gson.fromJson(it.charStream(), Any::class.java) } else null
}
