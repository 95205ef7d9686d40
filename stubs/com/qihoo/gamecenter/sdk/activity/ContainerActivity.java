// Stand-in for the Qihu 360 game center's Activity (stubs/): a plain Activity.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
