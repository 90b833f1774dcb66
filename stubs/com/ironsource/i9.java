package com.ironsource;

/** Stand-in for i9 of the ironSource SDK (not served): its shared error reporter, which only logs here. */
public class i9 {
    private static final i9 INSTANCE = new i9();

    public static i9 d() {
        return INSTANCE;
    }

    public void a(Throwable throwable) {
        android.util.Log.w(i9.class.getSimpleName(), "reported", throwable);
    }
}
