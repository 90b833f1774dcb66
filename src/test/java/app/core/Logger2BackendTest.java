/*
 * Tests Logger2 against a log backend assembled by hand: one LogConfig and a PrinterGroup wrapping
 * a recording LogPrinter, shared by a LogWriter and installed in LogFacade's static fields.
 * Logger2's shared static state (file-log flag, cached logger and builder, level) lives across
 * tests, so reset() puts it back after each one. A second test checks through ShadowLog that
 * LineLogger prints a multi-line message as one entry.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import app.logging.LogConfig;
import app.logging.LogFacade;
import app.logging.LogPrinter;
import app.logging.LogWriter;
import app.logging.printer.PrinterGroup;
import app.main.LineLogger;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Logger2 writes through the log backend that start-up installs, at the level setLogLevel gives.
 */
@RunWith(RobolectricTestRunner.class)
public class Logger2BackendTest {
    /**
     * Each record the backend printed, as "priority tag message", in print order.
     */
    private final List<String> lines = new ArrayList<>();

    @After
    public void reset() {
        Logger2.fileLogEnabled = false;
        // Drops the logger and builder held in Logger2's shared state, so a later test does not
        // reuse this test's backend.
        Logger2.state.logger = null;
        Logger2.state.loggerBuilder = null;
        Logger2.setLogLevel(6);
    }

    @Test
    public void levelFromSetLogLevelFiltersBackendOutput() {
        // Installed as MainApplication does it
        LogConfig.Builder configBuilder = new LogConfig.Builder();
        // Lets every priority through the backend, so any filtering seen below comes from
        // Logger2.setLogLevel alone.
        configBuilder.logLevel = Integer.MIN_VALUE;
        configBuilder.tag = "Ora";
        LogConfig config = configBuilder.build();
        LogPrinter recorder = (priority, tag, message) -> lines.add(priority + " " + tag + " " + message);
        LogFacade.initialized = true;
        LogFacade.config = config;
        LogFacade.printer = new PrinterGroup(new LogPrinter[]{recorder});
        LogWriter writer = new LogWriter();
        writer.config = config;
        writer.printer = LogFacade.printer;
        LogFacade.writer = writer;
        Logger2.fileLogEnabled = true;

        // At 4, debug (priority 3) is dropped while warn and error pass, giving exactly two lines.
        Logger2.setLogLevel(4);
        Logger2 logger = new Logger2("Scan");
        logger.debug("hidden");
        logger.warn("shown", null);
        logger.error("failed", new IllegalStateException("boom"));

        assertEquals(2, lines.size());
        // The tag comes from the config, and the logger's own name is prefixed to the message in
        // brackets.
        assertEquals(Log.WARN + " Ora [Scan] shown", lines.get(0));
        // The throwable's string form follows the message after a newline; startsWith ignores the
        // stack trace printed after it.
        assertTrue(lines.get(1).startsWith(Log.ERROR + " Ora [Scan] failed\njava.lang.IllegalStateException: boom"));

        // Lowering the level to 1 lets the debug call through as the third line.
        Logger2.setLogLevel(1);
        logger.debug("now shown");
        assertEquals(Log.DEBUG + " Ora [Scan] now shown", lines.get(2));

        // A class without a registered tag still gets a logger, named after the class
        Logger2.forClass(Logger2BackendTest.class).info("untagged");
        assertEquals(Log.INFO + " Ora [Logger2BackendTest] untagged", lines.get(3));
    }

    /**
     * The timeout fails the test if logging blocks.
     */
    @Test(timeout = 10_000)
    public void aLineLoggerOfAnotherModePrintsTheMessageOnce() {
        ShadowLog.clear();
        new LineLogger(0).log(Log.INFO, "Ora", "first\nsecond");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ora");
        // The newline inside the message does not split it into separate entries.
        assertEquals(1, logs.size());
        assertEquals("first\nsecond", logs.get(0).msg);
    }
}
