/*
 * Animator listener that runs when the dialog's icon animation ends: it swaps the title to the
 * completion text for the given action and replaces the icon with a check mark.
 */
package clean.lib.mireria.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

public final class ActionAnimationEndListener extends AnimatorListenerAdapter {
   public final String action;
   public final TextView titleView;
   public final ImageView iconView;

   public ActionAnimationEndListener(String action, TextView titleView, ImageView iconView) {
      this.action = action;
      this.titleView = titleView;
      this.iconView = iconView;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      // The constant is on the left of equals, so a null action falls through to the logging
      // branch instead of throwing.
      if ("action_clean_apk".equals(this.action)) {
         this.titleView.setText(R.string.title_delete_apk_completely);
      } else if ("action_clean_residual_files".equals(this.action)) {
         this.titleView.setText(R.string.title_delete_residual_files_completely);
      } else {
         CleanCommonDialogActivity.LOG.error("Unknown action: " + this.action, null);
      }

      // The check icon is set for every action, including an unknown one that only gets logged.
      this.iconView.setImageResource(R.drawable.ic_vector_check_primary);
   }
}
