/*
 * Declares the application-level hooks an implementation receives: creation, first install,
 * upgrade with the old and new version codes, exit, foreground and start.
 */
package app.lifecycle;

import android.app.Application;

public interface AppLifecycleCallbacks {

    /**
     * 应用尚未初始化的时候被调用。
     */
    void onCreate(Application application);


    /**
     * 当新安装版本（第一次启动）的时候被调用。
     */
    void onInstall(Application application, int newVersion);

    /**
     * 当应用版本较之前有更新的时候被调用。(不包含安装)
     */
    void onUpgrade(Application application, int lastVersion, int newVersion);

    void onExit();


    /**
     * 当应用进入前台的时候被调用。
     */
    void onForeground();

    void onAppStart(Application application);

}
