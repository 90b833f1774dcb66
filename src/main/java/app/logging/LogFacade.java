/*
 * Holds the global static state of the log backend. Nothing here sets it, so start-up code must
 * fill in config, printer and writer and set initialized before any write calls assertInitialized.
 */
package app.logging;

import app.logging.printer.PrinterGroup;

/**
 * The global log backend: the config, printers and writer installed once at start-up.
 */
public final class LogFacade {
    public static boolean initialized;
    public static LogConfig config;
    public static PrinterGroup printer;
    public static LogWriter writer;

    /**
     * Writing through the global writer before start-up installed it is a programming error.
     */
    public static void assertInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Do you forget to initialize the log backend?");
        }
    }
}
