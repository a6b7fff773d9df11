// Stand-in for part of the bundled Google datatransport CCT library: the AndroidClientInfo value class (not the real one).
package com.google.android.datatransport.cct.internal;

final class AutoValue_AndroidClientInfo extends AndroidClientInfo {
}
