package gsdk.impl.friendchain.DEFAULT;

import com.google.gson.JsonObject;

/**
 * The friend-chain server's answer to relation/auth/friends and relation/auth/open_id/convert:
 * code 0 on success, and data as the server sent it (list, individual_list, has_more), whose
 * string form is read back as a JSONObject.
 */
public class FriendChainResponse {
    public int code;
    public String message;
    public JsonObject data;
}
