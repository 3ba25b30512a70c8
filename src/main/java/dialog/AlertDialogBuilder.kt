package dialog

/** The app's alert dialogs: Material's builder. */
typealias AlertDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
