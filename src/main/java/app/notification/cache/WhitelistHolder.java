/*
 * Holds the package names whose new config rows start with interception off. SYSTEM_WHITELIST is a
 * fixed list that begins with this app's own package, and addConfig copies it into packages on
 * first use.
 */
package app.notification.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import clean.lib.application.ApplicationDelegateManager;

import java.util.HashSet;

/**
 * A lazy singleton built in TelsaRaManager.addConfig. A new config for a package in
 * packages gets intercept_type 0.
 */
public final class WhitelistHolder {
    /**
     * This array is evaluated when the class is initialized, so
     * ApplicationDelegateManager.instance and its config must already be set before
     * WhitelistHolder is first touched, or class initialization fails.
     */
    public static final String[] SYSTEM_WHITELIST = new String[]{
            ApplicationDelegateManager.instance.config.packageName,
            "com.android.providers.downloads.ui",
            "com.google.android.talk",
            "com.android.settings",
            "com.google.android.deskclock",
            "com.google.android.calendar",
            "com.google.android.contacts",
            "com.whatsapp",
            "com.google.android.dialer",
            "com.google.android.apps.mPhotos",
            "com.google.android.keep",
            "com.google.android.apps.messaging",
            "com.android.server.telecom",
            "com.google.android.gm",
            "com.android.systemui",
            "com.android.phone",
            "com.facebook.orca",
            "android",
            "com.android.providers.telephony",
            "com.android.providers.downloads",
            "com.snapchat.android",
            "com.mcdonald.app",
            "com.flipkart.android",
            "panda.keyboard.emoji.theme",
            "jp.naver.line.android",
            "com.alibaba.android.rimet",
            "com.tencent.mm",
            "com.jb.gosms",
            "com.concentriclivers.mms.com.android.mms",
            "fr.slvn.mms",
            "com.android.mms",
            "com.sonyericsson.conversations"};

    @SuppressLint("StaticFieldLeak")
    public static WhitelistHolder instance;

    /**
     * Matching uses HashSet.contains, so only a package's exact name counts. Changes affect only
     * configs created afterwards, not rows already stored.
     */
    public HashSet<String> packages;
    public Context appContext;
}
