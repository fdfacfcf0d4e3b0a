/*
 * Defines a Wire protobuf message with an optional Header at tag 1, a repeated list of byte
 * strings at tag 2, and any unknown fields carried along. Messages are immutable. Changes go
 * through a Builder from newRequestBuilder, which copies header, data and unknown fields, and its
 * buildRequest makes a new message. ProtoAdapter_Request, held in ADAPTER, encodes, sizes, decodes
 * and redacts messages; decoding fills a Builder field by field and builds once the message ends.
 * Most methods first call PatchProxy.proxy, and when that yields a non-null result they return it
 * instead of running their own body.
 */
package com.bytedance.frameworks.baselib.cls.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class Request extends Message<Request, Request.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the static block and passed by the full constructor as the message's adapter, so
     * encoding and decoding a Request both go through ProtoAdapter_Request.
     */
    public static final ProtoAdapter<Request> ADAPTER;
    private static final long serialVersionUID = 0L;

    @WireField(adapter = ".Header#ADAPTER", tag = 1)
    public final Header header;

    /**
     * Holds an unmodifiable copy taken in the constructor, so later changes to a Builder's list do
     * not reach a built message.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REPEATED, tag = 2)
    public final List<ByteString> data;

    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bbe8ed7dab35b825deb2669ca33692be");
        return proxy != null ? (Builder) proxy.result : newRequestBuilder();
    }

    public Request(Header header, List<ByteString> list) {
        // Uses no unknown fields, so such a message encodes only header and data.
        this(header, list, ByteString.EMPTY);
    }

    public Request(Header header, List<ByteString> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.header = header;
        this.data = Internal.immutableCopyOf("data", list);
    }

    public Builder newRequestBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bbe8ed7dab35b825deb2669ca33692be");
        if (proxy != null) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        builder.header = this.header;
        // The builder gets its own mutable copy of data, so adding to it leaves this message's
        // list untouched.
        builder.data = Internal.copyOf("data", this.data);
        // Carrying the unknown fields over keeps tags this class does not know when the message is
        // rebuilt and encoded again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "fff0dee6a19f95fc195d98f6c879e475");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Request)) {
            return false;
        }
        Request request = (Request) obj;
        // Two requests are equal only if their unknown fields, their headers (a null header
        // matches only another null header) and their data lists in order all match.
        return unknownFields().equals(request.unknownFields()) && Internal.equals(this.header, request.header) && this.data.equals(request.data);
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "238691b6fc63b7ce8919380f67992563");
        if (proxy != null) {
            return (int) proxy.result;
        }
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // message whose hash really is 0 recomputes it on every call.
        int i = this.hashCode;
        if (i == 0) {
            int hashCode = unknownFields().hashCode() * 37;
            Header header = this.header;
            // Combines unknown fields, header and data in that order with multiplier 37, counting
            // a null header as 0.
            i = ((hashCode + (header != null ? header.hashCode() : 0)) * 37) + this.data.hashCode();
            this.hashCode = i;
        }
        return i;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2b73fa1ba1fd8496176359a81170583c");
        if (proxy != null) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (this.header != null) {
            sb.append(", header=");
            sb.append(this.header);
        }
        if (!this.data.isEmpty()) {
            sb.append(", data=");
            sb.append(this.data);
        }
        // Each present part was appended with a leading ", ", so replacing the first two
        // characters turns the first separator into the opening "Request{"; with no header and
        // empty data the builder is empty and the result is "Request{}".
        sb.replace(0, 2, "Request{");
        sb.append('}');
        return sb.toString();
    }

    static {
        ADAPTER = new ProtoAdapter_Request();
    }

    /**
     * Mutable holder for the fields; data starts as an empty mutable list so the decoder can add
     * elements to it directly.
     */
    public static final class Builder extends Message.Builder<Request, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Header header;
        public List<ByteString> data = Internal.newMutableList();

        public Request build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7694bd8ee37efb629a050fae4b68cd3");
            return proxy != null ? (Request) proxy.result : buildRequest();
        }

        public Builder header(Header header) {
            this.header = header;
            return this;
        }

        public Builder data(List<ByteString> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "4b7f3b006aa3769fa22a7b2dbb30bba1");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            // Rejects a list that contains null elements but stores the list itself rather than a
            // copy; the copy is made when the message is built.
            Internal.checkElementsNotNull(list);
            this.data = list;
            return this;
        }

        public Request buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7694bd8ee37efb629a050fae4b68cd3");
            // buildUnknownFields gathers the unknown fields added to this builder, which is how
            // the decoder keeps unrecognized tags.
            return proxy != null ? (Request) proxy.result : new Request(this.header, this.data, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Request extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Object decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, "5d6124b26fbe2d6dc1e1bcbca7745bdf");
            return proxy != null ? proxy.result : decodeRequest(protoReader);
        }

        /**
         * The Object overloads cast their argument and forward to the typed overloads below.
         */
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, obj}, this, changeQuickRedirect, false, "63d10dc95ee722b969a88e833783e02e") != null) {
                return;
            }
            encode(protoWriter, (Request) obj);
        }

        public int encodedSize(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "77cef697c0d2e2b62de94b1c34afa691");
            return proxy != null ? ((Integer) proxy.result).intValue() : encodedSize((Request) obj);
        }

        public Object redact(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "50f96ad57b07b374c7ff51c38fc0ac4c");
            return proxy != null ? proxy.result : redact((Request) obj);
        }

        ProtoAdapter_Request() {
            // Length-delimited is the wire encoding a Request uses when it is nested inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, Request.class);
        }

        public int encodedSize(Request request) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "6ef6bc961eb778f4b342ff600f6537a3");
            // Must match what encode writes: the header with tag 1 only when present, each data
            // element with tag 2, then the raw unknown-field bytes. Example: a null header and two
            // 3-byte elements give 2 × (1 key byte + 1 length byte + 3) = 10 bytes.
            return proxy != null ? ((Integer) proxy.result).intValue() : (request.header != null ? Header.ADAPTER.encodedSizeWithTag(1, request.header) : 0) + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(2, request.data) + request.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Request request) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, request}, this, changeQuickRedirect, false, "f0ffab0e022a2579b7187a1a5978ad70") != null) {
                return;
            }
            if (request.header != null) {
                Header.ADAPTER.encodeWithTag(protoWriter, 1, request.header);
            }
            // An empty data list writes nothing for tag 2.
            ProtoAdapter.BYTES.asRepeated().encodeWithTag(protoWriter, 2, request.data);
            // Unknown fields are written last, as raw bytes, after the known fields.
            protoWriter.writeBytes(request.unknownFields());
        }

        public Request decodeRequest(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, "5d6124b26fbe2d6dc1e1bcbca7745bdf");
            if (proxy != null) {
                return (Request) proxy.result;
            }
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs to close this message's read.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's bytes.
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.buildRequest();
                } else if (nextTag != 1) {
                    if (nextTag != 2) {
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        // Any other tag is decoded with the raw adapter for its wire encoding and
                        // kept as an unknown field, so it survives a decode followed by an encode.
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        // Each tag-2 occurrence adds one element, in wire order.
                        builder.data.add(ProtoAdapter.BYTES.decode(protoReader));
                    }
                } else {
                    // If tag 1 appears more than once, the last header read replaces the earlier
                    // ones.
                    builder.header(Header.ADAPTER.decode(protoReader));
                }
            }
        }

        public Request redact(Request request) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "e4624829d0c471b910392d4d33bbda01");
            if (proxy != null) {
                return (Request) proxy.result;
            }
            Builder newRequestBuilder = request.newRequestBuilder();
            // Only the header is redacted; data is kept unchanged and unknown fields are dropped.
            if (newRequestBuilder.header != null) {
                newRequestBuilder.header = Header.ADAPTER.redact(newRequestBuilder.header);
            }
            newRequestBuilder.clearUnknownFields();
            return newRequestBuilder.buildRequest();
        }
    }
}
