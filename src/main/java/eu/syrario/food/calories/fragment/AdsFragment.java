/*
 * Shows a banner ad in a container that stays invisible until the ad loads, then slides the
 * container into view. onCreateView inflates the container and clears the request flag, and
 * onStart requests an ad only while that flag is false, so each inflated view asks once. On load,
 * the container is shifted down by the banner's height and animated back over 200 ms. If
 * animatedGroup is set, its height grows by the same amount over the same time. A failed load
 * hides the ad view.
 */
package eu.syrario.food.calories.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.service.AdRequestFactory;

public class AdsFragment extends BaseFragment {

    private LinearLayout container;
    private ViewGroup animatedGroup;
    /**
     * Guards against requesting another ad each time onStart() runs; it is reset whenever the view is
     * inflated again.
     */
    private boolean adRequested = false;

    @Override
    @android.support.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, Bundle savedInstanceState) {
        this.container = (LinearLayout) inflater.inflate(R.layout.fragment_ads, container, false);
        this.adRequested = false;
        return this.container;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!adRequested) {
            loadAd();
        }
    }

    /**
     * The flag is set first so a later onStart cannot start a second request; INVISIBLE keeps the
     * container's layout space while the banner loads.
     */
    private void loadAd() {
        adRequested = true;
        final LinearLayout container = this.container;
        final Context context = container.getContext();

        container.setVisibility(View.INVISIBLE);
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                // slide the banner in once it has loaded
                if (container.getVisibility() != View.VISIBLE) {
                    // The visibility check means only the first onAdLoaded plays the slide.
                    // Example: a 50 px banner sets translationY to 50, then animating by -50 ends
                    // at 0.
                    int visibleHeight = adView.getHeight();
                    container.setTranslationY(visibleHeight);
                    container.setVisibility(View.VISIBLE);
                    container.animate()
                            .setDuration(200)
                            .translationYBy(-visibleHeight);

                    if (animatedGroup != null) {
                        animateHeight(animatedGroup, visibleHeight, 200);
                    }

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the ad view is hidden; the container stays INVISIBLE.
                adView.setVisibility(View.GONE);
            }

        });
        container.addView(adView);
        adView.loadAd(AdRequestFactory.newAdRequestBuilder(context).build());
    }

    /**
     * Grows the layout height from its measured value by amount, writing each animated value into
     * the layout params; e.g. 300 with amount 50 ends at 350.
     */
    private void animateHeight(ViewGroup view, int amount, int duration) {
        int initialHeight = view.getMeasuredHeight();
        ValueAnimator heightAnimator = ValueAnimator.ofInt(initialHeight, initialHeight + amount);
        heightAnimator.addUpdateListener(t -> {
            int val = (int) t.getAnimatedValue();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = val;
            view.setLayoutParams(params);
        });
        heightAnimator.setDuration(duration);
        heightAnimator.start();
    }

}
