package repository

/** The data source selector of app.repository, as the callers in this package name it. */
typealias DataSource = app.repository.DataSource
