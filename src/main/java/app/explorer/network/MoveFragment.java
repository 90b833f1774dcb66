/*
 * Bottom bar offering paste and cancel for pending documents. newInstance parks the document list
 * and destination in the MapRegistry singleton under this class's name. It passes only
 * delete_after through the arguments and swaps the fragment into container_save, and onCreate
 * reads that registry entry back. Paste starts MainActivity.PasteTask and keeps it in
 * activity.loadTask, where dismiss can later cancel it. The paste control is enabled only when a
 * destination exists.
 */
package app.explorer.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.FragmentBase;
import app.base.MapRegistry;
import app.base.StateBundle;
import app.core.Logger2;
import app.util2.CollectionUtils2;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;

public class MoveFragment extends FragmentBase implements View.OnClickListener {

    public static final int DEFAULT_MODE;

    public ArrayList<DocumentInfo> docList;

    public TextView pasteLabel;

    public ImageView pasteIcon;

    public DocumentInfo replaceTarget;

    public View pasteButton;

    static {
        DEFAULT_MODE = 0;
    }

    public static void newInstance(FragmentManager fragmentManager, ArrayList<DocumentInfo> docList, DocumentInfo replaceTarget, boolean deleteAfter) {
        Bundle args = new Bundle();
        // The documents are handed over through the registry instead of the arguments bundle
        StateBundle stateBundle = new StateBundle();
        // StateBundle.put takes the value first and the key second.
        stateBundle.put(docList, "doc_list");
        stateBundle.put(replaceTarget, "replace_target");
        MapRegistry registry = MapRegistry.getInstance();
        String key = MoveFragment.class.getName();
        // One fixed key means a later newInstance call overwrites the entry, so only the most
        // recent documents and destination reach onCreate.
        registry.map.put(key, stateBundle);

        args.putBoolean("delete_after", deleteAfter);

        Fragment fragment = new MoveFragment();

        fragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, at the cost of the change being lost if that state is restored.
        transaction.replace(R.id.container_save, fragment, "MoveFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancels the task held in activity.loadTask, which onClick sets to the paste task, before
     * removing this fragment.
     */
    public final void dismiss() {
        Logger2 logger = MainActivity.LOG;
        MainActivity activity = (MainActivity) this.getActivity();

        // The activity field may hold no task, for example when paste was never pressed and
        // nothing else set it.
        AsyncTask task = activity.loadTask;
        if(task != null) {
            task.cancel(true);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = MainActivity.LOG;
        MainActivity activity = (MainActivity) this.getActivity();
        int id = view.getId();

        // Clicks on views other than paste and cancel are ignored.
        if (id != R.id.ll_paste) {
            if (id == R.id.ll_cancel) {
                this.dismiss();
            }
            return;
        }

        boolean deleteAfter = this.getArguments().getBoolean("delete_after");

        if (this.getArguments() != null) {

            // Without a destination paste does nothing; updatePasteState keeps the button disabled
            // in that case.
            if (replaceTarget == null) {
                return;
            }

            MainActivity.PasteTask task = activity.new PasteTask(docList, replaceTarget, deleteAfter);
            // Stored before it runs so that a later dismiss, for example from cancel, can cancel
            // it.
            activity.loadTask = task;

            Void[] arr = new Void[0];

            CollectionUtils2.executeTask(task, arr);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapRegistry registry = MapRegistry.getInstance();
        String key = MoveFragment.class.getName();
        // Null when no newInstance call has stored a bundle under this key; the fragment then
        // removes itself.
        StateBundle stateBundle = (StateBundle) registry.map.get(key);

        if (stateBundle == null) {
            this.dismiss();
            return;
        }

        // Unchecked cast: newInstance stored an ArrayList of DocumentInfo under doc_list.
        docList = (ArrayList<DocumentInfo>) stateBundle.values.get("doc_list");

        if(docList == null) {
            this.dismiss();
        }

        replaceTarget = (DocumentInfo) stateBundle.values.get("replace_target");
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move, container, false);

        pasteButton = view.findViewById(R.id.ll_paste);

        View.OnClickListener listener = this;

        pasteButton.setOnClickListener(listener);
        view.findViewById(R.id.ll_cancel).setOnClickListener(listener);

        pasteIcon = view.findViewById(R.id.iv_paste);
        pasteLabel = view.findViewById(R.id.tv_paste);

        // The paste control's enabled state is decided once here, from whether onCreate found a
        // destination.
        boolean replaceTargetNonNull = replaceTarget != null;
        this.updatePasteState(replaceTargetNonNull);

        return view;
    }

    /**
     * Does nothing before the fragment is attached or its views exist; otherwise it enables or
     * disables the paste control and tints both icon and label with the matching bar color.
     */
    public final void updatePasteState(boolean enabled) {
        Context context = this.getContext();

        if(context == null) {
            return;
        }

        if(pasteButton == null || pasteIcon == null || pasteLabel == null) {
            return;
        }

        pasteButton.setEnabled(enabled);

        int tint = ContextCompat.getColor(context, enabled ? R.color.th_bottom_bar_button : R.color.th_bottom_bar_button_disabled);
        pasteIcon.setColorFilter(tint);
        pasteLabel.setTextColor(tint);
    }
}
