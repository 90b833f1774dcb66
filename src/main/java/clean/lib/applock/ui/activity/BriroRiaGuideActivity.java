/*
 * An introduction screen for the disguise lock, with a title bar, an asset-based Lottie animation,
 * a try button, a guide text and a sample of the fake force-stop message. The sample's OK button
 * reacts to a long press. onCreate stores the "should_open_disguise_lock_after_done" intent extra
 * in a public field, and wires the title bar, try button and long press to listeners that receive
 * this activity. A back press first hides the translation view if it is showing, and only
 * otherwise leaves the screen.
 */
package clean.lib.applock.ui.activity;

import app.applock.BriroRiaGuideBackListener;
import listeners.DisguiseLockGuideLongClickListener;
import app.applock.BriroRiaGuideStartListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.lib.common.ui.view.TranslationView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

public class BriroRiaGuideActivity extends clean.lib.applock.ui.activity.BaseLockActivity {

    /**
     * Defaults to false when the launching intent carries no such extra.
     */
    public boolean shouldOpenBriroRiaAfterDone = false;
    public LottieAnimationView lottieView;
    public TranslationView translationView;

    @Override
    public final void onBackPressed() {
        // While the translation view is showing, back only hides it and the activity stays open.
        if (translationView.isShown) {
            translationView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguise_lock_guide);
        shouldOpenBriroRiaAfterDone =
                getIntent().getBooleanExtra("should_open_disguise_lock_after_done", false);
        TitleBar.TitleBarConfigure titleBarConfigure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleBarConfigure.setTitle(R.string.title_disguise);
        titleBarConfigure.setBackClickListener(new BriroRiaGuideBackListener(this));
        titleBarConfigure.apply();
        translationView = (TranslationView) findViewById(
                R.id.translation_view);
        lottieView = (LottieAnimationView) findViewById(
                R.id.lottie_animation);
        LottieAnimationView animationView = lottieView;
        // The image folder is set before the animation JSON is loaded, because the JSON's image
        // assets are looked up in that folder.
        animationView.setImageAssetsFolder("lottie/app_lock/disguise_cover/images");
        animationView.setAnimation("lottie/app_lock/disguise_cover/data.json");
        animationView.playAnimation();
        // A transparent shadow color means the translation view draws no visible shadow.
        translationView.setShadowColor(ContextCompat.getColor(this, R.color.transparent));
        ((Button) findViewById(R.id.btn_try)).setOnClickListener(new BriroRiaGuideStartListener(this));
        ((TextView) findViewById(R.id.tv_guide_desc))
                .setText(getString(R.string.desc_guide_disguise_lock, getString(R.string.ok)));
        ((TextView) findViewById(R.id.tv_message))
                .setText(getString(R.string.dialog_message_fake_force_stop, getString(R.string.photos_app_name)));
        ((Button) findViewById(R.id.btn_ok)).setOnLongClickListener(new DisguiseLockGuideLongClickListener(this));
    }

}
