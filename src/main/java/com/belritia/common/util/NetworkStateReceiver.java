/*
 * Tracks whether the device has a connected active network and pushes that state to registered
 * listeners. Each broadcast updates the shared isConnected state from ConnectivityManager and then
 * notifies every listener, and addListener tells a new listener the current state at once when it
 * is known.
 */
package com.belritia.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

    protected List<NetworkStateReceiver.NetworkStateListener> listeners;
    /**
     * Null until a broadcast settles the state; listeners are not called while it is null.
     */
    protected Boolean isConnected;

    public NetworkStateReceiver() {
        listeners = new ArrayList<>();
        isConnected = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null)
            return;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();

        // True only when the active network is CONNECTED; it turns false only when the broadcast's
        // EXTRA_NO_CONNECTIVITY extra is true, and otherwise keeps its previous value.
        if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
            isConnected = false;
        }

        // Runs even when the state did not change, so a repeated broadcast repeats the same
        // callback.
        notifyAllListeners();
    }

    private void notifyListener(NetworkStateReceiver.NetworkStateListener listener) {
        if ((isConnected == null) || (listener == null)) {
            return;
        }

        if (isConnected) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkUnavailable();
        }
    }

    private void notifyAllListeners() {
        for (NetworkStateReceiver.NetworkStateListener listener : listeners) {
            notifyListener(listener);
        }
    }

    public void addListener(NetworkStateReceiver.NetworkStateListener listener) {
        listeners.add(listener);
        notifyListener(listener);
    }

    public interface NetworkStateListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }
}
