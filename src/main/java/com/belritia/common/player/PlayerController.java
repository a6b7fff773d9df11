/*
 * Drives a player screen: it binds the note views and the navigation, volume, preset and scale
 * buttons to shared listeners, and sends stop and volume work to MyPlayer or MediaWrapper, chosen
 * once from MyPlayer.enabled. The constructor sets the music stream, restores remembered note and
 * scale, binds views, applies the scale and queues sound-bank decryption on the handler.
 * setupViews must run before presets can be highlighted, and layoutViews sizes the controls and
 * fades the notes in. The current preset is the static AppConfig.counter. The listener and
 * runnable classes act on this controller's package-private fields, and fadeOut returns the
 * animation whose end tears it down.
 */
package com.belritia.common.player;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.common.AppConfig;
import com.belritia.common.ButtonDrawables;
import com.belritia.common.MyApplication;
import com.belritia.common.ViewIds;
import com.belritia.common.audio.EncryptedAssetDecryptor;
import com.belritia.common.audio.Setup;
import com.belritia.common.util.AppLog;
import com.belritia.common.views.NoteView;
import com.nikos.player.MyPlayer;

import java.io.File;

public class PlayerController {
    protected Context context;
    Activity activity;
    boolean locked;
    protected Handler handler;
    AudioManager audioManager;
    MediaWrapper mediaWrapper;
    ScaleTable scale;
    EncryptedAssetDecryptor soundBank;
    /**
     * Music-stream level last set or read by this screen and shown in volumeText;
     * VolumeClickListener keeps it between 0 and 15.
     */
    int volume;
    NoteView[] noteViews;
    /**
     * Index into noteViews of the note being played, or -1 for none; each use in this class checks
     * for -1 before indexing.
     */
    int activeNote;
    /**
     * Scale id given to applyScale and the scale button drawn as selected; it also picks the scale
     * name shown in the header.
     */
    int selectedIndex;
    /**
     * Position in the scale's note names shown in titleView. It starts at the middle of the offset
     * table and is saved under tonePrefKey on every change.
     */
    int noteIndex;
    Button nextButton;
    Button pauseButton;
    Button loopButton;
    private View rootView;
    private TextView titleView;
    private ImageView iconView;
    Button previousButton;
    Button repeatButton;
    Button stopButton;
    Button[] presetButtons;
    TextView volumeText;
    Button volumeDownButton;
    Button volumeUpButton;
    Button[] scaleButtons;
    private int noteStyle;
    /**
     * When true, stopping goes to MyPlayer and volume refresh is skipped; when false, both go to
     * the MediaWrapper controllers.
     */
    boolean useSystemPlayer;
    /**
     * Output audio properties kept as strings. They fall back to "44100" and "512" when the
     * platform reports nothing.
     */
    String sampleRate;
    String framesPerBuffer;
    private View.OnClickListener controlClickListener;
    private View.OnClickListener noteClickListener;
    Runnable decryptTask;
    Runnable resetTask;
    Runnable startTask;
    private View.OnClickListener volumeClickListener;
    View.OnClickListener scaleClickListener;
    View.OnClickListener presetClickListener;
    Runnable enableKeysTask;
    Runnable disableKeysTask;

    /**
     * Order matters here: scale must exist before bindViews reads its note names for the title,
     * and bindViews must run before applyScale, which uses noteViews and the navigation buttons.
     */
    public PlayerController(Context context, View rootView, Handler handler, AudioManager audioManager, int presetIndex) {
        this.locked = false;
        this.volume = 0;
        this.activeNote = -1;
        this.selectedIndex = 0;
        this.useSystemPlayer = true;
        this.sampleRate = null;
        this.framesPerBuffer = null;
        // Each listener and task is built once and shared by every view or post that uses it.
        this.controlClickListener = new NavigationClickListener(this);
        this.noteClickListener = new NoteClickListener(this);
        this.decryptTask = new DecryptAllRunnable(this);
        this.resetTask = new IdleRunnable(this);
        this.startTask = new SilentRunnable(this);
        this.volumeClickListener = new VolumeClickListener(this);
        this.scaleClickListener = new ScaleButtonClickListener(this);
        this.presetClickListener = new SelectButtonClickListener(this);
        this.enableKeysTask = new ButtonsResetRunnable(this);
        this.disableKeysTask = new DisableAllButtonsRunnable(this);
        this.rootView = rootView;
        this.context = context;
        this.handler = handler;
        this.audioManager = audioManager;
        this.useSystemPlayer = MyPlayer.enabled;
        this.self();
        this.mediaWrapper = new MediaWrapper(this);
        this.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The screen always starts with the music stream at level 8, which bindViews then shows in
        // volumeText.
        this.volume = 8;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volume, 0);
        this.soundBank = new EncryptedAssetDecryptor(context);
        Setup.initialize();
        this.noteViews = new NoteView[9];
        // noteIndex starts at the middle of the offset table; for example, a table of 9 entries
        // gives (9 - 1) / 2 = 4.
        this.noteIndex = (this.scale = new ScaleTable(0)).getOffsetTable().length - 1;
        this.noteIndex /= 2;
        // When rememberPrefKey is set, the saved note and scale override the defaults once. The
        // flag is then cleared, so the next start uses the defaults unless it is set again.
        if (MyApplication.getInstance().getPreferences().getBoolean(AppConfig.rememberPrefKey, false)) {
            this.noteIndex = MyApplication.getInstance().getPreferences().getInt(AppConfig.tonePrefKey, this.noteIndex);
            this.selectedIndex = MyApplication.getInstance().getPreferences().getInt(AppConfig.scalePrefKey, this.selectedIndex);
            MyApplication.getInstance().putBooleanPref(AppConfig.rememberPrefKey, false);
        }
        this.bindViews();
        this.applyScale(this.selectedIndex);
        // With skipGuard true, setPreset only saves the current AppConfig.counter; presetIndex
        // itself is not applied on this path.
        this.setPreset(presetIndex, true);
        // Decryption is queued on the handler instead of running inside the constructor.
        handler.post(this.decryptTask);
        // These output properties are queried only from API 17; on older devices, or when a query
        // returns null, the defaults below apply.
        if (Build.VERSION.SDK_INT >= 17) {
            this.sampleRate = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
            this.framesPerBuffer = audioManager.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
        }
        if (this.sampleRate == null) {
            this.sampleRate = "44100";
        }
        if (this.framesPerBuffer == null) {
            this.framesPerBuffer = "512";
        }
    }

    /**
     * index may be out of range; NavigationClickListener clamps it afterwards. The value is
     * persisted, and the title is updated only when index is within getNoteNames.
     */
    final void setNoteIndex(int index) {
        this.noteIndex = index;
        MyApplication.getInstance().putIntPref(AppConfig.tonePrefKey, this.noteIndex);
        if (this.activeNote != -1) {
            this.noteViews[this.activeNote].setIsTmpNoteView(true);
        }
        if (index >= 0 && index < this.scale.getNoteNames().length) {
            this.titleView.setText(this.scale.getNoteNames()[this.noteIndex]);
        }
    }

    /**
     * Needs presetButtons from setupViews. The button at AppConfig.counter gets the selected
     * background and every other one, hidden ones included, the normal one.
     */
    final void highlightPresetButtons() {
        for (int i = 0; i < this.presetButtons.length; ++i) {
            if (i == AppConfig.counter) {
                this.presetButtons[i].setBackgroundResource(ButtonDrawables.selectedBackground);
            } else {
                this.presetButtons[i].setBackgroundResource(ButtonDrawables.normalBackground);
            }
        }
    }

    /**
     * Folder of the current preset, read from AppConfig.pendingItems at AppConfig.counter.
     */
    final String getCurrentKey() {
        return AppConfig.pendingItems.get(AppConfig.counter).folder;
    }

    /**
     * Prefers the activity's UI thread. Without an activity the runnable goes to the handler, and
     * with neither it is dropped.
     */
    final void runOnUi(Runnable runnable) {
        if (this.activity != null) {
            this.activity.runOnUiThread(runnable);
        } else if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    /**
     * Does nothing while the activity is finishing. With skipGuard false, a position equal to the
     * current counter is logged and ignored. A new one becomes the counter, and then playback
     * stops, the position is saved under "voices", the scale is rebuilt for the new preset, and
     * the key tasks and decryption are scheduled.
     */
    final void setPreset(int position, boolean skipGuard) {
        if (this.activity != null && this.activity.isFinishing()) {
            return;
        }
        if (skipGuard) {
            MyApplication.getInstance().putIntPref("voices", AppConfig.counter);
        } else {
            if (position == AppConfig.counter) {
                AppLog.verboseTagged("MainPlayer", "setFwnes same value!");
            }
            if (position == AppConfig.counter) {
                return;
            }
            AppConfig.counter = position;
            // The playing note fades over 700 ms, matching the player fade in stopPlayers.
            if (this.activeNote != -1 && this.noteViews != null) {
                this.noteViews[this.activeNote].setIsNotPlaying(700);
            }
            this.stopPlayers(true);
            MyApplication.getInstance().putIntPref("voices", AppConfig.counter);
            this.applyScale(this.selectedIndex);
            this.runOnUi(this.disableKeysTask);
            this.handler.post(this.decryptTask);
            this.runOnUi(this.enableKeysTask);
        }
    }

    /**
     * Shows the note later by posting a ShowMessageRunnable for noteIdx on the handler.
     */
    final void postNote(int noteIdx) {
        this.handler.post(new ShowMessageRunnable(this, noteIdx));
    }

    /**
     * The six navigation buttons share one listener, the two volume buttons a second, and the nine
     * note views a third. The title shows the note name at noteIndex, so noteIndex must already be
     * within the scale's names.
     */
    private void bindViews() {
        this.previousButton = this.rootView.findViewById(ViewIds.previousButton);
        this.nextButton = this.rootView.findViewById(ViewIds.nextButton);
        this.stopButton = this.rootView.findViewById(ViewIds.stopButton);
        this.pauseButton = this.rootView.findViewById(ViewIds.pauseButton);
        this.repeatButton = this.rootView.findViewById(ViewIds.repeatButton);
        this.loopButton = this.rootView.findViewById(ViewIds.loopButton);
        this.previousButton.setOnClickListener(this.controlClickListener);
        this.nextButton.setOnClickListener(this.controlClickListener);
        this.stopButton.setOnClickListener(this.controlClickListener);
        this.loopButton.setOnClickListener(this.controlClickListener);
        this.repeatButton.setOnClickListener(this.controlClickListener);
        this.pauseButton.setOnClickListener(this.controlClickListener);
        this.titleView = this.rootView.findViewById(ViewIds.titleText);
        this.titleView.setTypeface(MyApplication.getInstance().digitTypeface);
        this.titleView.setText(this.scale.getNoteNames()[this.noteIndex]);
        this.iconView = this.rootView.findViewById(ViewIds.iconImage);
        this.volumeDownButton = this.rootView.findViewById(ViewIds.volumeDownButton);
        this.volumeUpButton = this.rootView.findViewById(ViewIds.volumeUpButton);
        this.volumeText = this.rootView.findViewById(ViewIds.volumeText);
        this.volumeText.setText(String.valueOf(this.volume));
        this.volumeDownButton.setOnClickListener(this.volumeClickListener);
        this.volumeUpButton.setOnClickListener(this.volumeClickListener);
        int[] noteViewIds = new int[]{ViewIds.noteView1, ViewIds.noteView2, ViewIds.noteView3, ViewIds.noteView4, ViewIds.noteView5, ViewIds.noteView6, ViewIds.noteView7, ViewIds.noteView8, ViewIds.noteView9};
        for (int i = 0; i < this.noteViews.length; ++i) {
            this.noteViews[i] = this.rootView.findViewById(noteViewIds[i]);
            // A zero-length animation sets the note's alpha to 0 at once; layoutViews later fades
            // each note in.
            ObjectAnimator.ofFloat(this.noteViews[i], "alpha", 0.0f).setDuration(0L).start();
            this.noteViews[i].setClickable(true);
            this.noteViews[i].setOnClickListener(this.noteClickListener);
            // The layout id is replaced by the array index 0 to 8.
            this.noteViews[i].setId(i);
        }
        this.refreshPlayback();
    }

    /**
     * Acts only while a note is active, and only on the MediaWrapper path.
     */
    final void refreshPlayback() {
        if (this.activeNote == -1) {
            return;
        }
        if (!this.useSystemPlayer) {
            this.mediaWrapper.refreshVolumes();
        }
    }

    /**
     * Deletes each entry directly inside cacheDir/Parse; File.delete leaves non-empty subfolders
     * in place. If the folder is missing, list returns null and the exception is caught and
     * printed.
     */
    public void clearCache() {
        try {
            File file = new File(this.context.getCacheDir() + "/Parse/");
            String[] fileNames = file.list();
            for (int i = 0; i < fileNames.length; ++i) {
                new File(file, fileNames[i]).delete();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stops audio and the active note at once, then returns a 750 ms fade of the whole root view
     * that the caller must start. Its end runs ReleaseAnimatorListener, after which handler and
     * the note views are null.
     */
    public ObjectAnimator fadeOut() {
        this.stopPlayers(true);
        this.stopActiveNote();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.rootView, "alpha", 1.0f, 0.0f);
        animator.setDuration(750L);
        ReleaseAnimatorListener listener = new ReleaseAnimatorListener(this);
        animator.addListener(listener);
        return animator;
    }

    /**
     * Creates presetButtons, so it must run before highlightPresetButtons. Preset buttons beyond
     * the size of pendingItems are hidden; the rest carry their index as tag and their label. All
     * 14 scale buttons carry their index as tag, and only the one at selectedIndex gets the
     * selected background here.
     */
    public void setupViews(View toggleButton, View panel) {
        toggleButton.setOnClickListener(new VisibilityToggleListener(this, panel));
        Button button = panel.findViewById(ViewIds.closeButton);
        HideClickListener listener = new HideClickListener(this, panel);
        button.setOnClickListener(listener);
        int[] presetButtonIds = new int[]{ViewIds.presetButton1, ViewIds.presetButton2, ViewIds.presetButton3, ViewIds.presetButton4, ViewIds.presetButton5, ViewIds.presetButton6, ViewIds.presetButton7, ViewIds.presetButton8, ViewIds.presetButton9};
        this.presetButtons = new Button[9];
        for (int i = 0; i < this.presetButtons.length; ++i) {
            this.presetButtons[i] = panel.findViewById(presetButtonIds[i]);
            if (i < AppConfig.pendingItems.size()) {
                this.presetButtons[i].setTag(i);
                this.presetButtons[i].setOnClickListener(this.presetClickListener);
                this.presetButtons[i].setText(AppConfig.pendingItems.get(i).label);
                continue;
            }
            this.presetButtons[i].setVisibility(View.GONE);
        }
        int[] scaleButtonIds = new int[]{ViewIds.noteButton1, ViewIds.noteButton2, ViewIds.noteButton3, ViewIds.noteButton4, ViewIds.noteButton5, ViewIds.noteButton6, ViewIds.noteButton7, ViewIds.noteButton8, ViewIds.noteButton9, ViewIds.noteButton10, ViewIds.noteButton11, ViewIds.noteButton12, ViewIds.noteButton13, ViewIds.noteButton14};
        this.scaleButtons = new Button[14];
        for (int i = 0; i < this.scaleButtons.length; ++i) {
            this.scaleButtons[i] = panel.findViewById(scaleButtonIds[i]);
            this.scaleButtons[i].setTag(i);
            this.scaleButtons[i].setOnClickListener(this.scaleClickListener);
            // only the selected button exists once the loop has reached it
            if (i == this.selectedIndex) {
                this.scaleButtons[i].setBackgroundResource(ButtonDrawables.selectedBackground);
            }
        }
        this.highlightPresetButtons();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Turns off whichever of the two players is on. 700 ms is above the 500 ms limit in
     * MediaWrapper.toggle, so that path uses the long fade. Players already off are not toggled,
     * because toggling would turn them on.
     */
    public void stopPlayers(Boolean player) {
        if (this.useSystemPlayer) {
            if (MyPlayer.isFirstPlaying()) {
                MyPlayer.togglePlayer(1, 700L);
            }
            if (MyPlayer.isSecondPlaying()) {
                MyPlayer.togglePlayer(2, 700L);
            }
        } else {
            if (MediaWrapper.isPrimaryActive()) {
                MediaWrapper.toggle(1, 700L);
            }
            if (MediaWrapper.isSecondaryActive()) {
                MediaWrapper.toggle(2, 700L);
            }
        }
    }

    /**
     * Checks for -1 and for note views set to null by ReleaseAnimatorListener.
     */
    public void stopActiveNote() {
        if (this.activeNote != -1 && this.noteViews != null && this.noteViews[this.activeNote] != null) {
            this.noteViews[this.activeNote].setIsNotPlaying(700);
        }
    }

    /**
     * Rebuilds scale for id, stops players and resets all nine note views. Only notes the scale
     * does not mark as unset are enabled. The header then shows the preset label on one line and
     * the name at selectedIndex, not id. The previous and loop buttons show only for presets with
     * extraButtons.
     */
    public void applyScale(int id) {
        this.scale = new ScaleTable(id);
        this.stopPlayers(true);
        String[] noteTitles = new String[]{"\u00cd\u00c7", "\u00d0\u00c1", "\u00c2\u00cf\u00d5", "\u00c3\u00c1", "\u00c3\u00c1", "\u00c4\u00c9", "\u00ca\u00c5", "\u00c6\u00bf", "\u00c6\u00bf"};
        String[] latinNoteTitles = new String[]{"DO", "RE", "MI", "FA", "FA", "SOL", "LA", "SI", "SI"};
        for (int i = 0; i < this.noteViews.length; ++i) {
            this.noteViews[i].setIsNotPlaying(200);
            this.noteViews[i].setIsTmpNoteView(false);
            AppLog.info("MainPlayer", "updateKlimaka: " + i + " " + this.scale.isUnset(id, i));
            this.noteViews[i].setEnabledN(!this.scale.isUnset(id, i));
            // Ids 10 to 13 use the DO-RE-MI title set; every other id uses the first set.
            if (id >= 10 && id <= 13) {
                this.noteViews[i].setTitle(latinNoteTitles[i]);
            } else {
                this.noteViews[i].setTitle(noteTitles[i]);
            }
            // Notes are resized only after layoutViews has stored a positive noteStyle.
            if (this.noteStyle <= 0) continue;
            this.noteViews[i].resizeViews(this.noteStyle);
        }
        ((TextView) this.rootView.findViewById(ViewIds.headerText)).setText(AppConfig.pendingItems.get(AppConfig.counter).label.replace("\n", " ") + "\n" + this.scale.scaleNames[this.selectedIndex]);
        if (AppConfig.pendingItems.get(AppConfig.counter).extraButtons) {
            this.previousButton.setVisibility(View.VISIBLE);
            this.loopButton.setVisibility(View.VISIBLE);
        } else {
            this.previousButton.setVisibility(View.GONE);
            this.loopButton.setVisibility(View.GONE);
            // Without extra buttons, an odd noteIndex moves one step toward 36, and even values
            // stay. Example: 35 becomes 36 and 39 becomes 38.
            if (this.noteIndex < 36 && this.noteIndex % 2 == 1) {
                this.setNoteIndex(this.noteIndex + 1);
            } else if (this.noteIndex > 36 && this.noteIndex % 2 == 1) {
                this.setNoteIndex(this.noteIndex - 1);
            }
        }
    }

    /**
     * Sizes follow the height. Example: height 100 gives a button size of 92 and a text size of 55.2.
     */
    public void layoutViews(int noteStyle, int height, int width) {
        // Stored so that a later applyScale resizes notes to the same style.
        this.noteStyle = noteStyle;
        int buttonSize = (int) (height * 0.92f);
        float textSize = buttonSize * 0.6f;
        // This LayoutParams object, taken from volumeDownButton, is made square and then shared by
        // all six navigation buttons.
        ViewGroup.LayoutParams layoutParams = this.volumeDownButton.getLayoutParams();
        layoutParams.height = buttonSize;
        layoutParams.width = buttonSize;
        for (int i = 0; i < this.noteViews.length; ++i) {
            if (this.noteViews == null || this.noteViews[i] == null) continue;
            this.noteViews[i].resizeViews(noteStyle);
        }
        this.previousButton.setLayoutParams(layoutParams);
        this.previousButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.previousButton.setTypeface(MyApplication.getInstance().sansTypeface);
        this.nextButton.setLayoutParams(layoutParams);
        this.nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.nextButton.setTypeface(MyApplication.getInstance().sansTypeface);
        this.stopButton.setLayoutParams(layoutParams);
        this.stopButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.stopButton.setTypeface(MyApplication.getInstance().sansTypeface);
        this.pauseButton.setLayoutParams(layoutParams);
        this.pauseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.pauseButton.setTypeface(MyApplication.getInstance().sansTypeface);
        this.repeatButton.setLayoutParams(layoutParams);
        this.repeatButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.repeatButton.setTypeface(MyApplication.getInstance().sansTypeface);
        this.loopButton.setLayoutParams(layoutParams);
        this.loopButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.loopButton.setTypeface(MyApplication.getInstance().sansTypeface);
        // A copy, so the navigation buttons keep their square size.
        layoutParams = new LinearLayout.LayoutParams(this.volumeDownButton.getLayoutParams());
        layoutParams.height = buttonSize;
        // Example: a button size of 92 gives a width of 101.
        layoutParams.width = (int) (buttonSize * 1.1f);
        this.volumeDownButton.setLayoutParams(layoutParams);
        this.volumeDownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.volumeUpButton.setLayoutParams(layoutParams);
        this.volumeUpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Example: 55.2 px button text gives a volume label of 33.12 px.
        this.volumeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.6f);
        this.volumeText.setTypeface(MyApplication.getInstance().sansTypeface);
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
        // Example: a button size of 92 gives an icon of 52 by 52.
        iconParams.height = iconParams.width = (int) (buttonSize * 0.57f);
        this.iconView.setLayoutParams(iconParams);
        layoutParams = this.titleView.getLayoutParams();
        layoutParams.height = buttonSize;
        // Example: a button size of 92 gives a title width of 111.
        layoutParams.width = (int) (buttonSize * 1.21f);
        this.titleView.setLayoutParams(layoutParams);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);
        // The ISOKRATIS variant also gives each note side margins of 1.7% of width and fades it in
        // over 390 ms; width 1000 gives 17 px a side. Other variants fade notes in over 333 ms.
        if (MyApplication.getInstance().keyMode == AppConfig.AppVariant.ISOKRATIS) {
            for (NoteView noteView : this.noteViews) {
                if (this.noteViews == null || noteView == null) continue;
                LinearLayout.LayoutParams noteParams = (LinearLayout.LayoutParams) noteView.getLayoutParams();
                noteParams.rightMargin = noteParams.leftMargin = (int) (width * 0.017f);
                noteView.setLayoutParams(noteParams);
                ObjectAnimator.ofFloat(noteView, "alpha", 0.0f, 1.0f).setDuration(390L).start();
            }
        } else {
            for (NoteView noteView : this.noteViews) {
                if (this.noteViews == null || noteView == null) continue;
                ObjectAnimator.ofFloat(noteView, "alpha", 0.0f, 1.0f).setDuration(333L).start();
            }
        }
    }

    /**
     * Returns this same instance.
     */
    public PlayerController self() {
        return this;
    }
}
