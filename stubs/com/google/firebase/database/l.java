// Stand-in for the Firebase Realtime Database @IgnoreExtraProperties (not the real one): stored keys without a setter are skipped (DataSnapshot always does so).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface l {
}
