/*
 * Lock states stored by name in the per-app record and passed to listeners.
 */
package com.belritia.common.firebase;

public enum LockStatus {
  NONE,
  LOCK_DO,
  LOCK_OK,
  UNLOCK_DO,
  UNLOCK_OK,
  USER_KEY
}
