/*
 * Turns a NetworkConnectionInfo into a JSON object for the encoder
 * BatchedLogRequest.createDataEncoder builds, where AutoBatchedLogRequestEncoder maps both
 * NetworkConnectionInfo and its AutoValue class to INSTANCE.
 */
package com.google.android.datatransport.cct.internal;

import java.io.IOException;

final class NetworkConnectionInfoEncoder implements com.google.firebase.encoders.ObjectEncoder<NetworkConnectionInfo> {
  static final NetworkConnectionInfoEncoder INSTANCE = new NetworkConnectionInfoEncoder();

  /**
   * Built once at class load and reused by every encode call; each string is the JSON key written,
   * so renaming one changes the output.
   */
  private static final com.google.firebase.encoders.FieldDescriptor NETWORKTYPE_DESCRIPTOR = com.google.firebase.encoders.FieldDescriptor.of("networkType");
  private static final com.google.firebase.encoders.FieldDescriptor MOBILESUBTYPE_DESCRIPTOR = com.google.firebase.encoders.FieldDescriptor.of("mobileSubtype");

  private NetworkConnectionInfoEncoder() {}

  /**
   * Writes "networkType" from getNetworkType() and then "mobileSubtype" from getMobileSubtype().
   * Keep the names aligned with the getters they read.
   */
  @Override
  public void encode(NetworkConnectionInfo networkConnectionInfo, com.google.firebase.encoders.ObjectEncoderContext context) throws IOException {
    context.add(NETWORKTYPE_DESCRIPTOR, networkConnectionInfo.getNetworkType());
    context.add(MOBILESUBTYPE_DESCRIPTOR, networkConnectionInfo.getMobileSubtype());
  }

}
