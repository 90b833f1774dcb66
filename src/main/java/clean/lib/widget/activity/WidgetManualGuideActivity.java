package clean.lib.widget.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.BaseActivity2;

import com.bumptech.glide.JfuuieUM_2;
import com.bumptech.glide.whhQzVhJ_2;
import com.welvelix.common.ui.view.TitleBar;

import com.bumptech.glide.util.Executors;

import fileexplorer.filemanager.ds.R;

import handlers.IndexedClickListener;

import presenter.BasePresenter;

import target.ImageTarget;

import transition.HexUtils;

/**
 * Guide screen showing step images for adding the widget by hand, opened when pinning is
 * unavailable.
 */
public class WidgetManualGuideActivity extends BaseActivity2<BasePresenter> {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_manually_add);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_manually_add_widget);
        configure.setBackClickListener(new IndexedClickListener(this, 27));
        configure.apply();

        JfuuieUM_2<Drawable> req = whhQzVhJ_2.dxCNPHof(this)
                .sYIOsdym(this)
                .nEWTzzOM(R.drawable.img_guide_widget_step_1);
        // Requests a 400x400 image. When it is ready, it is placed into iv_guide_step_1, and that
        // view is looked up at delivery time.
        ImageTarget target = new ImageTarget(400, 400) {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable HexUtils transition) {
                // The cast relies on req being a Drawable request.
                Drawable drawable = (Drawable) resource;
                ImageView ivStep1 = WidgetManualGuideActivity.this.findViewById(R.id.iv_guide_step_1);
                ivStep1.setImageDrawable(drawable);
            }
        };
        req.AehkkxkR(target, null, req, Executors.mainThreadExecutor());

        JfuuieUM_2<Drawable> req2 = whhQzVhJ_2.dxCNPHof(this)
                .sYIOsdym(this)
                .nEWTzzOM(R.drawable.img_guide_widget_step_2);
        // Same handling for the second step image, delivered into iv_guide_step_2.
        ImageTarget target2 = new ImageTarget(400, 400) {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable HexUtils transition) {
                Drawable drawable = (Drawable) resource;
                ImageView ivStep2 = WidgetManualGuideActivity.this.findViewById(R.id.iv_guide_step_2);
                ivStep2.setImageDrawable(drawable);
            }
        };
        req2.AehkkxkR(target2, null, req2, Executors.mainThreadExecutor());
    }
}
