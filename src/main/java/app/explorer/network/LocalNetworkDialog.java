/*
 * Shows a dialog that scans the local SMB network and lists each host it finds; tapping a host
 * opens a CreateConnectionDialog for it. onViewCreated creates a ScanController and starts a
 * ScanTask whose listener is scanListener. The task publishes each new NetworkInfo2 while it runs,
 * and onProgressUpdate hands it to addNetwork. addNetwork appends it to the listener's list,
 * points the adapter at that list and refreshes whether the empty view or the list is shown. When
 * the task finishes, onPostRun hides the progress bar. onDestroy cancels the task and clears its
 * listener so that no callback reaches the dialog's views afterwards.
 */
package app.explorer.network;

import util.ViewInflater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.dialog.BaseDialogFragment;


import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.core.Logger2;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

import app.util2.CollectionUtils2;

import androidx.recyclerview.widget.DividerItemDecoration;

public class LocalNetworkDialog extends BaseDialogFragment {

    public static final Logger2 LOG = Logger2.forClass(LocalNetworkDialog.class);

    /**
     * One listener is shared by the cancel and manual-input buttons set up in onCreateView.
     */
    public final ActionClickListener clickListener = new ActionClickListener(this, 1);
    /**
     * Receives results and end-of-scan calls from ScanTask and touches the dialog's views, so it
     * relies on onCreateView having set them; onViewCreated starts the task only after that.
     */
    public final ScanListener scanListener = new ScanListener() {

        // Holds every host reported to this dialog. The adapter is given this same list object
        // rather than a copy, so each append here is what the adapter shows after
        // notifyDataSetChanged.
        public final ArrayList<ScanController.NetworkInfo2> hosts = new ArrayList<>();

        @Override
        public void addNetwork(ScanController.NetworkInfo2 network) {
            hosts.add(network);
            NetworkAdapter2 adapter = LocalNetworkDialog.this.adapter;
            adapter.networks = hosts;
            adapter.notifyDataSetChanged();
            // The first host found switches the dialog from the empty view to the list.
            updateView();
        }

        @Override
        public void hideProgress() {
            // INVISIBLE keeps the bar's layout space, so the rest of the dialog does not shift
            // when the scan ends.
            LocalNetworkDialog.this.progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void updateView() {
            // A scan that ends with zero hosts leaves the empty view showing; the empty view is
            // hidden with GONE and the list with INVISIBLE.
            if (CollectionUtils2.isNullOrEmpty(hosts)) {
                LocalNetworkDialog.this.emptyView.setVisibility(View.VISIBLE);
                LocalNetworkDialog.this.recyclerView.setVisibility(View.INVISIBLE);
            } else {
                LocalNetworkDialog.this.emptyView.setVisibility(View.GONE);
                LocalNetworkDialog.this.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    };

    public ScanController scanController;
    public View emptyView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public NetworkAdapter2 adapter;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the dialog framework adds the returned root
        // itself.
        View root = inflater.inflate(R.layout.dialog_scan_local_network, container, false);

        emptyView = root.findViewById(R.id.empty_view);
        progressBar = root.findViewById(R.id.progress);

        View cancelButton = root.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(clickListener);

        View manualInputButton = root.findViewById(R.id.tv_manual_input);
        manualInputButton.setOnClickListener(clickListener);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(itemDecoration);

        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with a null list, so getItemCount reports 0 until the first
        // addNetwork call.
        recyclerView.setAdapter(this.adapter = new NetworkAdapter2());
        // NetworkViewHolder.onClick casts this listener back and reads its target field as the
        // LocalNetworkDialog, so it must be built with this dialog.
        adapter.itemClickListener = new androidx.core.view.inputmethod.PmWuSOdO_2(this, 25);
        return root;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScanController controller = scanController = new ScanController();

        if (controller.task != null) {
            controller.task.cancel(true);
            controller.task.listener = null;
        }

        // The listener is attached before the task starts, so the first host published already
        // reaches the dialog.
        ScanController.ScanTask newTask = controller.task = new ScanController.ScanTask();
        newTask.listener = scanListener;
        // The task is started with an empty parameter array; runInBackground ignores its params.
        CollectionUtils2.executeTask(newTask, new Void[0]);
    }

    @Override
    public final void onDestroy() {
        // Cancelling and then nulling the listener means that a late onProgressUpdate or onPostRun
        // finds no listener and does nothing, instead of touching the views of a destroyed dialog.
        ScanController controller = this.scanController;
        if (controller.task != null) {
            controller.task.cancel(true);
            controller.task.listener = null;
        }
        super.onDestroy();
    }

    public static final class NetworkAdapter2 extends RecyclerView.Adapter {

        public OnNetworkClickListener itemClickListener;
        public List<ScanController.NetworkInfo2> networks;

        @Override
        public final int getItemCount() {
            // A null list, as before the first host arrives, counts as zero rows.
            return networks == null ? 0 : networks.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            NetworkViewHolder holder = (NetworkViewHolder) viewHolder;
            ScanController.NetworkInfo2 network = networks.get(position);

            holder.nameView.setText(network.name);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = util.ViewInflater.inflate(viewGroup, R.layout.list_item_local_network, viewGroup, false);
            return new NetworkViewHolder(view);
        }

        public interface OnNetworkClickListener {
        }

        public final class NetworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public final TextView nameView;

            public NetworkViewHolder(View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.tv_local_network_name);
                // The holder handles taps on the whole row itself.
                itemView.setOnClickListener(this);
            }

            @Override
            public final void onClick(View view) {
                // Taps do nothing until onCreateView has set a listener.
                if (NetworkAdapter2.this.itemClickListener != null) {
                    // The holder's current position in the adapter selects the host that was
                    // tapped.
                    int position = this.getAdapterPosition();
                    OnNetworkClickListener itemClickListener = NetworkAdapter2.this.itemClickListener;
                    ScanController.NetworkInfo2 network = NetworkAdapter2.this.networks.get(position);

                    LocalNetworkDialog dialog = (LocalNetworkDialog) ((androidx.core.view.inputmethod.PmWuSOdO_2) itemClickListener).target;

                    String networkName = network.name;
                    FragmentManager manager = dialog.getFragmentManager();
                    CreateConnectionDialog connectionDialog = new CreateConnectionDialog();
                    // The connection dialog receives the scheme "smb" and the tapped host's name
                    // and resolved address as string arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString("scheme", "smb");
                    bundle.putString("network_name", networkName);
                    bundle.putString("host", network.host);
                    connectionDialog.setArguments(bundle);
                    connectionDialog.show(manager, "create_connection");
                    // The scan dialog is closed only after the connection dialog has been shown.
                    dialog.dismissSafely(dialog.getActivity());
                }
            }
        }
    }

    /**
     * ScanTask calls addNetwork once for each new host, and calls hideProgress and then updateView
     * when it finishes.
     */
    public interface ScanListener {

        void addNetwork(ScanController.NetworkInfo2 network);

        void hideProgress();

        void updateView();
    }

    public static final class ScanController {

        /**
         * The scan in progress, or null; the dialog replaces it in onViewCreated and cancels it in
         * onDestroy.
         */
        public ScanTask task;

        /**
         * A host that was found: the name from the SMB listing and the IP address it resolves to.
         * Equality and hashing use both fields, so the same name at a new address counts as a new
         * entry.
         */
        public static final class NetworkInfo2 {

            public String host;
            public String name;

            @Override
            public final boolean equals(final Object o) {
                if (this == o) {
                    return true;
                } else if (o != null && this.getClass() == o.getClass()) {
                    final NetworkInfo2 networkInfo2 = (NetworkInfo2) o;
                    return this.name.equals(networkInfo2.name) && this.host.equals(networkInfo2.host);
                }

                return false;
            }

            @Override
            public final int hashCode() {
                return Objects.hash(this.name, this.host);
            }
        }

        public static final class ScanTask extends app.core.BaseAsyncTask {

            /**
             * Entries already published by this task; the repeated passes use it to report each
             * name-and-address pair once.
             */
            public final HashSet<NetworkInfo2> seenHosts = new HashSet<>();

            public ScanListener listener;

            @Override
            public final Object runInBackground(Object[] params) {
                // The scan runs five times; hosts already reported are skipped
                for (int i = 0; i < 5; i++) {
                    // A failing pass, such as one that hits the connect timeout, is logged and the
                    // loop goes on to the next pass.
                    try {
                        SmbFile root = new SmbFile("smb://");
                        // A 5000 ms connect timeout keeps an unreachable entry from stalling a
                        // pass for long.
                        root.setConnectTimeout(5000);
                        for (SmbFile server : root.listFiles((SmbFileFilter) null)) {
                            // Cancellation is checked before each entry, so a cancelled task stops
                            // mid-pass and publishes nothing more.
                            if (this.isCancelled()) {
                                return null;
                            }

                            for (SmbFile share : server.listFiles((SmbFileFilter) null)) {
                                if (this.isCancelled()) {
                                    return null;
                                }

                                // jcifs directory names end in '/', which is cut off here: "NAS/"
                                // becomes "NAS".
                                String name = share.getName().substring(0, share.getName().length() - 1);
                                jcifs.UniAddress address;
                                try {
                                    // A name that does not resolve is skipped without ending the
                                    // pass.
                                    address = jcifs.UniAddress.getByName(name);
                                } catch (java.net.UnknownHostException e) {
                                    continue;
                                }
                                if (address == null) {
                                    continue;
                                }

                                String hostAddress = address.getHostAddress();

                                NetworkInfo2 networkInfo = new NetworkInfo2();
                                networkInfo.name = name;
                                networkInfo.host = hostAddress;

                                // With five passes, a host seen in pass one and again in later
                                // passes is published only the first time.
                                if (!this.seenHosts.contains(networkInfo)) {
                                    this.seenHosts.add(networkInfo);
                                    // Each new entry goes to onProgressUpdate, which forwards it
                                    // to the listener's addNetwork.
                                    this.publishProgress(networkInfo);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LOG.error(null, e);
                    }
                }

                return null;
            }

            @Override
            public final void onTaskCancelled() {
                // A cancelled task forgets what it reported.
                this.seenHosts.clear();
            }

            @Override
            public final void onPostRun(Object v) {
                // If onDestroy has already detached the listener, the end of the scan is not
                // reported anywhere.
                ScanListener listener = this.listener;
                if (listener != null) {
                    listener.hideProgress();
                    this.listener.updateView();
                }
            }

            @Override
            public final void onProgressUpdate(Object[] values) {
                Object[] updates = values;
                ScanListener listener = this.listener;
                // Only the first value is used, because runInBackground publishes exactly one
                // entry per call.
                if (updates.length > 0 && listener != null) {
                    NetworkInfo2 update = (NetworkInfo2) updates[0];
                    listener.addNetwork(update);
                }
            }
        }

    }

}
