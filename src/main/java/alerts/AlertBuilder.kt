package alerts

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's alert dialog builder. */
class AlertBuilder(context: Context) : AlertDialog.Builder(context)
