/*
 * Routes one CompoundButton check change to one of three targets, chosen by the mode given at
 * construction, with target cast to the type that mode expects. Mode 0 selects or clears every
 * photo group in the main activity's adapter. Mode 1 hides the username and password containers of
 * a connection dialog while the button is checked. Any other mode switches an EditText between
 * plain and masked text.
 */
package photoui.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.explorer.network.CreateConnectionDialog;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import photoadapter.SimilarPhotoAdapter;
import alvavel.model.PhotoGroup;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final Object target;

    public CheckChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A target whose type does not match the mode throws ClassCastException on the first
        // change.
        switch (mode) {

            case 0 : {
                AlvaVelMainActivity activity = (AlvaVelMainActivity) target;

                if (isChecked) {
                    activity.photoAdapter.selectAll();
                    activity.photoAdapter.notifyDataSetChanged();
                } else {
                    // Clear the selection of every group
                    SimilarPhotoAdapter adapter = activity.photoAdapter;
                    // Each position below groups.size() is read through getItem and cast to
                    // PhotoGroup.
                    int size = adapter.groups.size();
                    for (int i = 0; i < size; i++) {
                        ((PhotoGroup) adapter.getItem(i)).photoSet.clear();
                    }
                    // Clearing the sets directly bypasses the adapter, so the selection count and
                    // size are zeroed here to match before listeners are notified.
                    adapter.selectedCount = 0;
                    adapter.selectedSize = 0L;
                    adapter.notifySelectionChanged();
                    activity.photoAdapter.notifyDataSetChanged();
                }
                break;
            }

            case 1 : {
                CreateConnectionDialog dialog = (CreateConnectionDialog) target;

                dialog.usernameContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                dialog.passwordContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
            }

            default: {
                EditText editText = (EditText) target;

                // Checked shows the text in plain form; unchecked masks it as a password.
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            }
        }
    }
}
