/*
 * Holds two fixed sets of label strings that mark a result as benign.
 */
package app.labels;

public final class BenignLabels {

    /**
     * 良性标签列表
     */
    public static final String[] benignLabels = new String[]{"正常", "Benign"};

    public static final String[] androidBenignLabels = new String[]{"良性", "Android.Benign"};
}
