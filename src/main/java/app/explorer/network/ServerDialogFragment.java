/*
 * Starts the FTP server service for one root when its dialog is created. The dialog shows the FTP
 * address, built from the Wi-Fi IP and the connection's port, with a Stop button that stops the
 * same service. show puts the root in the arguments, and onCreateDialog reads it back.
 */
package app.explorer.network;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.core.Logger2;
import app.server.FtpServerServiceImpl;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.RootInfo;
import fileexplorer.network.NetworkConnection;

/**
 * The "transfer to PC" root: starts this device's FTP server for the root's connection and shows
 * the address a PC connects to, until the user stops the server.
 */
public class ServerDialogFragment extends BaseDialogFragment {
    public static final Logger2 LOG = Logger2.forClass(ServerDialogFragment.class);
    public static final String TAG = "ServerDialogFragment";

    public static void show(FragmentActivity activity, RootInfo root) {
        Bundle args = new Bundle();
        args.putParcelable("root", root);
        ServerDialogFragment fragment = new ServerDialogFragment();
        fragment.setArguments(args);
        fragment.showSafely(activity, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The application context is used so that the service calls and the Stop lambda do not
        // keep the activity.
        final Context context = requireActivity().getApplicationContext();
        RootInfo root = requireArguments().getParcelable("root");
        // The service reads the connection of the "root" extra and broadcasts when it is serving.
        context.startService(new Intent(context, FtpServerServiceImpl.class).putExtra("root", root));
        NetworkConnection connection = NetworkConnection.fromRootInfo(context, root);
        int ip = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        // When the root yields no connection, the port shown is 0.
        String address = "ftp://" + Formatter.formatIpAddress(ip) + ":" + (connection != null ? connection.port : 0);
        LOG.debug("==> server address " + address);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(root.title)
                .setMessage(address)
                .setPositiveButton(R.string.text_stop,
                        (dialog, which) -> context.stopService(new Intent(context, FtpServerServiceImpl.class)))
                .create();
    }
}
