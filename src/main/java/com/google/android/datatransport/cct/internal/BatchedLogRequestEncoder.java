/*
 * Serves the JSON encoder from BatchedLogRequest.createDataEncoder, which uses INSTANCE for both
 * BatchedLogRequest and AutoValue_BatchedLogRequest values.
 */
package com.google.android.datatransport.cct.internal;

import java.io.IOException;

/**
 * Encodes a BatchedLogRequest as a single field, "logRequest", holding its getLogRequests() list.
 */
final class BatchedLogRequestEncoder implements com.google.firebase.encoders.ObjectEncoder<BatchedLogRequest> {
  static final BatchedLogRequestEncoder INSTANCE = new BatchedLogRequestEncoder();

  private static final com.google.firebase.encoders.FieldDescriptor LOGREQUEST_DESCRIPTOR = com.google.firebase.encoders.FieldDescriptor.of("logRequest");

  private BatchedLogRequestEncoder() {}

  @Override
  public void encode(BatchedLogRequest logRequest, com.google.firebase.encoders.ObjectEncoderContext context) throws IOException {
    // The list goes back to the context, which encodes each LogRequest with the encoder registered
    // for it.
    context.add(LOGREQUEST_DESCRIPTOR, logRequest.getLogRequests());
  }
}
