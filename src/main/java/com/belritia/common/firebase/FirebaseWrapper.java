/*
 * Keeps one per-app record in Firebase Realtime Database at dbTable/idApp, mirrors it in userData,
 * and tells registered FirebaseListeners about lock changes. The constructor picks dbTable by app
 * variant; initFirebase must come first, since it stores idApp, starts an asynchronous sign-in and
 * builds a ChildEventListener for the record path. When the network is up, it also runs the
 * one-shot queryUserData, which loads the record or creates a default one. Every mutator except
 * updateAppVersion is a no-op until userData is loaded. Once loaded, each change ends in
 * updateDbRef, which stamps lastUpd and sends the whole record back.
 */
package com.belritia.common.firebase;

import android.os.Build;

import com.belritia.common.AppConfig;
import com.belritia.common.MyApplication;
import com.belritia.common.util.AppLog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.l;

import java.util.HashSet;
import java.util.Set;

public class FirebaseWrapper {
  public static final String TAG = "FirebaseWrapper";

  /**
   * Root path for every app's record, which lives at dbTable/idApp; fixed once in the constructor.
   */
  private String dbTable = "";

  private FirebaseAuth mAuth;
  private DatabaseReference dbRef;
  private String idDevice;
  private String idApp;

  /**
   * In-memory copy of this app's record; null until the query callback runs, and the counter, lock
   * and premium mutators return early while it is null.
   */
  private UserData userData;
  /**
   * Becomes true when the query callback runs, whether or not a record existed there.
   */
  private boolean hasSetUp = false;
  /**
   * A HashSet, so registering the same listener twice keeps one entry, and the order in which
   * listeners are called is unspecified.
   */
  private Set<FirebaseListener> firebaseListenerSet = new HashSet<>();

  public FirebaseWrapper() {
    // Any variant other than ISOKRATIS uses the analogion path.
    if (MyApplication.getInstance().keyMode == AppConfig.AppVariant.ISOKRATIS) {
      dbTable = "android/isokratis";
    } else {
      dbTable = "android/analogion";
    }

    AppLog.info(TAG, "FirebaseWrapper: initialize!!!");

    dbRef = FirebaseDatabase.b().e();
  }

  private void queryUserData() {
    AppLog.info(TAG, "queryUserData() ");

    dbRef.h(dbTable + "/" + idApp).c(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        userData = dataSnapshot.getValue(UserData.class);
        hasSetUp = true;
        // Proceeds only when a record came back with a non-null idApp; a missing record, or one
        // lacking idApp, is replaced by a fresh default record.
        if (userData != null && (userData == null || userData.getIdApp() != null)) {
          AppLog.info(TAG, "onDataChange: " + userData.toString());
          updateAppVersion();
          // Pending LOCK_DO or UNLOCK_DO statuses found in the stored record are forwarded to
          // listeners unchanged.
          if (userData.getLockStatusVal() == LockStatus.LOCK_DO || userData.getLockStatusVal() == LockStatus.UNLOCK_DO) {
            emitOnLockStatusUpdate(userData.getLockStatusVal());
          }
          // An UNLOCK_OK record with an empty or missing local "key" preference is demoted in
          // memory to UNLOCK_DO and forwarded. updateAppVersion has already run, so the demotion
          // is only sent on the next updateDbRef.
          if (userData.getLockStatusVal() == LockStatus.UNLOCK_OK && MyApplication.getInstance().getPreferences().getString("key", "").length() < 1) {
            userData.setLockStatusEnum(LockStatus.UNLOCK_DO);
            emitOnLockStatusUpdate(userData.getLockStatusVal());
          }
          // Only LOCK_OK and NONE touch the lock_forever preference before the UI refresh; the
          // other statuses leave it as it was.
          if (userData.getLockStatusVal() == LockStatus.LOCK_OK) {
            MyApplication.getInstance().putBooleanPref("lock_forever", true);
            emitOnUpdateUi();
          } else if (userData.getLockStatusVal() == LockStatus.NONE) {
            MyApplication.getInstance().putBooleanPref("lock_forever", false);
            emitOnUpdateUi();
          }
        } else {
          writeNewUserData();
        }
      }

      @Override public void onCancelled(DatabaseError error) {
        AppLog.errorWithThrowable(TAG, "getUser:onCancelled", error.g());
      }
    });
  }

  /**
   * Callers must ensure userData is non-null; setLastUpd also reformats lastUpdS, so both
   * timestamps go out together.
   */
  private void updateDbRef() {
    userData.setLastUpd(System.currentTimeMillis());
    dbRef.h(dbTable + "/" + idApp).k(userData);
  }

  private void writeNewUserData() {
    // Counters and premium start at 0 and the status at NONE; the device label is the upper-cased
    // maker plus the model, e.g. maker "abc" and model "X1" give "ABC X1".
    userData = new UserData(idDevice, idApp, Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL, MyApplication.getInstance().versionName, 0, 0, 0, LockStatus.NONE, System.currentTimeMillis());
    dbRef.h(dbTable + "/" + idApp).k(userData); // if setValue without child, then it will overwrite the whole db!!!
  }

  //region Listeners
  public void addListener(FirebaseListener firebaseListener) {
    firebaseListenerSet.add(firebaseListener);
  }

  /**
   * Calls each registered listener in turn on the calling thread with the same status.
   */
  public void emitOnLockStatusUpdate(LockStatus lockStatus) {
    for(FirebaseListener firebaseListener: firebaseListenerSet) {
      firebaseListener.onLockStatusUpdate(lockStatus);
    }
  }

  public void emitOnUpdateUi() {
    for(FirebaseListener firebaseListener: firebaseListenerSet) {
      firebaseListener.updateUi();
    }
  }


  public boolean getHasSetUp() {
    return hasSetUp;
  }

  /**
   * Bumps the count by one and sends the whole record, not just the counter.
   */
  public void increaseDemoCounter() {
    if (userData == null) {
      return;
    }
    userData.setCountDemo(userData.getCountDemo() + 1);
    updateDbRef();
  }

  public void increasePlayCounter() {
    if (userData == null) {
      return;
    }
    userData.setCountPlay(userData.getCountPlay() + 1);
    updateDbRef();
  }

  /**
   * Sign-in runs asynchronously and its outcome is only logged; the listener setup and the query
   * below do not wait for it.
   */
  public void initFirebase(String idDevice, String idApp) {
    this.idDevice = idDevice;
    this.idApp = idApp;

    mAuth = FirebaseAuth.getInstance();
    mAuth.h("user@app.example", "YOUR_PASSWORD").addOnCompleteListener(task -> {
        if (task.isSuccessful()) {
            AppLog.debug(TAG, "linkWithCredential:success");
            com.google.firebase.auth.FirebaseUser user = task.getResult().b();
            AppLog.info(TAG, "initFirebase: " + user.getEmail());
        } else {
            AppLog.warnWithThrowable(TAG, "linkWithCredential:failure", task.getException());
        }
    });

    dbRef.h(dbTable + "/" + idApp).a(new ChildEventListener() {
      @Override public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        AppLog.info(TAG, "onChildAdded: ");
      }

      @Override public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        // Reacts only to "lockStatus"; the other value is parsed with LockStatus.valueOf, which
        // throws IllegalArgumentException for a name outside the enum.
        if (snapshot.a().equals("lockStatus")) {
          LockStatus lockStatusUpdate = LockStatus.valueOf(snapshot.c().toString());
          // Relies on userData being loaded already, because the remote value is compared with the
          // local copy.
          LockStatus myLockStatus = userData.getLockStatusVal();
          AppLog.error(TAG, "onChildChanged: " + lockStatusUpdate.toString() + " - " + myLockStatus.toString());
          // The checks below ignore equal states, UNLOCK_DO while the local copy is UNLOCK_OK,
          // LOCK_DO while it is LOCK_OK, and any UNLOCK_OK or LOCK_OK. For example, a remote
          // LOCK_DO against a local NONE passes through and is emitted.
          if (lockStatusUpdate == myLockStatus) { //same
            return;
          }
          if(lockStatusUpdate == LockStatus.UNLOCK_DO && myLockStatus == LockStatus.UNLOCK_OK) {
            return;
          }
          if(lockStatusUpdate == LockStatus.UNLOCK_OK) {
            return;
          }
          if(lockStatusUpdate == LockStatus.LOCK_DO && myLockStatus == LockStatus.LOCK_OK) {
            return;
          }
          if(lockStatusUpdate == LockStatus.LOCK_OK) {
            return;
          }
          if (lockStatusUpdate == LockStatus.LOCK_OK) {
            MyApplication.getInstance().putBooleanPref("lock_forever", true);
          }
          // A remote NONE clears lock_forever before listeners hear about it.
          if (lockStatusUpdate == LockStatus.NONE) {
            MyApplication.getInstance().putBooleanPref("lock_forever", false);
          }
          // Only listeners are told; userData keeps its previous status in this callback.
          emitOnLockStatusUpdate(lockStatusUpdate);
        }
      }

      @Override public void onChildRemoved(DataSnapshot snapshot) {

      }

      @Override public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

      }

      @Override public void onCancelled(DatabaseError error) {

      }
    });

    // Without network the record is never queried, so userData stays null and hasSetUp stays false
    // until initFirebase runs again.
    if (MyApplication.getInstance().isNetworkAvailable()) {
      queryUserData();
      AppLog.info(TAG, "init Firebase UserData");
    } else {
      AppLog.info(TAG, "cannot init Firebase UserData, no INTERNET!!!");
    }
  }

  /**
   * Resets an UNLOCK_OK record to NONE through updateLockStatus; any other status, or an unloaded
   * record, is left untouched.
   */
  public void lockedLockStatusUpdate() {
    if (userData == null) {
      return;
    }
    if (userData.getLockStatusVal() == LockStatus.UNLOCK_OK) {
      updateLockStatus(LockStatus.NONE);
    }
  }

  public void removeListener(FirebaseListener firebaseListener) {
    firebaseListenerSet.remove(firebaseListener);
  }

  /**
   * Sends the record only when the stored appVer differs from the running versionName, so an
   * unchanged version causes no write.
   */
  public void updateAppVersion() {
    if (!userData.getAppVer().equals(MyApplication.getInstance().versionName)) {
      userData.setAppVer(MyApplication.getInstance().versionName);
      updateDbRef();
    }
  }

  /**
   * Only NONE, LOCK_OK, UNLOCK_OK and USER_KEY can be stored, and a no-change call is dropped
   * without a write; e.g. LOCK_DO returns, while LOCK_OK over NONE is written.
   */
  public void updateLockStatus(LockStatus lockStatus) {
    if (userData == null) {
      return;
    }
    if (lockStatus == LockStatus.LOCK_DO || lockStatus == LockStatus.UNLOCK_DO) {
      return;
    }
    if (userData.getLockStatusVal() == lockStatus) {
      return;
    }
    userData.setLockStatusEnum(lockStatus);
    updateDbRef();
  }

  /**
   * Sets premium to 1 whatever its previous value and sends the record even if it was already 1.
   */
  public void updatePremium() {
    if (userData == null) {
      return;
    }
    userData.setPremium(1);
    updateDbRef();
  }

  @l
  public class User {
    public String username = "user@app.example";
    public String email = "YOUR_PASSWORD";
  }
  //endregion
}
