// Stand-in for Baidu Frontia's Application base class (stubs/): a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
