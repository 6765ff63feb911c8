/*
 * Replaces the system event queue with one that records when each event's dispatch starts. A
 * daemon timer polls every 100 ms and logs a warning with the dispatch thread's stack once a
 * dispatch has run past one second. The two threads share dispatchThread, dispatchStart and
 * hangReported under the instance lock. The flag keeps a long dispatch from being reported on
 * every tick, and when a reported event ends, its total duration is logged too.
 */
package be.SYMEZO.main;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Event queue that times the dispatch of each event and logs the events that hang the event dispatch thread.
 */
class EventDispatchThreadHangMonitor extends EventQueue {
    private static final Logger log = LogManager.getLogger(EventDispatchThreadHangMonitor.class);
    private static final long HANG_THRESHOLD_MS = 1000;
    private static final long CHECK_INTERVAL_MS = 100;
    private static EventDispatchThreadHangMonitor instance;

    private Thread dispatchThread;
    //start of the event being dispatched, 0 when none
    private long dispatchStart;
    private boolean hangReported;

    /**
     * Later calls return at once, so only one monitor is pushed and one timer started. push makes
     * AWT dispatch through this queue, and the daemon timer thread doesn't keep the JVM alive.
     */
    static synchronized void initMonitoring() {
        if (instance != null) {
            return;
        }
        instance = new EventDispatchThreadHangMonitor();
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(instance);
        new Timer("EDT hang monitor", true).schedule(new TimerTask() {
            @Override
            public void run() {
                instance.checkForHang();
            }
        }, CHECK_INTERVAL_MS, CHECK_INTERVAL_MS);
    }

    @Override
    protected void dispatchEvent(AWTEvent event) {
        long start = System.currentTimeMillis();
        synchronized (this) {
            dispatchThread = Thread.currentThread();
            dispatchStart = start;
            hangReported = false;
        }
        try {
            super.dispatchEvent(event);
        } finally {
            boolean reported;
            synchronized (this) {
                reported = hangReported;
                // Zero marks the thread idle, so checkForHang ignores the time until the next
                // event starts.
                dispatchStart = 0;
            }
            if (reported) {
                log.warn("event dispatch thread free again after " + (System.currentTimeMillis() - start) + " ms");
            }
        }
    }

    private synchronized void checkForHang() {
        long busy = System.currentTimeMillis() - dispatchStart;
        // busy means nothing while dispatchStart is 0, hence that test. For example, a dispatch
        // begun 1200 ms ago with no report yet gives one warning, and the next tick sees
        // hangReported and stays silent.
        if (dispatchStart != 0 && !hangReported && busy > HANG_THRESHOLD_MS) {
            hangReported = true;
            Throwable stack = new Throwable("event dispatch thread stack");
            stack.setStackTrace(dispatchThread.getStackTrace());
            log.warn("event dispatch thread hangs for " + busy + " ms", stack);
        }
    }
}
