// Stands in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), which is
// not served. There is no push server; the one instance is all the app asks for.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }
}
