// Stand-in for the cloud-play SDK's payment order (com.bytedance.cloudplay): named by PayScene only.
package com.bytedance.cloudplay.gamesdk.api.model;

public class PayOrder {
}
