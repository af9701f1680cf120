package app.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overrides return this subclass so chained option calls keep the app's options type instead of
 * falling back to plain RequestOptions.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

	@Override
	public BaseRequestOptions A(boolean value) {
		return (AppRequestOptions) super.A(value);
	}

	/**
	 * Typed twin of apply for callers that need an AppRequestOptions back without casting.
	 */
	public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
		return (AppRequestOptions) super.apply(options);
	}

	@Override
	public BaseRequestOptions apply(BaseRequestOptions options) {
		return (AppRequestOptions) super.apply(options);
	}

	@Override
	public BaseRequestOptions b() {
		return (AppRequestOptions) super.b();
	}

	@Override
	public Object clone() {
		// Copies through e_4 so the clone comes back as an AppRequestOptions, not just an Object.
		return (AppRequestOptions) super.e_4();
	}

	@Override
	public BaseRequestOptions e_4() {
		return (AppRequestOptions) super.e_4();
	}

	@Override
	public BaseRequestOptions decode(Class resourceClass) {
		return (AppRequestOptions) super.decode(resourceClass);
	}

	@Override
	public BaseRequestOptions g() {
		// Sets the Downsampler option to FALSE directly rather than delegating, and returns this
		// instance cast to the subclass.
		return (AppRequestOptions) set(Downsampler.i_3, Boolean.FALSE);
	}

	@Override
	public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (AppRequestOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public BaseRequestOptions downsample(DownsampleStrategy strategy) {
		return (AppRequestOptions) super.downsample(strategy);
	}

	@Override
	public BaseRequestOptions l() {
		// Sets the flag in place and returns this same instance, with no copy made.
		x = true;
		return this;
	}

	@Override
	public BaseRequestOptions m() {
		return (AppRequestOptions) super.m();
	}

	@Override
	public BaseRequestOptions n() {
		return (AppRequestOptions) super.n();
	}

	@Override
	public BaseRequestOptions o() {
		return (AppRequestOptions) super.o();
	}

	@Override
	public BaseRequestOptions override(int width, int height) {
		return (AppRequestOptions) super.override(width, height);
	}

	@Override
	public BaseRequestOptions s(int resourceId) {
		return (AppRequestOptions) super.s(resourceId);
	}

	@Override
	public BaseRequestOptions priority(Priority priority) {
		return (AppRequestOptions) super.priority(priority);
	}

	@Override
	public BaseRequestOptions set(Option option, Object value) {
		return (AppRequestOptions) super.set(option, value);
	}

	@Override
	public BaseRequestOptions w(Transformation transformation) {
		return (AppRequestOptions) super.w(transformation);
	}

	@Override
	public BaseRequestOptions x(boolean value) {
		return (AppRequestOptions) super.x(value);
	}
}
