package com.weldaza.fma.core.functional

/** [Result2] under the names that some callers use (the nested SuccessResult/ErrorResult are reached through Result2). */
typealias Result<T> = Result2<T>

typealias ComposeResult<T> = Result2<T>
