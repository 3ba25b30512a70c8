package app.repository

sealed class DataSource {
    /**
     * DataSourceRemote decides to get data from a remote server.
     */
    object DataSourceRemote : DataSource()

    /**
     * DataSourceCached decides to get data from a previously acquired source of data.
     */
    object DataSourceCached : DataSource()

    /**
     * skipCaching defaults to false; subclasses such as DataSourceUncached set it through this
     * constructor.
     */
    open class DataSourceOptions(val skipCaching: Boolean = false) : DataSource()

    /**
     * @see DataSourceOptions
     */
    object DataSourceUncached : DataSourceOptions(skipCaching = false)
}
