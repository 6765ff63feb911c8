/*
 * Attaches itself as an appender to one class's log4j core logger on construction and detaches on
 * close, so try-with-resources bounds the capture. Events are kept as immutable copies in a
 * copy-on-write list because they can arrive from other threads, such as the hang monitor's timer.
 */
package be.SYMEZO.main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** Collects what one class logs while it is open. */
class LogCapture extends AbstractAppender implements AutoCloseable {
    final List<LogEvent> events = new CopyOnWriteArrayList<>();
    private final Logger logger;

    LogCapture(Class<?> loggingClass) {
        super("capture", null, null, true, Property.EMPTY_ARRAY);
        logger = (Logger) LogManager.getLogger(loggingClass);
        // An appender must be started before log4j hands it events.
        start();
        logger.addAppender(this);
    }

    @Override
    public void append(LogEvent event) {
        events.add(event.toImmutable());
    }

    @Override
    public void close() {
        logger.removeAppender(this);
    }
}
