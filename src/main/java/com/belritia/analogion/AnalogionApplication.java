/*
 * Application subclass that, after the base setup, marks this build as the analogion license
 * variant.
 */
package com.belritia.analogion;

import com.belritia.common.AppConfig;
import com.belritia.common.MyApplication;

public class AnalogionApplication extends MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        appTag="analogion_license";
        keyMode = AppConfig.AppVariant.ANALOGION;
    }
}
