/*
 * Wire protobuf message carrying client settings: a base sampling value (tag 1, int32) and a
 * settings version string (tag 2). ProtoAdapter_ClientConfig sizes, encodes and decodes it field
 * by field and keeps unrecognised tags as unknown fields, so they survive a decode/encode round
 * trip. Builder collects field values and build_2 produces the immutable message; newBuilder_2
 * goes the other way, copying a message back into a builder. Each method first consults PatchProxy
 * and returns its result when one is supplied.
 */
package com.bytedance.frameworks.baselib.cls.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class ClientConfig extends Message<ClientConfig, ClientConfig.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;
  /**
   * Single shared adapter passed to the Message superclass; serialization of this type goes
   * through it.
   */
  public static final ProtoAdapter<ClientConfig> ADAPTER = new ProtoAdapter_ClientConfig();
  /**
   * Neither default is applied by the constructors or the builder, so an unset field stays null.
   */
  public static final Integer DEFAULT_BASE_SAMPLE = 0;
  public static final  String DEFAULT_SETTINGS_VERSION = "";
  /**
   * 全局采样率，每多少次取1次
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer base_sample;
  /**
   * Null when absent on the wire; encode and encodedSize skip null fields entirely.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String settings_version;

  /**
   * Returns the same copy as newBuilder_2, typed as the raw Message.Builder.
   */
  public Message.Builder newBuilder() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0eb6b7bbc0a8f0be038bfc267aac4593");
    if (patchProxyResult != null) {
      return (Message.Builder)patchProxyResult.result;
    } else {
      return newBuilder_2();
    }
  }

  /**
   * Uses ByteString.EMPTY, so a message built this way carries no unknown fields.
   */
  public ClientConfig(Integer base_sample, String settings_version) {
    this(base_sample, settings_version, ByteString.EMPTY);
  }

  public ClientConfig(Integer base_sample, String settings_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.base_sample = base_sample;
    this.settings_version = settings_version;
  }

  /**
   * Copies both fields and the unknown-field bytes, so build_2 on an untouched builder yields a
   * message equal to this one.
   */
  public ClientConfig.Builder newBuilder_2() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0eb6b7bbc0a8f0be038bfc267aac4593");
    if (patchProxyResult != null) {
      return (ClientConfig.Builder)patchProxyResult.result;
    } else {
      ClientConfig.Builder builder = new ClientConfig.Builder();
      builder.base_sample = this.base_sample;
      builder.settings_version = this.settings_version;
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  public boolean equals(Object other) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, "fbc78580102ec8914be3e345f5737c67");
    if (patchProxyResult != null) {
      return (Boolean)patchProxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof ClientConfig)) {
      return false;
    } else {
      ClientConfig o = (ClientConfig)other;
      // Unknown fields take part in equality, so messages with the same known values but different
      // extra tags are unequal; Internal.equals treats two nulls as equal.
      return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.base_sample, o.base_sample) && Internal.equals(this.settings_version, o.settings_version);
    }
  }

  public int hashCode() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "30f95cf19730cb799436d04aada04bbc");
    if (patchProxyResult != null) {
      return (Integer)patchProxyResult.result;
    } else {
      // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash
      // that really is 0 is recomputed on each call.
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode();
        // Combines the parts with multiplier 37, and a null field contributes 0.
        result = result * 37 + (this.base_sample != null ? this.base_sample.hashCode() : 0);
        result = result * 37 + (this.settings_version != null ? this.settings_version.hashCode() : 0);
        this.hashCode = result;
      }

      return result;
    }
  }

  public String toString() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f3a92d379a262d83d20d8b182608e887");
    if (patchProxyResult != null) {
      return (String)patchProxyResult.result;
    } else {
      // Each present field is appended with a leading ", ", and the first two characters are then
      // replaced by the prefix. For base_sample 5 and settings_version "v1" this gives
      // ClientConfig{base_sample=5, settings_version=v1}; with both fields null the empty builder
      // becomes ClientConfig{}.
      StringBuilder builder = new StringBuilder();
      if (this.base_sample != null) {
        builder.append(", base_sample=").append(this.base_sample);
      }

      if (this.settings_version != null) {
        builder.append(", settings_version=").append(this.settings_version);
      }

      return builder.replace(0, 2, "ClientConfig{").append('}').toString();
    }
  }

  /**
   * Declared LENGTH_DELIMITED because a message nested inside another is written as a
   * length-prefixed run of bytes.
   */
  public static final class ProtoAdapter_ClientConfig extends ProtoAdapter<ClientConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_ClientConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientConfig.class);
    }

    public int encodedSize(ClientConfig value) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "609140a67c20c63bf469b10f341d4105");
      if (patchProxyResult != null) {
        return (Integer)patchProxyResult.result;
      } else {
        // Adds each present field's key and value size plus the raw unknown bytes. For base_sample
        // 10 and settings_version "v1", INT32 takes a 1-byte key and a 1-byte varint (2 bytes).
        // STRING takes a 1-byte key, a 1-byte length and 2 bytes of text (4 bytes). The total is 6
        // plus the unknown bytes.
        return (value.base_sample != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.base_sample) : 0) + (value.settings_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.settings_version) : 0) + value.unknownFields().size();
      }
    }

    /**
     * Known fields are written in tag order, then the unknown fields are written verbatim, which
     * matches the count encodedSize gives.
     */
    public void encode(ProtoWriter writer, ClientConfig value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, "29925bd03a20be18f64390e153fe7286") != null) {
        return;
      }

      if (value.base_sample != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.base_sample);
      }

      if (value.settings_version != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.settings_version);
      }

      writer.writeBytes(value.unknownFields());
    }

    public ClientConfig decode(ProtoReader reader) throws IOException {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, "27651477067452748c33183ec6661dba");
      if (patchProxyResult != null) {
        return (ClientConfig)patchProxyResult.result;
      } else {
        return decode_2(reader);
      }
    }

    public ClientConfig decode_2(ProtoReader reader) throws IOException {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, "27651477067452748c33183ec6661dba");
      if (patchProxyResult != null) {
        return (ClientConfig)patchProxyResult.result;
      } else {
        ClientConfig.Builder builder = new ClientConfig.Builder();
        // beginMessage and endMessage bracket this message's fields, and nextTag returns -1 once
        // they are exhausted.
        long token = reader.beginMessage();

        while(true) {
          int tag = reader.nextTag();
          if (tag == -1) {
            reader.endMessage(token);
            return builder.build_2();
          }

          switch(tag) {
          // A repeated tag overwrites the earlier value through the builder setter, so the last
          // occurrence wins.
          case 1:
            builder.base_sample(ProtoAdapter.INT32.decode(reader));
            break;
          case 2:
            builder.settings_version(ProtoAdapter.STRING.decode(reader));
            break;
          // Unrecognised tags are read with their raw wire encoding and stored as unknown fields
          // rather than dropped.
          default:
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
    }

    /**
     * Copies the message and strips only the unknown fields; both known fields are kept because
     * neither is marked redacted.
     */
    public ClientConfig redact(ClientConfig value) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "859284cfe5869acd8eb8c7161b2e2294");
      if (patchProxyResult != null) {
        return (ClientConfig)patchProxyResult.result;
      } else {
        ClientConfig.Builder builder = value.newBuilder_2();
        builder.clearUnknownFields();
        return builder.build_2();
      }
    }
  }

  /**
   * Mutable accumulator used by decode_2 and newBuilder_2; its public fields can also be set
   * directly instead of through the setters.
   */
  public static final class Builder extends Message.Builder<ClientConfig, ClientConfig.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Integer base_sample;
    public String settings_version;

    public Builder() {
    }

    /**
     * Setters return this for chaining; null is accepted and means the field is absent.
     */
    public ClientConfig.Builder base_sample(Integer base_sample) {
      this.base_sample = base_sample;
      return this;
    }

    public ClientConfig.Builder settings_version(String settings_version) {
      this.settings_version = settings_version;
      return this;
    }

    public ClientConfig build() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "704c2bbce45681b290a264375a29a045");
      if (patchProxyResult != null) {
        return (ClientConfig)patchProxyResult.result;
      } else {
        return build_2();
      }
    }

    /**
     * buildUnknownFields packs any unknown fields that were added, and no field is required, so
     * building never fails on missing values.
     */
    public ClientConfig build_2() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "704c2bbce45681b290a264375a29a045");
      if (patchProxyResult != null) {
        return (ClientConfig)patchProxyResult.result;
      } else {
        return new ClientConfig(this.base_sample, this.settings_version, this.buildUnknownFields());
      }
    }
  }
}
