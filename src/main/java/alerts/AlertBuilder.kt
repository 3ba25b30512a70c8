package alerts

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's alert dialog builder. */
open class AlertBuilder(context: Context) : AlertDialog.Builder(context)

/** The app's alert dialog builder under the name the Java screens (the point-of-sale checkout) call it by. */
class AppAlertDialogBuilder(context: Context) : AlertBuilder(context)
