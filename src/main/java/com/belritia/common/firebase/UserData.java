/*
 * Mutable per-app record that DataSnapshot.getValue fills through its bean setters. lockStatus is
 * held as an enum, but the mapper sees it only as its name string through getLockStatus and
 * setLockStatus. getLockStatusVal is @Exclude, so the enum is not mapped twice, and the wrapper
 * uses it together with setLockStatusEnum. setLastUpd keeps lastUpd and its formatted copy
 * lastUpdS in step.
 */
package com.belritia.common.firebase;

import android.os.Build;
import android.text.format.DateFormat;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.l;

import java.util.Date;

@l
public class UserData {
  private String idDevice;
  private String idApp;
  private String name;
  private String email;
  private String device;
  private int osVer;
  private String appVer;
  private int premium;
  private int countDemo;
  private int countPlay;
  private LockStatus lockStatus;
  private long lastUpd;
  private String lastUpdS;
  private String comments;

  /**
   * Leaves every field at its Java default, with strings and lockStatus null and numbers 0, until
   * the setters fill them.
   */
  public UserData() {
    // Default constructor required for DbRef snapshots
  }

  /**
   * osVer comes from the running SDK level, and name, email and comments start empty rather than
   * null. lastUpdS is lastUpd formatted in local time, e.g. 0 seen in UTC gives "01/01/1970
   * 00:00:00".
   */
  public UserData(String idDevice, String idApp, String device, String appVer, int premium, int countDemo, int countPlay, LockStatus lockStatus, long lastUpd) {
    this.idDevice = idDevice;
    this.idApp = idApp;
    this.device = device;
    this.appVer = appVer;
    this.premium = premium;
    this.countDemo = countDemo;
    this.countPlay = countPlay;
    this.lockStatus = lockStatus;
    this.lastUpd = lastUpd;

    this.osVer = Build.VERSION.SDK_INT;
    this.lastUpdS = DateFormat.format("dd/MM/yyyy HH:mm:ss", new Date(this.lastUpd)).toString();
    this.name = "";
    this.email = "";
    this.comments = "";
  }

  public String getAppVer() {
    return appVer;
  }

  public String getComments() {
    return comments;
  }

  public int getCountDemo() {
    return countDemo;
  }

  public int getCountPlay() {
    return countPlay;
  }

  public String getDevice() {
    return device;
  }

  public String getEmail() {
    return email;
  }

  public String getIdApp() {
    return idApp;
  }

  public String getIdDevice() {
    return idDevice;
  }

  public long getLastUpd() {
    return lastUpd;
  }

  public String getLastUpdS() {
    return lastUpdS;
  }

  /**
   * Returns the enum name, e.g. "LOCK_OK", or null when no status is set.
   */
  public String getLockStatus() {
    if (lockStatus == null) {
      return null;
    }
    return lockStatus.name();
  }

  @Exclude
  public LockStatus getLockStatusVal() {
    return lockStatus;
  }

  public String getName() {
    return name;
  }

  public int getOsVer() {
    return osVer;
  }

  public int getPremium() {
    return premium;
  }

  public void setAppVer(String appVer) {
    this.appVer = appVer;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public void setCountDemo(int countDemo) {
    this.countDemo = countDemo;
  }

  public void setCountPlay(int countPlay) {
    this.countPlay = countPlay;
  }

  public void setDevice(String device) {
    this.device = device;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setIdApp(String idApp) {
    this.idApp = idApp;
  }

  public void setIdDevice(String idDevice) {
    this.idDevice = idDevice;
  }

  /**
   * Reformats lastUpdS from the new value; setLastUpdS alone changes only the string, so the two
   * can then differ.
   */
  public void setLastUpd(long lastUpd) {
    this.lastUpd = lastUpd;
    this.lastUpdS = DateFormat.format("dd/MM/yyyy HH:mm:ss", new Date(this.lastUpd)).toString();
  }

  public void setLastUpdS(String lastUpdS) {
    this.lastUpdS = lastUpdS;
  }

  /**
   * Inverse of getLockStatus; valueOf throws IllegalArgumentException for any string that is not
   * an exact constant name, e.g. "lock_ok".
   */
  public void setLockStatus(String lockStatus) {
    if (lockStatus == null) {
      this.lockStatus = null;
    } else {
      this.lockStatus = LockStatus.valueOf(lockStatus);
    }
  }

  public void setLockStatusEnum(LockStatus lockStatus) {
    this.lockStatus = lockStatus;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOsVer(int osVer) {
    this.osVer = osVer;
  }

  public void setPremium(int premium) {
    this.premium = premium;
  }

  /**
   * Formats lastUpd month-first as MM/dd/yyyy, unlike the day-first lastUpdS, and leaves out
   * premium, lastUpdS and comments.
   */
  @Override
  public String toString() {
    return "idDevice: " + idDevice + "\n" +
        "idApp: " + idApp + "\n" +
        "name: " + name + "\n" +
        "email: " + email + "\n" +
        "device: " + device + "\n" +
        "osVer: " + osVer + "\n" +
        "appVer: " + appVer + "\n" +
        "countDemo: " + countDemo + "\n" +
        "countPlay: " + countPlay + "\n" +
        "lockStatus: " + lockStatus + "\n" +
        "lastUpd: " + DateFormat.format("MM/dd/yyyy HH:mm:ss", new Date(lastUpd)).toString();
  }
}
