/*
 * Glide request builder whose option and load methods return this subtype, so calls chain without
 * casts. Each option method first makes sure requestOptions is a GlideRequestOptions, then calls
 * the matching method on it and keeps the result. The load and clone overrides forward to typed
 * helpers, which call the superclass and cast its result. Instances are created only in this
 * package, through GlideRequests.asType.
 */
package eu.syrario.food.calories.module;

import android.support.annotation.CheckResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The {@link RequestBuilder} used by {@link GlideRequests}.
 *
 * @param <TranscodeType> The type of resource to be loaded.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Forwards to loadObject, which calls super.load and not this method, so there is no loop.
   */
  @Override
  public RequestBuilder load(Object model) {
    return loadObject(model);
  }

  @Override
  public RequestBuilder load(String string) {
    return loadString(string);
  }

  /**
   * The cast in cloneRequest relies on super.clone returning a copy that is still a
   * GlideRequestBuilder.
   */
  @Override
  @CheckResult
  public RequestBuilder clone() {
    return cloneRequest();
  }

  /**
   * Package-private, so only code in this package, such as GlideRequests.asType, can create
   * builders.
   */
  GlideRequestBuilder(
      Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass) {
    super(glide, requestManager, transcodeClass);
  }

  public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
    // If getMutableOptions() is already a GlideRequestOptions, it is extended directly. Otherwise
    // requestOptions is first copied into a new one by apply. Either way the result replaces
    // requestOptions and the builder is returned
    // for chaining.
    if (getMutableOptions() instanceof GlideRequestOptions) {
      // For example, if the options are plain RequestOptions, apply copies them into a new
      // GlideRequestOptions and the placeholder is set on that copy.
      requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(resourceId);
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(resourceId);
    }

    return this;
  }

  /**
   * Same pattern as placeholder, setting the error drawable resource instead.
   */
  public GlideRequestBuilder<TranscodeType> error(int resourceId) {
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).error(resourceId);
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).error(resourceId);
    }

    return this;
  }

  /**
   * Goes through cloneNoTransformation, which calls RequestOptions.dontTransform.
   */
  public GlideRequestBuilder<TranscodeType> noTransformation() {
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).cloneNoTransformation();
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).cloneNoTransformation();
    }

    return this;
  }

  /**
   * Goes through cloneWithOptionalTransform, which calls RequestOptions.optionalCenterCrop.
   */
  public GlideRequestBuilder<TranscodeType> withOptionalTransform() {
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).cloneWithOptionalTransform();
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).cloneWithOptionalTransform();
    }

    return this;
  }

  /**
   * Goes through cloneWithTransform, which calls RequestOptions.centerCrop.
   */
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).cloneWithTransform();
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).cloneWithTransform();
    }

    return this;
  }

  /**
   * Goes through cloneNoAnimation, which calls RequestOptions.dontAnimate.
   */
  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).cloneNoAnimation();
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).cloneNoAnimation();
    }

    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions options) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(options);
  }

  public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
    // Calls super.load directly; calling load here would lead back to this method through the
    // override.
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  public GlideRequestBuilder<TranscodeType> loadString(String string) {
    // Calls super.load for the same reason as loadObject.
    return (GlideRequestBuilder<TranscodeType>) super.load(string);
  }

  @CheckResult
  public GlideRequestBuilder<TranscodeType> cloneRequest() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }
}
