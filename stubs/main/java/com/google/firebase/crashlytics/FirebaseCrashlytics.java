/*
 * One shared instance; unlike Firebase's getInstance, it needs no initialized FirebaseApp.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics, whose reports need a Firebase project and Google's backend:
 * a recorded exception is written to the log instead.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal", throwable);
    }
}
