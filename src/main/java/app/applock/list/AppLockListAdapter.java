/*
 * Feeds a RecyclerView with app rows that can be locked or unlocked, optionally preceded by one
 * header row. All methods share one position layout: when hasHeader is true, position 0 is the
 * header (view type 0) and each app row sits at its position minus one in apps, so getItemCount,
 * getItemViewType, onBindViewHolder, getItemId and the row click handler must agree on that
 * offset. Clicks go through the listener, which must be an
 * AppLockAppListFragment.AppListAdapterListener, to the fragment's presenter or straight to the
 * lock database.
 */
package app.applock.list;

import app.lock.model.AlertImageKey;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.lock.view.ColorSpan;
import app.scan.presenter.CleanSelectionView;

import applock.AppLockAppListFragment;

import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.ui.activity.AppLockMainActivity;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import app.lock.LockManager;
import util.ViewInflater;

import java.util.HashSet;
import java.util.List;

public final class AppLockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {

    /**
     * Holds one app row; selected mirrors the lock icon, is reset from item.locked on every bind,
     * and is toggled by clicks on the lock icon.
     */
    public final class AppItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @NonNull
        public final ImageView icon;

        @NonNull
        public final TextView nameText;

        @NonNull
        public final ImageView selectIcon;

        public boolean selected = false;

        public AppItemViewHolder(@NonNull View view) {
            super(view);

            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.selectIcon = (ImageView) view.findViewById(R.id.iv_select);

            // Only the lock icon reacts to clicks, not the whole row.
            this.selectIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The local flag and icon flip at once; the data item's lock state is handled further
            // down.
            if (selected) {
                selected = false;
                this.selectIcon.setImageResource(R.drawable.ic_vector_unlocked);
            } else {
                selected = true;
                this.selectIcon.setImageResource(R.drawable.ic_vector_lock);
            }
            // The position is checked against getItemCount because a holder that is being removed
            // or is not yet bound reports NO_POSITION (-1).
            int position = getBindingAdapterPosition();
            if (position >= 0 && position < AppLockListAdapter.this.getItemCount()) {
                // The header, when shown, takes the first position.
                AlertImageKey item = apps.get(hasHeader ? position - 1 : position);

                AppLockListener listener = AppLockListAdapter.this.listener;
                if (listener != null) {
                    // The listener must be an AppListAdapterListener or this cast throws
                    // ClassCastException, and its fragment's context is expected to be an
                    // AppLockMainActivity.
                    AppLockAppListFragment fragment = ((AppLockAppListFragment.AppListAdapterListener) listener).fragment;
                    AppLockMainActivity activity = (AppLockMainActivity) fragment.getContext();
                    if (activity != null) {
                        // Unlocking a locked app deletes its rows from the locked_app table by
                        // package name, and sends a config-changed notification only if at least
                        // one row was removed.
                        if (item.locked) {
                            LockManager lockService = LockManager.getInstance(activity);
                            String[] args = {item.packageName};
                            if (((DatabaseHelper) lockService.database.dbHelper).getWritableDatabase()
                                    .delete("locked_app", "package_name = ?", args) > 0) {
                                ConfigChangeController.notifyConfigChanged(4, lockService.appContext);
                            }
                        } else {
                            // Locking is not written here: the app is handed to the presenter's
                            // selectApps as a one-element set.
                            HashSet selectedAppList = new HashSet();
                            selectedAppList.add(item);

                            fragment.getPresenter().selectApps(selectedAppList);
                        }

                        // The item's flag flips only when a listener and an activity were
                        // available, so the next bind shows the new state.
                        item.locked = !item.locked;
                    }
                }
            }
        }
    }

    /**
     * Has no methods; callers cast it to AppLockAppListFragment.AppListAdapterListener to reach
     * the fragment.
     */
    public interface AppLockListener {
    }

    /**
     * Holds the header row; both its action button and the link in its title pass headerInfo to
     * the presenter's onHeaderClick.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @NonNull
        public final ImageView icon;

        @NonNull
        public final TextView titleText;

        public HeaderViewHolder(@NonNull View view) {
            super(view);

            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);

            ((Button) view.findViewById(R.id.btn_action)).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            AppLockListener listener = AppLockListAdapter.this.listener;
            if (listener != null) {
                ((CleanSelectionView) ((AppLockAppListFragment.AppListAdapterListener) listener).fragment
                        .getPresenter()).onHeaderClick(headerInfo);
            }
        }
    }

    @NonNull
    public final FragmentActivity activity;

    /**
     * May be null, in which case only the header, if any, is counted.
     */
    @Nullable
    public List<AlertImageKey> apps;

    /**
     * Must be set whenever hasHeader is true, since header binding reads its icon, title and
     * subtitle.
     */
    @Nullable
    public SectionHeaderItem headerInfo;

    @Nullable
    public AppLockListener listener;

    /**
     * Read only by isEmpty; while it is true the adapter never reports itself empty.
     */
    public boolean showEmptyState = true;

    /**
     * When true, one header row is inserted at position 0 and every app index shifts by one.
     */
    public boolean hasHeader = false;

    public AppLockListAdapter(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with hasHeader set is the header; every other position is an app row of
        // type 1.
        if (hasHeader && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 gets the header layout.
        if (viewType == 1) {
            View view = ViewInflater.inflate(parent, R.layout.list_item_applock_item, parent, false);
            return new AppItemViewHolder(view);
        }

        View view = ViewInflater.inflate(parent, R.layout.view_applock_items_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (this.getItemViewType(position) == 1) {
            AlertImageKey item;
            // Example: with a header and three apps, positions 1 to 3 map to apps indices 0 to 2.
            if (hasHeader) {
                item = this.apps.get(position - 1);
            } else {
                item = this.apps.get(position);
            }
            AppItemViewHolder appItemHolder = (AppItemViewHolder) viewHolder;
            // Holder state is reset from the item on every bind because a recycled holder still
            // carries the previous row's flag.
            appItemHolder.selected = item.locked;
            if (appItemHolder.selected) {
                appItemHolder.selectIcon.setImageResource(R.drawable.ic_vector_lock);
            } else {
                appItemHolder.selectIcon.setImageResource(R.drawable.ic_vector_unlock);
            }
            final FragmentActivity context = this.activity;
            Glide.with(context).load(item)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .into(appItemHolder.icon);

            // refresh runs before appName is read, so the label comes from the refreshed item.
            item.refresh(context);
            appItemHolder.nameText.setText(item.appName);

        } else {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // The plain title is set at once; the posted Runnable later replaces it with the
            // title, a space, the subtitle and a trailing space, with the subtitle made clickable.
            holder.icon.setImageResource(headerInfo.iconRes);
            holder.titleText.setText(headerInfo.title);

            final TextView titleText = holder.titleText;
            titleText.post(new Runnable() {
                public void run() {
                    int titleLength = headerInfo.title.length();
                    CharSequence text = new StringBuilder(headerInfo.title)
                            .insert(titleLength, " " + headerInfo.subtitle);

                    SpannableString spannableString = new SpannableString(text + " ");
                    // The span starts after the title and its separating space: for a 4-character
                    // title and a 10-character subtitle it covers indices 5 to 15, leaving the
                    // trailing space outside it.
                    final int i = titleLength + 1;
                    final int linkColor = Color.parseColor("#2A6EF6");

                    ColorSpan span = new ColorSpan(linkColor) {

                        @Override
                        public void onClick(@NonNull View p1) {
                            AppLockListener listener = AppLockListAdapter.this.listener;
                            if (listener != null) {
                                ((CleanSelectionView) ((AppLockAppListFragment.AppListAdapterListener) listener).fragment
                                        .getPresenter()).onHeaderClick(headerInfo);
                            }
                        }
                    };

                    // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it
                    // and text inserted at its end does not.
                    spannableString.setSpan(span, i, headerInfo.subtitle.length() + i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // LinkMovementMethod is set so that taps on the text reach the span's onClick.
                    titleText.setMovementMethod(LinkMovementMethod.getInstance());
                    titleText.setText(spannableString);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero apps: with a header this gives 1, without one 0; otherwise
        // the count is apps plus one for the header.
        if (!hasHeader) {
            if (apps == null) {
                return 0;
            } else {
                return apps.size();
            }
        } else if (apps != null) {
            return apps.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // The header gets a fixed id, and app rows use the package name's hash, so an id follows
        // the app rather than its position.
        if (this.getItemViewType(position) == 0) {
            return -2137403731;
        } else {
            AlertImageKey item;

            if (hasHeader) {
                item = this.apps.get(position - 1);
            } else {
                item = this.apps.get(position);
            }

            return (long) item.packageName.hashCode();
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports empty only when showEmptyState is false and there are no rows, header included;
        // while showEmptyState is true it returns false.
        return !showEmptyState ? getItemCount() <= 0 : false;
    }
}
