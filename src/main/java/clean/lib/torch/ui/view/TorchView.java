/*
 * Inflates the view_torch layout into this FrameLayout and exposes its light and button images,
 * which TorchActivity changes directly when the torch toggles.
 */
package clean.lib.torch.ui.view;

import app.clean.ui.ActionClickListener2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

public class TorchView extends FrameLayout {
    public final ImageView mTorchLightImageView;
    public final ImageView mTorchButtonImageView;

    public TorchListener listener;

    public TorchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as children of this view.
        View v = inflater.inflate(R.layout.view_torch, this);
        mTorchLightImageView = v.findViewById(R.id.iv_torch_light);
        mTorchButtonImageView = v.findViewById(R.id.iv_torch_button);
        mTorchButtonImageView.setOnClickListener(new ActionClickListener2(this, 19));
    }

    public void setListener(TorchListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; setListener only stores the instance in the listener field.
     */
    public interface TorchListener {
    }
}
