/*
 * Returns a new AdRequest builder on each call, with no settings added to it.
 */
package eu.syrario.food.calories.service;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad service's requests.
 */
public final class AdRequestFactory {

    private AdRequestFactory() {
    }

    public static AdRequest.Builder newAdRequestBuilder(Context context) {
        return new AdRequest.Builder();
    }
}
