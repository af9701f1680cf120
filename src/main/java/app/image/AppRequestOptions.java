/*
 * Final subclass of Glide's RequestOptions that overrides each option setter it uses so the chain
 * keeps returning AppRequestOptions. Every override calls super and casts the result back. The
 * casts rely on super returning an instance of this class, which is this object or a copy made
 * through clone. AppRequestManager.setRequestOptions uses applyOptions on a new instance to turn
 * plain RequestOptions into this type.
 */
package app.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {

	@Override
	public AppRequestOptions skipMemoryCache(boolean value) {
		return (AppRequestOptions) super.skipMemoryCache(value);
	}

	public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
		// Does not override anything. It is the entry point AppRequestManager uses to copy another
		// options object into a new instance, and it merges exactly as apply does.
		return (AppRequestOptions) super.apply(options);
	}

	@Override
	public AppRequestOptions apply(BaseRequestOptions options) {
		// The raw BaseRequestOptions parameter matches the erased super signature; its merge is
		// the same as applyOptions.
		return (AppRequestOptions) super.apply(options);
	}

	@Override
	public AppRequestOptions autoClone() {
		// Any copy made because of this flag comes from clone, which keeps this class, so later
		// casts still hold.
		return (AppRequestOptions) super.autoClone();
	}

	@Override
	public AppRequestOptions clone() {
		// Copies through super.clone so the clone comes back as an AppRequestOptions.
		return (AppRequestOptions) super.clone();
	}

	@Override
	public AppRequestOptions decode(Class resourceClass) {
		return (AppRequestOptions) super.decode(resourceClass);
	}

	@Override
	public AppRequestOptions disallowHardwareConfig() {
		// super sets the Downsampler.ALLOW_HARDWARE_CONFIG option to FALSE; returns this instance
		// cast to the subclass.
		return (AppRequestOptions) super.disallowHardwareConfig();
	}

	@Override
	public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (AppRequestOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public AppRequestOptions downsample(DownsampleStrategy strategy) {
		return (AppRequestOptions) super.downsample(strategy);
	}

	@Override
	public AppRequestOptions lock() {
		// super.lock sets the locked flag in place and returns this same instance, with no copy
		// made.
		return (AppRequestOptions) super.lock();
	}

	@Override
	public AppRequestOptions optionalCenterCrop() {
		return (AppRequestOptions) super.optionalCenterCrop();
	}

	@Override
	public AppRequestOptions optionalFitCenter() {
		return (AppRequestOptions) super.optionalFitCenter();
	}

	@Override
	public AppRequestOptions optionalCenterInside() {
		return (AppRequestOptions) super.optionalCenterInside();
	}

	@Override
	public AppRequestOptions override(int width, int height) {
		// Width and height are target sizes in pixels for the loaded resource.
		return (AppRequestOptions) super.override(width, height);
	}

	@Override
	public AppRequestOptions placeholder(int resourceId) {
		return (AppRequestOptions) super.placeholder(resourceId);
	}

	@Override
	public AppRequestOptions priority(Priority priority) {
		return (AppRequestOptions) super.priority(priority);
	}

	@Override
	public AppRequestOptions set(Option option, Object value) {
		return (AppRequestOptions) super.set(option, value);
	}

	@Override
	public AppRequestOptions transform(Transformation transformation) {
		return (AppRequestOptions) super.transform(transformation);
	}

	@Override
	public AppRequestOptions useAnimationPool(boolean value) {
		return (AppRequestOptions) super.useAnimationPool(value);
	}
}
