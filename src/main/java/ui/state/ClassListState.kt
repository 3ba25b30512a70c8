/*
 * Result of loading classes: either an optional error message or the loaded class list.
 */
package ui.state

import app.model.ClassEntity

sealed class ClassListState {
    class Error(val message: String? = null) : ClassListState()
    class Success(val classEntityList: List<ClassEntity>) : ClassListState()
}
