package com.fenvezo.ads.union

/**
 * A logged task, named in LogFormatter's lines.
 */
interface LogEntry {
    /**
     * Name of the task itself, printed alongside its queue's name.
     */
    fun name(): String
}
