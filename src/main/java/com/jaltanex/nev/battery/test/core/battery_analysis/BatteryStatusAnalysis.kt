/*
 * Keeps one shared store of battery readings keyed by string and works out ratings and warnings
 * from them. Live readings come in through putData into map, while report readings come from
 * reportMap, which callers assign. Each rating method takes isReport to pick one of these two
 * sources and reads through getValue. Health, decay and usage-habit methods return small integer
 * codes, and getScore and getPercent turn a habit code into a random score and a percentage
 * string. Values are parsed as floats only to check them, then the raw strings are rebuilt as
 * BigDecimal for the arithmetic.
 */
package com.jaltanex.nev.battery.test.core.battery_analysis

import android.content.Context

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.log.LogUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.db.entity.Message
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.LinkedHashMap
import java.util.Locale

import kotlin.random.Random

class BatteryStatusAnalysis {
    companion object{
        @Volatile
        private var sInstance:BatteryStatusAnalysis? = null
        @get:JvmName("instance")
        val instance: BatteryStatusAnalysis get() = getInstance()

        fun getInstance(): BatteryStatusAnalysis {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // from each creating an instance, and @Volatile makes the assigned instance visible to
            // threads that skip the lock.
            return sInstance ?: synchronized(this){
                sInstance ?: BatteryStatusAnalysis().also { sInstance = it }
            }
        }
    }

    /**
     * Insertion-ordered; a repeated key replaces the stored data but keeps its original position.
     */
    val map = LinkedHashMap<String, BatteryStatusData>()
    /**
     * While this is null, every isReport lookup returns null, so the report ratings fall back to
     * their missing-data results.
     */
    var reportMap: MutableMap<String, ReportBatteryStatus>? = null

    /**
     * Returns null when the key is absent in the chosen source, so callers treat missing and
     * unparsable readings alike.
     */
    fun getValue(key: String, isReport: Boolean = false): String? {
        if (isReport){
            reportMap?.get(key)?.run {
                return value
            }
            return null
        }
        map[key]?.run {
            return value
        }
        return null
    }

    /**
     * Data with a null key is dropped without notice.
     */
    fun putData(data: BatteryStatusData) {
        data.key?.let {
            map[it] = data
        }
    }

    /**
     * Bands of 20: null gives 0, anything below 20 (negatives too) gives 1, and 80 or more gives
     * 5. For example, 45 gives 3.
     */
    fun getBatteryLevel(number: Int?): Int {
        if (number == null) {
            return 0
        }

        return when {
            number < 20 -> 1
            number in 20..39 -> 2
            number in 40..59 -> 3
            number in 60..79 -> 4
            else -> 5
        }
    }
    
    fun getBatteryHealthStatus2(isReport: Boolean = false): Pair<Int, Float?> {
        return getBatteryHealth(
            getValue("CBC", isReport),
            getValue("FBC", isReport)
        )
    }

    /**
     * Example: current "72" and factory "80" give 72/80 = 0.9000, which becomes 90.00, so the
     * result is (1, 90.0). "60" over "80" gives 75.00 and code 2. A factory value that is zero,
     * negative or unparsable gives (0, null).
     */
    fun getBatteryHealth(currentStr:String?, factoryStr: String?): Pair<Int, Float?> {
        // 转换为Float类型
        val s = StringUtils.parseFloatOrNull(currentStr)
        val f = StringUtils.parseFloatOrNull(factoryStr)
        val batteryHealth: Int
        val batteryHealthScale: Float?
        if( s !=  null && f != null && f  > 0){
            val currentCapacity = BigDecimal(currentStr!!)
            val factoryCapacity = BigDecimal(factoryStr!!)
            val currentValue: Float = currentCapacity.divide(factoryCapacity,4, RoundingMode.HALF_UP)
                .multiply(BigDecimal(100))
                .setScale(2,RoundingMode.HALF_UP)
                .toFloat()
            batteryHealth = if (currentValue >= 80){
                1
            }else{
                2
            }
            batteryHealthScale = currentValue
        }else{
            batteryHealth = 0
            batteryHealthScale = null
        }
        return Pair(batteryHealth, batteryHealthScale)
    }

    /**
     * When all four readings are present the result is always 1, 2 or 3. It is 0 only when some
     * reading is missing and every reading that is present stays within limits. Example: decay 3,
     * spread 0.03, max 38 and min 25 fail band 1 (max must be below 35) but meet band 2.
     */
    fun getBatteryHealthStatus(isReport: Boolean = false): Int {
        val decay = getBatteryCapacityDecay(isReport) // 计算电池容量衰减百分比
        val maxVoltage = StringUtils.parseFloatOrNull(getValue("MAXCV", isReport))
        val minVoltage = StringUtils.parseFloatOrNull(getValue("MINCV", isReport))
        val voltageDiff = if (maxVoltage != null && minVoltage != null) {
            // BigDecimal subtraction keeps the spread exact. For example, 4.12 − 4.07 gives
            // exactly 0.05, so the ≤ 0.05 check passes.
            BigDecimal(getValue("MAXCV", isReport)!!).subtract(BigDecimal(getValue("MINCV", isReport)!!)).toFloat()
        } else {
            null
        }  // 计算放电压差
        LogUtils.e("maxVol = $maxVoltage, minVol = $minVoltage, 放电电压差 -> $voltageDiff")

        val maxTemp = StringUtils.parseFloatOrNull(getValue("MAXCT", isReport))
        val minTemp = StringUtils.parseFloatOrNull(getValue("MINCT", isReport))
        LogUtils.e("maxTemp = $maxTemp, minTemp = $minTemp")
        // 检查电池健康状态
        if(decay != null && voltageDiff != null && maxTemp != null && minTemp!= null) {
            if (decay < 5 && voltageDiff <= 0.05f && maxTemp < 35 && minTemp > 20) {
                return 1 // 电池健康状态-良好
            } else if (decay <= 15 && voltageDiff <= 0.05f && maxTemp <= 40 && minTemp >= 0) {
                return 2 // 电池健康状态-一般
            }
        }
        if ((decay != null && decay > 15) ||
                (voltageDiff != null && voltageDiff > 0.05f) ||
                (maxTemp != null && maxTemp > 40) ||
                (minTemp != null && minTemp< 0)){
            return 3
        }else{
            return 0
        }
    }

    fun getBatteryUsageHabits(isReport: Boolean = false): Int {

        val status = getBatteryHealthStatus(isReport)     // 获取电池健康状态
        val chargeCount = StringUtils.parseIntOrNull(getValue("CC", isReport))  // 获取累计充电次数
        val fullChargeCount = StringUtils.parseIntOrNull(getValue("FCC", isReport)) // 获取累计充满点总次数

        // 计算充满电次数占充电总次数的比例
        val chargeRatio = if (chargeCount == null || chargeCount <= 0 || fullChargeCount == null || fullChargeCount < 0) null else fullChargeCount * 100 / chargeCount
        // 根据电池健康状态和充满电频次判断使用习惯
        if (status == 1 && (chargeRatio != null && chargeRatio >= 80)) {
            return 1  // 最佳
        } else if ((status == 1 || status == 2) && (chargeRatio != null && chargeRatio >= 50)) {
            return 2  // 一般
        }
        LogUtils.e("充电次数 = $chargeCount, 满电次数 = $fullChargeCount, 充满电频次 -> $chargeRatio%")
        if (status == 3 || (chargeRatio != null && chargeRatio < 50)) {
            return 3  // 较差
        } else {
            return 0
        }
    }

    // 计算电池容量衰减百分比
    fun getBatteryCapacityDecay(isReport: Boolean = false): Float? {
        val f1 = StringUtils.parseFloatOrNull(getValue("FBC", isReport))
        val f2 = StringUtils.parseFloatOrNull(getValue("CBC", isReport))

        // Example: FBC 80 and CBC 72 give (80−72)/80 = 0.1000, which becomes 10.00. The result is
        // negative when CBC is above FBC. Only a zero FBC is rejected.
        return if (f1 != null && f2 != null && f1 != 0f) {
            val decay = BigDecimal(getValue("FBC", isReport)!!).subtract(BigDecimal(getValue("CBC", isReport)!!))
                .divide(BigDecimal(getValue("FBC", isReport)!!), 4, RoundingMode.HALF_UP)
                .multiply(BigDecimal(100))
                .setScale(2, RoundingMode.HALF_UP)
                .toFloat()
            LogUtils.e("FBC = $f1, CBC = $f2, 电池容量衰减 -> $decay%")
            decay
        } else {
            null
        }
    }

    // 计算电池健康评分
    fun getScore(batteryHabits:Int):Int{
        // Because the upper bound is excluded, habit 1 scores fall in 95–98, habit 2 in 75–79 and
        // every other code in 58–59.
        val score = when (batteryHabits) {
            1 -> {
                getRandomInRange(95, 99)
            }
            2 -> {
                getRandomInRange(75, 80)
            }
            else -> {
                getRandomInRange(58, 60)
            }
        }
        return score
    }

    // 获取范围内的随机数（平方使结果偏向下限）
    private fun getRandomInRange(start: Int, end: Int): Int {
        val r = Random.nextDouble()

        // Squaring skews results toward start. For r = 0.5 with 95..99, c = 0.25·4 = 1, giving 96.
        // Since r < 1, c stays below end − start, so the result is at most end − 1.
        val c = r*r*(end - start)
        val result = c.toInt() + start

        return result.coerceIn(start, end - 1)
    }
    /**
     * Linear interpolation between the band ends. Since each y equals x/100, the output is the
     * score itself with two decimals: 97 gives "97.00". Locale.US keeps the decimal point whatever
     * the device locale.
     */
    fun getPercent(batteryHabits: Int, inputScore: Int): String {
        return when (batteryHabits) {
            1 -> calcPercent(inputScore, 95, 0.95, 99, 0.99)
            2 -> calcPercent(inputScore, 75, 0.75, 80, 0.80)
            else -> calcPercent(inputScore, 58, 0.58, 60, 0.60)
        }
    }



    // 计算对应的百分比
    private fun calcPercent(
        x: Int,
        x1: Int,
        y1: Double,
        x2: Int,
        y2: Double
    ): String = String.format(Locale.US, "%.2f", 100 * (y1 + (x - x1) * ((y2 - y1) / (x2 - x1))))

    // 获取备注信息
    fun getNotes(context: Context,isReport: Boolean = false):String?{
        // 判断电池包的温度
        var temperatureInfo: String? = null
        val maxTemp = StringUtils.parseFloatOrNull(getValue("MAXCT", isReport))
        val minTemp = StringUtils.parseFloatOrNull(getValue("MINCT", isReport))

        // A high reading (> 35) or a low one (< 20) each sets its own message. When both apply,
        // the text becomes the general anomaly message.
        if (maxTemp != null && maxTemp > 35) {
            temperatureInfo = context.getString(R.string.the_temperature_of_the_battery_pack_is_relatively_high_and_the_battery_is_prone_to_damage)
        }
        if (minTemp != null && minTemp < 20) {
            temperatureInfo = if (temperatureInfo == null) {
                context.getString(R.string.the_temperature_of_the_battery_pack_is_relatively_low_and_the_battery_is_prone_to_damage)
            } else {
                context.getString(R.string.your_vehicle_has_detected_an_anomaly)
            }
        }
        // 判断电池电压的差值
        val maxVoltage = StringUtils.parseFloatOrNull(getValue("MAXCV", isReport))
        val minVoltage = StringUtils.parseFloatOrNull(getValue("MINCV", isReport))
        val voltageDiff = if (maxVoltage != null && minVoltage != null) {
            BigDecimal(getValue("MAXCV", isReport)!!).subtract(BigDecimal(getValue("MINCV", isReport)!!))
        } else {
            null
        }  // 计算放电压差

        // A voltage spread above 0.05 returns its own message when no temperature note exists,
        // otherwise the general anomaly message. The result is null when nothing applies.
        if (voltageDiff != null && voltageDiff.toFloat() > 0.05f) {
            return if (temperatureInfo == null) {
                context.getString(R.string.the_battery_pack_voltage_differential_is_relatively_high_and_the_battery_is_easily_damaged)
            } else {
                context.getString(R.string.your_vehicle_has_detected_an_anomaly)
            }
        }
        return temperatureInfo
    }

    // 获取异常信息
   fun getBatteryAnomalyMessage(): Message? {
       // Reads only the live map. Checks run in order (high temperature, low temperature, voltage
       // spread) and the first match wins, so at most one Message is returned. Its type is 4, 8 or
       // 1 respectively.
       val maxTemperature = StringUtils.parseFloatOrNull(getValue("MAXCT"))
       val minTemperature = StringUtils.parseFloatOrNull(getValue("MINCT"))
       if (maxTemperature != null && maxTemperature > 35) {
           return Message().apply {
               type = 4
           }
       }

       if (minTemperature != null && minTemperature < 20) {
           return Message().apply {
               type = 8
           }
       }

       val maxVoltage = StringUtils.parseFloatOrNull(getValue("MAXCV"))
       val minVoltage = StringUtils.parseFloatOrNull(getValue("MINCV"))
       val voltageDiff = if (maxVoltage != null && minVoltage != null) {
           BigDecimal(getValue("MAXCV")!!).subtract(BigDecimal(getValue("MINCV")!!))
       } else {
           null
       }  // 计算放电压差

       if (voltageDiff != null && voltageDiff.toFloat() > 0.05f) {
           return Message().apply {
               type = 1
           }
       }
       return null
   }

    /**
     * Empties only the live map; reportMap is left as it is.
     */
    fun clear(){
        map.clear()
    }
}
