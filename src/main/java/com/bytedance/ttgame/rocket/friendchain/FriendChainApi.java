/*
 * Declares the friend-chain relation endpoints as a Retrofit-style interface whose methods return
 * Call objects for the caller to execute. The first is a form-encoded POST that sends the map
 * entries and each open_ids element as form fields. The other two are GET requests that turn the
 * map into query parameters. Each takes a boolean marked AddCommonParam before its request
 * parameters.
 */
package com.bytedance.ttgame.rocket.friendchain;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;

import gsdk.impl.friendchain.DEFAULT.FriendChainResponse;

import java.util.List;
import java.util.Map;

public interface FriendChainApi {
    @FormUrlEncoded
    @POST("/relation/auth/open_id/convert")
    Call<FriendChainResponse> exchangeForMoreUserInfo(@AddCommonParam boolean isAddBaseParam, @FieldMap Map<String, Object> map, @Field("open_ids") List<String> list);

    @GET("relation/auth/friends")
    Call<FriendChainResponse> showFriendChainInfo(@AddCommonParam boolean isAddBaseParam, @QueryMap Map<String, Object> map);

    @GET("relation/auth/permission")
    Call<ChainPermissionResponse> hasFriendChainPermission(@AddCommonParam boolean isAddBaseParam, @QueryMap Map<String, Object> map);
}
