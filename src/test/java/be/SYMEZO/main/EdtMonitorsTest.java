/*
 * Tests both EDT monitors by capturing what their loggers write. The hang monitor must stay silent
 * for a 300 ms event, and for a 1500 ms one it must warn with a stack that shows the sleeping
 * pause call. The repaint manager must log nothing for a repaint on the event thread and exactly
 * one error for a repaint from the test thread.
 */
package be.SYMEZO.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.RepaintManager;

import org.apache.logging.log4j.Level;
import org.junit.jupiter.api.Test;

class EdtMonitorsTest {

    @Test
    void aHangingEventIsReportedAndAQuickOneIsNot() throws Exception {
        try (LogCapture log = new LogCapture(EventDispatchThreadHangMonitor.class)) {
            EventDispatchThreadHangMonitor.initMonitoring();
            EventQueue.invokeAndWait(() -> pause(300));
            assertTrue(log.events.isEmpty());

            EventQueue.invokeAndWait(() -> pause(1500));
            // A timer tick between 1000 and 1100 ms into the 1500 ms pause logs the warning, and
            // invokeAndWait returns only after the event ends, so the warning is already there.
            assertEquals(Level.WARN, log.events.get(0).getLevel());
            assertTrue(Arrays.stream(log.events.get(0).getThrown().getStackTrace())
                    .anyMatch(frame -> frame.getMethodName().equals("pause")));
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void anOffThreadRepaintIsReportedAndOneOnTheEventThreadIsNot() throws Exception {
        RepaintManager.setCurrentManager(new CheckThreadViolationRepaintManager());
        JLabel label = new JLabel();
        try (LogCapture log = new LogCapture(CheckThreadViolationRepaintManager.class)) {
            EventQueue.invokeAndWait(label::repaint);
            assertTrue(log.events.isEmpty());

            label.repaint();
            assertEquals(1, log.events.size());
            assertEquals(Level.ERROR, log.events.get(0).getLevel());
        }
    }
}
