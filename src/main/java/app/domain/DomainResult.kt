package app.domain

/** A result handed to the domain layer, carrying the value of a [app.source.SourceResult]. */
class DomainResult(val value: Any?)
