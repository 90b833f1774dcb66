/*
 * Shows the three status items for CPU, system and trash. It inflates view_junk_process into
 * itself, finds three plain icons and three TripleViews, and gives each TripleView its own vector
 * icon.
 */
package clean.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

/**
 * 清理过程
 */
public class JunkProcessView extends FrameLayout {
    public final ImageView trashIcon;
    public final ImageView cpuIcon;
    public final ImageView osIcon;
    public final TripleView cpuView;
    public final TripleView trashView;
    public final TripleView osView;

    public JunkProcessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_junk_process, this);
        cpuIcon = view.findViewById(R.id.iv_cpu);
        trashIcon = view.findViewById(R.id.iv_trashcan);
        osIcon = view.findViewById(R.id.iv_os);

        cpuView = view.findViewById(R.id.isv_cpu);
        // Every TripleView inflates the same item layout, so the icon set here is what tells the
        // three items apart. This relies on icon being created in TripleView's constructor.
        cpuView.icon.setImageResource(R.drawable.ic_vector_cpu);

        osView = view.findViewById(R.id.isv_os);
        osView.icon.setImageResource(R.drawable.ic_vector_android);

        trashView = view.findViewById(R.id.isv_trash);
        trashView.icon.setImageResource(R.drawable.ic_vector_trashcan);
    }
}
