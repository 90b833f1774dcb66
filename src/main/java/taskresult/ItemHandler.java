/*
 * One callback that a result-page card runs with the tapped view.
 */
package taskresult;

import android.view.View;

/**
 * What a card of the task result page does when it, or its button, is tapped.
 */
public interface ItemHandler {
    void onClick(View view);
}
