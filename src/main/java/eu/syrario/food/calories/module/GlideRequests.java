package eu.syrario.food.calories.module;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ad;

import com.a.a.e_2;
import com.a.a.f.h;
import com.a.a.l;
import com.a.a.m;

/**
 * An extension of {@link m} that creates {@link GlideRequestBuilder}s.
 */
public class GlideRequests extends m {
  @Override
  public l a(Class resourceClass) {
    return asType(resourceClass);
  }

  @Override
  public l a(Object model) {
    return load(model);
  }

  @Override
  public l f() {
    return asBitmap();
  }

  @Override
  public l g() {
    return asDrawable();
  }

  public GlideRequests(
      e_2 glide,
      h lifecycle,
      com.a.a.f.m treeNode) {
    super(glide, lifecycle, treeNode);
  }

  public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
    // a(Class) forwards here, so every typed request is built as a GlideRequestBuilder from field
    // a and this manager.
    return new GlideRequestBuilder<>(a, this, resourceClass);
  }

  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.f();
  }

  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.g();
  }

  public GlideRequestBuilder<Drawable> load(Object model) {
    return (GlideRequestBuilder<Drawable>) super.a(model);
  }

  @Override
  protected void a(@ad com.a.a.i.f options) {
    // Anything that is not already GlideRequestOptions is copied into a new one by apply, so
    // stored options are always of that type.
    if (options instanceof GlideRequestOptions) {
      super.a(options);
    } else {
      super.a(new GlideRequestOptions().apply(options));
    }
  }
}
