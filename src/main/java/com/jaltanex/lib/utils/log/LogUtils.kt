/*
 * Wraps android.util.Log behind one shared level threshold: each public call compares level with
 * its own constant and, when allowed, asks formatLog for a tag and message built from the caller's
 * stack frame. The tag is the prefix plus the caller's simple class name, and the message may be
 * preceded by the caller's file, line and method. The json and xml calls reformat text by plain
 * character replacement and log it at debug priority in 4000-character pieces. The setters change
 * state that every later call reads.
 */
package com.jaltanex.lib.utils.log

import android.util.Log

object LogUtils {
    /**
     * Levels rise with severity, and a call logs only when level is at or below its own constant,
     * so NOTHING (6) silences even ERROR (5).
     */
    const val VERBOSE = 1  // 最详细的日志
    const val DEBUG = 2    // 调试信息
    const val INFO = 3     // 一般信息
    const val WARN = 4     // 警告信息
    const val ERROR = 5    // 错误信息
    const val NOTHING = 6  // 关闭日志

    // 当前日志级别，默认为VERBOSE（显示所有日志）
    // 可以在应用启动时通过设置来调整
    private var level = VERBOSE

    // 默认的Tag前缀
    private var tagPrefix = "AppLog_"

    // 是否显示代码位置信息
    private var showLocationInfo = true

    /**
     * 设置日志级别
     */
    fun setLogLevel(logLevel: Int) {
        // Any Int is accepted: 0 behaves like VERBOSE and anything above 5 like NOTHING.
        level = logLevel
    }

    /**
     * 设置是否显示代码位置信息
     */
    fun setShowLocationInfo(show: Boolean) {
        showLocationInfo = show
    }

    /**
     * 设置Tag前缀
     */
    fun setTagPrefix(prefix: String) {
        tagPrefix = prefix
    }

    /**
     * VERBOSE级别日志
     */
    fun v(message: String) {
        if (level <= VERBOSE) {
            val logData = formatLog(message)
            Log.v(logData.first, logData.second)
        }
    }

    /**
     * DEBUG级别日志
     */
    fun d(message: String) {
        if (level <= DEBUG) {
            val logData = formatLog(message)
            Log.d(logData.first, logData.second)
        }
    }

    /**
     * INFO级别日志
     */
    fun i(message: String) {
        if (level <= INFO) {
            val logData = formatLog(message)
            Log.i(logData.first, logData.second)
        }
    }

    /**
     * WARN级别日志
     */
    fun w(message: String) {
        if (level <= WARN) {
            val logData = formatLog(message)
            Log.w(logData.first, logData.second)
        }
    }

    /**
     * ERROR级别日志
     */
    fun e(message: String) {
        if (level <= ERROR) {
            val logData = formatLog(message)
            Log.e(logData.first, logData.second)
        }
    }

    /**
     * ERROR级别日志，处理异常
     */
    fun e(message: String, tr: Throwable) {
        if (level <= ERROR) {
            val logData = formatLog(message)
            Log.e(logData.first, logData.second, tr)
        }
    }

    /**
     * 获取格式化的日志Tag和内容
     * 返回Pair<Tag, 格式化后的消息>
     */
    private fun formatLog(message: String): Pair<String, String> {
        // 获取调用日志方法的方法栈
        val stackTraceElement = Throwable().stackTrace[2]

        // Tag格式化
        val tag = "$tagPrefix${stackTraceElement.className.substringAfterLast(".")
            .substringBefore("$")}"

        // 消息体格式化
        val logMessage = if (showLocationInfo) {
            // The frame used here is index 2 of a fresh stack trace: 0 is formatLog and 1 the
            // public logging method, so 2 is its caller, whose file, line and method are shown.
            // The tag above uses the same frame, so com.app.Foo$Inner becomes AppLog_Foo.
            val methodName = stackTraceElement.methodName
            val lineNumber = stackTraceElement.lineNumber
            "[(${stackTraceElement.fileName}:$lineNumber)#$methodName] $message"
        } else {
            message
        }

        // 超过4000字符时按4000字符分段，并用换行连接
        return if (logMessage.length > 4000) {
            // A 9000-character message splits into 4000, 4000 and 1000, and the pieces are
            // rejoined with newlines into one string for a single Log call.
            val chunks = logMessage.chunked(4000)
            Pair(tag, chunks.joinToString("\n"))
        } else {
            Pair(tag, logMessage)
        }
    }

    /**
     * 记录JSON格式的日志
     */
    fun json(json: String) {
        if (level <= DEBUG) {
            val formattedJson = formatJson(json)
            // formatLog is used here only for its tag, and because json calls it directly, frame 2
            // is still json's caller.
            printLongLog(formatLog("").first, formattedJson)
        }
    }

    /**
     * 记录XML格式的日志
     */
    fun xml(xml: String) {
        if (level <= DEBUG) {
            val formattedXml = formatXml(xml)
            printLongLog(formatLog("").first, formattedXml)
        }
    }

    /**
     * 格式化JSON字符串
     */
    private fun formatJson(json: String): String {
        // Empty input logs a fixed notice instead of an empty line.
        if (json.isEmpty()) {
            return "Empty/Null json content"
        }

        return try {
            // Example: {"a":[1,2]} becomes {\n"a":[\n1,\n2\n]\n}.
            val result = json.replace("{", "{\n")
                .replace("}", "\n}")
                .replace(",", ",\n")
                .replace("[", "[\n")
                .replace("]", "\n]")

            result
        } catch (e: Exception) {
            json
        }
    }

    /**
     * 格式化XML字符串
     */
    private fun formatXml(xml: String): String {
        if (xml.isEmpty()) {
            return "Empty/Null xml content"
        }

        return try {
            // Example: <a>b</a> becomes \n<a>\nb\n</a>\n.
            val result = xml.replace("<", "\n<")
                .replace(">", ">\n")
                .replace("/>", "/>\n")

            result
        } catch (e: Exception) {
            xml
        }
    }

    /**
     * 分段打印长文本
     */
    private fun printLongLog(tag: String, message: String) {
        // Unlike formatLog, each 4000-character piece goes to its own Log.d call under the same
        // tag.
        if (message.length > 4000) {
            message.chunked(4000).forEach {
                Log.d(tag, it)
            }
        } else {
            Log.d(tag, message)
        }
    }
}
