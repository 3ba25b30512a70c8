// Stand-in for the maker's domain API models (com.mindbodyonline.domain.apiModels): a visit cancellation's answer.
package com.mindbodyonline.domain.apiModels

class VisitCancelModel
