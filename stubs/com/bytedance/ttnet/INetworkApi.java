// Stand-in for TTNet (com.bytedance.ttnet), the network library: its generic API interface, here
// only the streamed GET that downloads use.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.http.RequestContext;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
    /** Downloads the path with the query; maxLength is not used. */
    @Streaming
    @GET("{path}")
    Call<TypedInput> downloadFile(@AddCommonParam boolean addCommonParams, int maxLength, @Path("path") String path,
            @QueryMap Map<String, String> query, @HeaderList List<Header> headers, @ExtraInfo RequestContext context);
}
