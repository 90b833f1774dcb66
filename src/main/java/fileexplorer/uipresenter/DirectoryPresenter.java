/*
 * Builds a home-screen shortcut that reopens a file or folder in the landing activity. It first
 * checks that a view is attached and that the path names a file that exists. The icon is a folder
 * vector for directories, or a MIME-based icon otherwise, and is turned into a bitmap. Below API
 * 26 the shortcut is sent as an install broadcast and a toast is shown; from API 26 it is
 * requested through the ShortcutManager pin API, but only when the launcher supports pinning.
 * Attaching and detaching the view do nothing here.
 */
package fileexplorer.uipresenter;


import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import notification.cleaner.ChannelSettingsUtils;
import app.util.DeviceUtils;
import app.core.Logger2;
import app.task.LogUtil;
import app.util3.AppUtils;
import util.IconUtils;

import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;

import java.io.File;

import mvp.BasePresenter2;
import mvp.BaseView;

public class DirectoryPresenter extends BasePresenter2<BaseView> implements contract.DirectoryContract {
    public static final Logger2 logger = Logger2.forClass(DirectoryPresenter.class);

    @Override
    public final void createShortcut(DocumentInfo documentInfo, RootInfo rootInfo) {
        // With no view attached the call returns silently, since every later step needs the view's
        // context.
        BaseView view = this.view;
        if (view == null) {
            return;
        }
        Logger2 logger2 = logger;
        // A null document and an empty path are only logged and end the call; a path with no file
        // on disk is logged and returns as well.
        if (documentInfo == null) {
            logger2.error("Failed to create shortcut, documentInfo is null", null);
        } else if (TextUtils.isEmpty(documentInfo.path)) {
            logger2.error("Failed to create shortcut, documentInfo.path is empty", null);
        } else {
            File file = new File(documentInfo.path);
            if (!file.exists()) {
                LogUtil.logMessage(new StringBuilder("Failed to set as ringtone. File path is null or file doesn't exist. File path: "), documentInfo.path, logger2);
                return;
            }
            Intent intent = new Intent(view.getContext(), LandingActivity.class);
            intent.setData(DeviceUtils.getFileUri(view.getContext(), file));
            // rootInfo is dereferenced without a check, so callers must pass a non-null root; its
            // flags travel with the shortcut intent for the landing activity.
            intent.putExtra("rootInfo://flags", rootInfo.flags);
            Drawable drawable = documentInfo.isDirectory() ? AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_vector_folder) : IconUtils.getMimeIcon(view.getContext(), documentInfo.mimeType);
            Context context = view.getContext();
            String name = file.getName();
            String path = documentInfo.path;
            Logger2 shortcutLogger = AppUtils.log;
            Bitmap bitmap;
            // A BitmapDrawable already wraps a bitmap, so it is reused rather than redrawn.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Render the drawable into a bitmap usable as a launcher icon
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The bounds cover the whole canvas, so a drawable with a 48x48 intrinsic size
                // fills a 48x48 bitmap edge to edge.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            if (Build.VERSION.SDK_INT < 26) {
                // Older launchers install shortcuts through a broadcast
                Intent installIntent = new Intent();
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
                installIntent.putExtra("android.intent.extra.shortcut.NAME", name);
                installIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
                installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                context.sendBroadcast(installIntent);
                Toast.makeText(context, context.getResources().getString(R.string.shortcut_created), Toast.LENGTH_LONG).show();
            } else {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                // On API 26 and above, a missing ShortcutManager or a launcher without pin support
                // means nothing is created and, unlike the older branch, no toast is shown.
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    AppUtils.log.debug("create shortcut for Android O");
                    intent.setAction("android.intent.action.CREATE_SHORTCUT");
                    // The document path is used as the shortcut id, so each path maps to one
                    // shortcut id.
                    ChannelSettingsUtils.requestPinShortcut(shortcutManager,
                            new ShortcutInfo.Builder(context, path).setShortLabel(name)
                            .setLongLabel(name).setIcon(Icon.createWithBitmap(bitmap)).setIntent(intent).build());
                }
            }
        }
    }

    @Override
    public final void onDetachView() {
    }

    @Override
    public final void attachView(BaseView baseView) {
    }
}
