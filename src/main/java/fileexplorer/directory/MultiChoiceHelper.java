/*
 * Keeps multiple choice for a RecyclerView adapter in three pieces of shared state: the checked
 * flags by position, an id-to-position map used only with stable ids, and a running count.
 * setItemChecked is the one path that changes a single check; it updates all three and then
 * starts, informs or finishes the action mode through modeCallback. When the action mode ends,
 * ModeCallback.onDestroyActionMode clears every choice. SavedState parcels the three pieces and
 * restoreState puts them back. modeCallback and its wrapped listener must be set before any check
 * or restore, or no action mode starts.
 */
package fileexplorer.directory;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import app.base.RecyclerFragment;

/**
 * Multiple choice for a RecyclerView, as a list view has it: the checked positions (and ids when
 * the adapter has stable ids), and an action mode that starts with the first checked item and
 * ends when the last is unchecked. The action mode's events go to the wrapped listener.
 */
public class MultiChoiceHelper {

    /** What a selection screen hears from the action mode, and each check change. */
    public interface MultiChoiceModeListener {
        void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);

        boolean onCreateActionMode(ActionMode mode, MenuBuilder menu);

        boolean onPrepareActionMode(ActionMode mode, MenuBuilder menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }

    public final AppCompatActivity activity;
    public final RecyclerView.Adapter<?> adapter;
    /**
     * Unchecked positions may stay here as false entries, so the number of keys is not the number
     * of checks; checkedItemCount holds that.
     */
    public SparseBooleanArray checkStates = new SparseBooleanArray();
    /**
     * Null unless the adapter had stable ids when the helper was built; maps each checked item's
     * id to its position.
     */
    public LongSparseArray<Integer> checkedIdStates;
    /**
     * Changed only when a check actually flips, so it stays equal to the number of true entries in
     * checkStates.
     */
    public int checkedItemCount;
    public boolean inChoiceMode;
    public ModeCallback modeCallback;
    public ActionMode choiceActionMode;

    public MultiChoiceHelper(AppCompatActivity activity, RecyclerView.Adapter<?> adapter) {
        this.activity = activity;
        this.adapter = adapter;
        if (adapter.hasStableIds()) {
            checkedIdStates = new LongSparseArray<>(0);
        }
    }

    public boolean isItemChecked(int position) {
        return checkStates.get(position);
    }

    /** Checks or unchecks a position; notify rebinds the row. The action mode follows the count. */
    public void setItemChecked(int position, boolean checked, boolean notify) {
        // Reading the old value first makes a repeated call a no-op: checking position 3 twice
        // leaves the count at 1 and sends one event.
        boolean old = checkStates.get(position);
        checkStates.put(position, checked);
        if (old != checked) {
            // The id is read even without stable ids, because the listener receives it whatever
            // the adapter's ids mean.
            long id = adapter.getItemId(position);
            if (checkedIdStates != null) {
                if (checked) {
                    checkedIdStates.put(id, position);
                } else {
                    checkedIdStates.delete(id);
                }
            }
            checkedItemCount += checked ? 1 : -1;
            if (notify) {
                adapter.notifyItemChanged(position);
            }
            // The first check starts the action mode; startSupportActionMode runs
            // onCreateActionMode on the wrapped listener before this event is passed on.
            if (choiceActionMode == null && checked && modeCallback != null) {
                choiceActionMode = activity.startSupportActionMode(modeCallback);
            }
            // The listener hears a check change only while an action mode exists, so the first
            // check is reported after the mode has been created.
            if (choiceActionMode != null && modeCallback != null) {
                modeCallback.onItemCheckedStateChanged(choiceActionMode, position, id, checked);
            }
            // Unchecking the last item finishes the mode; that goes through onDestroyActionMode,
            // whose clearChoices finds a count of 0 and does nothing.
            if (checkedItemCount == 0 && choiceActionMode != null) {
                choiceActionMode.finish();
            }
        }
    }

    public void clearChoices() {
        // With nothing checked this returns at once, so it neither redraws the whole list nor
        // touches the action mode.
        if (checkedItemCount > 0) {
            checkStates.clear();
            if (checkedIdStates != null) {
                checkedIdStates.clear();
            }
            checkedItemCount = 0;
            adapter.notifyDataSetChanged();
            // State is already cleared here, so the onDestroyActionMode that finish triggers calls
            // back into this method and returns at the guard.
            if (choiceActionMode != null) {
                choiceActionMode.finish();
            }
        }
    }

    public void finishActionMode() {
        if (choiceActionMode != null) {
            choiceActionMode.finish();
        }
    }

    /** Takes back the checks saved earlier; the action mode restarts when any is checked. */
    public void restoreState(Parcelable state) {
        // Anything else, null included, leaves the current checks and action mode untouched.
        if (!(state instanceof SavedState)) {
            return;
        }
        SavedState saved = (SavedState) state;
        checkedItemCount = saved.checkedItemCount;
        checkStates = saved.checkStates != null ? saved.checkStates : new SparseBooleanArray();
        // A state saved without ids keeps whatever map this helper already has rather than
        // dropping it.
        if (saved.checkedIdStates != null) {
            checkedIdStates = saved.checkedIdStates;
        }
        // Only the action mode is restarted here; rows show the restored checks when they are next
        // bound, since no notify is sent.
        if (checkedItemCount > 0 && modeCallback != null) {
            choiceActionMode = activity.startSupportActionMode(modeCallback);
        }
    }

    /** Passes the action mode's events on to the screen's listener, and clears choices at the end. */
    public class ModeCallback implements ActionMode.Callback {
        public MultiChoiceModeListener wrapped;

        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            wrapped.onItemCheckedStateChanged(mode, position, id, checked);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return wrapped.onCreateActionMode(mode, (MenuBuilder) menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return wrapped.onPrepareActionMode(mode, (MenuBuilder) menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return wrapped.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            wrapped.onDestroyActionMode(mode);
            // Cleared before clearChoices, so clearChoices does not call finish again on the mode
            // that is already ending.
            choiceActionMode = null;
            clearChoices();
        }
    }

    /** A row that shows whether its item is checked. */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public MultiChoiceHelper helper;
        /** Gets the row's clicks outside choice mode. */
        public RecyclerFragment.OnItemEventListener itemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The checked look comes from the view's activated state, so this must run on every bind,
         * or a recycled row keeps its old look.
         */
        public void bindCheckedState(int position) {
            if (helper != null) {
                itemView.setActivated(helper.isItemChecked(position));
            }
        }
    }

    /** The checks of a helper, kept across configuration changes. */
    public static class SavedState implements Parcelable {
        public int checkedItemCount;
        public SparseBooleanArray checkStates;
        public LongSparseArray<Integer> checkedIdStates;

        public SavedState() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(checkedItemCount);
            out.writeSparseBooleanArray(checkStates);
            // -1 marks a state with no id map, kept apart from an empty map of size 0;
            // createFromParcel tests for it before reading any pairs.
            int ids = checkedIdStates != null ? checkedIdStates.size() : -1;
            out.writeInt(ids);
            // Each entry is written as a long id followed by an int position, the order
            // createFromParcel reads them back in.
            for (int i = 0; i < ids; i++) {
                out.writeLong(checkedIdStates.keyAt(i));
                out.writeInt(checkedIdStates.valueAt(i));
            }
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                SavedState state = new SavedState();
                state.checkedItemCount = in.readInt();
                // Reads the fields in the order writeToParcel wrote them; any change to one side
                // must be made to the other.
                state.checkStates = in.readSparseBooleanArray();
                int ids = in.readInt();
                if (ids >= 0) {
                    state.checkedIdStates = new LongSparseArray<>(ids);
                    for (int i = 0; i < ids; i++) {
                        state.checkedIdStates.put(in.readLong(), in.readInt());
                    }
                }
                return state;
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
