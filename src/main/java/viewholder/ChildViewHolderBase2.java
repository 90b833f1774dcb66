/*
 * Child row that toggles a Checkable when tapped and reports the change to an adapter listener.
 * Binding sets the check state without calling the listener. Only a tap calls it, with the state
 * before the toggle and the row's adapter position.
 */
package viewholder;

import android.view.View;
import android.widget.Checkable;

import androidx.annotation.NonNull;

/**
 * Item row with a check mark: a tap on the row toggles its {@link Checkable} and tells the adapter
 * the state the row had before the tap.
 */
public abstract class ChildViewHolderBase2 extends ChildViewHolderBase implements View.OnClickListener {

    /** Hears a row's check changing, by flat position; checked is the state before the tap. */
    public interface OnChildCheckChangedListener {
        void onChildCheckChanged(View view, boolean checked, int flatPos);
    }

    /**
     * When this is null, taps still toggle the check but nothing is told.
     */
    public OnChildCheckChangedListener checkChangedListener;

    public ChildViewHolderBase2(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract Checkable getCheckable();

    public void onBindViewHolder(boolean checked) {
        getCheckable().setChecked(checked);
    }

    @Override
    public void onClick(View v) {
        Checkable checkable = getCheckable();
        // Read before toggle(), so the listener gets the state the row had before the tap.
        boolean checked = checkable.isChecked();
        checkable.toggle();
        if (checkChangedListener != null) {
            // The position is RecyclerView.NO_POSITION (-1) when the row is no longer bound, for
            // example while it is being removed.
            checkChangedListener.onChildCheckChanged(v, checked, getBindingAdapterPosition());
        }
    }
}
