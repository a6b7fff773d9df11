/*
 * Runs a floating player as two overlay windows: the main panel inflated from the floater layout
 * at the bottom centre, and a centred options panel that starts hidden. onCreate adds both
 * windows, wires the move, drag, close and settings buttons, builds a PlayerController over the
 * panel and registers for lock-status updates. Button and player sizes come from the display width
 * in resize, which runs after the first layout and again on each configuration change. Shutdown
 * goes through stopFloating, which fades the panel and players before stopSelf; onDestroy then
 * removes the windows and ends the process.
 */
package com.belritia.analogion.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belritia.analogion.R;
import com.belritia.common.AppConfig;
import com.belritia.common.MyApplication;
import com.belritia.common.firebase.FirebaseListener;
import com.belritia.common.firebase.LockStatus;
import com.belritia.common.player.PlayerController;
import com.belritia.common.util.AppLog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ServiceFloating extends Service {

    /**
     * Window content inflated from the floater layout; added to the window manager in onCreate and
     * removed in onDestroy.
     */
    public LinearLayout rootView;

    public LinearLayout parentLayout;

    /**
     * Shared by the panel's add, drag, move-me and resize updates; the gravity and y kept here
     * decide where the panel sits.
     */
    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager;

    public LinearLayout topLayout;

    public LinearLayout bottomLayout;

    private Button closeButton;

    /**
     * Created on the thread running onCreate, so posted toasts and the demo timeout run there;
     * onDestroy sets it to null, after which postToast does nothing.
     */
    public Handler handler;

    private Button moveButton;

    private ServiceFloating service;

    public Context context;

    private PlayerController controller;

    private Display display;

    private Button moveMeButton;

    private LayoutInflater layoutInflater;

    private Button expandButton;

    private ImageButton settingsButton;

    /**
     * Separate centred overlay window; starts GONE and is hidden again by any press of the close
     * button.
     */
    private View optionsView;

    /**
     * Time of the last close press that showed the warning toast; the initial 0 makes the first
     * press always warn.
     */
    private long lastBackPressTime = 0;
    /**
     * Flipped by each move-me click; while false, the next click moves the panel to the centre and
     * shows the move_low icon.
     */
    private boolean atBottom = false;

    /**
     * Reacts to lock updates from the shared Firebase wrapper; registered in onCreate and removed
     * in onDestroy.
     */
    FirebaseListener lockListener = new FirebaseListener() {

        @Override
        public void updateUi() {

        }

        @Override
        public void onLockStatusUpdate(LockStatus lockStatus) {
            // A lock request is acknowledged with LOCK_OK, then the stored "key" preference is
            // cleared and the overlay stops; UNLOCK_DO is matched but does nothing.
            if (lockStatus == LockStatus.LOCK_DO) {
                AppLog.debug("ServiceFloating", "onForceLock I ll lock this user!!!");
                AppConfig.firebaseWrapper.updateLockStatus(LockStatus.LOCK_OK);
                MyApplication.getInstance().putStringPref("key", "");
                ServiceFloating.this.stopFloating();
            } else if (lockStatus == LockStatus.UNLOCK_DO) {
            }
        }
    };

    /**
     * When a controller exists, stopSelf waits for the end of the controller's fade-out so the
     * players finish fading first; without one the service stops at once.
     */
    private void stopFloating() {
        if (controller != null) {
            this.controller.stopPlayers(Boolean.TRUE);
        }
        // Panel alpha goes from 1 to 0 over 555 ms, the same length the close button uses for its
        // own fades and its re-enable delay.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(parentLayout, "alpha", new float[]{1.0f, 0.0f});
        fadeAnim.setDuration(555L);
        fadeAnim.start();

        if (controller != null) {
            ObjectAnimator animator = controller.fadeOut();
            // The end listener is attached before start so the callback that stops the service
            // cannot be missed.
            animator.getListeners().add(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ServiceFloating.this.stopSelf();
                }
            });
            animator.start();
        } else {
            this.stopSelf();
        }
    }


    /**
     * Resolves the string resource and shows it through the application's toast helper.
     */
    private void showToast(int id) {
        MyApplication.getInstance().showToast(context.getString(id), true, getApplicationContext());
    }

    /**
     * Runs the toast on the handler's thread.
     */
    private void postToast(int id) {
        if (handler != null) {
            handler.post(() -> showToast(id));
        }
    }


    /**
     * Re-sizes from the current display size, so after a rotation the buttons follow the new
     * width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        parentLayout.requestLayout();
        Point size = new Point();
        this.display.getSize(size);
        resize(size.x, size.y);
    }

    /**
     * The service is started, not bound; returning null refuses binding.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        try {
            // Writing a system setting needs permission to modify settings; a refusal arrives as a
            // RuntimeException, which is recorded to Crashlytics so the service still starts.
            android.provider.Settings.System.putInt(this.getContentResolver(),
                    android.provider.Settings.System.WINDOW_ANIMATION_SCALE, 0);
        } catch (RuntimeException re) {
            FirebaseCrashlytics.getInstance().recordException(re);
        }
        // The application context outlives the service and is used for string lookup in showToast.
        this.context = getApplicationContext();
        service = this;
        this.handler = new Handler();
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = (LinearLayout) this.layoutInflater.inflate(R.layout.floater,
                null);
        this.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // Before API 26 windows use TYPE_PHONE; from API 26 overlays must use
        // TYPE_APPLICATION_OVERLAY.
        int windowType = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= 26) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // FLAG_NOT_FOCUSABLE keeps key input with whatever is behind the overlay, and WRAP_CONTENT
        // sizes the window to the panel.
        this.layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);


        // Bottom and horizontal centre; the move-me button swaps it with the centre.
        this.layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.windowManager.addView(this.rootView, this.layoutParams);
        this.parentLayout = (LinearLayout) this.rootView.findViewById(R.id.parent);
        this.topLayout = (LinearLayout) this.rootView.findViewById(R.id.lvTop);
        LinearLayout lvTopB = (LinearLayout) this.rootView.findViewById(R.id.lvTopB);
        this.bottomLayout = (LinearLayout) this.rootView.findViewById(R.id.lvBottom);

        this.moveMeButton = (Button) this.rootView.findViewById(R.id.btnMoveMe);
        this.moveButton = (Button) this.rootView.findViewById(R.id.btnMove);
        // Dragging the move button moves the whole window vertically through touchListener.
        this.moveButton.setOnTouchListener(this.touchListener);
        this.closeButton = (Button) this.rootView.findViewById(R.id.btnClose);
        // Close works like a double back press, since a non-focusable overlay does not receive the
        // back key.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any press first hides an open options panel.
                if (optionsView != null && optionsView.getVisibility() == View.VISIBLE) {
                    optionsView.setVisibility(View.GONE);
                }
                // a second press within four seconds closes the overlay
                if (lastBackPressTime < (System.currentTimeMillis() - 4000)) {
                    // Example: a press at 10000 ms stores 10000; a press at 12000 ms sees 10000
                    // not below 8000 and closes, while one at 15000 ms sees 10000 below 11000 and
                    // warns again.
                    postToast(R.string.msg_onbackpress);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // The top and bottom bars dim to 0.4 alongside the panel fade, and the button
                    // is disabled for the 555 ms fade so it takes no presses while that runs.
                    ServiceFloating.this.stopFloating();
                    ObjectAnimator topFade = ObjectAnimator.ofFloat(topLayout, "alpha", new float[]{1.0f, 0.4f});
                    topFade.setDuration(555L);
                    topFade.start();

                    ObjectAnimator bottomFade = ObjectAnimator.ofFloat(bottomLayout, "alpha", new float[]{1.0f, 0.4f});
                    bottomFade.setDuration(555L);
                    bottomFade.start();
                    view.setEnabled(false);
                    // EnableViewRunnable turns the button back on once the fades end.
                    view.postDelayed(new EnableViewRunnable(this, view), 555L);
                }


            }
        });
        this.expandButton = (Button) this.rootView.findViewById(R.id.btnExpand);
        // Sizing waits for the panel's first layout, which comes after onCreate has set the
        // controller and settings button that resize needs; the listener then passes itself with
        // the panel to MyApplication.removeLayoutListener.
        this.parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Point size = new Point();
                        ServiceFloating.this.display.getSize(size);
                        ServiceFloating.this.resize(size.x, size.y);
                        MyApplication.removeLayoutListener(ServiceFloating.this.parentLayout, this);
                    }
                });
        // The controller drives the player views inside the panel; the voice count comes from the
        // "voices" preference, defaulting to AppConfig.counter.
        this.controller = new PlayerController(this, this.parentLayout, this.handler,
                (AudioManager) service.getSystemService(Context.AUDIO_SERVICE), MyApplication.getInstance().getPreferences().
                getInt("voices", AppConfig.counter));

        this.settingsButton = (ImageButton) this.rootView.findViewById(R.id.btnSettings);
        // Same window type and flags as the panel, but centred on screen.
        WindowManager.LayoutParams optionsParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);


        optionsParams.gravity = Gravity.CENTER;

        optionsView = layoutInflater.inflate(R.layout.options, null);
        optionsView.setVisibility(View.GONE);
        // The options window is added hidden, so it takes no space until shown.
        windowManager.addView(optionsView, optionsParams);
        // The controller receives the settings button together with the options view.
        this.controller.setupViews(this.settingsButton, optionsView);
        // Registration is skipped when the shared wrapper is null, as after an earlier instance's
        // onDestroy cleared it.
        if (AppConfig.firebaseWrapper != null) AppConfig.firebaseWrapper.addListener(lockListener);

    }

    /**
     * Sets the lock state from the start intent: no extras locks the player, and with extras the
     * "Demo" flag becomes the lock state only on this instance's first start. Example: startId 1
     * with Demo true locks and arms the timer; a later startId 2 with Demo false changes neither.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args == null) {
                AppLog.debug("Service", "null");
                controller.setLocked(true);
            } else {
                AppLog.debug("Service", "not null " + startId + " " + flags);
                Boolean isDemo = (Boolean) args.get("Demo");
                if (startId == 1) {
                    controller.setLocked(isDemo);
                }
                // the demo version closes itself after one minute
                if (isDemo && startId == 1) {
                    // The timer stops the players before the fade begins; stopFloating stops them
                    // again while the controller is still set.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postToast(R.string.msg_demoversion);
                            if (controller != null) {
                                controller.stopPlayers(Boolean.TRUE);
                            }
                            stopFloating();
                        }
                    }, 60000);
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed; such restarts
        // bring a null intent, which leaves the lock state untouched.
        return START_STICKY;
    }

    /**
     * Tears down in order: options window, lock listener and shared Firebase wrapper, move button
     * listener, panel children and window, then references. It ends by killing its own process, so
     * nothing else in this process runs afterwards.
     */
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null) {
            windowManager.removeView(optionsView);
        }
        if (AppConfig.firebaseWrapper != null) {
            AppConfig.firebaseWrapper.removeListener(lockListener);
            AppConfig.firebaseWrapper = null;
        }
        if (this.moveButton != null) {
            this.moveButton.setOnClickListener(null);
        }
        if (this.parentLayout != null) {
            this.parentLayout.removeAllViews();
        }
        if (this.rootView != null) {
            this.windowManager.removeView(this.rootView);
        }
        if (this.controller != null) {
            this.controller = null;
        }
        if (this.handler != null) {
            this.handler = null;
        }
        if (this.service != null) {
            this.service = null;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Derives every size from the width alone: stage is 10.2% of it, the button size 7%, and the
     * play size 60% of the button. Example: width 1080 gives stage 110, button 75, play size 45.0,
     * a speaker icon of 81 and a settings margin of 6. The height is not used.
     */
    public void resize(int width, int height) {

        float w = width;

        int stage = (int) (w * 0.102f);
        int bt_size = (int) (w * 0.07f);
        float play_size = bt_size * 0.6f;

        // This one LayoutParams object is set on the move-me, expand, close and move buttons, so
        // all four share it and any later change to it applies to each.
        ViewGroup.LayoutParams params = this.expandButton.getLayoutParams();

        params.height = bt_size;
        params.width = bt_size;

        this.moveMeButton.setLayoutParams(params);

        this.expandButton.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.settingsButton.getLayoutParams();

        params2.rightMargin = (int) (bt_size * 0.08f);
        params2.height = bt_size;
        params2.width = bt_size;
        this.settingsButton.setLayoutParams(params2);

        this.closeButton.setLayoutParams(params);
        this.moveButton.setLayoutParams(params);

        StateListDrawable states = new StateListDrawable();

        // The pressed entry must come first, since the empty state set that follows matches every
        // state.
        states.addState(new int[]
                        {
                                android.R.attr.state_pressed
                        },
                getResources().getDrawable(R.drawable.move_pressed));
        states.addState(new int[]
                {
                }, getResources().getDrawable(R.drawable.move_middle));


        this.moveMeButton.setBackgroundDrawable(states);

        // Each resize installs a fresh listener that replaces the earlier one; atBottom lives on
        // the service, so the toggle survives resizes.
        this.moveMeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                StateListDrawable states = new StateListDrawable();

                states.addState(new int[]
                                {
                                        android.R.attr.state_pressed
                                },
                        getResources().getDrawable(R.drawable.move_pressed));
                states.addState(new int[]
                        {
                        }, getResources().getDrawable(atBottom ?  R.drawable.move_middle : R.drawable.move_low));

                moveMeButton.setBackgroundDrawable(states);

                // The icon is picked from atBottom before it flips. Example: a first click with
                // atBottom false sets CENTER and move_low, then atBottom becomes true. A y offset
                // left by dragging stays in layoutParams and applies under the new gravity.
                if (atBottom) {
                    ServiceFloating.this.layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    ServiceFloating.this.layoutParams.gravity = Gravity.CENTER;
                }


                ServiceFloating.this.windowManager.updateViewLayout(ServiceFloating.this.rootView,
                        ServiceFloating.this.layoutParams);
                atBottom = !atBottom;
            }
        });

        // Same pressed-then-default order for the close button's power icons.
        StateListDrawable states2 = new StateListDrawable();
        states2.addState(new int[]
                        {
                                android.R.attr.state_pressed
                        }
                , getResources().getDrawable(R.drawable.power_pressed));
        states2.addState(new int[]
                {

                }, getResources().getDrawable(R.drawable.power_normal));
        this.closeButton.setBackgroundDrawable(states2);
        ImageView speakerImg = (ImageView) this.rootView.findViewById(R.id.speakerImg);

        speakerImg.getLayoutParams().height = (int) (play_size * 1.8f);
        speakerImg.getLayoutParams().width = (int) (play_size * 1.8f);
        // The controller gets the stage, the button size and the full width to lay out the player
        // views.
        this.controller.layoutViews(stage, bt_size, width);


        // A measure spec of 0 is unspecified in both directions, so the move button measures to
        // the size it wants.
        this.moveButton.measure(0, 0);


        // Pushes the resized content to the window so the wrap-content window takes its new size.
        this.windowManager.updateViewLayout(this.rootView, this.layoutParams);
        this.parentLayout.invalidate();
    }

    /**
     * Drags the panel vertically: the start y and raw pointer y are recorded on down, and both
     * move and up set y to the start plus the pointer's travel. Returning true claims the whole
     * gesture, so the move button gets no click from it.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private float startRawY;
        private int startY;

        public boolean onTouch(View view, MotionEvent event) {
            // Example: start y 100, press at raw y 500 and finger at 460 gives y 60.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    ServiceFloating.this.layoutParams.y = this.startY + ((int) (event.getRawY() - this.startRawY));
                    ServiceFloating.this.windowManager.updateViewLayout(ServiceFloating.this.rootView,
                            ServiceFloating.this.layoutParams);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Move and up measure from these saved values; the window update here leaves
                    // the position unchanged.
                    this.startY = ServiceFloating.this.layoutParams.y;
                    this.startRawY = event.getRawY();
                    ServiceFloating.this.windowManager.updateViewLayout(ServiceFloating.this.rootView,
                            ServiceFloating.this.layoutParams);
                    break;
                case MotionEvent.ACTION_MOVE:
                    ServiceFloating.this.layoutParams.y = this.startY + ((int) (event.getRawY() - this.startRawY));
                    ServiceFloating.this.windowManager.updateViewLayout(ServiceFloating.this.rootView,
                            ServiceFloating.this.layoutParams);
                    break;
                default:
                    break;
            }
            return true;
        }
    };


}
