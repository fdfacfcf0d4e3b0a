/*
 * Builds a two-key JSON event from the rating result and page and sends it as gsdk_rating_result
 * through the main internal service.
 */
package gsdk.impl.rating.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the player's rating choice to the data log. */
public class RatingTracker {
    public static void trackRatingResult(String result, String page) {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // When that service is not registered, the choice is dropped and nothing is logged.
        if (mainService == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("result", result);
            params.put("page", page);
        } catch (JSONException ignored) {
            // keys are fixed strings
        }
        mainService.sendLog("gsdk_rating_result", params);
    }
}
