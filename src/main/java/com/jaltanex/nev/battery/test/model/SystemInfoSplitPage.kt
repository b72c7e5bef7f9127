/*
 * Mutable holder for a page split: pdfInd, system id, start page and page count, all zero by
 * default.
 */
package com.jaltanex.nev.battery.test.model

class SystemInfoSplitPage {

    var pdfInd = 0
    var sysId = 0 // 调用的系统id
    var from = 0 // 起始页
    var splitSize = 0 // 截取页数

    override fun toString(): String {
        return "SystemInfoSplitPage(pdfInd=$pdfInd, sysId=$sysId, from=$from, splitSize=$splitSize)"
    }

}
