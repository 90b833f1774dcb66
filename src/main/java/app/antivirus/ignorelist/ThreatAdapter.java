/*
 * Turns threat sections into a grouped RecyclerView list. setItems drops sections with no rows and
 * hands the rest to the inherited group handling, which calls the create and bind methods for
 * section title rows and threat rows. Risk rows show per-type colours, icons and an action button,
 * while safety rows only show title, description and icon. Row ids come from title hash codes
 * because the constructor turns stable ids on. Button clicks map the position back to a section
 * and row and pass the threat to the main antivirus activity through the listener.
 */
package app.antivirus.ignorelist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import sectioned.SectionedAdapter;

import adapters.GroupAdapter;
import app.core.CrashReporter;
import app.core.Logger2;
import util.ViewInflater;
import app.util.DeviceUtils;
import app.widgets.ActionPopup;

import com.bumptech.glide.Glide;

import clean.lib.antivirus.model.AppVirusRiskThreatData;
import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.ThreatData;
import clean.lib.antivirus.model.VirusRiskThreatData;
import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.antivirus.ui.activity.ThreatActionListener2;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists threats grouped into risk and safety sections.
 */
public final class ThreatAdapter extends SectionedAdapter {

    /**
     * Shared logger for the debug and error messages written by getItemId and the click handlers.
     */
    public static final Logger2 LOG = Logger2.forClass(ThreatAdapter.class);
    public final FragmentActivity activity;
    /**
     * The click handlers cast this to AntivirusMainActivity.MainActivityRef to reach the activity;
     * while it is null, every action, cancel and menu click is ignored.
     */
    public ThreatActionListener listener;
    /**
     * Sections with at least one row, in the order of items; the group indices passed to getGroup
     * refer to this list, not to items.
     */
    public ArrayList visibleItems;
    /**
     * The full list from the last setItems call, including sections that have no rows.
     */
    public List<ThreatEntry> items;

    /**
     * Replaces the shown sections. For example, items of [risk section with 2 threats, safety
     * section with 0] leaves only the risk section visible, so it becomes group 0. A null list
     * gives no groups.
     */
    public final void setItems(List<ThreatEntry> items) {
        this.items = items;
        // A fresh list on each call, so sections from an earlier call never remain.
        this.visibleItems = new ArrayList();
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); ++i) {
                // Empty sections are skipped, so no section title row appears without rows under
                // it.
                if (this.items.get(i).getItemCount() != 0) {
                    this.visibleItems.add(this.items.get(i));
                }
            }
        }
        // Must run after the filtering, because the inherited group list read through getGroup and
        // groups is set from this list.
        this.setGroups(this.visibleItems);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup viewGroup) {
        // Inflates the optional top header row, which takes no data when bound.
        return new AppLockHeaderViewHolder(ViewInflater.inflate(viewGroup, R.layout.view_applock_items_header, viewGroup, false));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(final ViewGroup viewGroup) {
        // Group rows are section titles, inflated from the scan-result header layout.
        return new HeaderViewHolder(ViewInflater.inflate(viewGroup, R.layout.view_header_virus_scan_result, viewGroup, false));
    }

    @Override
    public final void onBindHeaderViewHolder(final RecyclerView.ViewHolder viewHolder, final Object o) {
        final AppLockHeaderViewHolder appLockHeaderViewHolder = (AppLockHeaderViewHolder) viewHolder;
        final AppLockHeaderViewHolder item = (AppLockHeaderViewHolder) o;
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder genericHolder, final int n) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) genericHolder;
        // n indexes visibleItems, so the section found here had at least one row when setItems
        // ran.
        final ThreatEntry e = (ThreatEntry) this.getGroup(n);
        headerViewHolder.titleView.setText(e.title);
        headerViewHolder.iconView.setImageResource(e.iconRes);
        // Section title rows never show the overflow icon.
        headerViewHolder.moreView.setVisibility(View.GONE);
        final View divider = headerViewHolder.divider;
        // The first section hides its divider; each later section shows it to set itself apart
        // from the rows above.
        if (n == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives each row an id from its title's hash code, which stable ids, enabled in the
     * constructor, rely on to match rows across updates.
     */
    @Override
    public final long getItemId(final int n) {
        final int viewType = this.getItemViewType(n);
        // Rows of view type 3 all get one fixed id instead of a title hash.
        if (viewType == 3) {
            return -2137403731;
        }
        // Adapter positions count the top header when it is present, so one is subtracted first;
        // with a header, adapter position 1 is looked up as position 0.
        final GroupAdapter.Position find = GroupAdapter.ItemLookup.lookup(n - (this.hasHeader() ? 1 : 0), groups);
        final ThreatEntry e = (ThreatEntry) this.getGroup(find.groupIndex);
        // A childIndex of -1 marks the section's own title row, whose id is the hash of its
        // section title.
        if (find.childIndex == -1) {
            return e.title.hashCode();
        }
        // Risk rows take the title hash of their threat; each item must be a RiskThreatData or the
        // cast throws ClassCastException.
        if (e instanceof ThreatSection) {
            final ThreatSection threatSection = (ThreatSection) e;
            return ((RiskThreatData) threatSection.items.get(find.childIndex)).title.hashCode();
        }
        // Safety rows take the title hash of the matching entry in threats.
        if (e instanceof SafetySection) {
            final SafetySection safetySection = (SafetySection) e;
            return safetySection.threats.get(find.childIndex).title.hashCode();
        }
        // Any other section type falls back to the inherited id.
        ThreatAdapter.LOG.debug("use super.getItemId");
        return super.getItemId(n);
    }

    /**
     * Fills a threat row from the entry at childPosition in the visible section groupPosition.
     * Risk sections get per-type labels, colours, icons and buttons; safety sections get a fixed
     * display-only layout.
     */
    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder genericHolder, int groupPosition, int childPosition) {
        ThreatViewHolder holder = (ThreatViewHolder) genericHolder;
        ThreatEntry entry = (ThreatEntry) this.getGroup(groupPosition);

        if (entry instanceof ThreatSection) {
            ThreatSection section = (ThreatSection) entry;
            // Each item of a ThreatSection must be a RiskThreatData or this cast throws
            // ClassCastException.
            ThreatData threat = (RiskThreatData) section.items.get(childPosition);

            if (threat instanceof VirusRiskThreatData) {
                // Virus threats show their raw title as the subtitle and a shortened form of it as
                // the main title.
                VirusRiskThreatData virusThreat = (VirusRiskThreatData) threat;
                holder.subtitleView.setText(virusThreat.title);
                holder.subtitleView.setVisibility(View.VISIBLE);

                // Type 8 threats point at a file, the others name an app
                if (threat.threatType == 8) {
                    // Only the last path element is shown; a title of /sdcard/Download/a.apk
                    // appears as a.apk.
                    holder.titleView.setText(new File(virusThreat.title).getName());
                } else {
                    // Other virus threats show whatever DeviceUtils.getAppLabel returns for the
                    // title.
                    holder.titleView.setText(DeviceUtils.getAppLabel(this.activity, virusThreat.title));
                }

                // The line under the title shows virusName.
                holder.subDetailsView.setText(virusThreat.virusName);
                holder.subDetailsView.setVisibility(View.VISIBLE);

                // The title, the virus name and the action button are all drawn in main_red for
                // virus threats.
                holder.titleView.setTextColor(ContextCompat.getColor(this.activity, R.color.main_red));
                holder.subDetailsView.setTextColor(ContextCompat.getColor(this.activity, R.color.main_red));
                holder.actionButton.setTextColor(ContextCompat.getColor(this.activity, R.color.main_red));

            } else {
                // Risk threats that are not virus threats show only the title, with subtitle and
                // sub-details hidden.
                holder.titleView.setText(threat.title);
                holder.subDetailsView.setVisibility(View.GONE);
                holder.subtitleView.setVisibility(View.GONE);

                int color = ContextCompat.getColor(this.activity, R.color.colorPrimary);
                holder.actionButton.setTextColor(color);
            }

            holder.detailsView.setText(threat.description);

            // Risk rows always show the overflow icon, which opens the ignore menu in
            // ThreatViewHolder.onClick.
            holder.moreView.setVisibility(View.VISIBLE);

            // App virus threats pass the threat object itself to Glide as the load model; every
            // other risk threat loads its iconDrawableRes resource.
            if (threat instanceof AppVirusRiskThreatData) {
                Glide.with(this.activity).load(threat).into(holder.iconView);
            } else {
                Glide.with(this.activity).load(threat.iconDrawableRes).into(holder.iconView);
            }

            // Picks the action button label from threatType, and onClick uses the same numbers to
            // pick the action. For example, type 8 shows remove, and a click opens the delete
            // dialog. Any other type hides the button, and every type hides the cancel button.
            int threatType = threat.threatType;
            View cancelButton = holder.cancelButton;
            Button actionButton = holder.actionButton;
            if (threatType == 0) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.enable);
                cancelButton.setVisibility(View.GONE);
            } else if (threatType == 1) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.clean);
                cancelButton.setVisibility(View.GONE);
            } else if (threatType == 9) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.solve);
                cancelButton.setVisibility(View.GONE);
            } else if (threatType == 2) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.uninstall);
                cancelButton.setVisibility(View.GONE);
            } else if (threatType == 8) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.remove);
                cancelButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }

            // The section's last row hides its divider, and INVISIBLE keeps its space. With 3
            // items, childPosition 2 hides it, and positions 0 and 1 show it.
            int totalVisible = section.items.size();
            View view = holder.divider;
            if (totalVisible > 0 && section.items.size() - 1 == childPosition) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } else if (entry instanceof SafetySection) {
            // Safety rows are display-only: no subtitle, sub-details, overflow icon, action button
            // or cancel button.
            SafetySection section = (SafetySection) entry;
            ThreatData threat = section.threats.get(childPosition);
            holder.subDetailsView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);

            // Resets the button colour a virus row may have set in red, since holders are reused
            // across sections.
            int color = ContextCompat.getColor(this.activity, R.color.colorPrimary);
            Button actionButton = holder.actionButton;
            actionButton.setTextColor(color);

            String title = threat.title;
            holder.titleView.setText(title);
            holder.detailsView.setText(threat.description);

            holder.moreView.setVisibility(View.GONE);

            // Safety entries always use their drawable resource as the icon.
            Glide.with(this.activity).load(threat.iconDrawableRes).into(holder.iconView);

            actionButton.setVisibility(View.GONE);

            holder.cancelButton.setVisibility(View.GONE);

            // Same last-row divider rule as for risk sections, counted over threats.
            int totalVisible = section.threats.size();
            View view = holder.divider;
            if (totalVisible > 0 && section.threats.size() - 1 == childPosition) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(final ViewGroup viewGroup) {
        // Threat rows of both section types share the threat list item layout.
        return new ThreatViewHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_threat, viewGroup, false));
    }

    /**
     * Stable ids are switched on here, before the adapter can be attached; RecyclerView throws
     * IllegalStateException if this is changed while observers are registered.
     */
    public ThreatAdapter(final FragmentActivity activity) {
        this.activity = activity;
        this.setHasStableIds(true);
    }

    /**
     * Declares no methods; the click handlers cast the listener to
     * AntivirusMainActivity.MainActivityRef and use its activity field.
     */
    public interface ThreatActionListener {
    }

    /**
     * Holds the top header row's view and nothing more.
     */
    public static final class AppLockHeaderViewHolder extends RecyclerView.ViewHolder {
        public AppLockHeaderViewHolder(final View view) {
            super(view);
        }
    }

    /**
     * Holds a section title row's icon, title, overflow icon and divider.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View divider;
        public final ImageView iconView;
        public final ImageView moreView;
        public final TextView titleView;

        /**
         * Overflow icon clicks on a section title row arrive here and do nothing.
         */
        @Override
        public final void onClick(final View view) {
        }

        public HeaderViewHolder(final View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_header);
            this.titleView = (TextView) view.findViewById(R.id.tv_header);
            this.moreView = (ImageView) view.findViewById(R.id.iv_more);
            this.divider = view.findViewById(R.id.v_divider);
            this.moreView.setOnClickListener(this);
        }
    }

    /**
     * Non-static, so the click handler can read the adapter's groups, listener and header state
     * through ThreatAdapter.this.
     */
    public final class ThreatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Button actionButton;
        public final Button cancelButton;
        public final View divider;
        public final TextView detailsView;
        public final ImageView iconView;
        public final ImageView moreView;
        public final TextView titleView;
        public final TextView subDetailsView;
        public final TextView subtitleView;

        public ThreatViewHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            subDetailsView = itemView.findViewById(R.id.tv_sub_details);
            detailsView = itemView.findViewById(R.id.tv_details);
            actionButton = (Button) itemView.findViewById(R.id.btn_action);
            cancelButton = (Button) itemView.findViewById(R.id.btn_cancel);
            divider = itemView.findViewById(R.id.v_divider);

            moreView = itemView.findViewById(R.id.iv_more);
            // The holder handles its three clickable views itself and tells them apart by identity
            // in onClick.
            actionButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            moreView.setOnClickListener(this);
        }

        /**
         * Each branch looks up the clicked row again from getBindingAdapterPosition, so it acts on
         * the threat now at that position, not the one from bind time. Only rows in a
         * ThreatSection act; in any other section type a click only logs.
         */
        @Override
        public final void onClick(final View view) {
            final Button actionButton = ThreatViewHolder.this.actionButton;

            if (view == actionButton) {
                // As in getItemId, the top header is taken off the position before the section and
                // row lookup.
                final int bindingAdapterPosition = getBindingAdapterPosition();
                final GroupAdapter.Position find = GroupAdapter.ItemLookup.lookup(bindingAdapterPosition - (ThreatAdapter.this.hasHeader() ? 1 : 0), ThreatAdapter.this.groups);
                final ThreatEntry e = (ThreatEntry) ThreatAdapter.this.getGroup(find.groupIndex);
                final StringBuilder append = new StringBuilder().append("==> onItemClicked: ");
                final Object o = e.title;
                final StringBuilder append2 = append.append(o).append(" ");
                final int itemCount = e.getItemCount();
                final String message = append2.append(itemCount).toString();
                ThreatAdapter.LOG.debug(message);
                if (e instanceof ThreatSection) {
                    final ThreatSection threatSection = (ThreatSection) e;
                    // A childIndex of -1 (the section title) or one at or past the list end is
                    // reported, and the click is dropped instead of letting get throw. For
                    // example, size 2 with childIndex 2 logs "size: 2 ,position.child: 2".
                    if (find.childIndex < 0 || threatSection.items.size() <= find.childIndex) {
                        final StringBuilder append3 = new StringBuilder().append("IllegalArgument, riskThreatItemsSection.threats size: ");
                        final int size = threatSection.items.size();
                        final StringBuilder append4 = append3.append(size).append(" ,position.child: ");
                        final int childPosition = find.childIndex;
                        final String string = append4.append(childPosition).toString();
                        ThreatAdapter.LOG.error(string, (Throwable) null);
                        // Handed to CrashReporter as an IllegalStateException instead of being
                        // thrown.
                        CrashReporter.getInstance().recordError(new IllegalStateException(string));
                    } else {
                        final RiskThreatData riskThreatData = (RiskThreatData) threatSection.items.get(find.childIndex);
                        if (ThreatAdapter.this.listener != null) {
                            // The listener must be an AntivirusMainActivity.MainActivityRef; any
                            // other implementation makes this cast throw ClassCastException.
                            final AntivirusMainActivity.MainActivityRef handler = (AntivirusMainActivity.MainActivityRef) ThreatAdapter.this.listener;
                            final int threatType = riskThreatData.threatType;
                            final AntivirusMainActivity mainActivity = handler.activity;
                            // Dispatches on the same threatType values that chose the button label
                            // in onBindChildViewHolder; types other than 0, 1, 2, 8 and 9 do
                            // nothing.
                            if (threatType == 0) {
                                ((AntivirusMainPresenter) mainActivity.presenterDelegate.getPresenter()).enableRealtimeMonitor(riskThreatData);
                            } else if (threatType == 1) {
                                ((AntivirusMainPresenter) mainActivity.presenterDelegate.getPresenter()).clearClipboard(riskThreatData);
                            } else if (threatType == 2) {
                                ((AntivirusMainPresenter) mainActivity.presenterDelegate.getPresenter()).showThreatDetail(riskThreatData);
                            } else if (threatType == 8) {
                                // File threats are removed only after the user confirms
                                final Bundle bundle = new Bundle();
                                // The threat reaches the dialog only through its argument bundle,
                                // under the key threat_data.
                                bundle.putParcelable("threat_data", riskThreatData);
                                final AntivirusMainActivity.DeleteThreatDialog dialog = new AntivirusMainActivity.DeleteThreatDialog();
                                dialog.setArguments(bundle);
                                dialog.showSafely(mainActivity, "ConfirmRemoveFileDialogFragment");
                            } else if (threatType == 9) {
                                ((AntivirusMainPresenter) mainActivity.presenterDelegate.getPresenter()).refreshList(riskThreatData);
                            }
                        }
                    }
                }
            } else {
                final Button cancelButton = ThreatViewHolder.this.cancelButton;
                // Cancel clicks use the same lookup and range check, then ask the presenter to
                // remove the threat.
                if (view == cancelButton) {
                    final int bindingAdapterPosition2 = getBindingAdapterPosition();
                    final GroupAdapter.Position find2 = GroupAdapter.ItemLookup.lookup(bindingAdapterPosition2 - (ThreatAdapter.this.hasHeader() ? 1 : 0), ThreatAdapter.this.groups);
                    final ThreatEntry e2 = (ThreatEntry) ThreatAdapter.this.getGroup(find2.groupIndex);
                    final StringBuilder append5 = new StringBuilder().append("==> onItemClicked: ");
                    final Object o2 = e2.title;
                    final StringBuilder append6 = append5.append(o2).append(" ");
                    final int itemCount2 = e2.getItemCount();
                    final String string2 = append6.append(itemCount2).toString();
                    ThreatAdapter.LOG.debug(string2);
                    if (e2 instanceof ThreatSection) {
                        final ThreatSection riskThreatItemsSection2 = (ThreatSection) e2;
                        // The same out-of-range handling as in the action button branch.
                        if (find2.childIndex < 0 || riskThreatItemsSection2.items.size() <= find2.childIndex) {
                            final StringBuilder append7 = new StringBuilder().append("IllegalArgument, riskThreatItemsSection.threats size: ");
                            final int size2 = riskThreatItemsSection2.items.size();
                            final StringBuilder append8 = append7.append(size2).append(" ,position.child: ");
                            final int childPosition2 = find2.childIndex;
                            final String string3 = append8.append(childPosition2).toString();
                            ThreatAdapter.LOG.error(string3, (Throwable) null);
                            CrashReporter.getInstance().recordError(new IllegalStateException(string3));
                        } else {
                            final RiskThreatData riskThreatData2 = (RiskThreatData) riskThreatItemsSection2.items.get(find2.childIndex);
                            // Without a listener the cancel click is ignored.
                            if (ThreatAdapter.this.listener != null) {
                                ((AntivirusMainPresenter) ((AntivirusMainActivity.MainActivityRef) ThreatAdapter.this.listener).activity.presenterDelegate
                                        .getPresenter()).removeThreat(riskThreatData2);
                            }
                        }
                    }
                } else {
                    final ImageView moreView = ThreatViewHolder.this.moreView;
                    // The overflow icon opens a popup of ignore options for the clicked risk
                    // threat.
                    if (view == moreView) {
                        final int bindingAdapterPosition3 = getBindingAdapterPosition();
                        final GroupAdapter.Position find3 = GroupAdapter.ItemLookup.lookup(bindingAdapterPosition3 - (ThreatAdapter.this.hasHeader() ? 1 : 0), ThreatAdapter.this.groups);
                        final ThreatEntry e3 = (ThreatEntry) ThreatAdapter.this.getGroup(find3.groupIndex);
                        final StringBuilder append9 = new StringBuilder().append("==> onItemClicked: ");
                        final Object o3 = e3.title;
                        final StringBuilder append10 = append9.append(o3).append(" ");
                        final int itemCount3 = e3.getItemCount();
                        final String string4 = append10.append(itemCount3).toString();
                        ThreatAdapter.LOG.debug(string4);
                        if (e3 instanceof ThreatSection) {
                            final ThreatSection riskThreatItemsSection3 = (ThreatSection) e3;
                            if (find3.childIndex < 0 || riskThreatItemsSection3.items.size() <= find3.childIndex) {
                                final StringBuilder append11 = new StringBuilder().append("IllegalArgument, riskThreatItemsSection.threats size: ");
                                final int size3 = riskThreatItemsSection3.items.size();
                                final StringBuilder append12 = append11.append(size3).append(" ,position.child: ");
                                final int childPosition3 = find3.childIndex;
                                final String string5 = append12.append(childPosition3).toString();
                                ThreatAdapter.LOG.error(string5, (Throwable) null);
                                CrashReporter.getInstance().recordError(new IllegalStateException(string5));
                            } else {
                                final RiskThreatData riskThreatData3 = (RiskThreatData) riskThreatItemsSection3.items.get(find3.childIndex);
                                if (ThreatAdapter.this.listener != null) {
                                    final AntivirusMainActivity.MainActivityRef handler = (AntivirusMainActivity.MainActivityRef) ThreatAdapter.this.listener;
                                    // The activity is the Context for the menu strings and for the
                                    // popup.
                                    final Context context = handler.activity;
                                    if (riskThreatData3 instanceof VirusRiskThreatData) {
                                        // Item ids 1 and 2 tell the menu entries apart, and the
                                        // capacity of 2 fits the larger virus menu.
                                        final ArrayList<ActionPopup.ActionItemBase> menuItems = new ArrayList<>(2);
                                        menuItems.add(new ActionPopup.ActionItem(1,
                                                context.getString(R.string.text_ignore_once)));
                                        // File threats cannot be put on the ignore list
                                        if (riskThreatData3.threatType != 8) {
                                            menuItems.add(new ActionPopup.ActionItem(2,
                                                    context.getString(R.string.text_add_to_ignore_list)));
                                        }
                                        // The popup is anchored to the clicked overflow icon; its
                                        // items and listener are set before show is called.
                                        final ActionPopup popup = new ActionPopup(context, view);
                                        popup.items = menuItems;
                                        // ThreatActionListener2 is built from the activity handle
                                        // and this threat, so the chosen entry applies to the
                                        // clicked row's threat.
                                        popup.listener = new ThreatActionListener2(handler, riskThreatData3);
                                        popup.show();
                                        // Returning here keeps the shorter menu built below from
                                        // also being shown.
                                        return;
                                    }
                                    // Threats that are not virus threats only get the ignore-once
                                    // entry, and the virus menu's second entry is not offered.
                                    final ArrayList<ActionPopup.ActionItemBase> menuItems = new ArrayList<>(2);
                                    menuItems.add(new ActionPopup.ActionItem(1,
                                            context.getString(R.string.text_ignore_once)));
                                    final ActionPopup popup = new ActionPopup(context, view);
                                    popup.items = menuItems;
                                    popup.listener = new ThreatActionListener2(handler, riskThreatData3);
                                    popup.show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
