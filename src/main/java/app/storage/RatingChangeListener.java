/*
 * Updates the rating dialog's face image and message whenever the star count changes. The value is
 * rounded to a whole star, and each count from 1 to 5 picks its own image. The message changes
 * only when the user set the rating, so the animated sweep alters just the image.
 */
package app.storage;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final ImageView expressionImage;
    public final TextView contentView;

    public RatingChangeListener(ImageView expressionImage, TextView contentView) {
        this.expressionImage = expressionImage;
        this.contentView = contentView;
    }


    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Math.round rounds halves up, e.g. 2.5 gives 3 and 0.4 gives 0.
        int round = Math.round(rating);

        switch (round) {
            case 1:
                this.expressionImage.setImageResource(R.drawable.th_img_vector_star1);
                // Counts 1 to 4 share the same message; only the image differs between them.
                if (fromUser) {
                    this.contentView.setText(R.string.th_dialog_msg_rate_stars);
                }
                break;
            case 2:
                this.expressionImage.setImageResource(R.drawable.th_img_vector_star2);
                if (fromUser) {
                    this.contentView.setText(R.string.th_dialog_msg_rate_stars);
                }
                break;
            case 3:
                this.expressionImage.setImageResource(R.drawable.th_img_vector_star3);
                if (fromUser) {
                    this.contentView.setText(R.string.th_dialog_msg_rate_stars);
                }
                break;
            case 4:
                this.expressionImage.setImageResource(R.drawable.th_img_vector_star4);
                if (fromUser) {
                    this.contentView.setText(R.string.th_dialog_msg_rate_stars);
                }
                break;
            case 5:
                this.expressionImage.setImageResource(R.drawable.th_img_vector_star5);
                if (fromUser) {
                    // Five stars is the only count with a message of its own.
                    this.contentView.setText(R.string.th_dialog_msg_rate_stars_5_stars);
                }
                break;
            // Reached for 0, e.g. when the bar is reset after a sweep. It shows the five-star
            // image and the standard message regardless of fromUser.
            default:
                this.expressionImage.setImageResource(R.drawable.th_img_vector_star5);
                this.contentView.setText(R.string.th_dialog_msg_rate_stars);
                break;
        }
    }
}
