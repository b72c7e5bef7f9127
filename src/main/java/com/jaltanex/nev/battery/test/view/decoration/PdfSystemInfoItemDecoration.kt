package com.jaltanex.nev.battery.test.view.decoration

/**
 * PDF 系统信息列表：行与行之间 1px 分隔
 */
class PdfSystemInfoItemDecoration : SpaceItemDecoration(0, 0, 0, 1)
