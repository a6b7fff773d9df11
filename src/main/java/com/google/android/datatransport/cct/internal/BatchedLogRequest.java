package com.google.android.datatransport.cct.internal;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class BatchedLogRequest {

  public abstract List<LogRequest> getLogRequests();

  /**
   * The list is wrapped in an AutoValue_BatchedLogRequest instance, so values built here are of
   * class AutoValue_BatchedLogRequest.
   */
  public static BatchedLogRequest create(List<LogRequest> logRequests) {
    return new AutoValue_BatchedLogRequest(logRequests);
  }
  /**
   * Encoder configuration built from the registrations in AutoBatchedLogRequestEncoder.CONFIG.
   */
  public static com.google.firebase.encoders.DataEncoder createDataEncoder() {
    com.google.firebase.encoders.json.JsonDataEncoderBuilder builder = new com.google.firebase.encoders.json.JsonDataEncoderBuilder();
    builder.configureWith(AutoBatchedLogRequestEncoder.CONFIG);
    builder.ignoreNullValues(true);
    return builder.build();
  }
}
