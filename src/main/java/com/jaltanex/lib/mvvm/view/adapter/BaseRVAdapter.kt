/*
 * Keeps a mutable item list behind a RecyclerView adapter and turns each list edit into the
 * matching notify call. Subclasses supply a layout id per view type and a convert method.
 * onCreateViewHolder inflates a holder and wires its click listeners once, and onBindViewHolder
 * looks the item up by position and passes it to convert. Item click and long-click listeners are
 * single fields, while child-view listeners live in sparse arrays keyed by view id. Listeners are
 * attached only when a holder is created, so holders created before a listener is registered never
 * get it.
 */
package com.jaltanex.lib.mvvm.view.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltanex.lib.mvvm.view.adapter.holder.BaseViewHolder
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemChildClickListener
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemChildLongClickListener
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemLongClickListener

import java.util.Collections

abstract class BaseRVAdapter<T : Any, VH : BaseViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Created lazily by addOnItemChildClickListener; while null, bindViewClickListener skips child
     * click wiring.
     */
    private var onItemChildClickListenerArr: SparseArray<OnItemChildClickListener<T>>? = null

    private var onItemChildLongClickListenerArr: SparseArray<OnItemChildLongClickListener<T>>? = null

    var onItemClickListener: OnItemClickListener<T>? = null

    var onItemLongClickListener: OnItemLongClickListener<T>? = null

    /**
     * Given its own JVM name so it does not clash with the setter generated for the
     * onItemClickListener property.
     */
    @JvmName("setItemClickListener")
    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        onItemClickListener = listener
    }

    private val items: MutableList<T> = mutableListOf()

    fun isEmpty() = items.isEmpty()

    /**
     * Returns the backing list itself, so editing it directly bypasses every notify call.
     */
    val list
        get() = items

    fun setList(data: List<T>?) {
        // notify starts true only when there is something to clear, so replacing an empty list
        // with null or an empty list sends no refresh.
        var notify = items.isNotEmpty()
        if (notify) {
            items.clear()
        }
        if (data.isNullOrEmpty().not()) {
            items.addAll(data!!)
            notify = true
        }

        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null for a position outside the list instead of throwing, which lets
     * onBindViewHolder and getItemViewType skip a missing item.
     */
    open fun getItem(position: Int) = items.getOrNull(position)

    open fun getItemIndex(data: T): Int = items.indexOf(data)

    open fun set(position: Int, data: T) {
        if (position >= items.size) {
            throw IndexOutOfBoundsException("position: $position. size:${items.size}")
        }
        items[position] = data
        notifyItemChanged(position)
    }

    open fun add(position: Int, data: T) {
        // position may equal size, which appends at the end.
        if (position < 0 || position > items.size) {
            throw IndexOutOfBoundsException("position: $position. size:${items.size}")
        }
        items.add(position, data)
        notifyItemInserted(position)
    }

    open fun add(data: T) {
        if (items.add(data)) {
            // The new item sits at the last index, e.g. index 3 when the list grows from 3 to 4
            // items.
            notifyItemInserted(items.size - 1)
        }
    }

    open fun addAll(position: Int, collection: Collection<T>) {
        if (collection.isEmpty()) {
            return
        }
        if (position < 0 || position > items.size) {
            throw IndexOutOfBoundsException("position: $position. size:${items.size}")
        }
        if (items.addAll(position, collection)) {
            notifyItemRangeInserted(position, collection.size)
        }
    }

    open fun addAll(collection: Collection<T>?) {
        if (collection.isNullOrEmpty()) {
            return
        }
        // Captured before adding: with 3 items and 2 added, the new rows are reported as
        // notifyItemRangeInserted(3, 2).
        val first = items.size
        if (items.addAll(collection)) {
            notifyItemRangeInserted(first, collection.size)
        }
    }

    open fun removeAt(position: Int) {
        if (position >= items.size) {
            throw IndexOutOfBoundsException("position: $position. size:${items.size}")
        }
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    open fun remove(data: T) {
        val index = getItemIndex(data)
        // indexOf gives -1 for a missing item, the same value as NO_POSITION, so absent data is
        // ignored.
        if (index == RecyclerView.NO_POSITION) {
            return
        }
        removeAt(index)
    }

    open fun removeAtRange(range: IntRange) {
        if (range.isEmpty()) {
            return
        }
        if (range.first >= items.size) {
            throw IndexOutOfBoundsException("Range first position: ${range.first} - last position: ${range.last}. size:${items.size}")
        }
        // A last index past the end is clamped: with 5 items, range 2..10 removes indices 4, 3, 2
        // and reports notifyItemRangeRemoved(2, 3).
        val last = if (range.last >= items.size) {
            items.size - 1
        } else range.last

        // Removing from the highest index down keeps the lower indices still to be removed in
        // place.
        for (i in last downTo range.first) {
            items.removeAt(i)
        }
        notifyItemRangeRemoved(range.first, last - range.first + 1)
    }

    open fun clear() {
        if (items.isNotEmpty()) {
            items.clear()
            notifyDataSetChanged()
        }
    }

    open fun swap(from: Int, to: Int) {
        // Out-of-range indices are ignored silently instead of throwing.
        if (from !in items.indices || to !in items.indices) {
            return
        }
        Collections.swap(items, from, to)
        // Both rows are refreshed in place because their contents traded positions.
        notifyItemChanged(from)
        notifyItemChanged(to)
    }

    open fun move(from: Int, to: Int) {
        if (from !in items.indices || to !in items.indices) {
            return
        }
        // Remove-then-insert shifts the items in between by one, which notifyItemMoved reports as
        // a single move.
        val item = items.removeAt(from)
        items.add(to, item)
        notifyItemMoved(from, to)
    }

    /**
     * Final so every holder gets its click wiring; subclasses customise creation through the
     * Context overload.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val context = parent.context
        val holder = onCreateViewHolder(context, parent, viewType)
        bindViewClickListener(holder, viewType)
        return holder
    }

    protected open fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(context)
            .inflate(getItemLayoutId(viewType), parent, false)
        // The default builds a plain BaseViewHolder and casts it to VH, so subclasses using
        // another holder type override this method.
        return BaseViewHolder(view) as VH
    }

    protected open fun bindViewClickListener(holder: VH, viewType: Int) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                // The position is read at click time because the holder may have been rebound to
                // another row, or be pending removal, in which case the click is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                onItemClick(v, position)
            }
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    // Returning false leaves the long press unconsumed.
                    return@setOnLongClickListener false
                }
                onItemLongClick(v, position)
            }
        }
        // Child listeners are keyed by the child view id
        onItemChildClickListenerArr?.let { arr ->
            for (i in 0 until arr.size()) {
                // Ids not present in this layout are skipped by the safe call; each handler
                // dispatches through onItemChildClick using the view's id.
                holder.itemView.findViewById<View>(arr.keyAt(i))?.setOnClickListener { v ->
                    val position = holder.bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    onItemChildClick(v, position)
                }
            }
        }
        onItemChildLongClickListenerArr?.let { arr ->
            for (i in 0 until arr.size()) {
                holder.itemView.findViewById<View>(arr.keyAt(i))?.setOnLongClickListener { v ->
                    val position = holder.bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnLongClickListener false
                    }
                    onItemChildLongClick(v, position)
                }
            }
        }
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        // Nothing is bound when getItem returns null for the position.
        getItem(position)?.also { item ->
            convert(holder, position, item)
        }
    }

    final override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind; otherwise the partial convert overload runs,
        // which does nothing unless overridden.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            getItem(position)?.also { item ->
                convert(holder, position, item, payloads)
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Forwards the item, possibly null, so subclasses can choose a type from the data; by default
     * every row is type 0.
     */
    final override fun getItemViewType(position: Int) = getItemViewType(position, getItem(position))

    protected open fun onItemClick(v: View, position: Int) {
        onItemClickListener?.onItemClick(this, v, position)
    }

    protected open fun onItemLongClick(v: View, position: Int): Boolean {
        return onItemLongClickListener?.onItemLongClick(this, v, position) ?: false
    }

    protected open fun onItemChildClick(v: View, position: Int) {
        // Looks up the listener by the clicked view's id, the same key used when the handler was
        // attached.
        onItemChildClickListenerArr?.get(v.id)?.onItemChildClick(this, v, position)
    }

    protected open fun onItemChildLongClick(v: View, position: Int): Boolean {
        return onItemChildLongClickListenerArr?.get(v.id)?.onItemChildLongClick(this, v, position) ?: false
    }

    fun addOnItemChildClickListener(id: Int, listener: OnItemChildClickListener<T>) {
        // Starts with capacity 2; put replaces any listener already registered for the same id.
        val arr = onItemChildClickListenerArr ?: SparseArray<OnItemChildClickListener<T>>(2)
        arr.put(id, listener)
        onItemChildClickListenerArr = arr
    }

    /**
     * Removing an id stops dispatch, but holders already created keep their click handler on that
     * view.
     */
    fun removeOnItemChildClickListener(id: Int) {
        onItemChildClickListenerArr?.remove(id)
    }

    fun addOnItemChildLongClickListener(id: Int, listener: OnItemChildLongClickListener<T>) {
        val arr = onItemChildLongClickListenerArr ?: SparseArray<OnItemChildLongClickListener<T>>(2)
        arr.put(id, listener)
        onItemChildLongClickListenerArr = arr
    }

    fun removeOnItemChildLongClickListener(id: Int) {
        onItemChildLongClickListenerArr?.remove(id)
    }

    protected open fun getItemViewType(position: Int, item: T?): Int = 0

    abstract fun getItemLayoutId(viewType: Int): Int

    protected open fun convert(holder: VH, position: Int, item: T, payloads: List<Any>) {
    }

    protected abstract fun convert(holder: VH, position: Int, item: T)

}
