package app.repository

/** The data source selector under the name its file gives it (callers use both names). */
typealias DataSource2 = DataSource
