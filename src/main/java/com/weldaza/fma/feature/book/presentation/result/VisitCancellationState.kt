/*
 * Lists the cancellation states a visit can be in, each giving a fixed integer code through
 * ValueProvider's value.
 */
package com.weldaza.fma.feature.book.presentation.result

import app.common.ValueProvider

enum class VisitCancellationState : ValueProvider {
    CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE {
        override val value: Int = 0
    },
    EARLY_CANCELLABLE {
        override val value: Int = 1
    },
    LATE_CANCELLABLE {
        override val value: Int = 2
    },
    VISIT_ALREADY_CANCELLED {
        override val value: Int = 3
    },
    UNKNOWN {
        // UNKNOWN uses -1, outside the 0 to 3 range used by the other states.
        override val value: Int = -1
    },
}
