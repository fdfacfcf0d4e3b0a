/*
 * Retrofit-style declarations of account-code HTTP endpoints, each returning a Call for the caller
 * to execute. Each method takes a common-parameter flag and a map, which POST methods send as form
 * fields and GET methods as query parameters. Endpoints come in pairs: "sdk/" paths, and "v3/"
 * paths in methods ending in Privatization. The caller picks which set to use.
 */
package com.bytedance.ttgame.sdk.module.account.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Path
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.ttgame.base.BaseResponse
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse

import gsdk.impl.account.toutiao.AccountCodeResponse
import gsdk.impl.account.toutiao.OverseaInfoResponse

interface AccountCodeApi {

    //登录账号码
    @FormUrlEncoded
    @POST("sdk/account/account_code/login")
    fun LoginAccountCode(
            @AddCommonParam addCommonPara: Boolean, @FieldMap map: MutableMap<String, Any?>
    ): Call<UserInfoResponse>

    //查询绑定的账号码
    @GET("sdk/account/account_code/query")
    fun queryAccountCode(
            @AddCommonParam addCommonPara: Boolean, @QueryMap map: MutableMap<String, Any?>): Call<AccountCodeResponse>

    /**
     * Creates an account code and parses the reply as AccountCodeResponse.
     */
    @FormUrlEncoded
    @POST("sdk/account/account_code/create")
    fun createAccountCode(
            @AddCommonParam addCommonPara: Boolean, @FieldMap map: MutableMap<String, Any?>
    ): Call<AccountCodeResponse>

    /**
     * Posts to the same path as accountCodePasswordChange. Only the parsed response type differs:
     * AccountCodeResponse here, BaseResponse there.
     */
    @FormUrlEncoded
    @POST("sdk/account/account_code/password/change")
    fun modifyAccountCode(
            @AddCommonParam addCommonPara: Boolean, @FieldMap map: MutableMap<String, Any?>
    ): Call<AccountCodeResponse>

    //用账号码修改密码
    @FormUrlEncoded
    @POST("sdk/account/account_code/password/change")
    fun accountCodePasswordChange(
            @AddCommonParam addCommonPara: Boolean, @FieldMap map: MutableMap<String, Any?>
    ): Call<BaseResponse>

    /**
     * 修改账号码
     */
    @FormUrlEncoded
    @POST("{path}/account/account_code/change_account_code")
    fun modifyAccount(
            @Path("path") path: String,
            @AddCommonParam addCommonPara: Boolean,
            @FieldMap map: MutableMap<String, Any?>): Call<BaseResponse>

    //私有化环境查询绑定的账号码
    @GET("v3/account/account_code/query")
    fun queryAccountCodePrivatization(
            @AddCommonParam addCommonPara: Boolean, @QueryMap map: MutableMap<String, Any?>
    ): Call<AccountCodeResponse>

    /**
     * The "v3/" counterpart of createAccountCode, with the same form map and response type.
     */
    @FormUrlEncoded
    @POST("v3/account/account_code/create")
    fun createAccountCodePrivatization(
            @AddCommonParam addCommonPara: Boolean, @FieldMap map: MutableMap<String, Any?>
    ): Call<AccountCodeResponse>

    /**
     * Shares the "v3/" password-change path with accountCodePasswordChangePrivatization and
     * differs only in response type.
     */
    @FormUrlEncoded
    @POST("v3/account/account_code/password/change")
    fun modifyAccountCodePrivatization(
            @AddCommonParam addCommonPara: Boolean, @FieldMap map: MutableMap<String, Any?>
    ): Call<AccountCodeResponse>

    //私有化环境用账号码修改密码
    @FormUrlEncoded
    @POST("v3/account/account_code/password/change")
    fun accountCodePasswordChangePrivatization(
            @AddCommonParam addCommonPara: Boolean, @FieldMap map: MutableMap<String, Any?>
    ): Call<BaseResponse>

    //私有化环境用账号登录
    @FormUrlEncoded
    @POST("v3/account/account_code/login")
    fun LoginAccountCodePrivatization(
            @AddCommonParam addCommonPara: Boolean, @FieldMap map: MutableMap<String, Any?>
    ): Call<UserInfoResponse>


    /**
     * This POST carries no FormUrlEncoded, and its map is a QueryMap. The entries therefore go
     * into the URL query string, not into a form body.
     */
    @POST("sdk/account/oversea_info")
    fun accountOverseaInfo(
            @AddCommonParam addCommonPara: Boolean, @QueryMap map: MutableMap<String, Any?>
    ): Call<OverseaInfoResponse>

    @POST("v3/account/oversea_info")
    fun accountOverseaInfoPrivatization(
            @AddCommonParam addCommonPara: Boolean, @QueryMap map: MutableMap<String, Any?>
    ): Call<OverseaInfoResponse>
}
