/*
 * Checks, before Swing's standard repaint manager queues a component for revalidation or repaint,
 * that the call runs on the event dispatch thread, and logs an error when it does not. Painting
 * goes on unchanged either way. It takes effect only once installed with
 * RepaintManager.setCurrentManager.
 */
package be.SYMEZO.main;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Repaint manager that logs every Swing component invalidated or marked dirty outside the event dispatch thread.
 */
class CheckThreadViolationRepaintManager extends RepaintManager {
    private static final Logger log = LogManager.getLogger(CheckThreadViolationRepaintManager.class);

    @Override
    public synchronized void addInvalidComponent(JComponent component) {
        checkThreadViolation(component);
        super.addInvalidComponent(component);
    }

    @Override
    public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
        checkThreadViolation(component);
        super.addDirtyRegion(component, x, y, w, h);
    }

    private static void checkThreadViolation(JComponent component) {
        if (!SwingUtilities.isEventDispatchThread()) {
            // The Throwable is never thrown; it only carries the offending caller's stack into the
            // log.
            log.error("EDT violation: " + component.getClass().getName() + " used from thread "
                    + Thread.currentThread().getName(), new Throwable("calling stack"));
        }
    }
}
