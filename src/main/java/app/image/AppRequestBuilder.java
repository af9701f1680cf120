/*
 * Extends Glide's RequestBuilder so that each chained option call returns AppRequestBuilder rather
 * than the base type, so callers can keep chaining without casting. Nearly every override calls
 * the matching super method and casts its result. The cast succeeds only while super hands back an
 * object whose runtime class is AppRequestBuilder. AppRequestManager.as is where these builders
 * are created. A few members (applyOptions, setDiskCacheStrategy, setModelString, transformWith)
 * are extra names that reach the same super calls as the overrides.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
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
 * TranscodeType is the type the finished request delivers: Bitmap when the builder comes from
 * AppRequestManager.asBitmap, Drawable when it comes from asDrawable or load(String).
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	/**
	 * AppRequestManager.as calls this constructor and passes itself as requestManager, so the
	 * requests this builder starts are tied to that manager.
	 */
	public AppRequestBuilder(Glide glide, RequestManager requestManager,
	                         Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
		return (AppRequestBuilder) super.skipMemoryCache(value);
	}

	@Override
	public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		// The result of super is dropped and this is returned instead, so the caller always keeps
		// this exact instance.
		super.addListener(listener);
		return this;
	}

	@Override
	public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
		// apply goes through super.apply, the same path applyOptions uses, so both entry points
		// merge options identically.
		return (AppRequestBuilder) super.apply(requestOptions);
	}

	@Override
	public AppRequestBuilder<TranscodeType> load(Uri uri) {
		// Every load variant goes through super.load, which stores the model and marks it set.
		return (AppRequestBuilder) super.load(uri);
	}

	@Override
	public AppRequestBuilder<TranscodeType> load(Object model) {
		return (AppRequestBuilder) super.load(model);
	}

	@Override
	public AppRequestBuilder<TranscodeType> load(String string) {
		return (AppRequestBuilder) super.load(string);
	}

	@SuppressWarnings("unchecked")
	public AppRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
		// Makes the same merge as apply but does not override it, which lets callers use it
		// without going through the override. Its cast is unchecked, hence the suppression.
		return (AppRequestBuilder<TranscodeType>) super.apply(options);
	}

	@Override
	@SuppressWarnings("unchecked")
	public AppRequestBuilder<TranscodeType> clone() {
		// Object.clone keeps the runtime class, so the copy is still an AppRequestBuilder and the
		// cast holds.
		return (AppRequestBuilder<TranscodeType>) super.clone();
	}

	@SuppressWarnings("unchecked")
	public AppRequestBuilder<TranscodeType> setDiskCacheStrategy(DiskCacheStrategy strategy) {
		// Alias for diskCacheStrategy below; both reach super.diskCacheStrategy, so the two are
		// interchangeable.
		return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	public AppRequestBuilder<TranscodeType> setModelString(String string) {
		// Delegates to the load(String) override in this class, so a model set here takes exactly
		// the same path as load.
		return load(string);
	}

	@Override
	@SuppressWarnings("unchecked")
	public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
		return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
	}

	public AppRequestBuilder<TranscodeType> transition(
			TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		// super.transition stores the transition and clears the default-transition flag, and
		// does so without copying the builder.
		return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
	}

	@Override
	public AppRequestBuilder<TranscodeType> decode(Class resourceClass) {
		return (AppRequestBuilder) super.decode(resourceClass);
	}

	@Override
	public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
		return (AppRequestBuilder) super.diskCacheStrategy(strategy);
	}

	@Override
	public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (AppRequestBuilder) super.downsample(strategy);
	}

	@Override
	public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
		return (AppRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	public AppRequestBuilder<TranscodeType> optionalFitCenter() {
		return (AppRequestBuilder) super.optionalFitCenter();
	}

	@Override
	public AppRequestBuilder<TranscodeType> optionalCenterInside() {
		return (AppRequestBuilder) super.optionalCenterInside();
	}

	@Override
	public AppRequestBuilder<TranscodeType> override(int width, int height) {
		return (AppRequestBuilder) super.override(width, height);
	}

	@Override
	public AppRequestBuilder<TranscodeType> priority(Priority priority) {
		return (AppRequestBuilder) super.priority(priority);
	}

	@Override
	public AppRequestBuilder<TranscodeType> set(Option option, Object value) {
		return (AppRequestBuilder) super.set(option, value);
	}

	@Override
	public AppRequestBuilder<TranscodeType> transform(Transformation transformation) {
		return (AppRequestBuilder) super.transform(transformation);
	}

	@Override
	public AppRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
		return (AppRequestBuilder) super.useAnimationPool(value);
	}

	/**
	 * Applies a Bitmap transformation, required or optional, typed to return AppRequestBuilder.
	 */
	public AppRequestBuilder<TranscodeType> transformWith(Transformation<Bitmap> transformation,
	                                                     boolean isRequired) {
		// The cast wraps the whole ternary because optionalTransform is not overridden here and
		// returns the base type. With isRequired true, transform applies the transformation. With
		// false, optionalTransform applies it only to the resource types Glide knows how to
		// transform and ignores other types.
		return (AppRequestBuilder) (isRequired
				? transform(transformation) : optionalTransform(transformation));
	}
}
