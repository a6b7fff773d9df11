/*
 * Checks the JSON that BatchedLogRequest.createDataEncoder writes for the log-request value
 * classes. A batch becomes an object whose logRequest array holds one object per request in list
 * order, fields are written in a fixed order, and null fields are left out.
 */
package com.google.android.datatransport.cct.internal;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The log-request JSON encoding configured from AutoBatchedLogRequestEncoder.CONFIG. */
public class LogRequestEncodingTest {

    private static String encode(Object value) {
        // Each call builds a new encoder and encodes the value straight to a String.
        return BatchedLogRequest.createDataEncoder().encode(value);
    }

    @Test
    public void batchedRequestHasAnEntryPerLogRequest() {
        BatchedLogRequest batch = BatchedLogRequest.create(Arrays.asList(new AutoValue_LogRequest(new AutoValue_ClientInfo("android", "pixel")), new AutoValue_LogRequest(new AutoValue_ClientInfo("ios", "x"))));
        assertEquals("{\"logRequest\":["
                + "{\"clientInfo\":{\"clientType\":\"android\",\"androidClientInfo\":\"pixel\"}},"
                + "{\"clientInfo\":{\"clientType\":\"ios\",\"androidClientInfo\":\"x\"}}]}", encode(batch));
    }

    @Test
    public void networkInfoWritesTypeThenSubtype() {
        assertEquals("{\"networkType\":1,\"mobileSubtype\":13}", encode(new AutoValue_NetworkConnectionInfo(1, 13)));
    }

    @Test
    public void nullFieldsAreLeftOut() {
        BatchedLogRequest batch = BatchedLogRequest.create(Arrays.asList(new AutoValue_LogRequest(null), new AutoValue_LogRequest(new AutoValue_ClientInfo(null, "info"))));
        assertEquals("{\"logRequest\":[{},{\"clientInfo\":{\"androidClientInfo\":\"info\"}}]}", encode(batch));
        // The int networkType of 0 is still written; only the null subtype is dropped.
        assertEquals("{\"networkType\":0}", encode(new AutoValue_NetworkConnectionInfo(0, null)));
        // A null request list gives an empty object, with no empty logRequest array.
        assertEquals("{}", encode(BatchedLogRequest.create(null)));
    }
}
