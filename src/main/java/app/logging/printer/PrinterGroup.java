/*
 * Sends each line to all printers in array order. An exception from one printer stops the later
 * ones from receiving that line.
 */
package app.logging.printer;

import app.logging.LogPrinter;

/**
 * Prints each line through every printer of the group, in order.
 */
public final class PrinterGroup implements LogPrinter {
    public final LogPrinter[] printers;

    public PrinterGroup(LogPrinter[] printers) {
        this.printers = printers;
    }

    @Override
    public final void log(int priority, String tag, String message) {
        for (LogPrinter printer : printers) {
            printer.log(priority, tag, message);
        }
    }
}
