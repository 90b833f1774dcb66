/*
 * Gathers the storage roots and the category roots for the home screen, gives both lists to the
 * view in one call, and then starts background work on a new thread. Storage roots are listed in
 * this order: primary, SD card, then the first USB root from the USB provider, each only if
 * present. Category roots come in this order: image, video, audio and document media roots, then
 * non-media type, download and cloud roots, then the home root, and finally the extra root if
 * there is one. attachView creates the Handler on the calling thread.
 */
package fileexplorer.uipresenter;

import mvp.BasePresenter2;
import app.contract.IHomePresenter;
import app.contract.IHomeView;

import android.os.Handler;

import app.core.Logger2;
import app.task.RunnableTask;
import app.util3.FileOperations;

import fileexplorer.activity.BaseActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.model.RootInfo;

import java.util.ArrayList;
import java.util.Iterator;


public class HomePresenter extends BasePresenter2<IHomeView> implements IHomePresenter {
    public static final int INITIAL_STATE = 0;

    /**
     * Set in attachView and null until then.
     */
    public Handler handler;

    static {
        Logger2.forClass(HomePresenter.class);
    }

    @Override
    public final void loadRoots(final BaseActivity.State state) {
        final IHomeView view = this.view;
        if (view == null) {
            return;
        }
        FileOperations cacheManager = MainApplication.getInstance().fileOperations;
        ArrayList arrayList = new ArrayList();
        RootInfo internalStorageRoot = cacheManager.getPrimaryRoot();
        RootInfo sdCardRoot = cacheManager.getSdCardRoot();
        // Only the first USB root found is kept; the loop stops there.
        Iterator it = cacheManager.getRoots("fileexplorer.filemanager.ds.usbstorage.documents").iterator();
        RootInfo usbRoot = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            RootInfo rootInfo = (RootInfo) it.next();
            if (rootInfo.isUsbRoot()) {
                usbRoot = rootInfo;
                break;
            }
        }
        // The order of these adds fixes the order of the storage list the view receives.
        if (internalStorageRoot != null) {
            arrayList.add(internalStorageRoot);
        }
        if (sdCardRoot != null) {
            arrayList.add(sdCardRoot);
        }
        if (usbRoot != null) {
            arrayList.add(usbRoot);
        }
        FileOperations cacheManager2 = MainApplication.getInstance().fileOperations;
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = cacheManager2.getRoots("fileexplorer.filemanager.ds.media.documents").iterator();
        while (it2.hasNext()) {
            RootInfo rootInfo2 = (RootInfo) it2.next();
            if (rootInfo2.isImage() || rootInfo2.isVideo() || rootInfo2.isAudio() || rootInfo2.isDocument()) {
                arrayList2.add(rootInfo2);
            }
        }
        Iterator it3 = cacheManager2.getRoots("fileexplorer.filemanager.ds.nonmedia.documents").iterator();
        while (it3.hasNext()) {
            RootInfo rootInfo3 = (RootInfo) it3.next();
            // Archive roots are the archives' and the APK files' (packages are archives too).
            if (rootInfo3.isTypeRoot() || rootInfo3.isDownloadRoot() || rootInfo3.isCloudRoot()) {
                arrayList2.add(rootInfo3);
            }
        }
        // The home root is added without the null check that guards the extra root.
        arrayList2.add(cacheManager2.getHomeRoot());
        if (cacheManager2.getExtraRoot() != null) {
            arrayList2.add(cacheManager2.getExtraRoot());
        }
        // Both lists go to the view before the background task starts, so the screen has basic
        // data while that task runs.
        view.showBasicData(arrayList, arrayList2);
        // The task gets the presenter, the view and the state, and runs on a plain new thread
        // rather than through the handler.
        new Thread(new RunnableTask(16, this, view, state)).start();
    }

    @Override
    public final void onDetachView() {
    }

    @Override
    public final void attachView(IHomeView homeView) {
        // new Handler() binds to the calling thread's Looper, so attachView must run on a thread
        // that has one, such as the main thread.
        this.handler = new Handler();
    }
}
