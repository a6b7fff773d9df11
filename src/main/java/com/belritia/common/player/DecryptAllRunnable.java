/*
 * Decrypts the current key's sound assets into cacheDir/Parse as .dac files, the files
 * NoteClickListener plays. While locked only the labels of row noteIndex are decrypted, otherwise
 * all index labels. The host's resetTask is run on the UI before the loop and startTask after it.
 * A failing file is recorded and skipped, while a failure outside the loop posts
 * decryptFailedMessage.
 */
package com.belritia.common.player;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.belritia.common.PrefKeys;
import com.belritia.common.util.AppLog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class DecryptAllRunnable implements Runnable {
    final PlayerController host;

    DecryptAllRunnable(PlayerController host) {
        this.host = host;
    }

    @Override
    public void run() {
        AppLog.verboseTagged("MainPlayer", "decryptAllRunnable " + host.getCurrentKey() + " cacheDir: " + host.context.getCacheDir());
        File parseDir = new File(host.context.getCacheDir() + "/Parse");
        // The result of mkdir is ignored, so an already existing directory is fine.
        parseDir.mkdir();
        String st[];
        if (host.locked) {
            st = host.scale.getRowLabels(host.noteIndex);
        } else {
            st = host.scale.getIndexLabels();
        }

        try {
            host.runOnUi(host.resetTask);

            long start = System.nanoTime();
            for (int i = 0; i < st.length; i++) {
                try {
                    // Labels containing "0-1" are skipped; NoteClickListener ignores taps on the
                    // same labels.
                    if (!st[i].contains("0-1")) {
                        // Example: key K and label L read soundfiles/K/L.sec and write
                        // <cacheDir>/Parse/L.dac.
                        host.soundBank.decryptAsset("soundfiles/" + host.getCurrentKey() + "/" + st[i] + ".sec", host.context.getCacheDir() + "/Parse/" + st[i] + ".dac");
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
            long end = System.nanoTime();
            AppLog.verboseTagged("MainPlayer", "decryptAllRunnable dec ms: " + TimeUnit.NANOSECONDS.toMillis(end - start));
        } catch (Exception e) {
            AppLog.error("MainPlayer", "decryptAllRunnable decrypt ex: " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            host.postNote(PrefKeys.decryptFailedMessage);
        } finally {
            // startTask runs once, after a success or a failure, so the UI is restarted either way.
            host.runOnUi(host.startTask);
        }

    }
}
