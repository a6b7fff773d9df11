/*
 * Holds process-wide state shared through static fields: the Firebase wrapper, a pending list of
 * sound entries, the project key, user key, device uid, a counter and three preference key names.
 */
package com.belritia.common;

import com.belritia.common.firebase.FirebaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class AppConfig {
    public static FirebaseWrapper firebaseWrapper;
    public static List<com.belritia.common.player.SoundEntry> pendingItems = new ArrayList<>();
    public static String firebaseProjectKey = "";
    public static String userKey;
    public static String rememberPrefKey = "prefRemember";
    public static String scalePrefKey = "prefScale";
    public static String tonePrefKey = "prefTone";
    public static String uid;
    public static int counter;

    /**
     * Selects what StartActivity launches: ANALOGION starts a floating service, and the other
     * variant starts a player activity.
     */
    public static enum AppVariant {
        ANALOGION,
        ISOKRATIS
    }
}
