/*
 * Maps the int stage codes to a debug name, a header string resource and an input flag. The three
 * methods must agree on codes 1 to 5.
 */
package patternstage;

import fileexplorer.filemanager.ds.R;

/**
 * What each stage of choosing a lock pattern shows. Stages: 1 reset (draw the new pattern), 2
 * introduction (draw a pattern), 3 too short, 4 draw again to confirm, 5 confirmed.
 */
public final class FormatHelper {

    /**
     * Any code outside 1 to 5 comes back as Unknown(n), so 7 gives Unknown(7) instead of throwing.
     */
    public static String stageName(int stage) {
        switch (stage) {
            case 1:
                return "Reset";
            case 2:
                return "Introduction";
            case 3:
                return "ChoiceTooShort";
            case 4:
                return "NeedToConfirm";
            case 5:
                return "ChoiceConfirmed";
            default:
                return "Unknown(" + stage + ")";
        }
    }

    /** The header of the stage; the too-short header takes the minimum dot count. */
    public static int getTitleRes(int stage) {
        // Stage 2 has no case of its own, so it falls to the default and gets the introduction
        // header, as do unlisted codes such as 0 or 6.
        switch (stage) {
            case 1:
                return R.string.lockpattern_reset_your_pattern_header;
            case 3:
                return R.string.lockpattern_recording_incorrect_too_short;
            case 4:
                return R.string.lockpattern_need_to_confirm;
            case 5:
                return R.string.lockpattern_pattern_confirmed_header;
            default:
                return R.string.lockpattern_recording_intro_header;
        }
    }

    /** Whether a pattern can be drawn: in every stage but the confirmed one. */
    public static boolean isInputStage(int stage) {
        // Unknown codes also count as input stages, so stageName's Unknown cases such as 0 or 6
        // give true here.
        return stage != 5;
    }
}
