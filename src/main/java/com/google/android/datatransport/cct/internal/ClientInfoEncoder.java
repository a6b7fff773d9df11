/*
 * Writes a ClientInfo for the JSON encoder from BatchedLogRequest.createDataEncoder; the nested
 * AndroidClientInfo is passed back to the context, which encodes it with its own registered
 * encoder.
 */
package com.google.android.datatransport.cct.internal;

import java.io.IOException;

final class ClientInfoEncoder implements com.google.firebase.encoders.ObjectEncoder<ClientInfo> {
  /**
   * One stateless shared instance, registered in AutoBatchedLogRequestEncoder for both ClientInfo
   * and AutoValue_ClientInfo.
   */
  static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

  /**
   * The descriptor names are the JSON keys.
   */
  private static final com.google.firebase.encoders.FieldDescriptor CLIENTTYPE_DESCRIPTOR = com.google.firebase.encoders.FieldDescriptor.of("clientType");
  private static final com.google.firebase.encoders.FieldDescriptor ANDROIDCLIENTINFO_DESCRIPTOR = com.google.firebase.encoders.FieldDescriptor.of("androidClientInfo");

  private ClientInfoEncoder() {}

  /**
   * Writes two fields in this order: "clientType" from getClientType() and "androidClientInfo"
   * from getAndroidClientInfo().
   */
  @Override
  public void encode(ClientInfo clientInfo, com.google.firebase.encoders.ObjectEncoderContext context) throws IOException {
    context.add(CLIENTTYPE_DESCRIPTOR, clientInfo.getClientType());
    context.add(ANDROIDCLIENTINFO_DESCRIPTOR, clientInfo.getAndroidClientInfo());
  }
}
