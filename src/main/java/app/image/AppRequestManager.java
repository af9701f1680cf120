package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out AppRequestBuilder instances so requests made through it carry the
 * app's builder type.
 */
public class AppRequestManager extends RequestManager  {

	public AppRequestManager(Glide glide,
	                         Lifecycle lifecycle,
	                         RequestManagerTreeNode treeNode,
	                         Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public RequestBuilder i(Class resourceClass) {
		// Builds with the manager's own Glide and context so requests share this manager's
		// lifecycle.
		return new AppRequestBuilder<>(e, this, resourceClass, f);
	}

	@Override
	public RequestBuilder k() {
		return (AppRequestBuilder) super.k();
	}

	@Override
	public void o(RequestOptions toSet) {
		// Options are always stored as AppRequestOptions; anything else is copied into a new
		// AppRequestOptions first.
		if (toSet instanceof AppRequestOptions) {
			super.o(toSet);
		} else {
			super.o(new AppRequestOptions().applyOptions(toSet));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public AppRequestBuilder<Bitmap> j() {
		// Starts a Bitmap builder and applies the shared options in RequestManager.p.
		return (AppRequestBuilder<Bitmap>) i(Bitmap.class).C_2(RequestManager.p);
	}

	@SuppressWarnings("unchecked")
	public AppRequestBuilder<Drawable> loadString(String string) {
		// k() builds the Drawable builder, and load sets its model.
		RequestBuilder requestBuilder = k();
		requestBuilder.load(string);
		return (AppRequestBuilder<Drawable>) requestBuilder;
	}
}
