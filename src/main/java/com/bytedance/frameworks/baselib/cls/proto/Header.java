/*
 * Immutable Wire protobuf message: a Builder collects the optional fields, build() freezes them
 * together with any unknown fields, and ProtoAdapter_Header, exposed as ADAPTER, turns a Header
 * into bytes and back. Tags read during decode that this class does not declare are kept in
 * unknownFields and written back after the known ones, so a round trip keeps them. equals and
 * hashCode cover all eighteen fields plus the unknown fields, while toString lists only the
 * non-null declared fields. newBuilder copies everything, so an edited copy can be built without
 * touching the original.
 */
package com.bytedance.frameworks.baselib.cls.proto;

import java.io.IOException;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Wire message sent once per report Request (tag 1): who sends the logs (app, device, user) and
 * when, whether the request is a retry, and for retrieve uploads the task it answers. Every field
 * is optional; null fields are not written.
 */
public final class Header extends Message<Header, Header.Builder> {
  /**
   * Fixed serialization id for the Serializable Message base class.
   */
  private static final long serialVersionUID = 0L;
  /**
   * The one shared adapter passed to every Header's super constructor; it does the wire encoding
   * and decoding below.
   */
  public static final ProtoAdapter<Header> ADAPTER = new ProtoAdapter_Header();
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1) public final Long aid;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2) public final String head_os;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3) public final String os_version;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4) public final String head_channel;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5) public final String header_device_model;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6) public final String device_id;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7) public final String head_app_version;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8) public final String build_version;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9) public final String user_id;
  /**
   * Boolean, Long and Integer are boxed so that null can mean absent; a field set to false or 0 is
   * still written, unlike an unset one.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 10) public final Boolean is_retry;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 11) public final Long send_time;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 12) public final Long app_start_time;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 13) public final Long resume_time;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 14) public final Boolean is_background;
  /**
   * base_sample and retrieve_task_mode use INT32 varints, so a negative value takes ten bytes on
   * the wire, as negative INT64 values do.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 15) public final Integer base_sample;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 16) public final Long retrieve_task_id;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 17) public final Integer retrieve_task_mode;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 18) public final Long sdk_id;

  /**
   * Copies each builder field by reference; the builder can be changed or reused afterwards
   * without affecting this message, since boxed numbers, strings and ByteString are immutable.
   */
  public Header(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.aid = builder.aid;
    this.head_os = builder.head_os;
    this.os_version = builder.os_version;
    this.head_channel = builder.head_channel;
    this.header_device_model = builder.header_device_model;
    this.device_id = builder.device_id;
    this.head_app_version = builder.head_app_version;
    this.build_version = builder.build_version;
    this.user_id = builder.user_id;
    this.is_retry = builder.is_retry;
    this.send_time = builder.send_time;
    this.app_start_time = builder.app_start_time;
    this.resume_time = builder.resume_time;
    this.is_background = builder.is_background;
    this.base_sample = builder.base_sample;
    this.retrieve_task_id = builder.retrieve_task_id;
    this.retrieve_task_mode = builder.retrieve_task_mode;
    this.sdk_id = builder.sdk_id;
  }

  /**
   * Copies every field into a fresh Builder, so an edited copy starts from this message's exact
   * contents.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.aid = aid;
    builder.head_os = head_os;
    builder.os_version = os_version;
    builder.head_channel = head_channel;
    builder.header_device_model = header_device_model;
    builder.device_id = device_id;
    builder.head_app_version = head_app_version;
    builder.build_version = build_version;
    builder.user_id = user_id;
    builder.is_retry = is_retry;
    builder.send_time = send_time;
    builder.app_start_time = app_start_time;
    builder.resume_time = resume_time;
    builder.is_background = is_background;
    builder.base_sample = base_sample;
    builder.retrieve_task_id = retrieve_task_id;
    builder.retrieve_task_mode = retrieve_task_mode;
    builder.sdk_id = sdk_id;
    // Without this step, a copy built through newBuilder would lose any fields that decode could
    // not name.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two Headers are equal only when all eighteen fields and the unknown-field bytes match;
   * Internal.equals treats two nulls as equal and a null against a value as different.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Header)) return false;
    Header o = (Header) other;
    // Unknown fields are compared first, as raw bytes, so two Headers that differ only in
    // undeclared fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(aid, o.aid)
        && Internal.equals(head_os, o.head_os)
        && Internal.equals(os_version, o.os_version)
        && Internal.equals(head_channel, o.head_channel)
        && Internal.equals(header_device_model, o.header_device_model)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(head_app_version, o.head_app_version)
        && Internal.equals(build_version, o.build_version)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(is_retry, o.is_retry)
        && Internal.equals(send_time, o.send_time)
        && Internal.equals(app_start_time, o.app_start_time)
        && Internal.equals(resume_time, o.resume_time)
        && Internal.equals(is_background, o.is_background)
        && Internal.equals(base_sample, o.base_sample)
        && Internal.equals(retrieve_task_id, o.retrieve_task_id)
        && Internal.equals(retrieve_task_mode, o.retrieve_task_mode)
        && Internal.equals(sdk_id, o.sdk_id);
  }

  /**
   * Caches the hash in the base class's hashCode field, with 0 meaning not yet computed; a Header
   * whose hash works out to exactly 0 is recomputed on each call, giving the same answer.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds each field in with a multiply-by-37 step in declaration order, a null field adding
      // 0; the order matters, so swapping two lines changes the hashes, and the arithmetic wraps
      // around on int overflow.
      result = result * 37 + (aid != null ? aid.hashCode() : 0);
      result = result * 37 + (head_os != null ? head_os.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + (head_channel != null ? head_channel.hashCode() : 0);
      result = result * 37 + (header_device_model != null ? header_device_model.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (head_app_version != null ? head_app_version.hashCode() : 0);
      result = result * 37 + (build_version != null ? build_version.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (is_retry != null ? is_retry.hashCode() : 0);
      result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
      result = result * 37 + (app_start_time != null ? app_start_time.hashCode() : 0);
      result = result * 37 + (resume_time != null ? resume_time.hashCode() : 0);
      result = result * 37 + (is_background != null ? is_background.hashCode() : 0);
      result = result * 37 + (base_sample != null ? base_sample.hashCode() : 0);
      result = result * 37 + (retrieve_task_id != null ? retrieve_task_id.hashCode() : 0);
      result = result * 37 + (retrieve_task_mode != null ? retrieve_task_mode.hashCode() : 0);
      result = result * 37 + (sdk_id != null ? sdk_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Builds ", name=value" for each non-null field, then swaps the leading ", " for "Header{" and
   * appends "}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (aid != null) builder.append(", aid=").append(aid);
    if (head_os != null) builder.append(", head_os=").append(head_os);
    if (os_version != null) builder.append(", os_version=").append(os_version);
    if (head_channel != null) builder.append(", head_channel=").append(head_channel);
    if (header_device_model != null) builder.append(", header_device_model=").append(header_device_model);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (head_app_version != null) builder.append(", head_app_version=").append(head_app_version);
    if (build_version != null) builder.append(", build_version=").append(build_version);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (is_retry != null) builder.append(", is_retry=").append(is_retry);
    if (send_time != null) builder.append(", send_time=").append(send_time);
    if (app_start_time != null) builder.append(", app_start_time=").append(app_start_time);
    if (resume_time != null) builder.append(", resume_time=").append(resume_time);
    if (is_background != null) builder.append(", is_background=").append(is_background);
    if (base_sample != null) builder.append(", base_sample=").append(base_sample);
    if (retrieve_task_id != null) builder.append(", retrieve_task_id=").append(retrieve_task_id);
    if (retrieve_task_mode != null) builder.append(", retrieve_task_mode=").append(retrieve_task_mode);
    if (sdk_id != null) builder.append(", sdk_id=").append(sdk_id);
    // With only aid=5 set, ", aid=5" becomes "Header{aid=5}"; with no field set the buffer is
    // empty, replace clamps the end index and the result is "Header{}". Unknown fields are never
    // printed.
    return builder.replace(0, 2, "Header{").append('}').toString();
  }

  /**
   * Mutable builder with public fields and chaining setters that return this; no field is
   * required, so build() accepts any combination, including all null.
   */
  public static final class Builder extends Message.Builder<Header, Builder> {
    public Long aid;
    public String head_os;
    public String os_version;
    public String head_channel;
    public String header_device_model;
    public String device_id;
    public String head_app_version;
    public String build_version;
    public String user_id;
    public Boolean is_retry;
    public Long send_time;
    public Long app_start_time;
    public Long resume_time;
    public Boolean is_background;
    public Integer base_sample;
    public Long retrieve_task_id;
    public Integer retrieve_task_mode;
    public Long sdk_id;
    /**
     * The setters only assign and do no checks, so passing null resets a field to absent.
     */
    public Builder aid(Long aid) { this.aid = aid; return this; }
    public Builder head_os(String head_os) { this.head_os = head_os; return this; }
    public Builder os_version(String os_version) { this.os_version = os_version; return this; }
    public Builder head_channel(String head_channel) { this.head_channel = head_channel; return this; }
    public Builder header_device_model(String header_device_model) { this.header_device_model = header_device_model; return this; }
    public Builder device_id(String device_id) { this.device_id = device_id; return this; }
    public Builder head_app_version(String head_app_version) { this.head_app_version = head_app_version; return this; }
    public Builder build_version(String build_version) { this.build_version = build_version; return this; }
    public Builder user_id(String user_id) { this.user_id = user_id; return this; }
    public Builder is_retry(Boolean is_retry) { this.is_retry = is_retry; return this; }
    public Builder send_time(Long send_time) { this.send_time = send_time; return this; }
    public Builder app_start_time(Long app_start_time) { this.app_start_time = app_start_time; return this; }
    public Builder resume_time(Long resume_time) { this.resume_time = resume_time; return this; }
    public Builder is_background(Boolean is_background) { this.is_background = is_background; return this; }
    public Builder base_sample(Integer base_sample) { this.base_sample = base_sample; return this; }
    public Builder retrieve_task_id(Long retrieve_task_id) { this.retrieve_task_id = retrieve_task_id; return this; }
    public Builder retrieve_task_mode(Integer retrieve_task_mode) { this.retrieve_task_mode = retrieve_task_mode; return this; }
    public Builder sdk_id(Long sdk_id) { this.sdk_id = sdk_id; return this; }

    /**
     * buildUnknownFields snapshots the unknown fields added so far, including those copied by
     * newBuilder or read during decode.
     */
    @Override
    public Header build() {
      return new Header(this, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED is the wire type for embedded messages, which is how a Header travels inside
   * another message.
   */
  private static final class ProtoAdapter_Header extends ProtoAdapter<Header> {
    ProtoAdapter_Header() {
      super(FieldEncoding.LENGTH_DELIMITED, Header.class);
    }

    /**
     * Must return exactly the byte count encode writes, because an enclosing message writes this
     * size as the Header's length prefix. Each set field costs its tag key plus its value: aid=5
     * is 2 bytes (key 8, then varint 5), and head_os="android" is 9 (key, length 7, seven bytes);
     * tags 16 to 18 need a two-byte key, since 16<<3 is 128; unset fields cost nothing.
     */
    @Override
    public int encodedSize(Header value) {
      return (value.aid != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.aid) : 0)
        + (value.head_os != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.head_os) : 0)
        + (value.os_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.os_version) : 0)
        + (value.head_channel != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.head_channel) : 0)
        + (value.header_device_model != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.header_device_model) : 0)
        + (value.device_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.device_id) : 0)
        + (value.head_app_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.head_app_version) : 0)
        + (value.build_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.build_version) : 0)
        + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.user_id) : 0)
        + (value.is_retry != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_retry) : 0)
        + (value.send_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.send_time) : 0)
        + (value.app_start_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.app_start_time) : 0)
        + (value.resume_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(13, value.resume_time) : 0)
        + (value.is_background != null ? ProtoAdapter.BOOL.encodedSizeWithTag(14, value.is_background) : 0)
        + (value.base_sample != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.base_sample) : 0)
        + (value.retrieve_task_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.retrieve_task_id) : 0)
        + (value.retrieve_task_mode != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.retrieve_task_mode) : 0)
        + (value.sdk_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(18, value.sdk_id) : 0)
        + value.unknownFields().size();
    }

    /**
     * Writes the set fields in ascending tag order, then the unknown fields last; protobuf
     * decoding accepts any order, but a fixed order gives equal messages the same bytes.
     */
    @Override
    public void encode(ProtoWriter writer, Header value) throws IOException {
      if (value.aid != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.aid);
      if (value.head_os != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.head_os);
      if (value.os_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.os_version);
      if (value.head_channel != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.head_channel);
      if (value.header_device_model != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.header_device_model);
      if (value.device_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.device_id);
      if (value.head_app_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.head_app_version);
      if (value.build_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.build_version);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.user_id);
      if (value.is_retry != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_retry);
      if (value.send_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.send_time);
      if (value.app_start_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.app_start_time);
      if (value.resume_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.resume_time);
      if (value.is_background != null) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.is_background);
      if (value.base_sample != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.base_sample);
      if (value.retrieve_task_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.retrieve_task_id);
      if (value.retrieve_task_mode != null) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.retrieve_task_mode);
      if (value.sdk_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 18, value.sdk_id);
      // Unknown fields are stored already encoded with their tags, so they are copied verbatim
      // rather than re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of this message's bytes; beginMessage and
     * endMessage must bracket the loop with the same token so that the reader restores the
     * enclosing message's limit.
     */
    @Override
    public Header decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // When a tag repeats, the later value overwrites the earlier one through the setter,
        // matching protobuf's last-one-wins rule for scalar fields.
        switch (tag) {
          case 1: builder.aid(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.head_os(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.head_channel(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.header_device_model(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.head_app_version(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.build_version(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.is_retry(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.send_time(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.app_start_time(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.resume_time(ProtoAdapter.INT64.decode(reader)); break;
          case 14: builder.is_background(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.base_sample(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.retrieve_task_id(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.retrieve_task_mode(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.sdk_id(ProtoAdapter.INT64.decode(reader)); break;
          // Any tag not listed keeps its raw value under its wire type, so fields this class does
          // not declare survive decode and are written back out by encode.
          default:
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      // Fields absent from the bytes stay null in the builder, so they stay null in the result.
      return builder.build();
    }

    /**
     * No field here is marked redacted, so redaction only drops the unknown fields and keeps every
     * declared value.
     */
    @Override
    public Header redact(Header value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
