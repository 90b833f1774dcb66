/*
 * Shows hash values of one document, with a copy button for each. onCreateView binds two text
 * views and two buttons from the hash layout. onViewCreated then reads the document argument and
 * starts a new thread that runs DispatchRunnable kind 5 with this fragment and a main-looper
 * handler. The work therefore runs off the main thread and can post its results back to it.
 */
package app.explorer.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.Logger2;
import app.titlebar.DispatchRunnable;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

/**
 * The MD5 and SHA-1 of a file (its "document" argument). The hashes are computed on a worker
 * thread (DispatchRunnable kind 5), which posts them back to show them with a copy action each.
 */
public class AdFragment extends Fragment {
    public static final Logger2 log = Logger2.forClass(AdFragment.class);

    public DocumentInfo fileInfo;
    public TextView packageNameView;
    public TextView adPositionView;
    public View packageNameAction;
    public View adPositionAction;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_hash, container, false);
        packageNameView = view.findViewById(R.id.tv_file_md5);
        adPositionView = view.findViewById(R.id.tv_file_sha1);
        packageNameAction = view.findViewById(R.id.btn_copy_md5);
        adPositionAction = view.findViewById(R.id.btn_copy_sha1);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The argument is read once the views are bound, before the worker starts;
        // requireArguments throws if the fragment was created without arguments.
        fileInfo = requireArguments().getParcelable("document");
        // A fresh thread starts every time the view is created, for example after recreation.
        new Thread(new DispatchRunnable(5, this, new Handler(Looper.getMainLooper()))).start();
    }
}
