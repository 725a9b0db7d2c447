/*
 * RequestOptions subclass whose setters return GlideRequestOptions, so GlideRequestBuilder and
 * GlideRequests keep the subtype through a chain of calls. Some overrides can only return
 * RequestOptions, and these pass the call to final helpers with other names. Setters whose names
 * match the superclass override it directly with a GlideRequestOptions return type. In both cases
 * the superclass method is called and its result is cast, which relies on the superclass returning
 * this object or a copy of it that keeps the runtime class.
 */
package eu.syrario.food.calories.module;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options used by {@link GlideRequestBuilder} and {@link GlideRequests}.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  /**
   * Each override forwards to a named method below, and that method calls
   * super. Every call therefore reaches the superclass exactly once and can return
   * GlideRequestOptions.
   */
  @Override
  @CheckResult
  public RequestOptions transform(Class resourceClass, Transformation transformation) {
    // The generic helper keeps Class<T> and Transformation<T> in step; the raw override passes
    // them on unchecked.
    return transformationFor(resourceClass, transformation);
  }

  @Override
  @CheckResult
  public RequestOptions format(DecodeFormat format) {
    // Goes through decodeFormat, which calls super.format.
    return decodeFormat(format);
  }

  @Override
  @CheckResult
  public RequestOptions optionalTransform(Transformation transformation) {
    // Goes through optionalBitmapTransform, which calls super.optionalTransform.
    return optionalBitmapTransform(transformation);
  }

  @Override
  @CheckResult
  public RequestOptions decode(Class resourceClass) {
    // Goes through resourceClass, which calls super.decode.
    return resourceClass(resourceClass);
  }

  @Override
  @CheckResult
  public RequestOptions clone() {
    // clone goes through cloneOptions, not Object.clone, so the copy keeps this subtype via the
    // super.clone() call.
    return cloneOptions();
  }

  @Override
  @CheckResult
  public RequestOptions fitCenter() {
    // Goes through cloneFlipped, which calls RequestOptions.fitCenter.
    return cloneFlipped();
  }

  @Override
  @CheckResult
  public RequestOptions dontAnimate() {
    return cloneNoAnimation();
  }

  @Override
  @CheckResult
  public RequestOptions dontTransform() {
    return cloneNoTransformation();
  }

  @Override
  @CheckResult
  public RequestOptions centerCrop() {
    return cloneWithTransform();
  }

  @Override
  @CheckResult
  public RequestOptions optionalCenterCrop() {
    return cloneWithOptionalTransform();
  }

  @Override
  public RequestOptions lock() {
    // lock and autoClone go through cloneLocked and cloneAutoClone, which have no @CheckResult, so
    // ignoring their result raises no lint warning.
    return cloneLocked();
  }

  @Override
  public RequestOptions autoClone() {
    return cloneAutoClone();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions sizeMultiplier(float value) {
    // From here on, setters that keep the superclass name override it with a GlideRequestOptions
    // return and cast the result of super.
    return (GlideRequestOptions) super.sizeMultiplier(value);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions placeholder(int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions error(int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @CheckResult
  public final GlideRequestOptions decodeFormat(DecodeFormat format) {
    return (GlideRequestOptions) super.format(format);
  }

  @CheckResult
  public final GlideRequestOptions cloneOptions() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  public final <T> GlideRequestOptions set(Option<T> option, T value) {
    // Generic option setter; the value's type must match the Option's type parameter.
    return (GlideRequestOptions) super.set(option, value);
  }

  @CheckResult
  public final GlideRequestOptions resourceClass(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
    // Sets how images are scaled when decoded; the result is cast like the other setters.
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @CheckResult
  public final GlideRequestOptions cloneFlipped() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @CheckResult
  public final GlideRequestOptions cloneNoAnimation() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  @CheckResult
  public final GlideRequestOptions cloneNoTransformation() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @CheckResult
  public final GlideRequestOptions cloneWithTransform() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @CheckResult
  public final GlideRequestOptions cloneWithOptionalTransform() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    // Bitmap-only transform overload; the Class-keyed overload goes through transformationFor.
    return (GlideRequestOptions) super.transform(transformation);
  }

  @CheckResult
  public final GlideRequestOptions optionalBitmapTransform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.optionalTransform(transformation);
  }

  @CheckResult
  public final <T> GlideRequestOptions transformationFor(Class<T> resourceClass,
      Transformation<T> transformation) {
    return (GlideRequestOptions) super.transform(resourceClass, transformation);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions apply(RequestOptions options) {
    // Merges the given options into this object; GlideRequestBuilder and GlideRequests use it to
    // copy plain RequestOptions into a new GlideRequestOptions.
    return (GlideRequestOptions) super.apply(options);
  }

  public final GlideRequestOptions cloneLocked() {
    return (GlideRequestOptions) super.lock();
  }

  public final GlideRequestOptions cloneAutoClone() {
    return (GlideRequestOptions) super.autoClone();
  }
}
