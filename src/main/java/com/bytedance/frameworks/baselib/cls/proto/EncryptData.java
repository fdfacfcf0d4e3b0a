/*
 * Defines an immutable Wire protobuf message that carries a header, a log type, an event time, a
 * byte payload, an id string, a settings version and a client config, together with its Builder
 * and its binary ProtoAdapter. Instances are made through Builder.build or the constructors.
 * ADAPTER.decode reads the tagged fields into a Builder, encode writes each non-null field under
 * its tag, and encodedSize must stay in step with encode. Each method that calls PatchProxy
 * returns the proxy's result, when there is one, instead of running its own body. Tags that are
 * not declared here, including 5, are kept as unknown-field bytes and written back out unchanged.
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

public final class EncryptData
  extends Message<EncryptData, EncryptData.Builder>
{
  /**
   * The DEFAULT_ constants are never applied by build or decode, so a field that is not set stays
   * null rather than taking these values.
   */
  public static final String DEFAULT_CLS_LOG_ID = "";
  public static final ByteString DEFAULT_CONTENT;
  public static final Long DEFAULT_EVENT_TIME;
  public static final String DEFAULT_LOG_TYPE = "";
  public static final String DEFAULT_SETTINGS_VERSION = "";
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;
  public static final ProtoAdapter<EncryptData> ADAPTER;
  
  static
  {
    // ADAPTER is assigned here rather than at its declaration, and it must exist before any
    // instance is built, because every constructor passes it to the superclass.
    ADAPTER = new ProtoAdapter_EncryptData();
    DEFAULT_EVENT_TIME = Long.valueOf(0L);
    DEFAULT_CONTENT = ByteString.EMPTY;
  }
  
  public EncryptData(Header header, String logType, Long eventTime, ByteString content, String clsLogId, String settingsVersion, ClientConfig clientConfig)
  {
    // Unknown fields default to empty, so a message made this way re-encodes only its seven
    // declared fields.
    this(header, logType, eventTime, content, clsLogId, settingsVersion, clientConfig, ByteString.EMPTY);
  }
  
  /**
   * Arguments are stored by reference with no null checks; a null field is simply skipped by
   * encode, encodedSize and toString.
   */
  public EncryptData(Header header, String logType, Long eventTime, ByteString content, String clsLogId, String settingsVersion, ClientConfig clientConfig, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.header = header;
    this.log_type = logType;
    this.event_time = eventTime;
    this.content = content;
    this.cls_log_id = clsLogId;
    this.settings_version = settingsVersion;
    this.client_config = clientConfig;
  }
  
  public Builder newBuilder()
  {
    // Robust hot-patch hook: a patched implementation takes over when present
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c8147ab5874239e6492cd0444d1c0233");
    if (result != null) {
      return (EncryptData.Builder)result.result;
    }
    // The copy is shallow, so the nested header, client config and ByteString objects are shared
    // with this message.
    Builder builder = new Builder();
    builder.header = this.header;
    builder.log_type = this.log_type;
    builder.event_time = this.event_time;
    builder.content = this.content;
    builder.cls_log_id = this.cls_log_id;
    builder.settings_version = this.settings_version;
    builder.client_config = this.client_config;
    // Unknown fields are carried over so that a message rebuilt from this builder re-encodes the
    // same undeclared tags.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  public boolean equals(Object other)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, "0260070096c2ca762bc71645d47aaf9a");
    if (result != null) {
      return ((Boolean)result.result).booleanValue();
    }
    if (other == this) {
      return true;
    }
    if (!(other instanceof EncryptData)) {
      return false;
    }
    EncryptData data = (EncryptData)other;
    // Unknown fields are compared first, so two messages with identical declared fields but
    // different undeclared tags are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(data.unknownFields())
      && Internal.equals(this.header, data.header)
      && Internal.equals(this.log_type, data.log_type)
      && Internal.equals(this.event_time, data.event_time)
      && Internal.equals(this.content, data.content)
      && Internal.equals(this.cls_log_id, data.cls_log_id)
      && Internal.equals(this.settings_version, data.settings_version)
      && Internal.equals(this.client_config, data.client_config);
  }
  
  public int hashCode()
  {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3ba443c09c942d283b51bc1f7149705d");
    if (patchResult != null) {
      return ((Integer)patchResult.result).intValue();
    }
    // The cached hash lives in the inherited Message field; zero means not yet computed, so a
    // message whose hash really comes out as 0 is recomputed on every call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null. For example, a
      // running value of 2 and a header hash of 5 give 2 * 37 + 5 = 79.
      result = result * 37 + (this.header != null ? this.header.hashCode() : 0);
      result = result * 37 + (this.log_type != null ? this.log_type.hashCode() : 0);
      result = result * 37 + (this.event_time != null ? this.event_time.hashCode() : 0);
      result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
      result = result * 37 + (this.cls_log_id != null ? this.cls_log_id.hashCode() : 0);
      result = result * 37 + (this.settings_version != null ? this.settings_version.hashCode() : 0);
      result = result * 37 + (this.client_config != null ? this.client_config.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public String toString()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "51bee2eb887fb54d48a0d8e72fdf6443");
    if (result != null) {
      return (String)result.result;
    }
    StringBuilder builder = new StringBuilder();
    if (this.header != null) {
      builder.append(", header=").append(this.header);
    }
    if (this.log_type != null) {
      builder.append(", log_type=").append(this.log_type);
    }
    if (this.event_time != null) {
      builder.append(", event_time=").append(this.event_time);
    }
    if (this.content != null) {
      builder.append(", content=").append(this.content);
    }
    if (this.cls_log_id != null) {
      builder.append(", cls_log_id=").append(this.cls_log_id);
    }
    if (this.settings_version != null) {
      builder.append(", settings_version=").append(this.settings_version);
    }
    if (this.client_config != null) {
      builder.append(", client_config=").append(this.client_config);
    }
    // Every appended part starts with ", ", and replacing the first two characters turns that
    // separator into the prefix. When all fields are null the builder is empty, replace clamps its
    // end to length 0, and the result is "EncryptData{}".
    return builder.replace(0, 2, "EncryptData{").append('}').toString();
  }
  
  @WireField(adapter=".Header#ADAPTER", tag=1)
  public final Header header;
  
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=2)
  public final String log_type;
  
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", tag=3)
  public final Long event_time;
  
  @WireField(adapter="com.squareup.wire.ProtoAdapter#BYTES", tag=4)
  public final ByteString content;
  
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=6)
  public final String cls_log_id;
  
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=7)
  public final String settings_version;
  
  @WireField(adapter=".ClientConfig#ADAPTER", tag=8)
  public final ClientConfig client_config;
  
  /**
   * A mutable, unsynchronized accumulator: its setters overwrite a field and return the builder so
   * calls can be chained, and build copies the current values into a new immutable message.
   */
  public static final class Builder
    extends Message.Builder<EncryptData, Builder>
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ClientConfig client_config;
    public String cls_log_id;
    public ByteString content;
    public Long event_time;
    public Header header;
    public String log_type;
    public String settings_version;
    
    public EncryptData.Builder client_config(ClientConfig clientConfig)
    {
      this.client_config = clientConfig;
      return this;
    }
    
    public EncryptData.Builder cls_log_id(String clsLogId)
    {
      this.cls_log_id = clsLogId;
      return this;
    }
    
    public EncryptData.Builder content(ByteString content)
    {
      this.content = content;
      return this;
    }
    
    public EncryptData.Builder event_time(Long eventTime)
    {
      this.event_time = eventTime;
      return this;
    }
    
    public EncryptData.Builder header(Header header)
    {
      this.header = header;
      return this;
    }
    
    public EncryptData.Builder log_type(String logType)
    {
      this.log_type = logType;
      return this;
    }
    
    public EncryptData.Builder settings_version(String settingsVersion)
    {
      this.settings_version = settingsVersion;
      return this;
    }
    
    public EncryptData build()
    {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6998a5f3213bc5439716465a130c6d7f");
      if (result != null) {
        return (EncryptData)result.result;
      }
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected, so
      // undeclared tags seen during decode survive into the built message.
      return new EncryptData(this.header, this.log_type, this.event_time, this.content, this.cls_log_id, this.settings_version, this.client_config, super.buildUnknownFields());
    }
  }
  
  public static final class ProtoAdapter_EncryptData
    extends ProtoAdapter<EncryptData>
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * LENGTH_DELIMITED means that when this message is nested inside another one, it is written as
     * a length-prefixed block.
     */
    ProtoAdapter_EncryptData()
    {
      super(FieldEncoding.LENGTH_DELIMITED, EncryptData.class);
    }
    
    public EncryptData decode(ProtoReader reader)
      throws IOException
    {
      PatchProxyResult result = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, "9b6dfb6804b87f0d51726e8a9721f1f0");
      if (result != null) {
        return (EncryptData)result.result;
      }
      EncryptData.Builder builder = new EncryptData.Builder();
      // The token from beginMessage must be handed back to endMessage after the loop, which is why
      // the loop only breaks on the end tag and never returns early.
      long token = reader.beginMessage();
      for (;;)
      {
        // nextTag yields -1 once the current message's bytes are used up, which ends the loop.
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        switch (tag)
        {
        default: 
          // Any tag without a case, such as 5, is read with the raw adapter for its wire encoding
          // and stored as an unknown field instead of being dropped.
          FieldEncoding encoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          break;
        case 1: 
          // If a tag repeats, the setter overwrites the earlier value, so the last occurrence
          // wins.
          builder.header(Header.ADAPTER.decode(reader));
          break;
        case 2: 
          builder.log_type(ProtoAdapter.STRING.decode(reader));
          break;
        case 3: 
          // UINT64 fills a signed Java Long, so values above Long.MAX_VALUE come back negative.
          builder.event_time(ProtoAdapter.UINT64.decode(reader));
          break;
        case 4: 
          builder.content(ProtoAdapter.BYTES.decode(reader));
          break;
        case 6: 
          builder.cls_log_id(ProtoAdapter.STRING.decode(reader));
          break;
        case 7: 
          builder.settings_version(ProtoAdapter.STRING.decode(reader));
          break;
        case 8: 
          builder.client_config(ClientConfig.ADAPTER.decode(reader));
        }
      }
      reader.endMessage(token);
      // A field absent from the input stays null in the result, not its DEFAULT_ value.
      return builder.build();
    }
    
    public void encode(ProtoWriter writer, EncryptData data)
      throws IOException
    {
      // A non-null proxy result means the patched code has already done the writing, so nothing
      // below runs.
      if (PatchProxy.proxy(new Object[] { writer, data }, this, changeQuickRedirect, false, "9a5ed1ce998da93b2ab04632610b80bc") != null) {
        return;
      }
      // Fields are written in ascending tag order, and a null field produces no bytes at all.
      if (data.header != null) {
        Header.ADAPTER.encodeWithTag(writer, 1, data.header);
      }
      if (data.log_type != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, data.log_type);
      }
      if (data.event_time != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, data.event_time);
      }
      if (data.content != null) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 4, data.content);
      }
      if (data.cls_log_id != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 6, data.cls_log_id);
      }
      if (data.settings_version != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 7, data.settings_version);
      }
      if (data.client_config != null) {
        ClientConfig.ADAPTER.encodeWithTag(writer, 8, data.client_config);
      }
      // The raw unknown-field bytes are appended after the declared fields, which lets data
      // decoded with extra tags be re-encoded with no loss.
      writer.writeBytes(data.unknownFields());
    }
    
    public int encodedSize(EncryptData data)
    {
      PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, "71cbeefab899a554d5fc4c788df93250");
      if (result != null) {
        return ((Integer)result.result).intValue();
      }
      // Each term must match what encode writes for the same field: it is 0 for a null field, and
      // the unknown-field byte count is added at the end. If the two methods drift apart, any
      // length prefix computed from this sum will be wrong.
      return (data.header != null ? Header.ADAPTER.encodedSizeWithTag(1, data.header) : 0)
        + (data.log_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, data.log_type) : 0)
        + (data.event_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, data.event_time) : 0)
        + (data.content != null ? ProtoAdapter.BYTES.encodedSizeWithTag(4, data.content) : 0)
        + (data.cls_log_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, data.cls_log_id) : 0)
        + (data.settings_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, data.settings_version) : 0)
        + (data.client_config != null ? ClientConfig.ADAPTER.encodedSizeWithTag(8, data.client_config) : 0)
        + data.unknownFields().size();
    }
    
    public EncryptData redact(EncryptData data)
    {
      PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, "1877ad1761aa279b1fe03779bb1c6137");
      if (result != null) {
        return (EncryptData)result.result;
      }
      // Work happens on a builder copy, so the message passed in is left untouched.
      EncryptData.Builder builder = data.newBuilder();
      if (builder.header != null) {
        // Only the two nested messages are passed through their own adapters' redact. The scalar
        // fields and the content bytes are kept as they are.
        builder.header = Header.ADAPTER.redact(builder.header);
      }
      if (builder.client_config != null) {
        builder.client_config = ClientConfig.ADAPTER.redact(builder.client_config);
      }
      // Unknown fields are removed, so any undeclared tags do not appear in the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
