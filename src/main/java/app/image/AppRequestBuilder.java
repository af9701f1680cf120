package app.image;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Builder whose chained calls return AppRequestBuilder so app-level helpers stay reachable after
 * any option call.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	public AppRequestBuilder(Glide glide, RequestManager requestManager,
	                         Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public BaseRequestOptions A(boolean value) {
		return (AppRequestBuilder) super.A(value);
	}

	@Override
	public RequestBuilder B(RequestListener listener) {
		super.B(listener);
		// Returns this rather than the superclass result, so the chain stays on this builder.
		return this;
	}

	@Override
	public RequestBuilder C_2(BaseRequestOptions requestOptions) {
		return (AppRequestBuilder) super.C_2(requestOptions);
	}

	@Override
	public RequestBuilder load(Uri uri) {
		// Every load variant stores the model in J and sets M to true; the three shown here must
		// keep doing both in step.
		this.J = uri;
		this.M = true;
		return this;
	}

	@Override
	public RequestBuilder I(Object model) {
		this.J = model;
		this.M = true;
		return this;
	}

	@Override
	public RequestBuilder load(String string) {
		this.J = string;
		this.M = true;
		return this;
	}

	/**
	 * Typed wrapper over B for callers working with AppRequestBuilder.
	 */
	public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		super.B(listener);
		return this;
	}

	@SuppressWarnings("unchecked")
	public AppRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
		return (AppRequestBuilder<TranscodeType>) super.C_2(options);
	}

	@Override
	@SuppressWarnings("unchecked")
	public AppRequestBuilder<TranscodeType> clone() {
		return (AppRequestBuilder<TranscodeType>) super.clone();
	}

	@SuppressWarnings("unchecked")
	public AppRequestBuilder<TranscodeType> setDiskCacheStrategy(DiskCacheStrategy strategy) {
		return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	/**
	 * Same effect as load(String), but typed to return AppRequestBuilder.
	 */
	public AppRequestBuilder<TranscodeType> setModelString(String string) {
		this.J = string;
		this.M = true;
		return this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public AppRequestBuilder<TranscodeType> s(int resourceId) {
		return (AppRequestBuilder<TranscodeType>) super.s(resourceId);
	}

	public AppRequestBuilder<TranscodeType> transition(
			TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		// Stores the transition and clears L, and does so without copying the builder.
		this.I = transitionOptions;
		this.L = false;
		return this;
	}

	@Override
	public BaseRequestOptions apply(BaseRequestOptions options) {
		// apply goes through C_2, the same path applyOptions uses, so both entry points merge
		// options identically.
		return (AppRequestBuilder) super.C_2(options);
	}

	@Override
	public BaseRequestOptions e_4() {
		// Copies through clone so the result keeps the builder's type and its model and transition
		// fields.
		return clone();
	}

	@Override
	public BaseRequestOptions decode(Class resourceClass) {
		return (AppRequestBuilder) super.decode(resourceClass);
	}

	@Override
	public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (AppRequestBuilder) super.diskCacheStrategy(strategy);
	}

	@Override
	public BaseRequestOptions downsample(DownsampleStrategy strategy) {
		return (AppRequestBuilder) super.downsample(strategy);
	}

	@Override
	public BaseRequestOptions m() {
		return (AppRequestBuilder) super.m();
	}

	@Override
	public BaseRequestOptions n() {
		return (AppRequestBuilder) super.n();
	}

	@Override
	public BaseRequestOptions o() {
		return (AppRequestBuilder) super.o();
	}

	@Override
	public BaseRequestOptions override(int width, int height) {
		return (AppRequestBuilder) super.override(width, height);
	}

	@Override
	public BaseRequestOptions priority(Priority priority) {
		return (AppRequestBuilder) super.priority(priority);
	}

	@Override
	public BaseRequestOptions set(Option option, Object value) {
		return (AppRequestBuilder) super.set(option, value);
	}

	@Override
	public BaseRequestOptions w(Transformation transformation) {
		return (AppRequestBuilder) super.w(transformation);
	}

	@Override
	public BaseRequestOptions x(boolean value) {
		return (AppRequestBuilder) super.x(value);
	}
}
