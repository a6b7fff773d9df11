/*
 * Observer callbacks that receive lock-status changes and requests to refresh the UI.
 */
package com.belritia.common.firebase;

public interface FirebaseListener {
  void onLockStatusUpdate(LockStatus lockStatus);
  void updateUi();
}
