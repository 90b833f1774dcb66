/*
 * Fragment base that creates its dialog helper in onCreate for subclasses to use.
 */
package fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialog.lifecycle.DialogHostDelegate;

/**
 * Fragment that shows its dialogs through its own child fragment manager, queueing those shown
 * while its state is saved.
 */
public class DialogAwareFragment extends Fragment {

    public DialogHostDelegate dialogHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, when the fragment is attached and requireActivity succeeds;
        // dialogHost is null before onCreate.
        dialogHost = new DialogHostDelegate(getChildFragmentManager(), this, requireActivity());
    }
}
