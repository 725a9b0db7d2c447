package eu.syrario.food.calories.service;

import android.content.Context;

/**
 * Provided by DataModule; nothing asks it for more than its construction.
 */
public class RateLimiter {

    public RateLimiter(Context context) {
    }
}
