package app.lifecycle;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import push.PushManager;

import app.main.ChannelUtils;
import app.main.LogMessages;

public final class InstallInitializer extends DefaultAppCallbacks {

    @Override
    public final void onInstall(final Application application, int newVersion) {

        // Every write in this class goes to the private "main" preferences file. Each block opens
        // its own editor and calls apply(), so the writes are asynchronous. A null preferences
        // object skips only that one write.
        SharedPreferences sharedPreferences = application.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            // Stores the version code of the first install under its own key. This class writes
            // version_code only in onUpgrade, so a fresh install leaves version_code unset until
            // the first upgrade.
            editor.putInt("fresh_install_version_code", newVersion);
            editor.apply();
        }

        // 初始化 Channel 默认值
        int defaultChannel = ChannelUtils.defaultChannel;
        SharedPreferences sharedPreferences1 = application.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPreferences1 == null ? null : sharedPreferences1.edit();
        if (editor2 != null) {
            editor2.putInt("channel_id", 0);
            editor2.apply();
        }

        // 初始化 Promotion Source 默认值
        int promotionChannel = ChannelUtils.resolveChannel(application);
        SharedPreferences sharedPreferences2 = application.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
        if (editor3 != null) {
            LogMessages.getRegionName(promotionChannel);
            editor3.putString("promotion_source", "Global");
            editor3.apply();
        }

        // 初始化默认不是第一次启动App
        PushManager.getInstance(application).setFreshInstall(false);
    }

    @Override
    public final void onUpgrade(Application application, int lastVersion, int newVersion) {
        // Stores the new and previous version codes under separate keys. The two apply() calls are
        // independent, so a reader may briefly see one value without the other.
        SharedPreferences sharedPreferences = application.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putInt("version_code", newVersion);
            editor.apply();
        }

        SharedPreferences sharedPreferences2 = application.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
        if (editor2 != null) {
            editor2.putInt("last_version_code", lastVersion);
            editor2.apply();
        }
    }
}
