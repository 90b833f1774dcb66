/*
 * Carries one UI step for the antivirus screen to run on its handler. run acts only for kind 0,
 * using argument as the flag for the result page.
 */
package app.clean.ui;

import clean.lib.antivirus.ui.activity.AntivirusMainActivity;

/**
 * A step of the antivirus scan screen posted to its handler; kind picks the step. 0: the last
 * risk is gone, so the result page shows, saying (with the flag) that threats were resolved.
 */
public final class VirusScanTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public VirusScanTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds other than 0 do nothing when run.
        if (kind == 0) {
            AntivirusMainActivity activity = (AntivirusMainActivity) target;
            // Nothing is shown once the screen is closing.
            if (!activity.isFinishing()) {
                // argument must be a Boolean, or the cast fails; it is the flag passed on to
                // showScanResult.
                activity.showScanResult((Boolean) argument);
            }
        }
    }
}
