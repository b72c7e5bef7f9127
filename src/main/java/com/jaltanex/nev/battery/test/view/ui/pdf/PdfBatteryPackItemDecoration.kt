package com.jaltanex.nev.battery.test.view.ui.pdf

import com.jaltanex.nev.battery.test.view.decoration.SpaceItemDecoration

/**
 * PDF 电池包格子之间留 1px，露出表格线
 */
class PdfBatteryPackItemDecoration : SpaceItemDecoration(1, 1, 1, 1)
