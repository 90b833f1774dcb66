/*
 * Writes tagged log messages gated by one static level. Each instance prefixes its messages with
 * its tag, and logLevel decides which methods print: 1 prints everything, 5 prints errors only,
 * and the default 6 prints nothing. With fileLogEnabled, output goes to state.logger, the writer
 * setLogLevel builds from LogFacade's global config, or to LogFacade.writer until that writer
 * exists; otherwise it goes to android.util.Log under defaultTag. setLogLevel builds that writer
 * only if fileLogEnabled is already true. forClass turns registered tags back into text with
 * xorDecode.
 */
package app.core;

import android.util.Log;

import app.logging.LogConfig;
import app.logging.LogFacade;
import app.logging.LogWriter;
import app.task.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Logger2 {
	public static final ComponentHolder state = new ComponentHolder();
	public final String tag;
		
	/**
	 * Maps a Class to its registered tag, kept as hex text that forClass decodes; the map is raw,
	 * so values are cast back to String.
	 */
	public static final HashMap tagMap = new HashMap();
	// XOR key used to decode registered tags
	public static final String xorKey = new String(hexToBytes("676F6F645F6776"));

    public static boolean strictTags = false;
	public static volatile boolean fileLogEnabled = false;
	public static String defaultTag = "ThApp";
	/**
	 * Every level method returns early when this exceeds its threshold. For example, at 3 info,
	 * warn and error print, while debug and verbose do not.
	 */
	public static volatile int logLevel = 6;
	public static int logMode = 0;
	
	public Logger2(String tag) {
		this.tag = tag;
	}
	
	/**
	 * Always stores the level for the gates; the rest runs only with fileLogEnabled and rebuilds
	 * state.logger with the level turned into an android.util.Log priority.
	 */
	public static void setLogLevel(int level) {
		logLevel = level;
		if (fileLogEnabled) {
			// Map our own levels onto android.util.Log priorities
			switch (level) {
				case 1:
					level = Log.VERBOSE;
					break;
				case 2:
					level = Log.DEBUG;
					break;
				case 3:
					level = Log.INFO;
					break;
				case 4:
					level = Log.WARN;
					break;
				case 5:
					level = Log.ERROR;
					break;
				case 6:
					// 6 becomes Integer.MAX_VALUE, above every android.util.Log priority; any
					// value outside 1 to 6, including 0, becomes Integer.MIN_VALUE, below all of
					// them.
					level = Integer.MAX_VALUE;
					break;
				default:
					level = Integer.MIN_VALUE;
			}
			// The builder already in state is reused when present, so only its level changes;
			// otherwise a new one is made after LogFacade.assertInitialized.
			LogWriter.Builder builder = state.loggerBuilder;
			if (builder != null) {
				builder.logLevel = level;
				state.loggerBuilder = builder;
			} else {
				builder = new LogWriter.Builder();
				LogFacade.assertInitialized();
				builder.logLevel = level;
				state.loggerBuilder = builder;
			}
			builder = state.loggerBuilder;
			LogWriter logger = new LogWriter();
			// Copy the global configuration and override its level
			LogConfig settings = LogFacade.config;
			// Starts from defaults and then copies every global field, so the new writer matches
			// LogFacade's configuration except for its level.
			LogConfig.Builder settingsBuilder = new LogConfig.Builder();
			settingsBuilder.logLevel = Integer.MIN_VALUE;
			settingsBuilder.tag = "X-LOG";
			settingsBuilder.logLevel = settings.logLevel;
			settingsBuilder.tag = settings.tag;
			settingsBuilder.withThread = settings.withThread;
			settingsBuilder.withStackTrace = settings.withStackTrace;
			settingsBuilder.stackTraceOrigin = settings.stackTraceOrigin;
			settingsBuilder.stackTraceDepth = settings.stackTraceDepth;
			settingsBuilder.withBorder = settings.withBorder;
			settingsBuilder.jsonFormatter = settings.jsonFormatter;
			settingsBuilder.xmlFormatter = settings.xmlFormatter;
			settingsBuilder.throwableFormatter = settings.throwableFormatter;
			settingsBuilder.threadFormatter = settings.threadFormatter;
			settingsBuilder.stackTraceFormatter = settings.stackTraceFormatter;
			settingsBuilder.borderFormatter = settings.borderFormatter;
			// The formatter map and interceptor list are copied into new collections, so the new
			// config holds its own containers.
			Map map = settings.objectFormatters;
			if (map != null) {
				settingsBuilder.objectFormatters = new HashMap<>(map);
			}
			List list = settings.interceptors;
			if (list != null) {
				settingsBuilder.interceptors = new ArrayList<>(list);
			}
			// Zero would keep the global level. The mapped value set above is never 0, because Log
			// priorities start at 2 and the other cases are MIN_VALUE or MAX_VALUE.
			int builderLevel = builder.logLevel;
			if (builderLevel != 0) {
				settingsBuilder.logLevel = builderLevel;
			}
			logger.config = settingsBuilder.build();
			logger.printer = LogFacade.printer;
			// From here on the level methods use this writer instead of falling back to
			// LogFacade.writer.
			state.logger = logger;
		}
	}
	
	public final void warn(String message, Exception e) {
    	// Warnings print only at logLevel 4 or lower.
    	if (logLevel > 4) {
    		return;
    	}
        // The four branches depend on which of message and e are null; when both are null, the
        // result of formatMessage(null) is still logged.
        if (message == null && e == null) {
        	message = formatMessage(null);
        	if (fileLogEnabled) {
        		LogWriter logger = state.logger;
        		if (logger != null) {
        			logger.println(Log.WARN, message);
        		} else {
        			LogFacade.assertInitialized();
        			LogFacade.writer.println(Log.WARN, message);
        		}
        	} else {
            	Log.w(defaultTag, message);	
        	}
        } else if (message == null) {
        	// A throwable with no message is logged without the tag prefix, and Log.w receives an
        	// empty message string.
        	if (fileLogEnabled) {
        		LogWriter logger = state.logger;
        		if (logger != null) {
        			logger.println(Log.WARN, e);
        		} else {
        			LogFacade.assertInitialized();
        			LogFacade.writer.println(Log.WARN, e);
        		}
        	} else {
            	Log.w(defaultTag, "", e);	
        	}
        } else if (e == null) {
        	message = formatMessage(message);
        	if (fileLogEnabled) {
        		LogWriter logger = state.logger;
        		if (logger != null) {
        			logger.println(Log.WARN, message);
        		} else {
        			LogFacade.assertInitialized();
        			LogFacade.writer.println(Log.WARN, message);
        		}
        	} else {
            	Log.w(defaultTag, message);	
        	}
        } else {
        	message = formatMessage(message);
        	if (fileLogEnabled) {
        		LogWriter logger = state.logger;
        		if (logger != null) {
        			logger.println(Log.WARN, message, e);
        		} else {
        			LogFacade.assertInitialized();
        			LogFacade.writer.println(Log.WARN, message, e);
        		}
        	} else {
            	Log.w(defaultTag, message, e);	
        	}
        }
	}
	
	public final void error(String message, Throwable e) {
    	// Errors print only at logLevel 5 or lower and follow the same four null cases as warn.
    	if (logLevel > 5) {
    		return;
    	}
        if (message == null && e == null) {
        	message = formatMessage(null);
        	if (fileLogEnabled) {
        		LogWriter logger = state.logger;
        		if (logger != null) {
        			logger.println(Log.ERROR, message);
        		} else {
        			LogFacade.assertInitialized();
        			LogFacade.writer.println(Log.ERROR, message);
        		}
        	} else {
            	Log.e(defaultTag, message);	
        	}
        } else if (message == null) {
        	if (fileLogEnabled) {
        		LogWriter logger = state.logger;
        		if (logger != null) {
        			logger.println(Log.ERROR, e);
        		} else {
        			LogFacade.assertInitialized();
        			LogFacade.writer.println(Log.ERROR, e);
        		}
        	} else {
            	Log.e(defaultTag, "", e);	
        	}
        } else if (e == null) {
        	message = formatMessage(message);
        	if (fileLogEnabled) {
        		LogWriter logger = state.logger;
        		if (logger != null) {
        			logger.println(Log.ERROR, message);
        		} else {
        			LogFacade.assertInitialized();
        			LogFacade.writer.println(Log.ERROR, message);
        		}
        	} else {
            	Log.e(defaultTag, message);	
        	}
        } else {
        	message = formatMessage(message);
        	if (fileLogEnabled) {
        		LogWriter logger = state.logger;
        		if (logger != null) {
        			logger.println(Log.ERROR, message, e);
        		} else {
        			LogFacade.assertInitialized();
        			LogFacade.writer.println(Log.ERROR, message, e);
        		}
        	} else {
            	Log.e(defaultTag, message, e);	
        	}
        }
	}
	
    public final String formatMessage(String message) {
        // Starts a builder with "[" and hands the tag, "] " and the message to LogUtil.appendAll;
        // each level method logs the result.
        return LogUtil.appendAll(new StringBuilder("["), tag, "] ", message);
    }
    
	public final void verbose(String message) {
    	if (logLevel > 1) {
    		return;
    	}
		message = formatMessage(message);
    	if (fileLogEnabled) {
    		LogWriter logger = state.logger;
    		if (logger != null) {
    			logger.println(Log.VERBOSE, message);
    		} else {
    			LogFacade.assertInitialized();
    			LogFacade.writer.println(Log.VERBOSE, message);
    		}
    	} else {
            Log.i(defaultTag, message);
    	}
	}
	
	public final void debug(String message) {
    	if (logLevel > 2) {
    		return;
    	}
		message = formatMessage(message);
    	if (fileLogEnabled) {
    		LogWriter logger = state.logger;
    		if (logger != null) {
    			logger.println(Log.DEBUG, message);
    		} else {
    			LogFacade.assertInitialized();
    			LogFacade.writer.println(Log.DEBUG, message);
    		}
    	} else {
            Log.i(defaultTag, message);
    	}
	}
	
	public final void info(String message) {
    	if (logLevel > 3) {
    		return;
    	}
        message = formatMessage(message);
    	if (fileLogEnabled) {
    		LogWriter logger = state.logger;
    		if (logger != null) {
    			logger.println(Log.INFO, message);
    		} else {
    			LogFacade.assertInitialized();
    			LogFacade.writer.println(Log.INFO, message);
    		}
    	} else {
            Log.i(defaultTag, message);
    	}
	}
	
    /**
     * Unlike the instance methods, this static call adds no tag prefix and accepts any object; on
     * the Log path a null message is printed as "null".
     */
    public static void logDebug(Object message) {
    	if (logLevel > 2) {
    		return;
    	}
    	if (fileLogEnabled) {
    		LogWriter logger = state.logger;
    		if (logger != null) {
    			logger.println(Log.DEBUG, message);	
        	} else {
        		LogFacade.assertInitialized();
    		    LogFacade.writer.println(Log.DEBUG, message);	
        	}
    	} else {
	       Log.i(defaultTag, message == null ? "null" : message.toString());
    	}
    }
	
	/**
	 * Reads two hex digits per byte, so an odd trailing character is dropped. A pair that fails to
	 * parse prints a stack trace and leaves that byte 0; for example, "0aff" gives {10, -1}.
	 */
	public static byte[] hexToBytes(String str) {
        byte[] result = new byte[str.length() / 2];
        for (int i=0; i < result.length; i++) {
            try {
            	result[i] = (Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16)).byteValue();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return result;
	}
	
	/**
	 * XORs each byte with the key byte at i modulo the key length, so the key repeats; with a
	 * 3-byte key, byte 4 uses key byte 1. The result is read as UTF-8.
	 */
	public static String xorDecode(String encoded) {
		byte[] enB = hexToBytes(encoded);
		byte[] keyB = xorKey.getBytes();
		byte[] deB = new byte[enB.length];
		for(int i = 0; i < enB.length; i++) {
			deB[i] = (byte) (enB[i] ^ keyB[i % keyB.length]);
		}
		return new String(deB, StandardCharsets.UTF_8);
    }
	
	public static void registerTag(Class<?> cls, String tag) {
		// The tag must be given hex-encoded and XORed with xorKey, since forClass decodes it;
		// registering the same class again replaces its tag.
		tagMap.put(cls, tag);
	}
	
	/**
	 * An unregistered class logs under its simple name, since its callers use the logger without
	 * checking for null. If strictTags is set, it throws NullPointerException instead.
	 */
	public static Logger2 forClass(Class<?> cls) {
		if (tagMap.get(cls) == null) {
			if (strictTags) {
        		throw new NullPointerException("You must define the ThLogTag of the class, " + cls.getName());
			}
			return new Logger2(cls.getSimpleName());
		}
		// A new Logger2 is built on every call; nothing is cached.
		return new Logger2(xorDecode((String) tagMap.get(cls)));
	}
}
