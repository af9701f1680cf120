/*
 * Extends Glide's RequestManager so that the builders it creates are AppRequestBuilder and the
 * default options it stores are AppRequestOptions. The override of as() is the single factory.
 * asDrawable, asBitmap and load(String) reach it through super and then cast the result.
 * setRequestOptions converts any plain RequestOptions into the subclass before storing it.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager  {

	public AppRequestManager(Glide glide,
	                         Lifecycle lifecycle,
	                         RequestManagerTreeNode treeNode,
	                         Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
		// Overriding as is what makes the casts in asDrawable, asBitmap and load valid, because
		// their super versions build their builders through it.
		return new AppRequestBuilder<>(glide, this, resourceClass, context);
	}

	@Override
	public AppRequestBuilder<Drawable> asDrawable() {
		return (AppRequestBuilder) super.asDrawable();
	}

	@Override
	protected void setRequestOptions(RequestOptions toSet) {
		// An AppRequestOptions is passed on as it is. Any other RequestOptions is copied into a
		// new AppRequestOptions through applyOptions. Either way, super receives this subclass.
		if (toSet instanceof AppRequestOptions) {
			super.setRequestOptions(toSet);
		} else {
			super.setRequestOptions(new AppRequestOptions().applyOptions(toSet));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public AppRequestBuilder<Bitmap> asBitmap() {
		// super.asBitmap() starts a Bitmap builder through as(Bitmap.class) and applies the shared
		// Bitmap decode options.
		return (AppRequestBuilder<Bitmap>) super.asBitmap();
	}

	@SuppressWarnings("unchecked")
	@Override
	public AppRequestBuilder<Drawable> load(String string) {
		// super.load builds the Drawable builder through asDrawable(), and load sets its model.
		return (AppRequestBuilder<Drawable>) super.load(string);
	}
}
