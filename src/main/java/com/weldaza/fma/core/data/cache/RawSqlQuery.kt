package com.weldaza.fma.core.data.cache

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** A raw SQL query with its bound arguments, for the DAOs' `@RawQuery` methods. */
open class RawSqlQuery(sql: String, args: Array<out Any?>? = null) :
    SupportSQLiteQuery by SimpleSQLiteQuery(sql, args)
