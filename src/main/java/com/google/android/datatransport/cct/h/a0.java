package com.google.android.datatransport.cct.h;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class a0 {

  public abstract List<h0> c();

  /**
   * The list is wrapped in an m instance, so values built here are of class m.
   */
  public static a0 a(List<h0> logRequests) {
    return new m(logRequests);
  }
  /**
   * Encoder configuration built from the registrations in i.a.
   */
  public static com.google.firebase.u.a_2 b() {
    com.google.firebase.u.i.f builder = new com.google.firebase.u.i.f();
    builder.g(i.a);
    builder.h(true);
    return builder.f();
  }
}
