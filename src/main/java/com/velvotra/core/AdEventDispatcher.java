/*
 * Keeps one shared, ordered list of ad event listeners; listeners are added and removed directly
 * on the public list.
 */
package com.velvotra.core;

import java.util.ArrayList;

/**
 * The listeners told about the ad events of the mediation in use: paid impressions, loads, load
 * failures and clicks. The mediation and its format providers get this registry when they are
 * created and call every listener in turn.
 */
public final class AdEventDispatcher {
    public final ArrayList<AdManager.AdEventListener> eventListeners = new ArrayList<>();
}
