/*
 * Builds the scanning screen. It inflates view_junk_scanning, loads and plays a Lottie animation
 * from assets, and puts all three status items of the embedded process view into their spinning
 * scanning state. All of this happens as soon as the view is constructed.
 */
package clean.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import fileexplorer.filemanager.ds.R;

/**
 * 垃圾扫描页面
 */
public class JunkScanningView extends FrameLayout {
    public final JunkProcessView processView;
    public final LottieAnimationView animationView;

    public JunkScanningView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_junk_scanning, this);
        processView = view.findViewById(R.id.junkProcess);
        // Looked up on this view, which is the inflate root, so it finds the same child tree as
        // the lookup through view.
        animationView = findViewById(R.id.lottie_animation);
        // The images folder is set before the JSON is loaded, because the animation refers to
        // images in that folder.
        animationView.setImageAssetsFolder("lottie/junk_clean/scan/images");
        animationView.setAnimation("lottie/junk_clean/scan/data.json");
        animationView.playAnimation();
        // Each call starts that item's endless circle rotation right away.
        processView.cpuView.showScanning();
        processView.osView.showScanning();
        processView.trashView.showScanning();
    }
}
