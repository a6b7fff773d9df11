// Stand-in for part of the bundled Google datatransport CCT library: the BatchedLogRequest value class (not the real one).
package com.google.android.datatransport.cct.internal;

import java.util.List;

final class AutoValue_BatchedLogRequest extends BatchedLogRequest {
    private final List<LogRequest> logRequests;

    AutoValue_BatchedLogRequest(List<LogRequest> logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public List<LogRequest> getLogRequests() {
        return logRequests;
    }
}
