package eu.syrario.food.calories.module;

import android.support.annotation.j;

import com.a.a.e_2;
import com.a.a.l;
import com.a.a.m;

/**
 * The {@link l} used by {@link GlideRequests}.
 *
 * @param <TranscodeType> The type of resource to be loaded.
 */
public class GlideRequestBuilder<TranscodeType> extends l<TranscodeType> implements Cloneable {
  /**
   * Overrides forward to the named methods, which call super, so raw calls still return a
   * GlideRequestBuilder.
   */
  @Override
  public l a(com.a.a.i.f options) {
    return apply(options);
  }

  @Override
  public l a(Object model) {
    return loadObject(model);
  }

  @Override
  public l a(String string) {
    return loadString(string);
  }

  @Override
  @j
  public l b() {
    return cloneRequest();
  }

  @Override
  @j
  public Object clone() {
    return cloneRequest();
  }

  /**
   * Package-private, so only code in this package, such as GlideRequests.asType, can construct it.
   */
  GlideRequestBuilder(
      e_2 glide,
      m requestManager,
      Class<TranscodeType> transcodeClass) {
    super(glide, requestManager, transcodeClass);
  }

  public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
    // If a() is already a GlideRequestOptions, it is extended directly. Otherwise b is first
    // copied into a new one by apply. Either way the result replaces b and the builder is returned
    // for chaining.
    if (a() instanceof GlideRequestOptions) {
      b = ((GlideRequestOptions) a()).placeholder(resourceId);
    } else {
      b = new GlideRequestOptions().apply(b).placeholder(resourceId);
    }

    return this;
  }

  public GlideRequestBuilder<TranscodeType> error(int resourceId) {
    // Same extend-or-wrap step as placeholder.
    if (a() instanceof GlideRequestOptions) {
      b = ((GlideRequestOptions) a()).error(resourceId);
    } else {
      b = new GlideRequestOptions().apply(b).error(resourceId);
    }

    return this;
  }

  public GlideRequestBuilder<TranscodeType> noTransformation() {
    if (a() instanceof GlideRequestOptions) {
      b = ((GlideRequestOptions) a()).cloneNoTransformation();
    } else {
      b = new GlideRequestOptions().apply(b).cloneNoTransformation();
    }

    return this;
  }

  public GlideRequestBuilder<TranscodeType> withOptionalTransform() {
    if (a() instanceof GlideRequestOptions) {
      b = ((GlideRequestOptions) a()).cloneWithOptionalTransform();
    } else {
      b = new GlideRequestOptions().apply(b).cloneWithOptionalTransform();
    }

    return this;
  }

  public GlideRequestBuilder<TranscodeType> apply(com.a.a.i.f options) {
    return (GlideRequestBuilder<TranscodeType>) super.a(options);
  }

  public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.a(model);
  }

  public GlideRequestBuilder<TranscodeType> loadString(String string) {
    return (GlideRequestBuilder<TranscodeType>) super.a(string);
  }

  @j
  public GlideRequestBuilder<TranscodeType> cloneRequest() {
    return (GlideRequestBuilder<TranscodeType>) super.b();
  }
}
