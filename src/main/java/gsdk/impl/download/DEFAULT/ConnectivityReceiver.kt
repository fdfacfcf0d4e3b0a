/*
 * On each broadcast, returns unless an active network is connected, then finds the DownloadService
 * behind the module manager and asks it to resume multi tasks, passing whether the connection is
 * Wi-Fi.
 */
package gsdk.impl.download.DEFAULT

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.download.DownloadService
import com.bytedance.ttgame.module.download.Proxy__DownloadService
import com.bytedance.ttgame.module.download.api.IDownloadService

/**
 * When the network comes back, restarts the auto-resume multi tasks that failed on a network error.
 */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        if (network == null || !network.isConnected) return
        val service = ModuleManager.getService(IDownloadService::class.java)
        // The registered service may be a proxy wrapping the real DownloadService, so it is
        // unwrapped first; any other implementation ends the call quietly.
        val downloadService = ((service as? Proxy__DownloadService)?.proxy ?: service) as? DownloadService ?: return
        // True only for TYPE_WIFI; mobile or other connections pass false.
        downloadService.resumeDownloadMultiTask(network.type == ConnectivityManager.TYPE_WIFI)
    }
}
