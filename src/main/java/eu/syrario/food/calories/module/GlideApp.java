package eu.syrario.food.calories.module;

import android.support.v4.b.o;
import android.support.v4.b.p;

import com.a.a.e_2;

/**
 * Entry point returning {@link GlideRequests} for an activity or fragment.
 */
public final class GlideApp {
  /**
   * Only static entry points; the private constructor blocks instances.
   */
  private GlideApp() { }

  public static GlideRequests with(p activity) {
    // The cast throws ClassCastException if the returned manager is not a GlideRequests.
    return (GlideRequests) e_2.a(activity);
  }

  public static GlideRequests with(o fragment) {
    return (GlideRequests) e_2.a(fragment);
  }
}
