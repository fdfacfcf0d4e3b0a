// Stand-in for the cloud-play SDK's download push (com.bytedance.cloudplay): named by PushScene only.
package com.bytedance.cloudplay.gamesdk.api.model;

public class DownloadRequest {
}
