/*
 * Holds which dialog to show; showDialog records the type and then calls notifyChanged.
 */
package com.weldaza.fma.core.compose

class DialogState : BaseViewModel() {
    var dialogType: DialogType? = null
        private set

    fun showDialog(dialogType: DialogType) {
        this.dialogType = dialogType
        super.notifyChanged()
    }
}
