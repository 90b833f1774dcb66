/*
 * Reacts to the extract-destination radio buttons of ChooseUncompressDirectoryDialog. Picking the
 * current-file-name option stores checkedTag as the owner's target directory and hides the path
 * chooser and its divider. Picking the choose-path option shows them again, and any other id
 * changes nothing.
 */
package app.storage;

import android.widget.RadioGroup;

import fileexplorer.filemanager.ds.R;
import app.core.Logger2;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final String checkedTag;

    public final ChooseUncompressDirectoryDialog owner;

    public RadioChangeListener(ChooseUncompressDirectoryDialog owner, String checkedTag) {
        this.owner = owner;
        this.checkedTag = checkedTag;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_current_file_name_directory) {
            this.owner.mTargetDirectory = this.checkedTag;
            // 4 is View.INVISIBLE, and the 0 used in the next branch is View.VISIBLE.
            this.owner.mPathChoiceView.setVisibility(4);
            this.owner.mPathChoiceDialogDivider.setVisibility(4);
        } else if (checkedId == R.id.rb_choose_path) {
            this.owner.mPathChoiceView.setVisibility(0);
            this.owner.mPathChoiceDialogDivider.setVisibility(0);
        } else {
            Logger2 log = ChooseUncompressDirectoryDialog.LOG;
        }
    }
}
