/*
 * Gson-mapped error body whose ErrorCode and Message key names are public constants.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class ResponseError(
    @SerializedName(ERROR_CODE_NAME) val errorCode: Int = 0,
    @SerializedName(MESSAGE_NAME) val message: String = ""
) {
    companion object {
        const val ERROR_CODE_NAME: String = "ErrorCode"
        const val MESSAGE_NAME: String = "Message"

        /**
         * Gathers both key names in one list, with the error code first.
         */
        val JSON_KEYS: List<String> = listOf(ERROR_CODE_NAME, MESSAGE_NAME)
    }
}
