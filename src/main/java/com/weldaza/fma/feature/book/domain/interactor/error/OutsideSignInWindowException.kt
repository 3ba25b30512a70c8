/*
 * Turns a server ResponseError into an application exception, passing its error code as text and
 * its message alongside a fixed summary.
 */
package com.weldaza.fma.feature.book.domain.interactor.error

import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.exception.ApplicationException

class OutsideSignInWindowException(responseError: ResponseError, cause: Throwable?) :
    ApplicationException(
        "Outside Sign In Window",
        cause,
        responseError.errorCode.toString(),
        responseError.message
    )
