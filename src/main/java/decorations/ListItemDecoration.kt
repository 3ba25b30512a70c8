package decorations

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The divider drawn between the rows of a vertical list (`BaseListFragment.configureList`). */
class ListItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
