/*
 * Pairs a push notification type with a mutable checked flag; the title and subtitle default to
 * the type's own values unless passed in.
 */
package notifications.model

import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationType

data class PushNotificationModel(
    val type: PushNotificationType,
    var isChecked: Boolean,
    val title: String = type.title,
    val subTitle: String? = type.description
)
