/*
 * Binds a list of GameApp entries to rows that show the app icon, loaded through Glide, and its
 * label beside an add button. The public fields apps, activity and listener are filled in from
 * outside. A null apps list shows as empty, but binding needs both apps and activity to be set.
 * Pressing add sends that row's GameApp to the presenter of the AddGameActivity stored in
 * activity, so activity must be that screen and listener must be non-null for the tap to do
 * anything.
 */
package adapter;

import app.scan.view.AppActionView;
import util.ViewInflater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.activity.AddGameActivity;

import fileexplorer.filemanager.ds.R;

import java.util.List;

public final class AddGameAdapter extends RecyclerView.Adapter {
    public List<GameApp> apps;
    public AddGameListener listener;
    public Activity activity;

    public final class AddGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView logo;
        public final TextView label;

        public AddGameViewHolder(View view) {
            super(view);
            this.logo = (ImageView) view.findViewById(R.id.iv_logo);
            this.label = (TextView) view.findViewById(R.id.tv_label);
            ((Button) view.findViewById(R.id.btn_add)).setOnClickListener(this);
        }

        // Hands the chosen game to the add-game screen's presenter
        @Override
        public final void onClick(View view) {
            // Position is RecyclerView.NO_POSITION (-1) while the row is being removed or a layout
            // is pending, and it can run past the end if apps shrank; the check below drops such
            // taps.
            int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < AddGameAdapter.this.apps.size() && AddGameAdapter.this.listener != null) {
                GameApp gameApp = AddGameAdapter.this.apps.get(adapterPosition);
                ((AppActionView) ((AddGameActivity) AddGameAdapter.this.activity).presenterDelegate.getPresenter()).addGame(gameApp);
            }
        }
    }

    
    public interface AddGameListener {
    }

    
    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AddGameViewHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_game_boost_add_app, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AddGameViewHolder addGameViewHolder = (AddGameViewHolder) viewHolder;
        GameApp gameApp = this.apps.get(i);
        Glide.with(this.activity).load(gameApp).into(addGameViewHolder.logo);
        addGameViewHolder.label.setText(gameApp.getAppLabel(this.activity));
    }

    @Override
    public final int getItemCount() {
        List<GameApp> list = this.apps;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids come from GameApp.hashCode, so two apps with equal hashes share an id.
        return (long) this.apps.get(i).hashCode();
    }
}
