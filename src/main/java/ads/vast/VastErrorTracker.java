/*
 * Collects the error messages of an ErrorSource into a list, running each one through the
 * registered message parsers, and keeps the DebugFlags it was given. Each collect call builds one
 * Bundle carrying only the error code, and that same Bundle is passed to every parser for every
 * message. Messages that end up null or empty are dropped.
 */
package ads.vast;

import vastdata.ErrorSource;

import vasterrors.MessageParserRegistry;
import vasterrors.DebugFlags;

import parsers.MessageParser;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.vast.processor.VastAd;

import java.util.ArrayList;

public final class VastErrorTracker {
    @NonNull
    public final ArrayList messages = new ArrayList<>();
    @Nullable
    public DebugFlags errorInfo;
    @Nullable
    public VastAd vastAd;

    public boolean valid = true;

    /**
     * Appends to messages rather than replacing them, so repeated calls accumulate; errorInfo is
     * overwritten on each call.
     */
    public final void collectMessages(@NonNull ErrorSource source, @NonNull DebugFlags info) {
        this.errorInfo = info;

        Bundle bundle = new Bundle();
        bundle.putInt("params_error_code", info.errorCode);

        ArrayList<String> sourceMessages = source.errorMessages;
        if (sourceMessages != null && !sourceMessages.isEmpty()) {
            ArrayList<MessageParser> parsers = MessageParserRegistry.messageParsers;
            for (String sourceMessage : sourceMessages) {
                // Each message is passed through every registered parser in turn
                String message = null;
                if (sourceMessage != null) {
                    message = sourceMessage;
                    for (MessageParser parser : parsers) {
                        message = parser.process(bundle, message);
                    }
                }

                // A null source entry skips parsing and stays null, so it is dropped here along
                // with any empty parser result.
                if (!TextUtils.isEmpty(message)) {
                    messages.add(message);
                }
            }
        }
    }
}
