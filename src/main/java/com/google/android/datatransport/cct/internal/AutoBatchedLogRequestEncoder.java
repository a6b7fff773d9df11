package com.google.android.datatransport.cct.internal;

public final class AutoBatchedLogRequestEncoder implements com.google.firebase.encoders.config.Configurator {
  public static final com.google.firebase.encoders.config.Configurator CONFIG = new AutoBatchedLogRequestEncoder();

  private AutoBatchedLogRequestEncoder() {}

  /**
   * Each encoder is registered twice: once for a declared type and once for a second class.
   * BatchedLogRequest.create creates its values as AutoValue_BatchedLogRequest, which is why
   * AutoValue_BatchedLogRequest is registered next to BatchedLogRequest with the same encoder.
   * Adding a type means adding both of its entries.
   */
  @Override
  public void configure(com.google.firebase.encoders.config.EncoderConfig<?> builder) {
    builder.registerEncoder(BatchedLogRequest.class, BatchedLogRequestEncoder.INSTANCE);
    builder.registerEncoder(AutoValue_BatchedLogRequest.class, BatchedLogRequestEncoder.INSTANCE);
    builder.registerEncoder(LogRequest.class, LogRequestEncoder.INSTANCE);
    builder.registerEncoder(AutoValue_LogRequest.class, LogRequestEncoder.INSTANCE);
    builder.registerEncoder(ClientInfo.class, ClientInfoEncoder.INSTANCE);
    builder.registerEncoder(AutoValue_ClientInfo.class, ClientInfoEncoder.INSTANCE);
    builder.registerEncoder(AndroidClientInfo.class, AndroidClientInfoEncoder.INSTANCE);
    builder.registerEncoder(AutoValue_AndroidClientInfo.class, AndroidClientInfoEncoder.INSTANCE);
    builder.registerEncoder(LogEvent.class, LogEventEncoder.INSTANCE);
    builder.registerEncoder(AutoValue_LogEvent.class, LogEventEncoder.INSTANCE);
    builder.registerEncoder(NetworkConnectionInfo.class, NetworkConnectionInfoEncoder.INSTANCE);
    builder.registerEncoder(AutoValue_NetworkConnectionInfo.class, NetworkConnectionInfoEncoder.INSTANCE);
  }
}
