/*
 * Formats log lines and nanosecond durations for a java.util.logging Logger.
 */
package com.fenvezo.ads.union

import java.util.logging.Logger

internal object LogFormatter {
    fun logEntry(result: Logger, parent: LogEntry, context: LogContext, operation: String) {
        writeLogEntry(result, parent, context, operation)
    }

    // 将时间fmt化
    fun formatDuration(duration:Long):String{
        // Rounds half away from zero into µs, ms or s, and the 999_500 bounds move values that
        // would round to 1000 into the next unit; e.g. 1_234_567 gives "1 ms" and -1_500 gives "-2
        // µs".
        val fmtDuration = when {
            duration <= -999_500_000 -> ((duration - 500000000) / 1_000_000_000).toString() + " s "
            duration <= -999_500 -> ((duration - 500_000) / 1_000_000).toString() + " ms"
            duration <= 0 -> ((duration - 500) / 1_000).toString() + " \u00B5s"
            duration < 999_500 -> ((duration + 500) / 1_000).toString() + " \u00B5s"
            duration < 999_500_000 -> ((duration + 500_000) / 1_000_000).toString() + " ms"
            else -> ((duration + 500_000_000) / 1_000_000_000).toString() + " s "
        }
        return String.format("%6s",fmtDuration)
    }

    private fun writeLogEntry(result: Logger, parent: LogEntry, context: LogContext, operation: String) {
        // Logged at FINE level, with the operation padded to 22 characters.
        result.fine(context.name()+" ${ String.format("%-22s",operation)}: ${parent.name()}")
    }
}
