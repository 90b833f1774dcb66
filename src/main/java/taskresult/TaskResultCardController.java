/*
 * Bundles the fixed inputs a task result page's cards need (context, source code and ad presenter
 * string), all set once in the constructor. It adds two static helpers, one that builds the
 * source-keyed name a card click is logged under and one that trims the card list to a count.
 */
package taskresult;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.core.Logger2;

import store.model.BaseItem;

/**
 * Suggestion cards of one task result page: the task the page follows (source), the ad slot of the
 * page, and the context its cards open their features from.
 */
public final class TaskResultCardController {
    public static final Logger2 LOG = Logger2.forClass(TaskResultCardController.class);

    public final Context context;
    public final int source;
    public final String adPresenterStr;

    public TaskResultCardController(Context context, int source, String adPresenterStr) {
        this.context = context;
        this.source = source;
        this.adPresenterStr = adPresenterStr;
    }

    /** The name a card click is recorded under for the page's source. */
    public static String sourceName(int source) {
        // For example, source 3 gives "source_3".
        return "source_" + source;
    }

    /** The first count cards of the list, in list order; none for a count of zero or less. */
    public static ArrayList<BaseItem> pickCards(int count, List<BaseItem> cards) {
        ArrayList<BaseItem> picked = new ArrayList<>();
        // The loop stops at whichever runs out first. A count of 5 on a 3-card list yields all 3
        // cards, and a longer list is copied only up to the count.
        for (int i = 0; i < cards.size() && i < count; i++) {
            picked.add(cards.get(i));
        }
        return picked;
    }
}
