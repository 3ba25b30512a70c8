package com.weldaza.fma.core.functional

/** The results of [composeWithResult], read by callers as `Result.SuccessResult` / `Result.ErrorResult`: they are [Result2]'s. */
typealias Result<T> = Result2<T>
