/*
 * Holds one purchase order as a mutable bean whose properties Gson maps to snake_case JSON keys
 * through SerializedName. The two Int fields are plain. Each String field has a setter that first
 * passes the new value to PatchProxy, and keeps its old value when the proxy answers non-null.
 * Every field starts at 0 or an empty string.
 */
package gsdk.impl.osdk.douyin_cloudgame

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OrderParams {
    companion object {
        /**
         * Shared by every OrderParams instance and passed to each setter's proxy check.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("amount_in_cent")
    var amountInCent = 0

    @SerializedName("cp_order_id")
    var cpOrderId: String = ""
        set(value) {
            // A non-null proxy result returns from the setter before the assignment, so the field
            // keeps its previous value; each String setter below repeats this pattern.
            PatchProxy.proxy(arrayOf(value), this, quickRedirect, false, "d3376e39b9624bd2f229d6b6f505588f")
                ?.let {
                    return
                }
            field = value
        }
    
    @SerializedName("product_id")
    var productId: String = ""
        set(value) {
            PatchProxy.proxy(arrayOf(value), this, quickRedirect, false, "5628f1f532949f69ff1d113fef645971")
                ?.let {
                    return
                }
            field = value
        }
    
    @SerializedName("product_name")
    var productName: String = ""
        set(value) {
            PatchProxy.proxy(arrayOf(value), this, quickRedirect, false, "cb88298d78e2806729e28dad377eea4d")
                ?.let {
                    return
                }
            field = value
        }

    @SerializedName("product_number")
    var productNumber = 0

    @SerializedName("product_type")
    var productType: String = ""
        set(value) {
            PatchProxy.proxy(arrayOf(value), this, quickRedirect, false, "3cbac55d3d8cc0525016374c486f328e")
                ?.let {
                    return
                }
            field = value
        }
    
    @SerializedName("sdk_param")
    var sdkParam: String = ""
        set(value) {
            PatchProxy.proxy(arrayOf(value), this, quickRedirect, false, "82a6960b5014625b1921e751ea67b94e")
                ?.let {
                    return
                }
            field = value
        }
}
