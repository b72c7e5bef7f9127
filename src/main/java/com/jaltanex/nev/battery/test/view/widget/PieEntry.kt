/*
 * Holds one pie slice: an optional label and a changeable value.
 */
package com.jaltanex.nev.battery.test.view.widget

data class PieEntry(val label: String? = null, var value: Float)
