// Stand-in for PEB's NotifyingThread: runs doRun(), then tells its listeners that it ended.
package com.altran.peb.ui.swing.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class NotifyingThread extends Thread {

    public interface ThreadCompleteListener {
        void threadComplete(NotifyingThread thread, ThreadType type);
    }

    private final Map<ThreadCompleteListener, ThreadType> listeners = new ConcurrentHashMap<>();

    public void addListener(ThreadCompleteListener listener, ThreadType type) {
        if (listener != null) {
            listeners.put(listener, type);
        }
    }

    public abstract void doRun();

    @Override
    public final void run() {
        try {
            doRun();
        } finally {
            listeners.forEach((listener, type) -> listener.threadComplete(this, type));
        }
    }
}
