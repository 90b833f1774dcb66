/*
 * A plain list of time label strings, which holds the report time dialog's options.
 */
package clean.lib.appdiary.ui.activity;

import java.util.ArrayList;

public final class TimeOptionList extends ArrayList<String> {}
