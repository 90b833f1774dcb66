/*
 * Builds the add-or-edit dialog for a network-storage connection and saves the result. onCreate
 * reads the scheme (default "ftp"), host, network name and connection id from the arguments.
 * onCreateDialog inflates the form, and for a nonzero id it loads that row from the connections
 * provider to prefill the fields; it then shows or hides fields by scheme. The positive button is
 * wired through DialogOptionClickListener with code 4. SaveConnectionTask writes a
 * NetworkConnection as an insert when the id is 0 or as an update otherwise, then refreshes the
 * roots and the connection list. onActivityResult fills the private-key fields from a picker
 * result.
 */
package app.explorer.network;

import fileexplorer.application.MainApplication;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import analytics.Analytics;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import app.base.ConfirmDialog;
import app.clean.ui.DialogOptionClickListener;
import app.core.Logger2;
import app.io.StreamUtils;
import app.ui.overlay.ClickHandler2;
import app.core.BaseAsyncTask;
import app.util3.DocumentCopyUtils;
import app.util3.FileOperations;
import photoui.listener.CheckChangeListener;

import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.network.NetworkConnection;
import fileexplorer.provider.ExplorerProvider;
import fileexplorer.provider.NetworkStorageProvider;

import java.io.File;

public class CreateConnectionDialog extends BaseDialogFragment {
    /**
     * Value of connectionId that marks a new connection; the code below compares against the
     * literal 0.
     */
    public static final int NO_CONNECTION_ID;
    /**
     * 0 means a new row is inserted on save; any other value is the provider _id that is loaded
     * and later updated.
     */
    public int connectionId;
    /**
     * Chooses which fields are visible and which title is used, and it is overwritten by the
     * stored scheme when editing.
     */
    public String scheme;
    public String networkName;
    public String host;
    public AppCompatEditText nameInput;
    public AppCompatEditText hostInput;
    public AppCompatEditText portInput;
    public AppCompatCheckBox anonymousCheckBox;
    public AppCompatCheckBox privateKeyCheckBox;
    public AppCompatEditText usernameInput;
    public AppCompatEditText passwordInput;
    public TextView privateKeyText;
    public AppCompatEditText passphraseInput;
    public View usernameContainer;
    public View passwordContainer;
    public View privateKeyContainer;
    /**
     * Full key path that gets saved, while privateKeyText shows only a label for it.
     */
    public String privateKeyPath;

    static {
        NO_CONNECTION_ID = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on request code 1 with resultCode -1 (Activity.RESULT_OK) and a non-null
        // intent; any other result leaves the key fields as they are.
        if (requestCode == 1 && resultCode == -1 && data != null) {
            // The picker can report a clear action instead of a file, and that resets both the
            // label and the stored path.
            if (data.getBooleanExtra("clear_click", false)) {
                privateKeyText.setText("");
                privateKeyPath = null;
            } else {
                DocumentInfo file = data.getParcelableExtra("selected_file");
                // A result with no "selected_file" extra keeps the previous selection.
                if (file != null) {
                    privateKeyText.setText(file.displayName);
                    privateKeyPath = file.path;
                }
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their Java defaults, meaning null strings and id 0.
        Bundle args = getArguments();
        if (args != null) {
            scheme = args.getString("scheme", "ftp");
            host = args.getString("host");
            networkName = args.getString("network_name");
            // A missing "connection_id" yields 0, which the dialog treats as a new connection.
            connectionId = args.getInt("connection_id");
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        ConfirmDialog builder = new ConfirmDialog(activity);

        // 1. 将布局文件转换为View对象
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_create_connection, null, false);

        nameInput = view.findViewById(R.id.name);
        hostInput = view.findViewById(R.id.host);
        portInput = view.findViewById(R.id.port);
        // Argument values are applied first, so when editing they are overwritten by the stored
        // row below.
        if (!TextUtils.isEmpty(host)) {
            hostInput.setText(host);
        }
        if (!TextUtils.isEmpty(networkName)) {
            nameInput.setText(networkName);
        }
        AppCompatEditText pathInput = view.findViewById(R.id.path);
        View hostContainer = view.findViewById(R.id.hostContainer);
        View pathContainer = view.findViewById(R.id.pathContainer);
        View passphraseContainer = view.findViewById(R.id.container_passphrase);
        usernameInput = view.findViewById(R.id.username);
        usernameContainer = view.findViewById(R.id.usernameContainer);
        passwordInput = view.findViewById(R.id.password);
        passphraseInput = view.findViewById(R.id.et_passphrase);
        passwordContainer = view.findViewById(R.id.passwordContainer);
        privateKeyContainer = view.findViewById(R.id.container_private_key);
        privateKeyCheckBox = view.findViewById(R.id.cb_private_key);
        // The passphrase container is given to the toggle listener, so checking the key box can
        // change its visibility.
        privateKeyCheckBox.setOnCheckedChangeListener(new PrivateKeyToggleListener(this, passphraseContainer));
        privateKeyText = view.findViewById(R.id.tv_private_key);
        privateKeyText.setOnClickListener(new ClickHandler2(this, 10));
        anonymousCheckBox = view.findViewById(R.id.anonymous);
        anonymousCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
        NetworkConnection connection;
        // Editing reads the row by _id synchronously on the calling thread. A query failure is
        // logged and treated like a missing row, so the form keeps the argument values.
        if (connectionId != 0) {
            Context context = getActivity();
            Logger2 connectionLog = NetworkConnection.LOG;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(ExplorerProvider.getConnectionsUri(), null, "_id=? ",
                                new String[]{Integer.toString(connectionId)}, null);
                // Only the first matching row is used.
                if (cursor != null && cursor.moveToFirst()) {
                    connection = NetworkConnection.fromCursor(cursor);
                } else {
                    connection = null;
                }
            } catch (Exception e) {
                NetworkConnection.LOG.warn("Failed to load some roots from fileexplorer.filemanager.ds.networkstorage.documents", e);
                connection = null;
            } finally {
                // Closes the cursor on every path, including a failed or empty query.
                StreamUtils.closeQuietly(cursor);
            }
            if (connection != null) {
                scheme = connection.scheme;
                privateKeyPath = connection.privateKeyPath;
                nameInput.setText(connection.getDisplayName());
                hostInput.setText(connection.host);
                portInput.setText(Integer.toString(connection.port));
                pathInput.setText(connection.path);
                usernameInput.setText(connection.username);
                passwordInput.setText(connection.password);
                passphraseInput.setText(connection.passphrase);
                anonymousCheckBox.setChecked(connection.isAnonymousLogin);
                // A "server" connection hides the host field and shows the path field instead.
                if ("server".equals(connection.type)) {
                    hostContainer.setVisibility(View.GONE);
                    pathContainer.setVisibility(View.VISIBLE);
                }
                // A non-empty stored key path switches the form to key mode, which checks the box,
                // hides the password and shows the key field. XOR with true negates isEmpty.
                boolean privateKey = TextUtils.isEmpty(connection.privateKeyPath) ^ true;
                privateKeyCheckBox.setChecked(privateKey);
                passwordContainer.setVisibility(privateKey ? View.GONE : View.VISIBLE);
                privateKeyContainer.setVisibility(privateKey ? View.VISIBLE : View.GONE);
                if (privateKey) {
                    TextView textView = privateKeyText;
                    String path = connection.privateKeyPath;
                    Logger2 copyLog = DocumentCopyUtils.LOG;
                    if (TextUtils.isEmpty(path)) {
                        path = null;
                    } else {
                        // Shows only the file name. For "/keys/id_rsa", lastIndexOf returns 5, so
                        // the label becomes "id_rsa"; a path with no separator is shown whole.
                        int lastSep = path.lastIndexOf(File.separator);
                        if (lastSep != -1) {
                            path = path.substring(lastSep + 1);
                        }
                    }
                    textView.setText(path);
                }
            }
        }
        // The smb form has no port field.
        if (scheme.equals("smb")) {
            view.findViewById(R.id.port_container).setVisibility(View.GONE);
        }
        // For sftp the anonymous box is hidden and the private-key box is shown (0 is
        // View.VISIBLE); every other scheme gets the reverse.
        boolean z = "sftp".equals(scheme);
        anonymousCheckBox.setVisibility(z ? View.GONE : View.VISIBLE);
        privateKeyCheckBox.setVisibility(z ? 0 : View.GONE);
        // The title upper-cases the scheme, so "ftp" is formatted as "FTP" into the new-connection
        // or edit-connection string, depending on connectionId.
        builder.title = connectionId == 0 ? getString(R.string.new_x_connection, scheme.toUpperCase()) : getString(R.string.edit_x_connection, scheme.toUpperCase());
        builder.contentView = view;
        // The button reads "Add" for a new connection and "Save" for an edit.
        int textRes = connectionId == 0 ? R.string.add : R.string.save;
        String string = getString(textRes);
        DialogOptionClickListener ok = new DialogOptionClickListener(this, 4);
        builder.positiveText = string;
        builder.positiveListener = ok;
        // prepare runs before createDialog so that the title, view and button set above are
        // applied.
        builder.prepare();
        return builder.createDialog();
    }

    /**
     * Runs the save off the main thread while the host activity shows its loading state. As an
     * inner class it reads the dialog's connectionId when it runs.
     */
    public final class SaveConnectionTask extends BaseAsyncTask {
        public final BaseActivity activity;
        public final NetworkConnection connection;

        public SaveConnectionTask(BaseActivity activity, NetworkConnection connection) {
            this.activity = activity;
            this.connection = connection;
        }

        @Override
        public final void onPreExecute() {
            activity.setLoading(true);
        }

        @Override
        public final Object doInBackground(Object[] voids) {
            // Read from the enclosing dialog to choose between insert (0) and update.
            int connectionId = CreateConnectionDialog.this.connectionId;
            String authority = NetworkStorageProvider.AUTHORITY;
            Uri newConnectionUri;
            int rowCount;
            // Every column is written on both paths, so an edit replaces all stored values,
            // including with nulls.
            ContentValues values = new ContentValues();
            values.put("title", connection.name);
            values.put("scheme", connection.scheme);
            values.put("type", connection.type);
            values.put("path", connection.path);
            values.put("host", connection.host);
            values.put("port", connection.port);
            values.put("username", connection.username);
            values.put("password", connection.password);
            values.put("anonymous_login", connection.isAnonymousLogin);
            values.put("private_key_path", connection.privateKeyPath);
            values.put("passphrase", connection.passphrase);
            Uri uri = ExplorerProvider.getConnectionsUri();
            // A successful insert puts the new row id into the connection, so findRoot in
            // onPostExecute can locate the new root.
            if (connectionId == 0) {
                newConnectionUri = activity.getContentResolver().insert(uri, values);
                // With rowCount fixed at 0, the insert outcome rests only on the returned Uri.
                rowCount = 0;
                // The new row's id names its root, which onPostExecute opens.
                if (newConnectionUri != null) {
                    connection.connectionId = (int) ContentUris.parseId(newConnectionUri);
                }
            } else {
                // Updates by _id; if the row no longer exists, rowCount is 0 and the task reports
                // failure.
                rowCount = activity.getContentResolver().update(uri, values, "_id = ? ", new String[]{String.valueOf(connectionId)});
                newConnectionUri = null;
            }
            // True when a row was inserted or at least one row was updated.
            return Boolean.valueOf(newConnectionUri != null || rowCount != 0);
        }

        @Override
        public final void onPostExecute(Object result) {
            // On failure nothing is refreshed and no event is sent.
            if ((Boolean) result) {
                FileOperations.notifyRootsChanged(activity, "fileexplorer.filemanager.ds.networkstorage.documents");
                FragmentManager fm = activity.getSupportFragmentManager();
                int defaultId = ConnectionsFragment.DEFAULT_ID;
                // The fragment tagged TAG_DIRECTORY must be a ConnectionsFragment for this cast;
                // if there is none, only the event is logged.
                ConnectionsFragment pickFragment = (ConnectionsFragment) fm.findFragmentByTag(MainActivity.TAG_DIRECTORY);
                if (pickFragment != null) {
                    FragmentActivity a = pickFragment.getActivity();
                    if (a != null) {
                        // Restarting loader 42 requeries the connection list so the saved row
                        // appears. Both network and cloud roots are then refreshed.
                        LoaderManager.getInstance(a).restartLoader(42, null, pickFragment.loaderCallbacks);
                        FileOperations.notifyRootsChanged(a, "fileexplorer.filemanager.ds.networkstorage.documents");
                        FileOperations.notifyRootsChanged(a, "fileexplorer.filemanager.ds.cloudstorage.documents");
                    }
                    // Only a newly added connection is opened right away, as a root in the
                    // MainActivity that hosts the fragment.
                    if (connectionId == 0) {
                        a = pickFragment.getActivity();
                        if (a != null) {
                            MainActivity mainActivity = (MainActivity) a;
                            mainActivity.openRoot(MainApplication.getInstance().fileOperations.findRoot(connection), true);
                        }
                    }
                }
                // Logs "ACT_AddServer" for a new connection or "ACT_EditServer" for an edit.
                Analytics.getInstance().sendEvent((connectionId == 0 ? "ACT_AddServer" : "ACT_EditServer"), null);
            }
        }
    }
}
