/*
 * Maps a progress value to a colour on a three-stop gradient, interpolating each RGB channel
 * linearly from start to center over the first half and from center to end over the second.
 */
package com.jaltanex.nev.battery.test.tools

import android.graphics.Color

class GradientColorUtils(private val startColor: Int, private val centerColor: Int, private val endColor: Int) {
    fun getColor(percent: Float): Int {
        if (percent >= 1) {
            return endColor
        }
        val redStart: Int
        val greenStart: Int
        val blueStart: Int
        val redEnd: Int
        val greenEnd: Int
        val blueEnd: Int
        var scale: Float
        // At exactly 0.5 this branch runs with scale 0 and gives centerColor. For example, percent
        // 0.75 gives scale 0.5, halfway from center to end.
        if (percent >= 0.5) {
            scale = (percent - 0.5f) * 2
            redStart = Color.red(centerColor)
            greenStart = Color.green(centerColor)
            blueStart = Color.blue(centerColor)
            redEnd = Color.red(endColor)
            greenEnd = Color.green(endColor)
            blueEnd = Color.blue(endColor)
        } else {
            scale = percent * 2
            redStart = Color.red(startColor)
            greenStart = Color.green(startColor)
            blueStart = Color.blue(startColor)
            redEnd = Color.red(centerColor)
            greenEnd = Color.green(centerColor)
            blueEnd = Color.blue(centerColor)
        }
        val redDifference = redEnd - redStart
        val greenDifference = greenEnd - greenStart
        val blueDifference = blueEnd - blueStart
        // Adding 0.5 before toInt rounds to nearest: with center red 200, end red 255 and scale
        // 0.5, 200 + 27.5 + 0.5 = 228.
        val redCurrent = (redStart + (redDifference * scale + 0.5)).toInt()
        val greenCurrent = (greenStart + (greenDifference * scale + 0.5)).toInt()
        val blueCurrent = (blueStart + (blueDifference * scale + 0.5)).toInt()
        // Alpha is always 0xFF, so any transparency in the three colours is dropped.
        return Color.argb(0xFF, redCurrent, greenCurrent, blueCurrent)
    }
}
