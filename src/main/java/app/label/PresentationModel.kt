package app.label

/** The text a settings target shows in a list. */
data class PresentationModel(val text: String)
