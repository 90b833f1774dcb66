/*
 * Checks how an InfoCard keys its rows. Rows are appended in the order added; `updateItemValue`
 * changes only a row added with that key. A key of -1 is not updatable, and for a repeated key
 * only the first row takes the new value.
 */
package clean.lib.devicestatus.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.app.AppCompatActivity;

import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class InfoCardTest {

    private static String valueAt(InfoCard card, int row) {
        return ((TextView) ((ViewGroup) card.mItemsContainer.getChildAt(row)).findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void onlyKeyedRowsTakeNewValuesAndTheFirstOfADuplicateKeyWins() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The card is built with a null attribute set; an activity supplies the themed context it
        // inflates rows with.
        InfoCard card = new InfoCard(activity, null);
        card.addItem(-1, "Model", "X1");
        card.addItem(3, "Health", "Good");
        card.addItem(3, "Health again", "Good");

        // Key 3 is shared by rows 1 and 2; only row 1 is expected to become "Cold".
        card.updateItemValue(3, "Cold");
        // A -1 key marks a fixed row, so "X2" must not replace "X1".
        card.updateItemValue(-1, "X2");
        // No row has key 7: the update is dropped without adding a row, so the count stays 3.
        card.updateItemValue(7, "ignored");

        assertEquals(3, card.mItemsContainer.getChildCount());
        assertEquals("X1", valueAt(card, 0));
        assertEquals("Cold", valueAt(card, 1));
        assertEquals("Good", valueAt(card, 2));
    }
}
