/*
 * Lists game apps, each row showing a Glide-loaded logo, the app label and an add button. The
 * constructor takes the hosting activity, starts with an empty list and turns on stable ids. The
 * apps and listener fields are public and replaced from outside, and a null list shows as empty. A
 * plain tap on a row only logs, while a long press opens a dialog asking to remove that game,
 * passing the app and its position in the arguments. The listener has to be SelmeMexMainActivity's
 * implementation, whose activity hosts the dialog.
 */
package adapter;

import app.clean.ui.ClickActionListener;
import app.clean.ui.StringFormatter;
import app.core.Logger2;
import util.ViewInflater;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

public final class GameAppListAdapter extends RecyclerView.Adapter {
    public static final Logger2 LOG;
    public final FragmentActivity activity;
    public List<GameApp> apps;
    public GameAppListener listener;

    
    public GameAppListAdapter(@NonNull FragmentActivity activity2) {
        this.activity = activity2;
        this.apps = new ArrayList();
        setHasStableIds(true);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GameAppViewHolder gameAppViewHolder = (GameAppViewHolder) viewHolder;
        // Each bind logs its position through the shared class logger.
        LOG.debug(StringFormatter.concat("==> onBindViewHolder position: ", i));
        GameApp gameApp = this.apps.get(i);
        Glide.with(this.activity).load(gameApp).into(gameAppViewHolder.logo);
        gameAppViewHolder.label.setText(gameApp.getAppLabel(this.activity));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GameAppViewHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_game_assistant_app, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        List<GameApp> list = this.apps;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    
    public interface GameAppListener {
    }

    public final class GameAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public static final int POSITION_NONE = 0;
        public final ImageView logo;
        public final TextView label;

        public GameAppViewHolder(View view) {
            super(view);
            this.logo = (ImageView) view.findViewById(R.id.iv_logo);
            this.label = (TextView) view.findViewById(R.id.tv_label);
            ((Button) view.findViewById(R.id.btn_add)).setOnClickListener(new ClickActionListener(this, 12));
            // Click and long click are set on the whole row; the add button has its own listener.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            GameAppListAdapter.LOG.debug("==> onClick");
        }

        // Long press asks whether the game should be removed from the list
        @Override
        public final boolean onLongClick(View view) {
            GameAppListAdapter.LOG.debug("==> onLongClick");
            int bindingAdapterPosition = getBindingAdapterPosition();
            // NO_POSITION appears while the row is detached or waiting for layout; returning true
            // still consumes the press, so no click follows it.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return true;
            }
            GameAppListener gameAppListener = GameAppListAdapter.this.listener;
            if (gameAppListener != null) {
                GameApp gameApp = GameAppListAdapter.this.apps.get(bindingAdapterPosition);
                // Only SelmeMexMainActivity's listener works here; any other GameAppListener
                // fails this cast.
                SelmeMexMainActivity.GameAppListenerImpl listenerImpl = (SelmeMexMainActivity.GameAppListenerImpl) gameAppListener;
                SelmeMexMainActivity.ConfirmRemoveGameDialogFragment confirmRemoveGameDialogFragment = new SelmeMexMainActivity.ConfirmRemoveGameDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog gets the app as a Parcelable and its adapter position under these two
                // keys; renaming a key means changing the code that reads it as well.
                bundle.putParcelable("key_file_info", gameApp);
                bundle.putInt("key_adapter_position", bindingAdapterPosition);
                confirmRemoveGameDialogFragment.setArguments(bundle);
                confirmRemoveGameDialogFragment.showSafely(listenerImpl.mainActivity, "RemoveGameDialogFragment");
            }
            // The long press counts as handled even when no listener is set, so nothing else
            // reacts to it.
            return true;
        }
    }

    static {
        // The logger is tagged with the simple class name and shared by every adapter and view
        // holder instance.
        LOG = new Logger2(GameAppListAdapter.class.getSimpleName());
    }
}
