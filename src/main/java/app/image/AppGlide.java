package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point that hands out the app's request manager, as a generated GlideApp would.
 */
public final class AppGlide {

	private AppGlide() {
	}

	/**
	 * Throws ClassCastException if Glide was set up without that request manager factory.
	 */
	public static AppRequestManager with(Context context) {
		// GeneratedAppGlideModuleImpl makes Glide build AppRequestManager instances.
		return (AppRequestManager) Glide.with(context);
	}
}
