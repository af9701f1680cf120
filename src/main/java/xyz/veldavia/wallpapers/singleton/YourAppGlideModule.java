/*
 * Sets app-wide Glide defaults for decoding and networking. applyOptions makes every request
 * prefer 32-bit ARGB bitmaps for both still images and GIF frames, with hardware bitmaps
 * disallowed. registerComponents sends GlideUrl loads through an OkHttp client that has a larger
 * connection pool.
 */
package xyz.veldavia.wallpapers.singleton;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class YourAppGlideModule extends AppGlideModule {

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {

    BaseRequestOptions requestOptions = new RequestOptions();
    requestOptions = requestOptions
        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888);
    // Without hardware bitmaps, decoded pixels stay in ordinary memory, where they can be read and
    // changed.
    builder.setDefaultRequestOptions(((RequestOptions) requestOptions).disallowHardwareConfig());

  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Keeps up to 20 idle connections, and closes each one after 5 minutes without use.
    ConnectionPool connectionPool = new ConnectionPool(20, 5, TimeUnit.MINUTES);
    builder.connectionPool(connectionPool);
    // replace swaps Glide's default GlideUrl-to-InputStream loader for the OkHttp one, so every
    // URL image fetch uses this client.
    registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
  }
}
