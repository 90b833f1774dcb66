package app.core;

import android.util.Log;

import app.task.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance prefixes its tag to messages, while the static level, switches and default tag are
 * shared by every instance. Output goes to android.util.Log under defaultTag, or through
 * state.logger when fileLogEnabled is set.
 */
public final class Logger2 {
	public static final ComponentHolder state = new ComponentHolder();
	public final String tag;
		
	public static final HashMap tagMap = new HashMap();
	// XOR key used to decode registered tags
	public static final String xorKey = new String(hexToBytes("676F6F645F6776"));

    public static boolean strictTags = false;
	public static volatile boolean fileLogEnabled = false;
	public static String defaultTag = "ThApp";
	/**
	 * A call at level n is written only when logLevel <= n (1 verbose up to 5 error). The default
	 * of 6 silences every call, errors included.
	 */
	public static volatile int logLevel = 6;
	
	public Logger2(String tag) {
		this.tag = tag;
	}
	
	/**
	 * The level is always stored, but the file logger is rebuilt only when fileLogEnabled is
	 * already true. Turning file logging on later leaves state.logger as it was until this is
	 * called again.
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
					level = Integer.MAX_VALUE;
					break;
				default:
					level = Integer.MIN_VALUE;
			}
			hVdRdKyk.whhQzVhJ_2.nvJULBLc_2 builder = state.loggerBuilder;
			if (builder != null) {
				builder.nvJULBLc = level;
				state.loggerBuilder = builder;
			} else {
				builder = new hVdRdKyk.whhQzVhJ_2.nvJULBLc_2();
				hVdRdKyk.dxCNPHof_2.nvJULBLc();
				builder.nvJULBLc = level;
				state.loggerBuilder = builder;
			}
			builder = state.loggerBuilder;
			hVdRdKyk.whhQzVhJ_2 logger = new hVdRdKyk.whhQzVhJ_2();
			// Copy the global configuration and override its level
			hVdRdKyk.nvJULBLc_2 settings = hVdRdKyk.dxCNPHof_2.PmWuSOdO;
			hVdRdKyk.nvJULBLc_2.nvJULBLc_3 settingsBuilder = new hVdRdKyk.nvJULBLc_2.nvJULBLc_3();
			settingsBuilder.nvJULBLc = Integer.MIN_VALUE;
			settingsBuilder.PmWuSOdO = "X-LOG";
			settingsBuilder.nvJULBLc = settings.nvJULBLc;
			settingsBuilder.PmWuSOdO = settings.PmWuSOdO;
			settingsBuilder.whhQzVhJ = settings.whhQzVhJ;
			settingsBuilder.dxCNPHof = settings.dxCNPHof;
			settingsBuilder.gngQmHsr = settings.gngQmHsr;
			settingsBuilder.OcRIrQdF = settings.OcRIrQdF;
			settingsBuilder.sYIOsdym = settings.sYIOsdym;
			settingsBuilder.YmAtwtdK = settings.YmAtwtdK;
			settingsBuilder.zBFoikda = settings.zBFoikda;
			settingsBuilder.McnFSPUj = settings.McnFSPUj;
			settingsBuilder.pEBVorIo = settings.pEBVorIo;
			settingsBuilder.JumDVwUs = settings.JumDVwUs;
			settingsBuilder.nEWTzzOM = settings.nEWTzzOM;
			// The map and list are copied into new collections, so the new settings do not share
			// them with the global settings. A null collection stays unset.
			Map map = settings.NvwnjCUf;
			if (map != null) {
				settingsBuilder.NvwnjCUf = new HashMap<>(map);
			}
			List list = settings.JfuuieUM;
			if (list != null) {
				settingsBuilder.JfuuieUM = new ArrayList<>(list);
			}
			// A builder level of 0 keeps the level copied from the global settings.
			int builderLevel = builder.nvJULBLc;
			if (builderLevel != 0) {
				settingsBuilder.nvJULBLc = builderLevel;
			}
			logger.nvJULBLc = settingsBuilder.nvJULBLc();
			logger.PmWuSOdO = hVdRdKyk.dxCNPHof_2.whhQzVhJ;
			state.logger = logger;
		}
	}
	
	/**
	 * There is one branch for each null combination. With only an exception, it is logged without
	 * the tag prefix. With both null, the formatted prefix is still written.
	 */
	public final void warn(String message, Exception e) {
    	if (logLevel > 4) {
    		return;
    	}
        if (message == null && e == null) {
        	message = formatMessage(null);
        	// If setLogLevel never ran while file logging was on, state.logger is null and the
        	// call falls back to the global logger after initialising it.
        	if (fileLogEnabled) {
        		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
        		if (logger != null) {
        			logger.PmWuSOdO(Log.WARN, message);
        		} else {
        			hVdRdKyk.dxCNPHof_2.nvJULBLc();
        			hVdRdKyk.dxCNPHof_2.nvJULBLc.PmWuSOdO(Log.WARN, message);
        		}
        	} else {
            	Log.w(defaultTag, message);	
        	}
        } else if (message == null) {
        	if (fileLogEnabled) {
        		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
        		if (logger != null) {
        			logger.nvJULBLc(Log.WARN, e);
        		} else {
        			hVdRdKyk.dxCNPHof_2.nvJULBLc();
        			hVdRdKyk.dxCNPHof_2.nvJULBLc.nvJULBLc(Log.WARN, e);
        		}
        	} else {
            	Log.w(defaultTag, "", e);	
        	}
        } else if (e == null) {
        	message = formatMessage(message);
        	if (fileLogEnabled) {
        		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
        		if (logger != null) {
        			logger.PmWuSOdO(Log.WARN, message);
        		} else {
        			hVdRdKyk.dxCNPHof_2.nvJULBLc();
        			hVdRdKyk.dxCNPHof_2.nvJULBLc.PmWuSOdO(Log.WARN, message);
        		}
        	} else {
            	Log.w(defaultTag, message);	
        	}
        } else {
        	message = formatMessage(message);
        	if (fileLogEnabled) {
        		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
        		if (logger != null) {
        			logger.whhQzVhJ(Log.WARN, message, e);
        		} else {
        			hVdRdKyk.dxCNPHof_2.nvJULBLc();
        			hVdRdKyk.dxCNPHof_2.nvJULBLc.whhQzVhJ(Log.WARN, message, e);
        		}
        	} else {
            	Log.w(defaultTag, message, e);	
        	}
        }
	}
	
	/**
	 * Gated at 5, so error output is lost only when logLevel is 6 or higher.
	 */
	public final void error(String message, Throwable e) {
    	if (logLevel > 5) {
    		return;
    	}
        if (message == null && e == null) {
        	message = formatMessage(null);
        	if (fileLogEnabled) {
        		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
        		if (logger != null) {
        			logger.PmWuSOdO(Log.ERROR, message);
        		} else {
        			hVdRdKyk.dxCNPHof_2.nvJULBLc();
        			hVdRdKyk.dxCNPHof_2.nvJULBLc.PmWuSOdO(Log.ERROR, message);
        		}
        	} else {
            	Log.e(defaultTag, message);	
        	}
        } else if (message == null) {
        	if (fileLogEnabled) {
        		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
        		if (logger != null) {
        			logger.nvJULBLc(Log.ERROR, e);
        		} else {
        			hVdRdKyk.dxCNPHof_2.nvJULBLc();
        			hVdRdKyk.dxCNPHof_2.nvJULBLc.nvJULBLc(Log.ERROR, e);
        		}
        	} else {
            	Log.e(defaultTag, "", e);	
        	}
        } else if (e == null) {
        	message = formatMessage(message);
        	if (fileLogEnabled) {
        		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
        		if (logger != null) {
        			logger.PmWuSOdO(Log.ERROR, message);
        		} else {
        			hVdRdKyk.dxCNPHof_2.nvJULBLc();
        			hVdRdKyk.dxCNPHof_2.nvJULBLc.PmWuSOdO(Log.ERROR, message);
        		}
        	} else {
            	Log.e(defaultTag, message);	
        	}
        } else {
        	message = formatMessage(message);
        	if (fileLogEnabled) {
        		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
        		if (logger != null) {
        			logger.whhQzVhJ(Log.ERROR, message, e);
        		} else {
        			hVdRdKyk.dxCNPHof_2.nvJULBLc();
        			hVdRdKyk.dxCNPHof_2.nvJULBLc.whhQzVhJ(Log.ERROR, message, e);
        		}
        	} else {
            	Log.e(defaultTag, message, e);	
        	}
        }
	}
	
    public final String formatMessage(String message) {
        return LogUtil.appendAll(new StringBuilder("["), tag, "] ", message);
    }
    
	/**
	 * Without file logging this is written at info priority, not verbose.
	 */
	public final void verbose(String message) {
    	if (logLevel > 1) {
    		return;
    	}
		message = formatMessage(message);
    	if (fileLogEnabled) {
    		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
    		if (logger != null) {
    			logger.PmWuSOdO(Log.VERBOSE, message);
    		} else {
    			hVdRdKyk.dxCNPHof_2.nvJULBLc();
    			hVdRdKyk.dxCNPHof_2.nvJULBLc.PmWuSOdO(Log.VERBOSE, message);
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
    		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
    		if (logger != null) {
    			logger.PmWuSOdO(Log.DEBUG, message);
    		} else {
    			hVdRdKyk.dxCNPHof_2.nvJULBLc();
    			hVdRdKyk.dxCNPHof_2.nvJULBLc.PmWuSOdO(Log.DEBUG, message);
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
    		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
    		if (logger != null) {
    			logger.PmWuSOdO(Log.INFO, message);
    		} else {
    			hVdRdKyk.dxCNPHof_2.nvJULBLc();
    			hVdRdKyk.dxCNPHof_2.nvJULBLc.PmWuSOdO(Log.INFO, message);
    		}
    	} else {
            Log.i(defaultTag, message);
    	}
	}
	
    /**
     * This static variant has no tag prefix. A null message is written as the text "null" on the
     * android path.
     */
    public static void logDebug(Object message) {
    	if (logLevel > 2) {
    		return;
    	}
    	if (fileLogEnabled) {
    		hVdRdKyk.whhQzVhJ_2 logger = state.logger;
    		if (logger != null) {
    			logger.nvJULBLc(Log.DEBUG, message);	
        	} else {
        		hVdRdKyk.dxCNPHof_2.nvJULBLc();
    		    hVdRdKyk.dxCNPHof_2.nvJULBLc.nvJULBLc(Log.DEBUG, message);	
        	}
    	} else {
	       Log.i(defaultTag, message == null ? "null" : message.toString());
    	}
    }
	
	/**
	 * Each byte is parsed from two hex characters, and an odd trailing character is ignored. A
	 * pair that fails to parse prints a stack trace and leaves that byte 0. For example, "0aFF"
	 * gives {10, -1}, because 0xFF = 255 narrows to -1.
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
	 * The key repeats: byte i is XORed with key byte i % key length. The key here is 7 bytes, so
	 * byte 9 uses key byte 2. The result is read as UTF-8, and invalid sequences become
	 * replacement characters.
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
	
	/**
	 * The tag is stored still encoded and is decoded on every forClass call. The map is
	 * unsynchronized, so registration should finish before concurrent lookups.
	 */
	public static void registerTag(Class<?> cls, String tag) {
		tagMap.put(cls, tag);
	}
	
	/**
	 * An unregistered class returns null, so callers must check for it. If strictTags is set, it
	 * throws NullPointerException instead.
	 */
	public static Logger2 forClass(Class<?> cls) {
		if (tagMap.get(cls) == null) {
			if (strictTags) {
        		throw new NullPointerException("You must define the ThLogTag of the class, " + cls.getName());
			}
			return null;
		}
		return new Logger2(xorDecode((String) tagMap.get(cls)));
	}
}
