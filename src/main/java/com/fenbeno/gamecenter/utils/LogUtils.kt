/*
 * Sends each log call through an enabled flag and a minimum level to Android's Log, and while file
 * logging is on also builds a text entry and offers it to a concurrent queue. A background IO
 * coroutine drains that queue about once a second and appends the entries to a per-day file in
 * logDir. The tag, class and object overloads all end in the string-tag methods and then the
 * private log method. Settings are plain vars on the singleton, and logDir stays null until
 * enableFileLogging sets it. Oversized day files are renamed with a millisecond suffix, and the
 * oldest matching files beyond maxFileCount are deleted.
 */
package com.fenbeno.gamecenter.utils

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 增强版日志工具类，支持配置化和文件输出
 */
object LogUtils {
    // 配置参数
    private var isLogEnabled = true
    /**
     * Compared through LogLevel.value, so a message whose level value is lower than this one is
     * dropped.
     */
    private var minLogLevel = LogLevel.VERBOSE
    /**
     * When non-empty it is joined to every tag with a colon, so prefix "Game" and tag "Main" give
     * "Game:Main".
     */
    private var tagPrefix = ""

    // 文件日志配置
    private var isFileLogEnabled = false
    private var logDir: File? = null
    /**
     * 5 * 1024 * 1024 = 5242880 bytes. It is checked only after a whole batch is written, so a
     * file can pass it by up to one batch.
     */
    private var maxFileSize = 5 * 1024 * 1024L // 5MB
    private var maxFileCount = 5
    /**
     * log offers to this queue and the writer coroutine polls from it, so no lock is needed.
     * Entries left here when the writer stops stay queued until another writer drains them.
     */
    private val logQueue = ConcurrentLinkedQueue<String>()
    /**
     * SimpleDateFormat keeps mutable state, so log formats under a lock on this instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    // 日志级别
    enum class LogLevel(val value: Int) {
        // The values reuse Android's Log priority constants, so the threshold comparison follows
        // their order.
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR)
    }

    /**
     * 初始化日志配置
     */
    fun init(
        isEnabled: Boolean = true,
        minLevel: LogLevel = LogLevel.VERBOSE,
        tagPrefix: String = ""
    ) {
        // Only console settings change here; file logging settings and the writer job are left as
        // they are.
        this.isLogEnabled = isEnabled
        this.minLogLevel = minLevel
        this.tagPrefix = tagPrefix
    }

    /**
     * 启用文件日志
     */
    fun enableFileLogging(
        logDir: File,
        maxFileSize: Long = 5 * 1024 * 1024L,
        maxFileCount: Int = 5
    ) {
        this.logDir = logDir
        this.maxFileSize = maxFileSize
        this.maxFileCount = maxFileCount
        // Set before the writer starts because its loop exits as soon as it reads this flag as
        // false.
        this.isFileLogEnabled = true

        // The mkdirs result is ignored; if the directory can't be created, the FileWriter in
        // writeLogsToFile throws an IOException that is caught there.
        if (!logDir.exists()) {
            logDir.mkdirs()
        }

        // 启动文件写入协程
        startFileWriteJob()
    }

    /**
     * 禁用文件日志
     */
    fun disableFileLogging() {
        // Clearing the flag stops log from queuing new entries. Cancelling stops the writer at its
        // next suspension, and anything still queued stays in logQueue.
        this.isFileLogEnabled = false
        fileWriteJob?.cancel()
        fileWriteJob = null
    }

    /**
     * 启用/禁用日志
     */
    fun setLogEnabled(enabled: Boolean) {
        this.isLogEnabled = enabled
    }

    /**
     * 设置最小日志级别
     */
    fun setLogLevel(level: LogLevel) {
        this.minLogLevel = level
    }

    /**
     * 获取类的简单名称
     */
    private fun getSimpleClassName(clazz: Class<*>): String {
        return clazz.simpleName
    }

    // 实例方法
    fun v(tag: String, message: String, throwable: Throwable? = null) {
        log(LogLevel.VERBOSE, tag, message, throwable)
    }

    fun d(tag: String, message: String, throwable: Throwable? = null) {
        log(LogLevel.DEBUG, tag, message, throwable)
    }

    fun i(tag: String, message: String, throwable: Throwable? = null) {
        log(LogLevel.INFO, tag, message, throwable)
    }

    fun w(tag: String, message: String, throwable: Throwable? = null) {
        log(LogLevel.WARN, tag, message, throwable)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        log(LogLevel.ERROR, tag, message, throwable)
    }

    // 类方法
    fun v(clazz: Class<*>, message: String, throwable: Throwable? = null) {
        // The tag is the class's simpleName; an anonymous class has an empty simpleName, so the
        // tag is empty or just the prefix and colon.
        v(getSimpleClassName(clazz), message, throwable)
    }

    fun d(clazz: Class<*>, message: String, throwable: Throwable? = null) {
        d(getSimpleClassName(clazz), message, throwable)
    }

    fun i(clazz: Class<*>, message: String, throwable: Throwable? = null) {
        i(getSimpleClassName(clazz), message, throwable)
    }

    fun w(clazz: Class<*>, message: String, throwable: Throwable? = null) {
        w(getSimpleClassName(clazz), message, throwable)
    }

    fun e(clazz: Class<*>, message: String, throwable: Throwable? = null) {
        e(getSimpleClassName(clazz), message, throwable)
    }

    // 对象方法，以对象的类名作为标签
    fun v(obj: Any, message: String, throwable: Throwable? = null) {
        // javaClass is the runtime class, so a subclass instance is tagged with the subclass name.
        v(obj.javaClass, message, throwable)
    }

    fun d(obj: Any, message: String, throwable: Throwable? = null) {
        d(obj.javaClass, message, throwable)
    }

    fun i(obj: Any, message: String, throwable: Throwable? = null) {
        i(obj.javaClass, message, throwable)
    }

    fun w(obj: Any, message: String, throwable: Throwable? = null) {
        w(obj.javaClass, message, throwable)
    }

    fun e(obj: Any, message: String, throwable: Throwable? = null) {
        e(obj.javaClass, message, throwable)
    }

    // 内部日志实现
    private fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        // For example, with minLogLevel WARN (5), a DEBUG (3) call returns here, before any
        // console or file output.
        if (!isLogEnabled || level.value < minLogLevel.value) return

        val finalTag = if (tagPrefix.isNotEmpty()) "$tagPrefix:$tag" else tag
        // The timestamp and thread name are computed even when file logging is off; they are used
        // only in the file entry.
        val timestamp = synchronized(dateFormat) { dateFormat.format(Date()) }
        val threadName = Thread.currentThread().name

        // 系统日志输出
        when (level) {
            LogLevel.VERBOSE -> Log.v(finalTag, message, throwable)
            LogLevel.DEBUG -> Log.d(finalTag, message, throwable)
            LogLevel.INFO -> Log.i(finalTag, message, throwable)
            LogLevel.WARN -> Log.w(finalTag, message, throwable)
            LogLevel.ERROR -> Log.e(finalTag, message, throwable)
        }

        // 文件日志输出
        if (isFileLogEnabled) {
            // Each entry has the form "[timestamp] [LEVEL] [thread] [tag] message", with the
            // throwable's stack trace on the following lines.
            val logEntry = buildString {
                append("[$timestamp] ")
                append("[${level.name}] ")
                append("[$threadName] ")
                append("[$finalTag] ")
                append(message)
                if (throwable != null) {
                    append("\n")
                    append(Log.getStackTraceString(throwable))
                }
            }
            logQueue.offer(logEntry)
        }
    }

    // 文件写入相关
    private var fileWriteJob: Job? = null

    private fun startFileWriteJob() {
        // The coroutine runs in a fresh scope on the IO dispatcher; fileWriteJob is the only
        // reference that lets disableFileLogging cancel it.
        fileWriteJob = CoroutineScope(Dispatchers.IO).launch {
            // Both conditions are checked once per round, after the delay.
            while (isActive && isFileLogEnabled) {
                try {
                    val logsToWrite = mutableListOf<String>()
                    // 每轮取出全部待写日志
                    while (true) {
                        // Polling continues until the queue is empty, so entries offered during
                        // the drain join this batch.
                        val log = logQueue.poll() ?: break
                        logsToWrite.add(log)
                    }

                    if (logsToWrite.isNotEmpty()) {
                        writeLogsToFile(logsToWrite)
                    }

                    // Cancellation during this wait throws inside the try and is caught below;
                    // isActive is then false, so the loop ends.
                    delay(1000)
                } catch (e: Exception) {
                    // Android Log is called directly here, so a write error does not queue another
                    // file entry.
                    Log.e("LogUtils", "文件写入错误", e)
                }
            }
        }
    }

    private suspend fun writeLogsToFile(logs: List<String>) {
        withContext(Dispatchers.IO) {
            try {
                // The name comes from today's date, so the first batch after midnight goes to a
                // new file.
                val logFile = getCurrentLogFile()
                FileWriter(logFile, true).use { writer ->
                    logs.forEach { logEntry ->
                        writer.append(logEntry).append('\n')
                    }
                }

                // For example, a batch that leaves the file at 5.1 MB with the default limit makes
                // it log_<day>_<millis>.txt, and the next batch creates a fresh day file.
                if (logFile.length() > maxFileSize) {
                    // The new name still starts with "log_" and ends with ".txt", so
                    // rotateLogFiles counts it.
                    logFile.renameTo(File(logDir, logFile.nameWithoutExtension + "_" + System.currentTimeMillis() + ".txt"))
                    rotateLogFiles()
                }
            } catch (e: IOException) {
                Log.e("LogUtils", "写入日志文件失败", e)
            }
        }
    }

    private fun getCurrentLogFile(): File {
        // A new formatter is made on each call, so this one needs no lock.
        val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        return File(logDir, "log_$dateStr.txt")
    }

    private fun rotateLogFiles() {
        try {
            val files = logDir?.listFiles { file ->
                file.name.startsWith("log_") && file.name.endsWith(".txt")
            }?.sortedByDescending { it.lastModified() }

            // With maxFileCount 5 and 7 matching files, drop(4) deletes the 3 oldest and keeps 4,
            // which leaves room for the day file recreated by the next write. A maxFileCount of 0
            // makes drop throw, and the catch below logs that.
            if (files != null && files.size >= maxFileCount) {
                files.drop(maxFileCount - 1).forEach { it.delete() }
            }
        } catch (e: Exception) {
            Log.e("LogUtils", "轮转日志文件失败", e)
        }
    }

    /**
     * 清理日志文件
     */
    fun clearLogFiles() {
        try {
            // This removes rotated files and the current day file alike; the next batch recreates
            // the day file in append mode.
            logDir?.listFiles { file ->
                file.name.startsWith("log_") && file.name.endsWith(".txt")
            }?.forEach { it.delete() }
        } catch (e: Exception) {
            Log.e("LogUtils", "清理日志文件失败", e)
        }
    }

    /**
     * JSON格式化日志
     */
    fun json(tag: String, json: String) {
        // This repeats the filter in d so the formatting is skipped when debug output would be
        // dropped anyway.
        if (!isLogEnabled || minLogLevel.value > LogLevel.DEBUG.value) return

        val formattedJson = formatJson(json)
        val lines = formattedJson.split("\n")

        // Each line goes through its own d call, so each becomes a separate console line and a
        // separate file entry.
        d(tag, "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        lines.forEach { line ->
            d(tag, "\u2502 $line")
        }
        d(tag, "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
    }

    /**
     * Formats by indenting on each character and does not parse, so brackets or commas inside
     * string values also break lines. For example, {"a":1,"b":[2]} becomes {, then "a":1, and
     * "b":[ at two spaces, then 2 at four, then ] at two, and } at none.
     */
    private fun formatJson(json: String): String {
        return try {
            val result = StringBuilder()
            var level = 0

            for (i in json.indices) {
                val char = json[i]

                when {
                    // The line break is skipped when the next character closes, so {} and [] stay
                    // on one line.
                    char == '{' || char == '[' -> {
                        result.append(char)
                        level++
                        if (i < json.length - 1 && json[i + 1] != '}' && json[i + 1] != ']') {
                            result.append("\n").append("  ".repeat(level))
                        }
                    }
                    char == '}' || char == ']' -> {
                        level--
                        if (i > 0 && json[i - 1] != '{' && json[i - 1] != '[') {
                            result.append("\n").append("  ".repeat(level))
                        }
                        result.append(char)
                    }
                    char == ',' -> {
                        result.append(char)
                        // A comma followed by a space is left inline, so input that already has
                        // spaces after its commas is not broken there.
                        if (i < json.length - 1 && json[i + 1] != ' ') {
                            result.append("\n").append("  ".repeat(level))
                        }
                    }
                    else -> result.append(char)
                }
            }

            result.toString()
        } catch (e: Exception) {
            // If anything throws during formatting, the input is returned unchanged.
            json
        }
    }

    /**
     * 获取配置信息
     */
    fun getConfigInfo(): String {
        return buildString {
            append("LogUtils配置信息:\n")
            append("  日志启用: $isLogEnabled\n")
            append("  最小级别: ${minLogLevel.name}\n")
            append("  标签前缀: $tagPrefix\n")
            append("  文件日志: $isFileLogEnabled\n")
            if (isFileLogEnabled) {
                append("  日志目录: ${logDir?.absolutePath}\n")
                // Integer division, so the 5 MB default shows as 5120KB.
                append("  最大文件大小: ${maxFileSize / 1024}KB\n")
                append("  最大文件数量: $maxFileCount\n")
            }
        }
    }

    fun df(tag: String, message: String, vararg args: Any?) {
        // The format runs before any level filter, so it costs work even when the message is
        // dropped, and a format mismatch throws to the caller.
        val formattedMessage = String.format(message, *args)
        d(tag, formattedMessage)
    }

    fun ef(tag: String, message: String, vararg args: Any?) {
        val formattedMessage = String.format(message, *args)
        e(tag, formattedMessage)
    }

    fun if_(tag: String, message: String, vararg args: Any?) {
        val formattedMessage = String.format(message, *args)
        i(tag, formattedMessage)
    }

    fun vf(tag: String, message: String, vararg args: Any?) {
        val formattedMessage = String.format(message, *args)
        v(tag, formattedMessage)
    }

    fun wf(tag: String, message: String, vararg args: Any?) {
        val formattedMessage = String.format(message, *args)
        w(tag, formattedMessage)
    }
}
