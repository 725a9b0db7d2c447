package eu.syrario.food.calories.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry point returning {@link GlideRequests} for an activity or fragment.
 */
public final class GlideApp {
  /**
   * Only static entry points; the private constructor blocks instances.
   */
  private GlideApp() { }

  public static GlideRequests with(FragmentActivity activity) {
    // The cast throws ClassCastException if the returned manager is not a GlideRequests.
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
