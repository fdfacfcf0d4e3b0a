// Stand-in for the Unity engine's host activity: a plain Activity, no engine behind it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
