// Stand-in for the native MyPlayer library (com.nikos.player): two players that open a file and flip between playing and stopped; no sound output (not the real one).
package com.nikos.player;

import java.io.File;

public class MyPlayer {
    public static boolean enabled = true;

    // Index 1 and 2 are the two players; index 0 is unused.
    private static final String[] files = new String[3];
    private static final boolean[] playing = new boolean[3];

    public static void Sp1(String apkPath, long[] rateAndBuffer, String file) {
        open(1, file);
    }

    public static void Sp2(String apkPath, long[] rateAndBuffer, String file) {
        open(2, file);
    }

    private static void open(int player, String file) {
        if (file == null || !new File(file).isFile()) {
            throw new IllegalArgumentException("MyPlayer: no such file " + file);
        }
        files[player] = file;
    }

    public static boolean isFirstPlaying() {
        return playing[1];
    }

    public static boolean isSecondPlaying() {
        return playing[2];
    }

    public static void togglePlayer(int player, long fadeMs) {
        if (!playing[player] && files[player] == null) {
            throw new IllegalStateException("MyPlayer: player " + player + " has no file");
        }
        playing[player] = !playing[player];
    }
}
