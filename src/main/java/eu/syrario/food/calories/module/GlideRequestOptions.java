package eu.syrario.food.calories.module;

import android.graphics.Bitmap;
import android.support.annotation.j;

import com.a.a.e.b.h;
import com.a.a.e.d.a.n;
import com.a.a.j_2;

/**
 * Request options used by {@link GlideRequestBuilder} and {@link GlideRequests}.
 */
public final class GlideRequestOptions extends com.a.a.i.f implements Cloneable {
  /**
   * Each one- or two-letter override forwards to a named method below, and that method calls
   * super. Every call therefore reaches the superclass exactly once and can return
   * GlideRequestOptions.
   */
  @Override
  @j
  public com.a.a.i.f a() {
    return cloneOptions();
  }

  @Override
  @j
  public com.a.a.i.f a(float value) {
    return sizeMultiplier(value);
  }

  @Override
  @j
  public com.a.a.i.f a(int resourceId) {
    return placeholder(resourceId);
  }

  @Override
  @j
  public com.a.a.i.f a(int width, int height) {
    return override(width, height);
  }

  @Override
  @j
  public com.a.a.i.f a(n strategy) {
    return downsample(strategy);
  }

  @Override
  @j
  public com.a.a.i.f a(com.a.a.e.j option, Object value) {
    // The raw types here are not checked; the typed set below ties the value to the option's type.
    return set(option, value);
  }

  @Override
  @j
  public com.a.a.i.f a(com.a.a.e.n transformation) {
    return bitmapTransform(transformation);
  }

  @Override
  @j
  public com.a.a.i.f a(com.a.a.i.f options) {
    return apply(options);
  }

  @Override
  @j
  public com.a.a.i.f a(j_2 priority) {
    return priority(priority);
  }

  @Override
  @j
  public com.a.a.i.f a(Class resourceClass, com.a.a.e.n transformation) {
    return transformationFor(resourceClass, transformation);
  }

  @Override
  @j
  public com.a.a.i.f a(boolean skip) {
    return skipMemoryCache(skip);
  }

  @Override
  @j
  public com.a.a.i.f b(int resourceId) {
    return error(resourceId);
  }

  @Override
  @j
  public com.a.a.i.f b(h strategy) {
    return diskCacheStrategy(strategy);
  }

  @Override
  @j
  public com.a.a.i.f b(com.a.a.e.h format) {
    return decodeFormat(format);
  }

  @Override
  @j
  public com.a.a.i.f b(com.a.a.e.n transformation) {
    return optionalBitmapTransform(transformation);
  }

  @Override
  @j
  public com.a.a.i.f b(Class resourceClass) {
    return resourceClass(resourceClass);
  }

  @Override
  @j
  public Object clone() {
    // clone goes through cloneOptions, not Object.clone, so the copy keeps this subtype via the
    // super.a() call.
    return cloneOptions();
  }

  @Override
  @j
  public com.a.a.i.f d() {
    return cloneFlipped();
  }

  @Override
  @j
  public com.a.a.i.f e() {
    return cloneNoAnimation();
  }

  @Override
  @j
  public com.a.a.i.f f() {
    return cloneNoTransformation();
  }

  @Override
  @j
  public com.a.a.i.f g() {
    return cloneWithTransform();
  }

  @Override
  @j
  public com.a.a.i.f h() {
    return cloneWithOptionalTransform();
  }

  @Override
  public com.a.a.i.f i() {
    return cloneLocked();
  }

  @Override
  public com.a.a.i.f j() {
    return cloneAutoClone();
  }

  /**
   * Named methods must call super, never the overrides above. The overrides forward back here, so
   * doing so would recurse without end.
   */
  @j
  public final GlideRequestOptions sizeMultiplier(float value) {
    // The casts in every named method assume super returns a GlideRequestOptions; any other type
    // throws ClassCastException.
    return (GlideRequestOptions) super.a(value);
  }

  @j
  public final GlideRequestOptions diskCacheStrategy(h strategy) {
    return (GlideRequestOptions) super.b(strategy);
  }

  @j
  public final GlideRequestOptions priority(j_2 priority) {
    return (GlideRequestOptions) super.a(priority);
  }

  @j
  public final GlideRequestOptions placeholder(int resourceId) {
    return (GlideRequestOptions) super.a(resourceId);
  }

  @j
  public final GlideRequestOptions error(int resourceId) {
    return (GlideRequestOptions) super.b(resourceId);
  }

  @j
  public final GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.a(skip);
  }

  @j
  public final GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.a(width, height);
  }

  @j
  public final GlideRequestOptions decodeFormat(com.a.a.e.h format) {
    return (GlideRequestOptions) super.b(format);
  }

  @j
  public final GlideRequestOptions cloneOptions() {
    return (GlideRequestOptions) super.a();
  }

  /**
   * The generic parameter makes the compiler check that value matches the option's type.
   */
  @j
  public final <T> GlideRequestOptions set(com.a.a.e.j<T> option, T value) {
    return (GlideRequestOptions) super.a(option, value);
  }

  @j
  public final GlideRequestOptions resourceClass(Class<?> resourceClass) {
    return (GlideRequestOptions) super.b(resourceClass);
  }

  @j
  public final GlideRequestOptions downsample(n strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }

  @j
  public final GlideRequestOptions cloneFlipped() {
    return (GlideRequestOptions) super.d();
  }

  @j
  public final GlideRequestOptions cloneNoAnimation() {
    return (GlideRequestOptions) super.e();
  }

  @j
  public final GlideRequestOptions cloneNoTransformation() {
    return (GlideRequestOptions) super.f();
  }

  @j
  public final GlideRequestOptions cloneWithTransform() {
    return (GlideRequestOptions) super.g();
  }

  @j
  public final GlideRequestOptions cloneWithOptionalTransform() {
    return (GlideRequestOptions) super.h();
  }

  @j
  public final GlideRequestOptions bitmapTransform(com.a.a.e.n<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  @j
  public final GlideRequestOptions optionalBitmapTransform(com.a.a.e.n<Bitmap> transformation) {
    return (GlideRequestOptions) super.b(transformation);
  }

  /**
   * The generic parameter ties the transformation to resourceClass, which the raw override cannot
   * check.
   */
  @j
  public final <T> GlideRequestOptions transformationFor(Class<T> resourceClass,
      com.a.a.e.n<T> transformation) {
    return (GlideRequestOptions) super.a(resourceClass, transformation);
  }

  /**
   * GlideRequestBuilder and GlideRequests call new GlideRequestOptions().apply(other) to convert
   * plain options into this type.
   */
  @j
  public final GlideRequestOptions apply(com.a.a.i.f options) {
    return (GlideRequestOptions) super.a(options);
  }

  public final GlideRequestOptions cloneLocked() {
    return (GlideRequestOptions) super.i();
  }

  public final GlideRequestOptions cloneAutoClone() {
    return (GlideRequestOptions) super.j();
  }
}
