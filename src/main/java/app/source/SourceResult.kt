package app.source

/** A result as a data source returns it. */
class SourceResult(val value: Any?)
