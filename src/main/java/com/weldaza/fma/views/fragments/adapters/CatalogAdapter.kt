/*
 * Flattens a list of items into rows of headers, items and an empty placeholder, and maps those
 * rows onto RecyclerView view types. The items list is the source: every change to it, and every
 * header tap, rebuilds the rows through refresh and redraws the whole list. Subclasses supply the
 * item layouts, view holders and binding, while this class binds headers and the empty row itself
 * and attaches the item listener. The positions RecyclerView uses are row positions, which differ
 * from positions in the item list once headers are counted.
 */
package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that groups its items in sections, each under a header row titled by [sectionHeaderProvider]
 * (sections keep the order in which their first item comes). Expandable sections fold and unfold when their
 * header is clicked. With no items, one row shows [getEmptyStateText].
 */
abstract class CatalogAdapter<T>(
    val context: Context,
    private val headerLayout: Int,
    private val headerTextViewId: Int,
    items: List<T>,
    private val sectionHeaderProvider: SectionHeaderProvider<T>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface SectionHeaderProvider<T> {
        fun sectionTitle(item: T): String
    }

    /** Hears a tap on an item row, with the item it shows. */
    fun interface ItemListener<T> {
        fun onItemClick(displayedAtLocation: T)
    }

    private var itemListener: ItemListener<T>? = null

    fun setItemListener(itemListener: ItemListener<T>?) {
        this.itemListener = itemListener
        notifyDataSetChanged()
    }

    private val items: MutableList<T> = items.toMutableList()
    /**
     * Holds the titles of folded sections. Because it keys on titles, not positions, a folded
     * section stays folded when items change, and clear leaves it untouched.
     */
    private val collapsedSections = mutableSetOf<String>()
    private var expandable = false
    /**
     * Must stay declared after items and collapsedSections, because property initialisers run in
     * order and buildRows reads both.
     */
    private var rows: List<Row<T>> = buildRows()

    private sealed class Row<T> {
        class Header<T>(val title: String) : Row<T>()
        class Item<T>(val item: T) : Row<T>()
        class Empty<T> : Row<T>()
    }

    /**
     * Only stored: headers read the new value the next time they are bound, and nothing is redrawn
     * here.
     */
    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
    }

    open fun getEmptyStateText(): String = ""

    /** The item shown at the adapter [position], or null for a header or empty row. */
    fun getItem(position: Int): T? = (rows.getOrNull(position) as? Row.Item<T>)?.item

    /** The item at [position] of the list held. */
    fun getListItem(position: Int): T = items[position]

    /**
     * Matches on the title the provider gives, so it also returns the items of a folded section.
     */
    fun getSectionItems(sectionTitle: String): List<T> =
        items.filter { sectionHeaderProvider.sectionTitle(it) == sectionTitle }

    fun addItem(item: T) {
        items.add(item)
        refresh()
    }

    fun addAll(newItems: Collection<T>) {
        items.addAll(newItems)
        refresh()
    }

    fun clear() {
        items.clear()
        refresh()
    }

    protected abstract fun layoutForViewType(viewType: Int): Int

    abstract fun bindItemViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int)

    abstract fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder?

    open fun createHeaderViewHolder(convertView: View): ItemViewHolder = ItemViewHolder(convertView)

    /**
     * Never zero in this class, since an empty list still has its one empty row.
     */
    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Row.Header -> HEADER_VIEW_TYPE
        is Row.Empty -> EMPTY_VIEW_TYPE
        is Row.Item -> ITEM_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // createHeaderViewHolder returns an ItemViewHolder, which is what the header cast in
            // onBindViewHolder relies on.
            HEADER_VIEW_TYPE -> createHeaderViewHolder(inflater.inflate(headerLayout, parent, false))
            // The empty row is a bare TextView, which onBindViewHolder casts itemView back to.
            EMPTY_VIEW_TYPE -> BaseViewHolder(TextView(parent.context))
            else -> createViewHolder(viewType, inflater.inflate(layoutForViewType(viewType), parent, false))
                ?: throw IllegalStateException("No view holder for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> (holder as CatalogAdapter<T>.ItemViewHolder).bindHeader(row.title)
            is Row.Empty -> (holder.itemView as TextView).text = getEmptyStateText()
            is Row.Item -> {
                // Subclasses get the row position, so they must look the item up with getItem, not
                // getListItem.
                bindItemViewHolder(position, holder, getItemViewType(position))
                // With no listener, no click handler is set here. setItemListener redraws every
                // row, so a new listener reaches rows already shown.
                itemListener?.let { listener -> holder.itemView.setOnClickListener { listener.onItemClick(row.item) } }
            }
        }
    }

    private fun refresh() {
        rows = buildRows()
        notifyDataSetChanged()
    }

    private fun buildRows(): List<Row<T>> {
        // The empty row replaces headers entirely, so no header appears when there are no items.
        if (items.isEmpty()) return listOf(Row.Empty())
        val sections = linkedMapOf<String, MutableList<T>>()
        // linkedMapOf keeps sections in the order of their first item, and items of one section
        // stay in list order even when other sections' items come between them.
        items.forEach { sections.getOrPut(sectionHeaderProvider.sectionTitle(it)) { mutableListOf() }.add(it) }
        // Example: items a, b, c with titles X, Y, X give Header X, a, c, Header Y, b, so
        // getItem(1) is a while getListItem(1) is b. With X folded, the rows are Header X, Header
        // Y, b.
        return sections.flatMap { (title, sectionItems) ->
            listOf<Row<T>>(Row.Header(title)) +
                if (title in collapsedSections) emptyList() else sectionItems.map { Row.Item(it) }
        }
    }

    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** The view holder of a section header: its title, and the icon that turns when the section folds. */
    open inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        open fun getIconView(): View? = null

        internal fun bindHeader(title: String) {
            itemView.findViewById<TextView>(headerTextViewId)?.text = title
            val icon = getIconView()
            icon?.visibility = if (expandable) View.VISIBLE else View.GONE
            // The icon sits at 0 degrees when the section is folded and at 180 when it is open.
            icon?.rotation = if (title in collapsedSections) 0f else 180f
            // A non-expandable header gets a null listener, which clears any listener left from an
            // earlier bind of the recycled view.
            itemView.setOnClickListener(if (!expandable) null else View.OnClickListener {
                // remove returns false when the title was not folded, so one tap folds the section
                // and the next unfolds it.
                if (!collapsedSections.remove(title)) collapsedSections.add(title)
                refresh()
            })
        }
    }

    companion object {
        const val ITEM_VIEW_TYPE = -59
        const val HEADER_VIEW_TYPE = -58
        const val EMPTY_VIEW_TYPE = -57
    }
}
