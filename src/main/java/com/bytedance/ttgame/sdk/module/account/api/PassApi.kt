/*
 * Declares one form-encoded POST that asks whether an account is registered.
 */
package com.bytedance.ttgame.sdk.module.account.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST

import gsdk.impl.account.toutiao.PassRegisteredResponse

interface PassApi {

    /**
     * Every map entry becomes a form field, and the map's value type does not allow nulls.
     */
    @POST("/sdk/account/pass/is_registered")
    @FormUrlEncoded
    fun isPassRegistered(@AddCommonParam addCommonPara: Boolean, @FieldMap map: HashMap<String, Any>): Call<PassRegisteredResponse>
}
