package app.core;

import app.logging.LogWriter;

/**
 * Plain holder with public mutable fields: Logger2's file logger and the builder it was made from.
 */
public final class ComponentHolder {
    public LogWriter.Builder loggerBuilder;
    public LogWriter logger;
}
