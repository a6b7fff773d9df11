package com.belritia.common;

import android.content.Context;

import com.belritia.AppRunner;
import com.belritia.common.player.SoundEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app start and the UID derived from the advertising id. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startLoadsFontsAndPresetsThenPublishesUidFromAdId() throws Exception {
        MyApplication app = app();
        assertNotNull(app.digitTypeface);
        assertNotNull(app.sansTypeface);
        assertNotNull(app.byzantineTypeface);
        assertNotNull(app.preferences);
        List<SoundEntry> items = AppConfig.pendingItems;
        Field folder = SoundEntry.class.getDeclaredField("folder");
        folder.setAccessible(true);
        List<Object> presets = new ArrayList<>();
        for (SoundEntry e : items.subList(items.size() - 5, items.size())) presets.add(folder.get(e));
        assertEquals(Arrays.asList("f_md", "f_05", "f_10", "f_treble", "f_soft"), presets);

        // The id is read on the io thread and handled on the main looper, which has not run yet.
        AppConfig.uid = null;
        List<String> published = new ArrayList<>();
        app.keyEvents.subscribe(published::add);
        AppRunner.run(1500);
        String uid = AppConfig.uid;
        assertNotNull(uid);
        assertEquals(Collections.singletonList(uid), published);
        assertEquals(15, AppConfig.userKey.length());

        // It is the UID of the stand-in's stored id with the dashes removed.
        String adId = app.getSharedPreferences("advertising_id", Context.MODE_PRIVATE).getString("id", null);
        AppConfig.uid = null;
        app.generateAdKey(adId.replace("-", ""));
        assertEquals(uid, AppConfig.uid);
    }

    @Test
    public void uidFromKnownIds() {
        MyApplication app = app();
        app.generateAdKey("123456789012345");
        assertEquals("355459184025567", AppConfig.uid);
        // a-f by the Analogion table (upper case too), first 15 chars only; 78+22 drops to "0"
        app.generateAdKey("aBcDeF0123456789");
        assertEquals("25583241735880", AppConfig.uid);
        // g-z as ASCII mod 10; leading zeros of the fields are dropped
        app.generateAdKey("zyxwvutsrqponmlkjihg");
        assertEquals("5598059334220", AppConfig.uid);
        // short id: padded with the first digit of i+3 (8, 9, then 1s)
        app.generateAdKey("12345");
        assertEquals("355451316124333", AppConfig.uid);
        assertEquals(15, AppConfig.userKey.length());
    }
}
