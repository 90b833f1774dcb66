package com.unity3d.services.core.webview.bridge;

/** Stand-in for IInvocationCallbackInvoker of the Unity Ads SDK (not served): only the members this app calls. */
public interface IInvocationCallbackInvoker {
    default void invokeCallback(com.unity3d.services.core.webview.bridge.Invocation invocation) {
    }
}
