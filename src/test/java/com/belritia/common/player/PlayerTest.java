/*
 * Drives the floating player end to end under Robolectric. Each test opens the service through
 * OpenPlayer.open, either locked as the demo or unlocked, and reaches its PlayerController by
 * reflection. It presses views with tap, so the app's short lockouts pass between presses, and
 * then checks what changed: the decrypted files in the cache's Parse folder, the MyPlayer or
 * MediaWrapper playing flags, the header and title text, key backgrounds and enabled states, and
 * saved preferences. File sets are compared as sorted sets of two-digit ".dac" names.
 */
package com.belritia.common.player;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.AppRunner;
import com.belritia.analogion.R;
import com.belritia.analogion.service.ServiceFloating;
import com.belritia.common.AppConfig;
import com.belritia.common.MyApplication;
import com.belritia.common.ViewIds;
import com.nikos.player.MyPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static com.belritia.common.player.OpenPlayer.controller;
import static com.belritia.common.player.OpenPlayer.open;
import static com.belritia.common.player.OpenPlayer.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 18: the player's keys, pitch, volume, scales and presets, reached through the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void restorePlayer() {
        // MyPlayer.enabled is static and one test turns it off, so it is reset after every test to
        // keep later tests on MyPlayer whatever order they run in.
        MyPlayer.enabled = true;
    }

    private static File parse(ServiceFloating service) {
        // The app writes the decrypted notes into this folder under the service's cache directory,
        // and both decrypted and clearDecrypted read it from here.
        return new File(service.getCacheDir(), "Parse");
    }

    private static Set<String> decrypted(ServiceFloating service) {
        // A TreeSet sorts the names, so the comparison with notes(...) does not depend on the
        // order File.list returns them in.
        return new TreeSet<>(Arrays.asList(parse(service).list()));
    }

    private static void clearDecrypted(ServiceFloating service) {
        // Each delete is asserted, so a file that was left behind fails here instead of later
        // counting as a newly decrypted note.
        for (File f : parse(service).listFiles()) assertTrue(f.delete());
    }

    private static Set<String> notes(int... numbers) {
        Set<String> set = new TreeSet<>();
        // Names are zero-padded to two digits, so 0 gives "00.dac" and 64 gives "64.dac", matching
        // the file names the app writes.
        for (int n : numbers) set.add(String.format("%02d.dac", n));
        return set;
    }

    private static String text(ServiceFloating service, int id) {
        return ((TextView) service.rootView.findViewById(id)).getText().toString();
    }

    private static String pref(String key) {
        // Reads the raw preference map, so ints and booleans compare as their String.valueOf text
        // and a missing key shows as "null".
        return String.valueOf(MyApplication.getInstance().getPreferences().getAll().get(key));
    }

    @Test
    public void presetButtonSelectsHighlightsSavesAndDecryptsItsSet() throws Exception {
        ServiceFloating service = open(true);
        PlayerController c = controller(service);
        // Builds the notes 0 to 71, the full set that an unlocked start decrypts.
        int[] all = new int[72];
        for (int i = 0; i < 72; i++) all[i] = i;
        assertEquals(notes(all), decrypted(service));
        assertEquals(View.GONE, c.previousButton.getVisibility());
        // The folder is emptied so that the later check proves the preset tap itself wrote all 72
        // notes again.
        clearDecrypted(service);

        tap(c.presetButtons[0]);
        assertEquals(0, AppConfig.counter);
        assertEquals("0", pref("voices"));
        assertEquals(R.drawable.selected_background, shadowOf(c.presetButtons[0].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.normal_background, shadowOf(c.presetButtons[2].getBackground()).getCreatedFromResId());
        assertEquals("Πέτρος Σταμάτης\nΔιατονική κλίμακα", text(service, ViewIds.headerText));
        // Before any preset is chosen the previous button is GONE. Choosing preset 0 shows it and
        // the loop button, which the pitch test uses as one-step pitch buttons.
        assertEquals(View.VISIBLE, c.previousButton.getVisibility());
        assertEquals(View.VISIBLE, c.loopButton.getVisibility());
        assertEquals(notes(all), decrypted(service));
        // A decrypted note must be a WAV file: bytes 0 to 3 read "RIFF" and bytes 8 to 11 read
        // "WAVE". Bytes 4 to 7 hold the chunk size and are not checked.
        byte[] wave = Files.readAllBytes(new File(parse(service), "00.dac").toPath());
        assertEquals("RIFF", new String(wave, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(wave, 8, 4, "US-ASCII"));
    }

    @Test
    public void demoLocksKeysAndDecryptsOnlyTheRowOfAScale() throws Exception {
        ServiceFloating service = open(false);
        PlayerController c = controller(service);
        // The start command locks the player before its first decryption runs: only the row at
        // the current pitch is written.
        assertEquals(notes(0, 12, 22, 30, 34, 42, 54, 60, 64), decrypted(service));
        for (int key : new int[]{0, 4, 6, 7, 8}) {
            // The toasts are reset before each key, so toastText reads the toast from this tap and
            // not one left over from an earlier key.
            ShadowToast.reset();
            tap(c.noteViews[key]);
            assertEquals(service.getString(R.string.locked_message), AppRunner.toastText());
        }
        assertFalse(MyPlayer.isFirstPlaying() || MyPlayer.isSecondPlaying());
        // Key 1 is one the demo allows, so it starts the first player.
        tap(c.noteViews[1]);
        assertTrue(MyPlayer.isFirstPlaying());

        // Locked, a scale change decrypts only that scale's row at the current pitch: 9 notes
        // less the 2 it leaves unused.
        clearDecrypted(service);
        tap(c.scaleButtons[1]);
        assertEquals(notes(0, 8, 22, 30, 42, 50, 64), decrypted(service));
    }

    @Test
    public void tapPlaysOnAlternatePlayersAndATapOnTheSoundingKeyStopsIt() throws Exception {
        ServiceFloating service = open(true);
        PlayerController c = controller(service);
        // The first tap sounds on player one and a tap on another key moves the note to player
        // two, so the two players alternate.
        tap(c.noteViews[0]);
        assertTrue(MyPlayer.isFirstPlaying() && !MyPlayer.isSecondPlaying());
        tap(c.noteViews[2]);
        assertTrue(!MyPlayer.isFirstPlaying() && MyPlayer.isSecondPlaying());
        assertEquals(Arrays.asList(2), litKeys(c));
        // A second tap on the key that is sounding stops both players and clears every lit key.
        tap(c.noteViews[2]);
        assertFalse(MyPlayer.isFirstPlaying() || MyPlayer.isSecondPlaying());
        assertEquals(Arrays.asList(), litKeys(c));

        // After a pitch change the sounding key plays its new note instead of stopping.
        tap(c.noteViews[3]);
        // The pause button raises the pitch by six steps while key 3 sounds, so the next tap on
        // key 3 plays its new note on the other player instead of stopping.
        tap(c.pauseButton);
        tap(c.noteViews[3]);
        assertTrue(!MyPlayer.isFirstPlaying() && MyPlayer.isSecondPlaying());

        tap(c.scaleButtons[1]);
        assertFalse(c.noteViews[4].isEnabled());
        // This is called directly rather than through tap, so no time passes before the enabled
        // states are read.
        c.noteViews[4].performClick();
        assertTrue(c.noteViews[0].isEnabled()); // no 500 ms key lockout: the tap was dropped
        assertFalse(MyPlayer.isFirstPlaying() || MyPlayer.isSecondPlaying());
    }

    @Test
    public void withoutMyPlayerTheNotePlaysThroughMediaWrapper() throws Exception {
        MyPlayer.enabled = false;
        // A reported length of 60 s keeps the note sounding through the later 300 ms run and the
        // 600 ms taps.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceFloating service = open(false);
        PlayerController c = controller(service);
        tap(c.noteViews[1]);
        assertTrue(MediaWrapper.isPrimaryActive() && !MediaWrapper.isSecondaryActive());
        AppRunner.run(300);
        // A volume step refreshes the sounding player's volume: 7 of 15.
        tap(c.volumeDownButton);
        Field primary = MediaWrapper.class.getDeclaredField("primary");
        primary.setAccessible(true);
        // The private static primary controller is read by reflection. MediaPlayer volume is a
        // float from 0 to 1, so the start volume of 8 less one step gives 7 / 15, about 0.4667,
        // compared within 1e-4.
        assertEquals(7 / 15f, shadowOf(((SoundPlayerController) primary.get(null)).mediaPlayer1).getLeftVolume(), 1e-4f);

        tap(c.noteViews[2]);
        assertTrue(!MediaWrapper.isPrimaryActive() && MediaWrapper.isSecondaryActive());
        assertEquals(Arrays.asList(2), litKeys(c));
        tap(c.noteViews[2]);
        assertFalse(MediaWrapper.isPrimaryActive() || MediaWrapper.isSecondaryActive());
        assertEquals(Arrays.asList(), litKeys(c));
        // Lets 1300 ms of the app's scheduled work run after the stop, before the test ends.
        AppRunner.run(1300);
    }

    @Test
    public void pitchStepsAreClampedAtBothEndsShownAndSaved() throws Exception {
        ServiceFloating service = open(true);
        PlayerController c = controller(service);
        // Without a preset the loop button stays hidden.
        assertEquals(View.GONE, c.loopButton.getVisibility());
        String[] expected = {"-06", "-08", "-02", "00"};
        // Traced from 00: stop gives -06 (-6), next gives -08 (-2), pause gives -02 (+6) and
        // repeat gives 00 (+2).
        Button[] steps = {c.stopButton, c.nextButton, c.pauseButton, c.repeatButton};
        for (int i = 0; i < steps.length; i++) {
            tap(steps[i]);
            assertEquals(expected[i], text(service, ViewIds.titleText));
        }
        // Seven steps of -6 from 00 would reach -42, but the pitch clamps at -36, which is saved
        // as tone index 0 (the pitch plus 36).
        for (int i = 0; i < 7; i++) tap(c.stopButton);
        assertEquals("-36", text(service, ViewIds.titleText));
        assertEquals("0", pref(AppConfig.tonePrefKey));
        // Thirteen steps of +6 from -36 would reach +42, but the pitch clamps at +36, which is
        // saved as index 72.
        for (int i = 0; i < 13; i++) tap(c.pauseButton);
        assertEquals("+36", text(service, ViewIds.titleText));
        assertEquals("72", pref(AppConfig.tonePrefKey));

        tap(c.presetButtons[0]);
        // Previous moves the pitch one step down, from +36 to +35. The loop button moves it one
        // step up, so the second loop tap stays at the top clamp of +36.
        tap(c.previousButton);
        assertEquals("+35", text(service, ViewIds.titleText));
        tap(c.loopButton);
        tap(c.loopButton);
        assertEquals("+36", text(service, ViewIds.titleText));
        // A preset without the one-step buttons moves an odd pitch one step toward 00.
        tap(c.previousButton);
        tap(c.presetButtons[2]);
        assertEquals("+34", text(service, ViewIds.titleText));
    }

    @Test
    public void volumeStepsTheMusicStreamWithin0To15() throws Exception {
        ServiceFloating service = open(false);
        PlayerController c = controller(service);
        assertEquals("8", c.volumeText.getText().toString());
        // Stream 3 is AudioManager.STREAM_MUSIC. Setting it to 15 and then stepping up checks that
        // the upper bound holds.
        c.audioManager.setStreamVolume(3, 15, 0);
        tap(c.volumeUpButton);
        assertEquals(15, c.audioManager.getStreamVolume(3));
        tap(c.volumeDownButton);
        assertEquals("14", c.volumeText.getText().toString());
        c.audioManager.setStreamVolume(3, 8, 0);
        // The step starts from the stream's current value, 8, not from the 15 shown before, so
        // both the text and the stream become 7.
        tap(c.volumeDownButton);
        assertEquals("7", c.volumeText.getText().toString());
        assertEquals(7, c.audioManager.getStreamVolume(3));
        // Nine steps up from 7 would reach 16, so the volume clamps at 15.
        for (int i = 0; i < 9; i++) tap(c.volumeUpButton);
        assertEquals("15", c.volumeText.getText().toString());
        assertEquals(15, c.audioManager.getStreamVolume(3));
        // Sixteen steps down from 15 would reach -1, so the volume clamps at 0.
        for (int i = 0; i < 16; i++) tap(c.volumeDownButton);
        assertEquals("0", c.volumeText.getText().toString());
        assertEquals(0, c.audioManager.getStreamVolume(3));
    }

    @Test
    public void scaleButtonsSelectScaleDisableUnusedKeysAndSave() throws Exception {
        ServiceFloating service = open(false);
        PlayerController c = controller(service);
        assertEquals("10 φωνές\nΔιατονική κλίμακα", text(service, ViewIds.headerText));
        tap(c.scaleButtons[1]);
        assertEquals("10 φωνές\nΧρωματική Β΄ ήχου", text(service, ViewIds.headerText));
        // The chromatic scale (index 1) leaves keys 4 and 7 unused, and those two keys are
        // disabled.
        for (int key = 0; key < 9; key++) assertEquals(key != 4 && key != 7, c.noteViews[key].isEnabled());
        assertEquals(R.drawable.scale_button_selected, shadowOf(c.scaleButtons[1].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.scale_button_default, shadowOf(c.scaleButtons[0].getBackground()).getCreatedFromResId());
        assertEquals("1", pref(AppConfig.scalePrefKey));

        tap(c.scaleButtons[10]);
        assertEquals("10 φωνές\nMajor", text(service, ViewIds.headerText));
        for (int key = 0; key < 9; key++) assertTrue(c.noteViews[key].isEnabled());
        // Scale 10 uses all nine keys, and their titles repeat FA and SI on neighbouring keys.
        assertArrayEquals(new String[]{"DO", "RE", "MI", "FA", "FA", "SOL", "LA", "SI", "SI"}, keyTitles(c));
        tap(c.scaleButtons[9]);
        // Scale 9 sets its own key titles. Only the first title is compared, exactly as the app
        // sets it, and the saved scale index becomes 9.
        assertEquals("ÍÇ", keyTitles(c)[0]);
        assertEquals("9", pref(AppConfig.scalePrefKey));
    }

    @Test
    public void rememberedScaleAndPitchAreRestoredOnce() throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.putBooleanPref(AppConfig.rememberPrefKey, true);
        app.putIntPref(AppConfig.tonePrefKey, 40);
        app.putIntPref(AppConfig.scalePrefKey, 13);
        ServiceFloating service = open(false);
        PlayerController c = controller(service);
        // The saved tone index 40 shows as +04, because the shown pitch is the index minus 36.
        assertEquals("+04", text(service, ViewIds.titleText));
        assertEquals("10 φωνές\nMinor Melodic", text(service, ViewIds.headerText));
        assertEquals("DO", keyTitles(c)[0]);
        assertFalse(c.noteViews[4].isEnabled());
        // After restoring, the app clears the remember flag, so the next start does not restore
        // the scale and pitch again.
        assertEquals("false", pref(AppConfig.rememberPrefKey));
    }

    /** The keys that show the playing background and indicator. */
    private static List<Integer> litKeys(PlayerController c) {
        List<Integer> lit = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            View key = c.noteViews[i];
            // A key counts as lit if its background was created from playing_background or its
            // indicator's alpha is above zero, so a key that shows either one is caught.
            boolean background = shadowOf(key.findViewById(ViewIds.backgroundView).getBackground()).getCreatedFromResId() == R.drawable.playing_background;
            if (background || key.findViewById(ViewIds.playIndicator).getAlpha() > 0f) lit.add(i);
        }
        return lit;
    }

    private static String[] keyTitles(PlayerController c) {
        String[] titles = new String[9];
        for (int i = 0; i < 9; i++) titles[i] = ((TextView) c.noteViews[i].findViewById(ViewIds.titleView)).getText().toString();
        return titles;
    }
}
