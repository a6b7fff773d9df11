/*
 * Initialises app-wide state at startup (display metrics, connectivity, fonts, preferences,
 * version name) and exposes it through a static instance set in the constructor. On startup it
 * fetches the advertising id off the main thread, strips its dashes and passes it to
 * generateAdKey, which derives an app UID and a 15-character user key into AppConfig. The UID is
 * also pushed through keyEvents, whose subscriber stores and logs it, so that subscription has to
 * exist before the id request starts. Helper methods cover MD5 hex hashing, synchronous preference
 * writes and a toast with a custom layout.
 */
package com.belritia.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import c.a.r.PublishSubject;

import com.belritia.common.player.SoundEntry;
import com.belritia.common.util.AppLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * There is one instance per process; its fields are public for direct access, and most of them
 * stay null until onCreate has run.
 */
public class MyApplication extends Application {
    /**
     * Carries each generated app UID. A PublishSubject only hands values to observers subscribed
     * at that moment, which is why onCreate subscribes before requesting the advertising id.
     */
    public PublishSubject<String> keyEvents;
    protected static MyApplication instance;
    public Handler handler;
    public static String appName;
    public static String appTag;
    public Display display;

    public SharedPreferences preferences;
    public DisplayMetrics displayMetrics;
    private ConnectivityManager connectivityManager;
    public boolean isDebuggable=false;
    private String logTag="MyApplication";
    public Typeface digitTypeface;
    public Typeface sansTypeface;
    public Typeface byzantineTypeface;
    public String versionName ;
    /**
     * Chooses which digit table and which offsets generateAdKey uses; any value other than
     * ISOKRATIS takes the else branches.
     */
    public AppConfig.AppVariant keyMode;

    /**
     * The static instance is set at construction, so getInstance is non-null before onCreate, but
     * the fields filled in onCreate are still null at that point.
     */
    public MyApplication() {
        keyEvents = PublishSubject.create();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns false until onCreate has fetched the ConnectivityManager, and also when there is no
     * active network.
     */
    public static boolean isNetworkAvailable() {
        MyApplication mainApp = MyApplication.getInstance();
        if (mainApp.connectivityManager == null) return false;
        NetworkInfo activeNetwork = mainApp.connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) return false;
        return activeNetwork!=null && activeNetwork.isConnected();
    }

    /**
     * Reached through the keyEvents subscription; it overwrites AppConfig.uid with the emitted
     * value and logs it.
     */
    private void storeAppUid(String key_appUid) {
        AppConfig.uid = key_appUid;
        AppLog.info(logTag, "onCreate key_appUID: " + key_appUid);
    }

    public static void removeLayoutListener( View v, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener ) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener( onGlobalLayoutListener );
    }

    // Derives the app UID from the advertising id, publishes it and returns the user key
    protected String generateAdKey( String advert_id){
        // The key is built in a 15-byte working buffer. The advertising id's bytes fill it from
        // the start, and any position past the id's length gets a padding digit.
        byte[] gen_key= new byte[15];
        byte[] advert_id_array = advert_id.getBytes();
        Arrays.fill(gen_key,(byte)'7');
        String output = new String("");

        for(int i=0;i<gen_key.length;i++){
            if(i<advert_id_array .length){
                gen_key[i]=advert_id_array[i];
            }
            else{
                // Padding takes the first digit of i+3, e.g. i = 7 gives "10" and so '1', while i
                // = 5 gives '8'.
                gen_key[i]= String.valueOf(i+3).getBytes()[0];
            }

            // Letters g–z and G–Z become a digit from their byte value mod 10, e.g. 'g' (103)
            // becomes '3' and 'Z' (90) becomes '0'; hex letters a–f are left for the table below.
            if( ((gen_key[i] >='g') &&  (gen_key[i] <= 'z')) || ((gen_key[i] >='G') && (gen_key[i] <= 'Z')) ){
                gen_key[i] = (byte) ((gen_key[i] % (byte)10) + (byte)'0');
            }

            // Hex letters map to fixed digits, with a different table for each key mode. After
            // this every letter is a digit, but other characters pass through unchanged and would
            // make the parseInt calls below throw NumberFormatException.
            if(MyApplication.getInstance().keyMode == AppConfig.AppVariant.ISOKRATIS) {
                if ((gen_key[i] == 'a') || (gen_key[i] == 'A')) {
                    gen_key[i] = '1';
                } else if ((gen_key[i] == 'b') || (gen_key[i] == 'B')) {
                    gen_key[i] = '7';
                } else if ((gen_key[i] == 'c') || (gen_key[i] == 'C')) {
                    gen_key[i] = '6';
                } else if ((gen_key[i] == 'd') || (gen_key[i] == 'D')) {
                    gen_key[i] = '8';
                } else if ((gen_key[i] == 'e') || (gen_key[i] == 'E')) {
                    gen_key[i] = '2';
                } else if ((gen_key[i] == 'f') || (gen_key[i] == 'F')) {
                    gen_key[i] = '4';
                }
            }
            else{
                if ((gen_key[i] == 'a') || (gen_key[i] == 'A')) {
                    gen_key[i] = '1';
                } else if ((gen_key[i] == 'b') || (gen_key[i] == 'B')) {
                    gen_key[i] = '3';
                } else if ((gen_key[i] == 'c') || (gen_key[i] == 'C')) {
                    gen_key[i] = '2';
                } else if ((gen_key[i] == 'd') || (gen_key[i] == 'D')) {
                    gen_key[i] = '8';
                } else if ((gen_key[i] == 'e') || (gen_key[i] == 'E')) {
                    gen_key[i] = '3';
                } else if ((gen_key[i] == 'f') || (gen_key[i] == 'F')) {
                    gen_key[i] = '0';
                }
            }
            // Inserting at index i into a string of length i appends, so output ends up 15
            // characters long.
            output = new StringBuffer(output).insert(i, (char)gen_key[i]).toString();
        }

        // Positions 0–2, 5–6, 8, 10–12 and 13–14 are replaced by offset numbers, while positions
        // 3–4, 7 and 9 are copied as they are; the mode picks the offsets.
        int first = 0,second=0,fourth=0,sixth=0,seventh=0;

        if(MyApplication.getInstance().keyMode == AppConfig.AppVariant.ISOKRATIS) {
            first = (Integer.parseInt(output.substring(0, 3) + "121")) % 1000;
            // Example: if output holds "40" at positions 5–6, second is (40 + 442) % 100 = 82 in
            // this mode.
            second = (Integer.parseInt(output.substring(5, 7)) + 442) % 100;
            fourth = (Integer.parseInt(output.substring(8, 9)) + 55) % 10;
            sixth = (Integer.parseInt(output.substring(10, 13)) + 213) % 1000;
            seventh = (Integer.parseInt(output.substring(13, 15)) + 42) % 100;
        }
        else{
            first = (Integer.parseInt(output.substring(0, 3) + "55")) % 1000;
            second = (Integer.parseInt(output.substring(5, 7)) + 324) % 100;
            fourth = (Integer.parseInt(output.substring(8, 9)) + 55) % 10;
            sixth = (Integer.parseInt(output.substring(10, 13)) + 132) % 1000;
            seventh = (Integer.parseInt(output.substring(13, 15)) + 22) % 100;
        }

        // String.valueOf drops leading zeros, so a part such as second = 5 adds "5" rather than
        // "05" and the key length varies. Its shortest possible form is 9 characters.
        String gen_appKey  =  String.valueOf(first) + output.substring(3, 5) +String.valueOf(second) + output.substring(7, 8)+String.valueOf(fourth)+ output.substring(9, 10) + String.valueOf(sixth) + String.valueOf(seventh);

        // Crashlytics reports are tagged with this UID.
        AppConfig.uid = gen_appKey ;
        FirebaseCrashlytics.getInstance().setUserId(AppConfig.uid);
        byte[] appKey = gen_appKey.getBytes();

        output = new String("");

        // Indices 4 and 6 are overwritten before hashing; both exist because the key is at least 9
        // characters. gen_appKey itself keeps its original characters.
        for(int i=0;i<appKey.length;i++){
            if(i==4){
                appKey[i] = 'v'; //118
            }
            if(i==6){
                appKey[i] = 'A'; //65
            }
            output = new StringBuffer(output).insert(i, (char)appKey[i]).toString();
        }

        // md5 gives 32 lower-case hex characters. Only the first 15 are kept, with a–f mapped by
        // the same tables as above, so the user key is all digits.
        String userKeyMd5 = MyApplication.getInstance().md5(output);

        byte[] key_new = new byte[userKeyMd5.length()];
        byte[] mdKey = userKeyMd5.getBytes();

        output = new String("");

        for(int i=0;i<15;i++){

            if(MyApplication.getInstance().keyMode == AppConfig.AppVariant.ISOKRATIS) {
                if ((mdKey[i] == 'a') || (mdKey[i] == 'A')) {
                    mdKey[i] = '1';
                } else if ((mdKey[i] == 'b') || (mdKey[i] == 'B')) {
                    mdKey[i] = '7';
                } else if ((mdKey[i] == 'c') || (mdKey[i] == 'C')) {
                    mdKey[i] = '6';
                } else if ((mdKey[i] == 'd') || (mdKey[i] == 'D')) {
                    mdKey[i] = '8';
                } else if ((mdKey[i] == 'e') || (mdKey[i] == 'E')) {
                    mdKey[i] = '2';
                } else if ((mdKey[i] == 'f') || (mdKey[i] == 'F')) {
                    mdKey[i] = '4';
                }
            }
            else{
                if ((mdKey[i] == 'a') || (mdKey[i] == 'A')) {
                    mdKey[i] = '1';
                } else if ((mdKey[i] == 'b') || (mdKey[i] == 'B')) {
                    mdKey[i] = '3';
                } else if ((mdKey[i] == 'c') || (mdKey[i] == 'C')) {
                    mdKey[i] = '2';
                } else if ((mdKey[i] == 'd') || (mdKey[i] == 'D')) {
                    mdKey[i] = '8';
                } else if ((mdKey[i] == 'e') || (mdKey[i] == 'E')) {
                    mdKey[i] = '3';
                } else if ((mdKey[i] == 'f') || (mdKey[i] == 'F')) {
                    mdKey[i] = '0';
                }
            }

            output = new StringBuffer(output).insert(i, (char)mdKey[i]).toString();
        }

        // The user key goes to AppConfig and the unhashed UID goes to keyEvents, whose subscriber
        // writes it to AppConfig.uid again.
        AppConfig.userKey = output;
        keyEvents.onNext(gen_appKey);

        return output;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Each digest byte is masked to 0–255 and written as two hex digits, e.g. byte -1 gives "ff"
     * and 10 gives "0a"; an empty string is returned if MD5 is unavailable.
     */
    public String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                if(h.length()==1)
                    hexString.append('0');
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * commit writes synchronously on the calling thread; preferences is null until onCreate runs.
     */
    public void putBooleanPref(String key, boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putIntPref(String key, int value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putStringPref(String key, String value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void showToastResource(int resourceId, boolean isLong, Context context) {
        showToast(getString(resourceId), isLong, context);
    }

    /**
     * Inflates the toast layout with the caller's context but builds the Toast on the application
     * context; the y offset of 220 is measured in pixels from the bottom edge.
     */
    public void showToast(String message, boolean isLong, Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View toastLayout = inflater.inflate(LayoutIds.toastLayoutId, null);
        TextView msg = toastLayout.findViewById(ViewIds.toastText);


        msg.setText(message);
        Toast toast = new Toast(getApplicationContext());


        toast.setGravity( Gravity.BOTTOM, 0, 220 );

        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appName = getString(PrefKeys.appName);
        // The debuggable flag is read from the ApplicationInfo flags bitmask.
        isDebuggable =  ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
        handler = new Handler();

        display = ((android.view.WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        connectivityManager =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Loads the three fonts from assets once so they can be reused across the app.
        digitTypeface = Typeface.createFromAsset(getAssets(), "Digit.ttf");
        sansTypeface = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
        byzantineTypeface = Typeface.createFromAsset(getAssets(), "Byzantine.ttf");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        PackageManager pm = this.getPackageManager();
        String packageName = this.getPackageName();
        // Keeps "n/a" when the package lookup fails.
        versionName = "n/a";
        try {
            versionName = pm.getPackageInfo(packageName, 0).versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Subscribes before the advertising id request so that the UID emitted from generateAdKey
        // reaches storeAppUid.
        keyEvents.subscribe(s -> storeAppUid(s));

        // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on an io
        // scheduler and its result is delivered on the main thread. If no result arrives within 33
        // seconds, onError is called instead and no key is generated.
        Single.<String>create(singleEmitter -> {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.getInstance());
            singleEmitter.onSuccess(adInfo.getId());
        }).subscribeOn(c.a.q.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).timeout(33, TimeUnit.SECONDS)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        AppLog.errorWithThrowable(logTag,"Splash checker onAdvertisingIdClientFail: ",e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        AppLog.error(logTag,"Splash checker adId OK: " + s);
                        // Dashes are stripped so that the id's leading characters, not separators,
                        // fill the 15-byte key buffer.
                        String advertisementId = s.replace("-","");
                        generateAdKey(advertisementId);
                    }
                });


        // Appends five sound entries each time the process starts; the list is not cleared first.
        AppConfig.pendingItems.add(new SoundEntry(0,"f_md","Πέτρος\nΣταμάτης",true));
        AppConfig.pendingItems.add(new SoundEntry(1,"f_05","5 φωνές",false));
        AppConfig.pendingItems.add(new SoundEntry(2,"f_10","10 φωνές",false));
        AppConfig.pendingItems.add(new SoundEntry(3,"f_treble","Treble",false));
        AppConfig.pendingItems.add(new SoundEntry(4,"f_soft","Soft",false));
        AppConfig.counter = 2;

    }


}
