/*
 * Builds a printable preview of a battery test report and hands its page views to
 * ReportViewModel.createPdf. initData fills page-keyed maps (1-based page number to item count or
 * start index) and a DTC split list, in section order: battery voltage, case temperature, system
 * diagnostics, then data streams. Each section treats totalPage as the page it may continue on, so
 * the sections must run in that order. initView then adds one page fragment per page, and lazyLoad
 * collects their views. When the PDF result arrives, the fragment either offers to open the saved
 * file or shares it.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.AppUtils
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.lib.utils.log.LogUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfPreviewBinding
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.db.entity.ReportData
import com.jaltanex.nev.battery.test.model.SystemInfoSplitPage
import com.jaltanex.nev.battery.test.tools.WXOperate
import com.jaltanex.nev.battery.test.vm.ReportViewModel

class PdfPreviewFragment: BaseTitleFragment<FragmentPdfPreviewBinding, ReportViewModel>() {

    /**
     * Set from arguments by readArgument; lazyLoad dereferences it with !!, so it must be present
     * by then.
     */
    var report: Report? = null

    var reportData: ReportData? = null

    companion object {
        // 每行排列的电池包数
        const val BAT_PACK_SPAN_COUNT = 7

        // 首页电池包数
        const val BAT_PACK_SIZE_OF_FIRST_PAGE = 49

        // 各页容纳电池包数
        const val BAT_PACK_EACH_PAGE_SIZE = BAT_PACK_SPAN_COUNT * 24

        // 每页行数
        const val ROWS_PER_PAGE = 24

        /**
         * These keys must match the ones read back in readArgument.
         */
        fun newInstance(report: Report, data: ReportData): PdfPreviewFragment {
            val fragment = PdfPreviewFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("report", report)
                putParcelable("report_data", data)
            }
            return fragment
        }
    }

    override fun readArgument(args: Bundle) {
        // Android 13 added the typed getParcelable overload; older versions use the deprecated
        // untyped one.
        report = if (BuildVer.greaterOrEqualAndroid13()) {
            args.getParcelable("report", Report::class.java)
        } else {
            @Suppress("deprecation")
            args.getParcelable("report")
        }
        reportData = if (BuildVer.greaterOrEqualAndroid13()) {
            args.getParcelable("report_data", ReportData::class.java)
        } else {
            @Suppress("deprecation")
            args.getParcelable("report_data")
        }
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.download_preview)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_preview
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return ReportViewModel.Factory()
    }

    /**
     * Starts at 1 because the first page always exists; initData raises it and initView creates
     * fragments up to it.
     */
    private var totalPage = 1

    /**
     * Page number to the number of voltage packs on that page.
     */
    val batteryVolPageMap = LinkedHashMap<Int, Int>()

    val batteryTempPageMap = LinkedHashMap<Int, Int>()

    /**
     * Page number to the number of systems on that page; a system split across pages is counted on
     * each of them.
     */
    var sysPageMap = LinkedHashMap<Int, Int>()

    /**
     * Page number to the index in systemInfoList of the first system shown on that page.
     */
    var sysStartIndMap = LinkedHashMap<Int, Int>()

    /**
     * One record for each page part of a system whose DTC list spans pages: from is the first DTC
     * index shown, splitSize is how many.
     */
    val sysDtcSplitList = arrayListOf<SystemInfoSplitPage>()

    var streamPageMap = LinkedHashMap<Int, Int>()

    override fun initData() {
        // 计算电池电压页（根据总项数按49、168、168...拆分）
        if (reportData?.batteryVolModule == null) {
            // Page 1 always gets an entry, because the temperature step reads batteryVolPageMap[1]
            // with !!.
            batteryVolPageMap[1] = 0
        } else if (reportData!!.batteryVolModule!!.count > 0) {
            val batteryPackCount = reportData!!.batteryVolModule!!.count
            // Example: 300 packs gives page 1 = 49; the remaining 251 fill one full page of 168
            // (page 2) plus 83 on page 3, so totalPage ends at 3.
            if (batteryPackCount > BAT_PACK_SIZE_OF_FIRST_PAGE) {
                // 首页
                batteryVolPageMap[1] = BAT_PACK_SIZE_OF_FIRST_PAGE
                // 剩余部分
                val remaining = batteryPackCount - BAT_PACK_SIZE_OF_FIRST_PAGE
                val eachPageTotal = remaining / BAT_PACK_EACH_PAGE_SIZE
                if (eachPageTotal > 0) {
                    totalPage += eachPageTotal
                    for (i in 1..eachPageTotal) {
                        batteryVolPageMap[i + 1] = BAT_PACK_EACH_PAGE_SIZE
                    }
                }
                val lastPageCount = remaining % BAT_PACK_EACH_PAGE_SIZE
                if (lastPageCount > 0) {
                    totalPage++
                    batteryVolPageMap[eachPageTotal + 2] = lastPageCount
                }
            } else {
                batteryVolPageMap[1] = batteryPackCount
            }
        } else {
            batteryVolPageMap[1] = 0
        }
        LogUtils.e("batteryVolPageMap -> $batteryVolPageMap")

        // 计算壳体温度页，每行排列BAT_PACK_SPAN_COUNT个
        if (reportData?.batteryTempModule == null || reportData!!.batteryTempModule!!.count <= 0) {
            // With no temperatures, a new page starts only when voltages fill the current one:
            // more than 21 packs on page 1, or more than 140 (20 rows) on a later page. The 0
            // entry keeps batteryTempPageMap[totalPage] present for the system step.
            if (totalPage == 1) {
                if (batteryVolPageMap[1]!! > 21) {
                    totalPage++
                }
            } else {
                if (batteryVolPageMap[totalPage]!! > 140) {
                    totalPage++
                }
            }
            batteryTempPageMap[totalPage] = 0
        } else {
            // 根据最后一页电池电压包数推算本页可排列壳体温度的行数，20行表示另起一页
            val startRow = if (totalPage > 1) {
                val lastPackCount = batteryVolPageMap[totalPage]!! // 最后一页排列的电池包数
                if (lastPackCount < 126) {
                    19 - (lastPackCount / BAT_PACK_SPAN_COUNT)
                } else {
                    20
                }
            } else {
                20
            }
            val addNewPage = startRow == 20
            val tempCount = reportData!!.batteryTempModule!!.count
            val lineCount = startRow * BAT_PACK_SPAN_COUNT
            // Example, continuing with 83 packs on page 3 and 300 temperatures: page 3 takes 56,
            // and the remaining 244 give page 4 = 168 and page 5 = 76.
            if (tempCount > lineCount) {
                if (addNewPage) {
                    totalPage++
                }
                batteryTempPageMap[totalPage] = lineCount
                val remaining = tempCount - lineCount
                val eachPageTotal = remaining / BAT_PACK_EACH_PAGE_SIZE
                if (eachPageTotal > 0) {
                    for (i in 1..eachPageTotal) {
                        batteryTempPageMap[totalPage + i] = BAT_PACK_EACH_PAGE_SIZE
                    }
                }
                val lastPageCount = remaining % BAT_PACK_EACH_PAGE_SIZE
                if (lastPageCount > 0) {
                    // This key is computed from totalPage before it advances, so both increments
                    // must stay after the map writes.
                    batteryTempPageMap[totalPage + eachPageTotal + 1] = lastPageCount
                    totalPage++
                }
                totalPage += eachPageTotal
            } else {
                if (addNewPage) {
                    totalPage++
                }
                batteryTempPageMap[totalPage] = tempCount
            }
        }
        LogUtils.e("batteryTempPageMap -> $batteryTempPageMap")

        // 计算诊断信息页（系统、故障码，可能占用多页，单个系统的故障码可拆分到多页展示）
        if (reportData?.systemInfoList == null || reportData!!.systemInfoList!!.isEmpty()) {
            // 无系统信息时，若壳体温度占满本页则新增1页
            if (batteryTempPageMap[totalPage]!! / BAT_PACK_SPAN_COUNT > 20) {
                // Any path through the temperature step leaves an entry at totalPage. Only more
                // than 20 full rows (147 or more items) forces a new page.
                totalPage++
            }
            sysPageMap[totalPage] = 0
        } else {
            // 估算本页已占用行数，剩余行数不足时另起一页从首行开始放
            var usedRowCount = 0
            // A non-zero batteryDataChannel starts diagnostics on a new page with no rows used.
            // Otherwise used rows are estimated from the voltage and temperature items on the
            // current page, each rounded up to whole 7-wide rows.
            if (reportData == null || reportData!!.batteryDataChannel != 0) {
                totalPage++
            } else {
                if (batteryVolPageMap[totalPage] != null) {
                    usedRowCount = batteryVolPageMap[totalPage]!! / BAT_PACK_SPAN_COUNT
                    if (batteryVolPageMap[totalPage]!! % BAT_PACK_SPAN_COUNT != 0) {
                        usedRowCount ++
                    }
                }
                if (batteryTempPageMap[totalPage] != null) {
                    usedRowCount += batteryTempPageMap[totalPage]!! / BAT_PACK_SPAN_COUNT
                    if (batteryTempPageMap[totalPage]!! % BAT_PACK_SPAN_COUNT != 0) {
                        usedRowCount++
                    }
                    if (totalPage > 1 && batteryTempPageMap.size == 1) {
                        usedRowCount += 5
                    }
                }
            }
            // 区块标题占一行+1行过渡空行
            usedRowCount += 2
            var remainingRowCount: Int
            // More than 19 used rows starts a new page with 25 rows; otherwise the rest of 24 is
            // used. Example: 83 packs (12 rows) plus 56 temperatures (8 rows) plus 2 makes 22, so
            // a new page starts.
            if (usedRowCount > 19) {
                totalPage ++
                remainingRowCount = ROWS_PER_PAGE + 1
            } else {
                remainingRowCount = ROWS_PER_PAGE - usedRowCount
            }

            var firstPage = true // 首页可用项数不一样，需要区分
            var systemInfoInd = 0
            // Each pass fills one page. getSysEachPageSize returns 1 when the page ends partway
            // through a system's DTCs, so the index advances one short and that system continues
            // at the top of the next page. Only the first pass uses the leftover rows.
            while (systemInfoInd < reportData!!.systemInfoList!!.size) {
                sysStartIndMap[totalPage] = systemInfoInd
                val sysEachPageSize = getSysEachPageSize(totalPage, systemInfoInd, if (firstPage) remainingRowCount else ROWS_PER_PAGE + 1)
                systemInfoInd += (sysPageMap[totalPage] ?: 0) - sysEachPageSize
                if (systemInfoInd < reportData!!.systemInfoList!!.size) {
                    totalPage++
                }
                firstPage = false
            }
        }
        LogUtils.e("sysPageMap -> $sysPageMap")
        LogUtils.e("sysStartIndMap -> $sysStartIndMap")
        LogUtils.e("sysDtcSplitList -> $sysDtcSplitList")

        // 计算数据流页，有数据流时另起一页，每页最多ROWS_PER_PAGE项
        if (reportData?.dataStreamList == null || reportData!!.dataStreamList!!.isEmpty()) {
            // 无数据流时，若有壳体温度或系统诊断信息，则另起一页
            if (reportData?.batteryTempModule != null || reportData!!.batteryTempModule != null
                || (reportData?.systemInfoList != null && reportData!!.systemInfoList!!.isNotEmpty())) {
                totalPage++
            }
            streamPageMap[totalPage] = 0
        } else {
            // Streams always start on a new page, with up to 24 per page. Example: 50 streams fill
            // three pages with 24, 24 and 2.
            totalPage++
            var dataStreamInd = 0
            while (dataStreamInd < reportData!!.dataStreamList!!.size) {
                getStreamEachPageSize(totalPage, dataStreamInd, ROWS_PER_PAGE)
                dataStreamInd += streamPageMap[totalPage] ?: 0
                if (dataStreamInd < reportData!!.dataStreamList!!.size) {
                    totalPage++
                }
            }
        }
        LogUtils.e("streamPageMap -> $streamPageMap")
    }

    private val fragments = mutableListOf<AbsPdfPageFragment<out ViewBinding>>()

    override fun initView() {
        // Page 1 has its own fragment type; pages 2..totalPage get numbered instances, so
        // totalPage must already be computed. All pages go into one container in a single
        // transaction, in page order.
        fragments.add(0, PdfFirstPageFragment())
        for (i in 2..totalPage) {
            fragments.add(i - 1, PdfOtherPageFragment.createInstance(i))
        }
        val transaction = childFragmentManager.beginTransaction()
        fragments.forEach {
            transaction.add(binding.pageContainer.id, it)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Walks systems from startInd. Each system counts one title row plus one row per DTC not yet
     * shown, or a single row if it has no DTCs. The walk stops when lineCount is reached or the
     * list ends, and stores the page's system count in sysPageMap[page]. Example with lineCount
     * 22: A with 5 DTCs uses 6 rows; B with 20 DTCs reaches 27, so 15 of B's DTCs go here and it
     * returns 1. On the next page B resumes from DTC 15 with 5 rows.
     */
    private fun getSysEachPageSize(page: Int, startInd: Int, lineCount: Int): Int {
        val systemInfoList = reportData!!.systemInfoList!!
        var return1 = false
        var count = 0
        var sumSize = 0
        for (i in startInd until systemInfoList.size) {
            val sysInfo = systemInfoList[i]
            var splitStart = 0
            if (!sysInfo.dtcList.isNullOrEmpty()) {
                // 已拆分到前面页的故障码数
                splitStart = sysDtcSplitList.filter { it.sysId == sysInfo.systemId }.sumOf { it.splitSize }
                // A continued system gets no second title row; only its unshown DTCs are counted.
                if (splitStart <= 0) {
                    count++ // 系统标题行
                }
                count += sysInfo.dtcList!!.size - splitStart
            } else {
                count++
            }
            // Reaching lineCount ends the page. Count can exceed lineCount only for a system with
            // DTCs, because a DTC-less system adds one row to a count that was below lineCount.
            if (count >= lineCount) {
                sumSize++
                if (count > lineCount || splitStart > 0) {
                    sysDtcSplitList.add(SystemInfoSplitPage().apply {
                        pdfInd = page
                        sysId = sysInfo.systemId
                        from = splitStart
                        // This is the rows left for this system's DTCs: lineCount minus the rows
                        // before this system, minus 1 more when a title row was counted.
                        splitSize = lineCount - (count - sysInfo.dtcList!!.size + splitStart)
                    })
                    return1 = true
                }
                sysPageMap[page] = sumSize
                return if (return1) { 1 } else 0
            }
            // The system fits whole. A continued system always sits at startInd, so count here
            // equals its remaining DTCs, recorded as its final part.
            sumSize ++
            if (splitStart > 0) {
                sysDtcSplitList.add(SystemInfoSplitPage().apply {
                    pdfInd = page
                    sysId = sysInfo.systemId
                    from = splitStart
                    splitSize = count
                })
            }
            // Storing at the last system covers pages that end with the list rather than by
            // filling up.
            if (i == systemInfoList.size - 1) {
                sysPageMap[page] = sumSize
            }
        }
        return 0
    }

    private fun getStreamEachPageSize(page: Int, startInd: Int, lineCount: Int) {
        var count = 0
        for (i in startInd until reportData!!.dataStreamList!!.size) {
            // The pre-increment stops at lineCount items or at the last item. Since startInd is
            // always below the list size, at least one item is counted.
            if (++count >= lineCount || i == reportData!!.dataStreamList!!.size - 1) {
                streamPageMap[page] = count
                break
            }
        }
    }

    override fun lazyLoad() {
        // Posting defers the collection of page views to a later main-thread message. Views are
        // passed in fragment list order, which is page order.
        binding.pageContainer.post {
            val pageViews = fragments.map { it.getPageView() }.toMutableList()
            viewModel?.createPdf(mContext, report!!, pageViews, 0)
        }
    }

    override fun observerLiveData(vm: ReportViewModel) {
        super.observerLiveData(vm)
        // Only a success triggers follow-up: shareChannel 0 means the file was saved; any other
        // value goes to share.
        vm.pdfLiveData.observe(viewLifecycleOwner) {
            handleResult(it!!)
            if (it is Result.Success) {
                if (it.data?.shareChannel == 0) {
                    showSaveSuccessDialog(it.data!!.filePath!!)
                } else {
                    share(it.data!!.filePath!!, it.data?.shareChannel)
                }
            }
        }
    }

    private fun share(filePath: String, shareChannel: Int?) {
        // Only channel 1 is acted on; any other value does nothing.
        if (shareChannel == 1) {
            WXOperate.shareFile(filePath, 0)
        }
    }

    private fun showSaveSuccessDialog(filePath: String) {
        // Both buttons return to the previous screen. The view-now button first tries an external
        // app and shows a toast when none can open the PDF.
        TopicDialog(mContext, DialogTopic.SUCCESS).setMessage(getString(R.string.format_pdf_save_path, filePath))
            .setNegativeButtonListener(com.jaltanex.lib.mvvm.R.string.ok) {
                backToPrevious()
            }.setPositiveButtonListener(R.string.view_now) {
                if (!AppUtils.openFileWithExternalApp(mContext, filePath))  {
                    mContext.longToast(R.string.no_application_found_to_open_PDF_documents)
                }
                backToPrevious()
            }.show()
    }

}
