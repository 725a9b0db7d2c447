/*
 * RequestManager subtype that gives out GlideRequestBuilder instances and stores its default
 * options as GlideRequestOptions. as(Class) is sent to asType, and the typed shortcuts cast the
 * builders that the superclass returns.
 */
package eu.syrario.food.calories.module;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;

/**
 * An extension of {@link RequestManager} that creates {@link GlideRequestBuilder}s.
 */
public class GlideRequests extends RequestManager {
  @Override
  public RequestBuilder as(Class resourceClass) {
    return asType(resourceClass);
  }

  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      com.bumptech.glide.manager.RequestManagerTreeNode treeNode) {
    super(glide, lifecycle, treeNode);
  }

  public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
    // as(Class) forwards here, so every typed request is built as a GlideRequestBuilder from field
    // glide and this manager.
    return new GlideRequestBuilder<>(glide, this, resourceClass);
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    // The cast holds because super.asBitmap builds its request through as(Class), which is
    // overridden to return a GlideRequestBuilder.
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequestBuilder<Drawable> load(Object model) {
    // Cast on the same grounds as asBitmap: the superclass builds the Drawable request through
    // as(Class).
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }

  @Override
  protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
    // Plain options are copied into a new GlideRequestOptions before storing, so any options set
    // through this method end up stored as that type; options already of the type are stored as
    // given.
    if (options instanceof GlideRequestOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(options));
    }
  }
}
