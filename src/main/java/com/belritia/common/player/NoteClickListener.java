/*
 * Plays the decrypted sound for a tapped key through one of two player pairs: MyPlayer when
 * useSystemPlayer is set, MediaWrapper otherwise. The view id is the column of the label in row
 * noteIndex, and the file read is cacheDir/Parse/<label>.dac, the path DecryptAllRunnable writes.
 * Two slots alternate: a new note opens in slot 1 when it is idle, otherwise in slot 2, and the
 * other slot, if playing, is toggled. activeNote remembers the last key, with -1 meaning none yet.
 */
package com.belritia.common.player;

import android.view.View;

import com.belritia.common.PrefKeys;
import com.belritia.common.util.AppLog;
import com.nikos.player.MyPlayer;

// Piano Key Click Listener:
class NoteClickListener implements View.OnClickListener {
    final PlayerController host;

    NoteClickListener(PlayerController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        // View ids index noteViews and the scale's columns, so each key's id must be below
        // noteViews.length.
        int tag = v.getId();

        if (host.locked) {
            // While locked, keys with ids 0, 4, 6, 7 and 8 only show lockedMessage; other keys
            // still play.
            if ((tag == 6) || (tag == 7) || (tag == 8) || (tag == 0) || (tag == 4)) {
                host.postNote(PrefKeys.lockedMessage);
                return;
            }
        }

        // DecryptAllRunnable never decrypts labels containing "0-1", so there is no file to play
        // and the tap is ignored.
        if (host.scale.getCellLabel(host.noteIndex, tag).contains("0-1")) {
            return;
        }
        if (host.activity != null) {
            if (host.activity.isFinishing()) {
                return;
            }
        }
        AppLog.info("MainPlayer", "play note: " + host.scale.getCellLabel(host.noteIndex, tag));
        // Every key is disabled, and each is re-enabled 500 ms later by its own
        // EnableButtonRunnable, even if the code below returns early or fails.
        for (int i = 0; i < host.noteViews.length; i++) {
            host.noteViews[i].setEnabled(false);
            host.noteViews[i].postDelayed(new EnableButtonRunnable(this, i), 500);
        }

        if (host.useSystemPlayer) {
            // With both slots busy the tap only logs and returns; the MediaWrapper branch below
            // instead toggles both slots with 300 before returning.
            if (MyPlayer.isFirstPlaying() && MyPlayer.isSecondPlaying()) {
                AppLog.error("dbg", "both are playing return!");
                return;
            }
            //Click twice to manual stop note with tmp note view check:
            if ((tag == host.activeNote) && (MyPlayer.isFirstPlaying() || MyPlayer.isSecondPlaying()) && (!host.noteViews[host.activeNote].getTmpNoteView())) {
                // Tapping the sounding key again, unless it is a temporary note view, releases it
                // and toggles whichever slot is playing with 700, slot 1 first, instead of
                // starting a new note.
                host.noteViews[host.activeNote].setPressed(false);
                host.noteViews[tag].setIsNotPlaying(300);

                if (MyPlayer.isFirstPlaying()) {
                    MyPlayer.togglePlayer(1, 700);
                } else {
                    MyPlayer.togglePlayer(2, 700);
                }
                return;
            }
            // Stop & set isTmpNoteView to false
            if (host.activeNote != -1) {
                // activeNote of -1 means no key has played yet. A previous key in the
                // selected scale is released visually.
                host.noteViews[host.activeNote].setIsTmpNoteView(false);
                if (!host.scale.isUnset(host.selectedIndex, host.activeNote)) {
                    host.noteViews[host.activeNote].setPressed(false);
                    host.noteViews[host.activeNote].setIsNotPlaying(300);
                }
            }
            try {
                // sampleRate and framesPerBuffer are strings; a non-numeric value throws
                // NumberFormatException, caught below, so nothing plays.
                long[] sampleRateBuffSizeValues = new long[]{Integer.parseInt(host.sampleRate), Integer.parseInt(host.framesPerBuffer)};
                // Example: with nothing playing, tapping key 3 opens its file in slot 1, toggles
                // slot 1 with 360 and sets activeNote to 3. Tapping key 5 next finds slot 1 busy,
                // so slot 2 opens key 5's file, toggles with 360, and slot 1 is toggled with 300.
                if(!MyPlayer.isFirstPlaying()){
                    //Open the first player:

                    MyPlayer.Sp1(host.context.getPackageResourcePath(), sampleRateBuffSizeValues, host.context.getCacheDir() + "/Parse/" + host.scale.getCellLabel(host.noteIndex, tag) + ".dac");
                    MyPlayer.togglePlayer(1, 360);
                    host.activeNote = tag;
                    if (MyPlayer.isSecondPlaying()) {
                        MyPlayer.togglePlayer(2, 300);
                    }
                    host.noteViews[tag].setPressed(true);
                    host.noteViews[tag].setIsPlaying(300);
                }else{
                    //Open the second player:

                    MyPlayer.Sp2(host.context.getPackageResourcePath(), sampleRateBuffSizeValues, host.context.getCacheDir() + "/Parse/" + host.scale.getCellLabel(host.noteIndex, tag) + ".dac");
                    MyPlayer.togglePlayer(2, 360);
                    host.activeNote = tag;
                    if (MyPlayer.isFirstPlaying()) {
                        MyPlayer.togglePlayer(1, 300);
                    }
                    host.noteViews[tag].setPressed(true);
                    host.noteViews[tag].setIsPlaying(300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            if ((MediaWrapper.isPrimaryActive()) && (MediaWrapper.isSecondaryActive())) {
                AppLog.error("dbg", "both are playing return!");
                MediaWrapper.toggle(1, 300);
                MediaWrapper.toggle(2, 300);
                return;
            }

            //Click twice to manual stop note with tmp note view check:
            if ((tag == host.activeNote) && (MediaWrapper.isPrimaryActive() || MediaWrapper.isSecondaryActive()) && (!host.noteViews[host.activeNote].getTmpNoteView())) {
                host.noteViews[host.activeNote].setPressed(false);
                host.noteViews[tag].setIsNotPlaying(300);
                if (MediaWrapper.isPrimaryActive()) {
                    MediaWrapper.toggle(1, 700);
                } else {
                    MediaWrapper.toggle(2, 700);
                }
                return;
            }
            // Stop & set isTmpNoteView to false
            if (host.activeNote != -1) {
                host.noteViews[host.activeNote].setIsTmpNoteView(false);
                if (!host.scale.isUnset(host.selectedIndex, host.activeNote)) {
                    host.noteViews[host.activeNote].setPressed(false);
                    host.noteViews[host.activeNote].setIsNotPlaying(300);
                }
            }
            try {
                // Same slot choice as the MyPlayer branch, but the file is opened through the
                // host's mediaWrapper with the host's audioManager.
                if (!MediaWrapper.isPrimaryActive()) {
                    // Open first player:
                    host.mediaWrapper.initPrimary(host.audioManager, host.context.getCacheDir() + "/Parse/" + host.scale.getCellLabel(host.noteIndex, tag) + ".dac");
                    MediaWrapper.toggle(1, 360);
                    host.activeNote = tag;
                    host.activeNote = tag;
                    if (MediaWrapper.isSecondaryActive()) {
                        MediaWrapper.toggle(2, 300);
                    }
                    host.noteViews[tag].setPressed(true);
                    host.noteViews[tag].setIsPlaying(300);
                } else {
                    // Open second player:
                    host.mediaWrapper.initSecondary(host.audioManager, host.context.getCacheDir() + "/Parse/" + host.scale.getCellLabel(host.noteIndex, tag) + ".dac");
                    MediaWrapper.toggle(2, 360);
                    host.activeNote = tag;
                    host.activeNote = tag;
                    if (MediaWrapper.isPrimaryActive()) {
                        MediaWrapper.toggle(1, 300);
                    }
                    host.noteViews[tag].setPressed(true);
                    host.noteViews[tag].setIsPlaying(300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
