package com.fenvezo.ads.union

/**
 * The queue a logged task runs on, named in LogFormatter's lines.
 */
interface LogContext {
    /**
     * Name of the queue; LogFormatter prints it in each task line.
     */
    fun name(): String
}
