/*
 * Renders one PDF page's slice of a report's data stream list, with each row showing a running
 * number, a name and a value. pageMap gives how many rows each page holds, and pdfInd picks this
 * page. getItemCount reads this page's count, while onBindViewHolder offsets positions by the
 * counts of all lower page keys to index into the full list passed to setList.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemPdfDataStreamBinding
import com.jaltanex.nev.battery.test.db.entity.ReportDataStream

class PdfDataStreamAdapter(
    private val context: Context,
    private val pageMap: Map<Int, Int>,
    private val pdfInd: Int
) : RecyclerView.Adapter<PdfDataStreamAdapter.PdfStreamItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val sysUnit = DataStore.getUnit()
    private var data: List<ReportDataStream>? = null

    fun setList(list: List<ReportDataStream>?) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfStreamItemViewHolder {
        val binding = ItemPdfDataStreamBinding.inflate(inflater, parent, false)
        return PdfStreamItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PdfStreamItemViewHolder, position: Int) {
        var ind = position
        // Offset by the item counts of all earlier pages
        if (pageMap.keys.first() != pdfInd) {
            var start = 0
            pageMap.forEach { (k, v) ->
                if (k < pdfInd) {
                    start += v
                }
            }
            ind = start + position
        }
        val track = data!![ind]
        holder.binding.no.text = context.getString(R.string.format_ind, ind + 1)
        holder.binding.name.text = track.name
        // Values without a unit are shown raw; all others are converted to the unit setting read
        // when the adapter was built.
        holder.binding.value.text = if (track.unit == null) {
            track.value
        } else {
            UnitConverter.convert(track.value, track.unit, sysUnit)
        }
    }

    override fun getItemCount(): Int {
        // A page key missing from pageMap gives no rows.
        return pageMap[pdfInd] ?: 0
    }

    class PdfStreamItemViewHolder(val binding: ItemPdfDataStreamBinding) :
        RecyclerView.ViewHolder(binding.root)
}
