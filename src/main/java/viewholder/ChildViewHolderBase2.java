package viewholder;

import android.view.View;
import android.widget.Checkable;

import androidx.annotation.NonNull;

/**
 * Item row with a check mark: a tap toggles the row's {@link Checkable} and tells the adapter.
 */
public abstract class ChildViewHolderBase2 extends ChildViewHolderBase implements View.OnClickListener {

    /** Hears a row's check changing, by flat position. */
    public interface OnChildCheckChangedListener {
        void onChildCheckChanged(View view, boolean checked, int flatPos);
    }

    public OnChildCheckChangedListener checkChangedListener;

    public ChildViewHolderBase2(@NonNull View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();

    public void onBindViewHolder(boolean checked) {
        getCheckable().setChecked(checked);
    }

    @Override
    public void onClick(View v) {
        Checkable checkable = getCheckable();
        checkable.toggle();
        if (checkChangedListener != null) {
            checkChangedListener.onChildCheckChanged(v, checkable.isChecked(), getBindingAdapterPosition());
        }
    }
}
