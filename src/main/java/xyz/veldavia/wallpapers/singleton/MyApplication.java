/*
 * Application subclass that stores itself in a static field for global context access, then starts
 * the Mobile Ads SDK and hands itself to the UI kit library at startup.
 */
package xyz.veldavia.wallpapers.singleton;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;

import app.model.GalleryItem;
import ui.kit.base.UiKit;

public class MyApplication extends MultiDexApplication {

  /**
   * Process-wide list of gallery items; it stays null until other code assigns it.
   */
  public static ArrayList<GalleryItem> wallpaperList = null;
  public static MyApplication instance;

  public static MyApplication getInstance() {
    return instance;
  }

  /**
   * Throws NullPointerException if called before onCreate has set instance.
   */
  public static Context getAppContext() {
    return MyApplication.instance.getApplicationContext();
  }


  @Override
  public void onCreate() {
    super.onCreate();


    MyApplication.instance = this;
    MobileAds.initialize(this);
    RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    MobileAds.setRequestConfiguration(requestConfiguration);
    // This builder has no detections enabled, so the policy it builds reports nothing.
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());
    // hand the application instance to the library that keeps it
    UiKit.application = this;

  }
}
