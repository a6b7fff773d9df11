package com.google.android.datatransport.cct.h;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Job 20: the log-request JSON encoding configured from i.a. */
public class LogRequestEncodingTest {

    private static String encode(Object value) {
        return a0.b().encode(value);
    }

    @Test
    public void batchedRequestHasAnEntryPerLogRequest() {
        a0 batch = a0.a(Arrays.asList(new v(new p("android", "pixel")), new v(new p("ios", "x"))));
        assertEquals("{\"logRequest\":["
                + "{\"clientInfo\":{\"clientType\":\"android\",\"androidClientInfo\":\"pixel\"}},"
                + "{\"clientInfo\":{\"clientType\":\"ios\",\"androidClientInfo\":\"x\"}}]}", encode(batch));
    }

    @Test
    public void networkInfoWritesTypeThenSubtype() {
        assertEquals("{\"networkType\":1,\"mobileSubtype\":13}", encode(new z(1, 13)));
    }

    @Test
    public void nullFieldsAreLeftOut() {
        a0 batch = a0.a(Arrays.asList(new v(null), new v(new p(null, "info"))));
        assertEquals("{\"logRequest\":[{},{\"clientInfo\":{\"androidClientInfo\":\"info\"}}]}", encode(batch));
        assertEquals("{\"networkType\":0}", encode(new z(0, null)));
        assertEquals("{}", encode(a0.a(null)));
    }
}
