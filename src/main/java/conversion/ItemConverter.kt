package conversion

import json.JsonUtils

/** Turns a catalog item or package handed on as JSON (a checkout's initializer) back into its model. */
object ItemConverter {
    /**
     * Generic, so one call serves every item and package class; the result may be null.
     */
    fun <T> convertTo(json: String, type: Class<T>): T? = JsonUtils.fromJson(json, type)
}
