/*
 * Builds, without starting them, the Intents for opening the store listing, sharing a store link
 * and writing an e-mail. rateApp links to the running package's name, while share always links the
 * fixed id written here; build reads whatever a ShareIntentBuilder has collected.
 */
package eu.syrario.food.calories.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents of the drawer: the app's store page, sharing the app and the feedback e-mail.
 */
public final class ShareIntents {

    private static final String STORE_PAGE = "market://details?id=";

    private ShareIntents() {
    }

    public static Intent rateApp(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + context.getPackageName()));
    }

    public static Intent share() {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, STORE_PAGE + "eu.syrario.food.calories");
    }

    public static Intent build(ShareIntentBuilder builder) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps, and EXTRA_EMAIL
        // takes an array, hence the one-address array; builder fields never set go in as null
        // extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{builder.email})
                .putExtra(Intent.EXTRA_SUBJECT, builder.subject)
                .putExtra(Intent.EXTRA_TEXT, builder.text);
        return Intent.createChooser(intent, builder.chooserTitle);
    }

    /**
     * Only collects values; each setter returns the builder for chaining, and the last call for a
     * field wins.
     */
    public static class ShareIntentBuilder {
        private String subject;
        private String email;
        private String text;
        private String chooserTitle;

        public ShareIntentBuilder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public ShareIntentBuilder email(String email) {
            this.email = email;
            return this;
        }

        public ShareIntentBuilder text(String text) {
            this.text = text;
            return this;
        }

        public ShareIntentBuilder chooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }
    }
}
