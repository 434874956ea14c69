/*
 * Checks the system ANR trace file on each run and hands a code and path to AnrReporter. It
 * reports 200 with the path when the file is readable and 100 with null otherwise. After one
 * accepted report it goes quiet until anrDetected is reset.
 */
package com.fenvezo.ads.union;

import java.io.File;

/*
ANR看门狗
*/
public class AnrWatchdog implements Runnable {
    public final AnrReporter reporter;
    /**
     * Set only when report returns true, and cleared by clearFlagTask.
     */
    public volatile boolean anrDetected = false;
    public long lastTraceModified;

    public AnrWatchdog(AnrReporter reporter) {
        this.reporter = reporter;
        this.lastTraceModified = readTraceModifiedTime();
        AnrStats.record(2L);
        TaskScheduler.getInstance().postDelayed(4500L, clearFlagTask);
        TaskScheduler.getInstance().scheduleAtFixedRate(5000L, this, 40, 5000L);
    }

    /**
     * Field initializers run before the constructor body, so this is already non-null when the
     * constructor posts it.
     */
    public Runnable clearFlagTask = new Runnable() {
        @Override
        public void run() {
            anrDetected = false;
        }
    };

    public final long readTraceModifiedTime() {
        File file = new File("/data/anr/traces.txt");
        if (file.exists() == true) {
            return file.lastModified();
        }
        return 0;
    }

    public final boolean hasTraceFile() {
        File file = new File("/data/anr/traces.txt");
        return file.exists() && file.canRead();
    }


    @Override
    public void run() {
        if (!anrDetected) {
            int code = 100;
            String path = null;
            if (this.hasTraceFile()) {
                code = 200;
                path = "/data/anr/traces.txt";

            }
            if (this.reporter.report(code, path, 25))
                this.anrDetected = true;
        }
    }

}
