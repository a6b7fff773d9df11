// Stand-in for the Firebase Realtime Database reference (not the real one): the database is one tree in this
// process (maps of child key to value, see DataSnapshot); callbacks come later on the main thread, as the real ones do.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("unchecked")
public class DatabaseReference {
    private record Watch(String[] path, ChildEventListener listener) {
    }

    /** Each write replaces the maps along its path, so an older root still shows the tree as it was. */
    private static Object root;
    private static final List<Watch> watches = new ArrayList<>();

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** The reference at path (may hold several '/'-separated keys) under this one. */
    public DatabaseReference h(String child) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : child.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return new DatabaseReference(keys.toArray(new String[0]));
    }

    /** Reads the value here once; a missing path gives a null value. */
    public void c(ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (DatabaseReference.class) {
            snapshot = new DataSnapshot(path.length == 0 ? null : path[path.length - 1], at(root, path));
        }
        post(() -> listener.onDataChange(snapshot));
    }

    /** Writes value here (null removes it) and tells each child listener whose children this added, changed or removed. */
    public void k(Object value) {
        Object stored;
        try {
            stored = DataSnapshot.store(value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        synchronized (DatabaseReference.class) {
            Object old = root;
            root = put(root, path, 0, stored);
            for (Watch watch : watches) tell(watch.listener, at(old, watch.path), at(root, watch.path));
        }
    }

    /** Listens to the children here; those already present come as added, as in the real one. */
    public ChildEventListener a(ChildEventListener listener) {
        synchronized (DatabaseReference.class) {
            watches.add(new Watch(path, listener));
            tell(listener, null, at(root, path));
        }
        return listener;
    }

    private static Object at(Object node, String[] path) {
        for (String key : path) node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        return node;
    }

    /** A copy of node with value at path[i..]; a map left empty is dropped, as the real one drops it. */
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }

    private static void tell(ChildEventListener listener, Object oldNode, Object newNode) {
        TreeMap<String, Object> was = oldNode instanceof TreeMap ? (TreeMap<String, Object>) oldNode : new TreeMap<>();
        TreeMap<String, Object> now = newNode instanceof TreeMap ? (TreeMap<String, Object>) newNode : new TreeMap<>();
        for (String key : now.keySet()) {
            DataSnapshot snapshot = new DataSnapshot(key, now.get(key));
            if (!was.containsKey(key)) post(() -> listener.onChildAdded(snapshot, now.lowerKey(key)));
            else if (!was.get(key).equals(now.get(key))) post(() -> listener.onChildChanged(snapshot, now.lowerKey(key)));
        }
        for (String key : was.keySet()) {
            if (!now.containsKey(key)) post(() -> listener.onChildRemoved(new DataSnapshot(key, was.get(key))));
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
