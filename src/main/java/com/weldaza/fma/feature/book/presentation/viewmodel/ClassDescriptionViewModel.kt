/*
 * Turns one posted class entity into display values for a class description screen: rendered
 * prerequisite notes, the raw description and visibility flags. Every exposed value is mapped from
 * the same entity, so they all update together after setClassEntity.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.ClassEntity

@StabilityInferred(parameters = 0)
class ClassDescriptionViewModel : ViewModel() {

    private val classEntity = MutableLiveData<ClassEntity>()

    // Parsed twice: the first pass decodes escaped markup, the second renders it
    val prerequisiteNotes: LiveData<CharSequence> =
        classEntity.map {
            // For example, &lt;b&gt;Mat&lt;/b&gt; becomes the text <b>Mat</b> in the inner call,
            // and the outer call renders it as bold Mat.
            HtmlCompat.fromHtml(
                HtmlCompat.fromHtml(it.prerequisiteNotes, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null).toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                null
            )
        }

    val description: LiveData<CharSequence> = classEntity.map {
        it.description
    }

    /**
     * Text made only of whitespace counts as blank, so it is hidden.
     */
    val shouldShowDescription: LiveData<Boolean> = classEntity.map { it.description.isNotBlank() }
    val prereqNotesVisibility: LiveData<Boolean> = classEntity.map { it.prerequisiteNotes.isNotBlank() }
    /**
     * This is the same LiveData instance, not a separate mapping.
     */
    val showPrereqNotes = prereqNotesVisibility
    val showDescriptionLabel = classEntity.map { it.description.isNotBlank() }

    fun setClassEntity(classEntity: ClassEntity) {
        this.classEntity.postValue(classEntity)
    }
}
