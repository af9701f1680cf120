package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import app.image.AppRequestManager;
import xyz.veldavia.wallpapers.singleton.YourAppGlideModule;

/**
 * Written in place of the class Glide's annotation processor would generate: Glide finds it by
 * name and builds it with the application context. It registers YourAppGlideModule and makes Glide
 * hand out AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
	private final YourAppGlideModule appGlideModule;

	/**
	 * Glide calls this constructor with one Context, so the signature must stay even though the
	 * context goes unused.
	 */
	public GeneratedAppGlideModuleImpl(Context context) {
		appGlideModule = new YourAppGlideModule();
	}

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		appGlideModule.applyOptions(context, builder);
	}

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		appGlideModule.registerComponents(context, glide, registry);
	}

	@Override
	public boolean isManifestParsingEnabled() {
		// Manifest-declared modules are not loaded; only YourAppGlideModule applies.
		return false;
	}

	@Override
	Set<Class<?>> getExcludedModuleClasses() {
		return Collections.emptySet();
	}

	@Override
	RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
		// Every request manager Glide creates is an AppRequestManager, which is what lets
		// AppGlide.with cast its result.
		return new RequestManagerRetriever.RequestManagerFactory() {
			@Override
			public RequestManager build(Glide glide, Lifecycle lifecycle,
			                            RequestManagerTreeNode treeNode, Context context) {
				return new AppRequestManager(glide, lifecycle, treeNode, context);
			}
		};
	}
}
