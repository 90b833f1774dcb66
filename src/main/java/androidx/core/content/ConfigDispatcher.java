/*
 * Packs many unrelated callback interfaces into one object whose behaviour is picked by the
 * integer mode fixed at construction. The methods that switch on mode (apply, fromBundle_2, invoke
 * and fromBundle) each read the same field independently. So one instance built for, say, mode 13
 * decodes an ad-event config in fromBundle but takes the Cursor path in apply. The other callbacks
 * ignore mode and either forward their arguments to a single static call, log, or do nothing. No
 * state is shared beyond mode, so call order does not matter.
 */
package androidx.core.content;

import bidding.BidToken2;

import logging.LogEventStore;

import dlna.DlnaPlayer;

import config.AdEventCollector;
import config.BaseConfig;
import config.PlaybackConfig;
import config.ToggleOptions;

import app.util.ActivityLauncher;

import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.arch.core.util.Function;
import androidx.core.util.Predicate;
import androidx.work.impl.model.WorkSpec;

import clean.lib.application.ApplicationDelegateManager;

import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.tl;
import com.facebook.FacebookSdk;
import com.facebook.internal.JumDVwUs_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.Y9;

import file.explorer.unrar.ExtractFilter;
import file.explorer.unrar.RarEntry;
import file.explorer.unrar.RarFile;

import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.StreamKey;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.text.CueGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads.dispatch.AdConstants;
import app.metadata.util.Assertions;
import app.metadata.util.Broadcaster;
import app.metadata.util.Consumer2;
import payload.events.Encoding;

import ads.BannerAdProvider;

import observer.Observer;

import json.JsonParser;

import dispatch.Dispatcher;

public final class ConfigDispatcher implements Predicate, Function, ActivityLauncher.Listener,
        Observer.Handler, JumDVwUs_2.nvJULBLc_2, LogEventStore.Listener, BaseConfig.Sink,
        com.google.android.exoplayer2.drm.OcRIrQdF_2.PmWuSOdO_2, Consumer2,
        TextInputLayout.gngQmHsr_2, JsonParser.Parser, DlnaPlayer,
        com.google.android.material.tabs.dxCNPHof_2.PmWuSOdO_2, ExtractFilter,
        Bundleable.Creator, Broadcaster.Invocation2 {

    /**
     * Selector for every mode-dependent switch below; assigned once by either constructor and
     * never changed.
     */
    public final int mode;

    public ConfigDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Passes the billing result and purchase list unchanged to Y9.a and returns nothing of its
     * own.
     */
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List list) {
        Y9.a(result, list);
    }

    @Override
    public void PmWuSOdO(TabLayout.sYIOsdym tab, int position) {
        int defaultMode = AdConstants.DEFAULT_MODE;
    }

    /**
     * Returns true for every entry, so filtering an archive with this instance keeps all entries.
     */
    @Override
    public boolean accept(RarEntry entry) {
        int flag = RarFile.flag;
        return true;
    }

    @Override
    public Object apply(Object input) {
        // Modes 8, 9 and 1 have their own branches; any other mode, including 0, falls to the
        // default Cursor branch.
        switch (this.mode) {
            default:
                Encoding encoding = LogEventStore.DEFAULT;
                // Input must be a Cursor. moveToNext advances it, so each call consumes one row: a
                // cursor with a single row holding 42 yields 42 on the first call and null on the
                // second.
                Cursor cursor = (Cursor) input;
                boolean hasNext = cursor.moveToNext();
                Long value = null;
                if (hasNext) {
                    value = cursor.getLong(0);
                }
                return value;
            case 8:
                return b.gngQmHsr((tl) input);
            case 9:
                return b.JumDVwUs((tl) input);
            case 1:
                // Mode 1 maps a list of WorkSpec.WorkInfoPojo to the results of nvJULBLc, keeping
                // input order. A null list gives null rather than an empty list.
                List workInfoPojos = (List) input;
                String constant = WorkSpec.SolveTra;
                if (workInfoPojos == null) {
                    return null;
                } else {
                    Iterable iterable = (Iterable) workInfoPojos;
                    // The size from BannerAdProvider.sizeOf only sets the initial capacity; the
                    // result still holds exactly one element per input element.
                    ArrayList converted = new ArrayList(BannerAdProvider.sizeOf(iterable, 10));
                    Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        // An element of any other type fails here with ClassCastException, after
                        // earlier elements were already converted.
                        converted.add(((WorkSpec.WorkInfoPojo) iterator.next()).nvJULBLc());
                    }
                    return converted;
                }
        }
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        // Modes 24 to 28 pick the media type to rebuild; every other mode decodes a CueGroup. The
        // bundle is handed over unchanged.
        switch (this.mode) {
            default:
                return CueGroup.nvJULBLc(bundle);
            case 24:
                return AdPlaybackState.AdGroup.nvJULBLc(bundle);
            case 25:
                return Format.nvJULBLc(bundle);
            case 26:
                return StreamKey.fromBundle(bundle);
            case 27:
                return Player.PositionInfo.nvJULBLc(bundle);
            case 28:
                return Timeline.Window.nvJULBLc(bundle);
        }
    }

    @Override
    public void logServiceStart(boolean success) {
        ApplicationDelegateManager.LOG.debug(
                "start main service, success: " + success);
    }

    @Override
    public void invoke(Object listener) {
        // Both branches do the same thing. A listener that is not a Dispatcher fails with
        // ClassCastException and a null one with NullPointerException; otherwise nothing is
        // called.
        switch (this.mode) {
            default:
                ((Dispatcher) listener).getClass();
                return;
            case 0:
                ((Dispatcher) listener).getClass();
                return;
        }
    }

    /**
     * Nothing to free, so this is a no-op.
     */
    @Override
    public void release() {
    }

    @Override
    public void sYIOsdym(boolean enabled) {
        // Forwards the flag as is to FacebookSdk.whhQzVhJ.
        FacebookSdk.whhQzVhJ(enabled);
    }

    @Override
    public Object parseJson(JsonReader reader) throws IOException {
        // Delegates to the static parser; any IOException from the reader propagates to the
        // caller.
        return JsonParser.parse(reader);
    }

    /**
     * Sets only mode, the same as the one-argument constructor.
     */
    public ConfigDispatcher(Dispatcher.Options options, int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        // The value must be a BidToken2.Token; its resource is released here and not used again in
        // this method.
        BidToken2.Token token = (BidToken2.Token) value;
        (token.resource).release();
    }

    // Bundle keys are field indices encoded in base 36.
    @Override
    public BaseConfig fromBundle(Bundle bundle) {
        // Starts true; only mode 15 can clear it, and there it feeds the assertion.
        boolean matchesType = true;
        switch (this.mode) {
            // Base 36 turns indices 0 to 4 into "0" to "4", the same as decimal. Each nested
            // bundle that is absent becomes the matching NONE constant instead of failing.
            case 13:
                ConfigDispatcher defaultCreator = AdEventCollector.DEFAULT;
                String name = bundle.getString(Integer.toString(0, 36), "");
                name.getClass();
                Bundle infoBundle = bundle.getBundle(Integer.toString(1, 36));
                AdEventCollector.Info info;
                if (infoBundle == null) {
                    info = AdEventCollector.Info.NONE;
                } else {
                    info = (AdEventCollector.Info) AdEventCollector.Info.CREATOR.fromBundle(infoBundle);
                }
                Bundle playbackBundle = bundle.getBundle(Integer.toString(2, 36));
                PlaybackConfig playbackConfig;
                if (playbackBundle == null) {
                    playbackConfig = PlaybackConfig.NONE;
                } else {
                    playbackConfig = (PlaybackConfig) PlaybackConfig.CREATOR.fromBundle(playbackBundle);
                }
                Bundle originBundle = bundle.getBundle(Integer.toString(3, 36));
                AdEventCollector.Origin origin;
                if (originBundle == null) {
                    origin = AdEventCollector.Origin.NONE;
                } else {
                    origin = (AdEventCollector.Origin) AdEventCollector.OriginBundler.CREATOR.fromBundle(originBundle);
                }
                Bundle sourceBundle = bundle.getBundle(Integer.toString(4, 36));
                AdEventCollector.Source source;
                if (sourceBundle == null) {
                    source = AdEventCollector.Source.NONE;
                } else {
                    source = (AdEventCollector.Source) AdEventCollector.Source.CREATOR.fromBundle(sourceBundle);
                }
                // The argument order differs from the key order: origin (key "3") comes second,
                // before info (key "1"), and the third argument is always null.
                return new AdEventCollector(name, origin, null, info, playbackConfig, source);
            case 15:
                String typeKey = Integer.toString(0, 36);
                // Key "0" must hold 3. A missing key reads as -1 and so fails the check, as any
                // other number does.
                if (bundle.getInt(typeKey, -1) != 3) {
                    matchesType = false;
                }
                Assertions.check(matchesType);
                boolean hasValue = bundle.getBoolean(Integer.toString(1, 36), false);
                // Key "1" chooses the form: when it is true, key "2" supplies the value (false if
                // absent); otherwise the no-argument ToggleOptions is built.
                if (hasValue) {
                    String valueKey = Integer.toString(2, 36);
                    return new ToggleOptions(bundle.getBoolean(valueKey, false));
                }
                return new ToggleOptions();
            default:
                // The default branch covers every mode except 13 and 15. Each of keys "0" to "4"
                // is read only if present; missing ones default to 0, 0, 1, 1, 0.
                String firstKey = Integer.toString(0, 36);
                int first;
                if (bundle.containsKey(firstKey)) {
                    first = bundle.getInt(Integer.toString(0, 36));
                } else {
                    first = 0;
                }
                String secondKey = Integer.toString(1, 36);
                int second;
                if (bundle.containsKey(secondKey)) {
                    second = bundle.getInt(Integer.toString(1, 36));
                } else {
                    second = 0;
                }
                String thirdKey = Integer.toString(2, 36);
                int third;
                if (bundle.containsKey(thirdKey)) {
                    third = bundle.getInt(Integer.toString(2, 36));
                } else {
                    third = 1;
                }
                String fourthKey = Integer.toString(3, 36);
                int fourth;
                if (bundle.containsKey(fourthKey)) {
                    fourth = bundle.getInt(Integer.toString(3, 36));
                } else {
                    fourth = 1;
                }
                String fifthKey = Integer.toString(4, 36);
                int fifth = 0;
                if (bundle.containsKey(fifthKey)) {
                    fifth = bundle.getInt(Integer.toString(4, 36));
                }
                // For example, a bundle holding only "2" mapped to 5 produces Settings(0, 0, 5, 1,
                // 0).
                return new settings.Settings(first, second, third, fourth, fifth);
        }
    }
}
