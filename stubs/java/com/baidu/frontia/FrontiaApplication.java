/*
 * Stand-in for the Baidu Frontia SDK's application base class (not served by Maven Central).
 * The app's MyApplication extends it and calls super.onCreate(); there is nothing to set up here.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
