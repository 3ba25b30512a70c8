/*
 * Wraps the value of a SourceResult in a DomainResult.
 */
package app.mapper2

import app.domain.DomainResult
import app.source.SourceResult

fun SourceResult.toResult(): DomainResult = DomainResult(this.value)
