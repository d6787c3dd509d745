package app.cast.session;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.common.util.zzs;

import app.cast.widgets.to;
import app.cast.widgets.xo;

import c.z.b.b_2;

/**
 * An introductory overlay, configured and created with an {@link IntroOverlay.IntroOverlayBuilder}.
 */
public interface IntroOverlay {

    void show();

    void remove();


    /**
     * Prefs used to record whether the introductory overlay has been shown.
     */
    @Hide
    final class IntroPrefs {

        /**
         * Returns false when the flag was never stored, so a fresh install reports the overlay as
         * not yet shown.
         */
        public static boolean isIntroShown(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                    "googlecast-introOverlayShown", false);
        }

        /**
         * The key must match the one read in isIntroShown. apply() updates the in-memory value at
         * once and writes to disk asynchronously.
         */
        public static void setIntroShown(Context context) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean("googlecast-introOverlayShown", true)
                    .apply();
        }
    }

    /** A listener to be notified when the introductory overlay is dismissed. */
    interface OnDismissListener {
        void onDismissed();
    }


    /**
     * Holds configuration only. Unset fields keep Java defaults: color 0, radius 0, close
     * disabled, and null text, title and listener.
     */
    class IntroOverlayBuilder {

        private final Activity activity;
        private final View view;
        private OnDismissListener dismissListener;
        private int color;
        private boolean closeEnabled;
        private String text;
        private String title;
        private float radius;

        /**
         * Constructs a builder to configure an introductory overlay.
         *
         * @param activity the Activity the introductory overlay belongs to.
         * @param view the view with which introductory information is associated.
         */
        public IntroOverlayBuilder(Activity activity, b_2 view) {
            // Both arguments pass a not-null check before they are stored.
            this.activity = zzbq.checkNotNull(activity);
            this.view = zzbq.checkNotNull(view);
        }

        public IntroOverlayBuilder(Activity activity, MenuItem view) {
            this.activity = zzbq.checkNotNull(activity);
            // The overlay targets the item's action view. The check covers the item itself, not
            // the view, which can be null when the item has no action view.
            this.view = zzbq.checkNotNull(view).getActionView();
        }

        /**
         * Sets the text displayed to the user.
         */
        public IntroOverlayBuilder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Sets the text displayed to the user from a string resource.
         */
        public IntroOverlayBuilder setTextResId(@c.b.r0 int resId) {
            // The string is resolved once, against the activity, when this is called. Later
            // resource changes do not update it.
            this.text = this.activity.getResources().getString(resId);
            return this;
        }

        /**
         * Sets the title text.
         */
        public IntroOverlayBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the title text from a string resource.
         */
        public IntroOverlayBuilder setTitleResId(@c.b.r0 int resId) {
            this.title = this.activity.getResources().getString(resId);
            return this;
        }

        /**
         * Sets the color from a color resource.
         */
        public IntroOverlayBuilder setColor(@c.b.m_2 int resId) {
            // Stores the resolved color value, not the resource id.
            this.color = this.activity.getResources().getColor(resId);
            return this;
        }

        /**
         * Sets the radius around the target view.
         */
        public IntroOverlayBuilder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Sets the radius around the target view from a dimension resource.
         */
        public IntroOverlayBuilder setRadiusResId(@c.b.o_2 int resId) {
            // getDimension returns a value already converted to pixels, so the radius is stored in
            // pixels.
            this.radius = this.activity.getResources().getDimension(resId);
            return this;
        }

        /**
         * Enables closing the introductory overlay.
         */
        public IntroOverlayBuilder enableClose() {
            // Nothing on the builder turns this off again.
            this.closeEnabled = true;
            return this;
        }

        /**
         * Sets a {@link OnDismissListener} to call when the introductory overlay is dismissed.
         */
        public IntroOverlayBuilder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }


        /**
         * Returns an {@link IntroOverlay} with the builder's current configuration. The builder
         * itself is left unchanged.
         */
        public IntroOverlay build() {
            // The implementation is picked by zzs.zzans() each time build is called. Both receive
            // this builder and read its getters, so every call yields a new overlay.
            if (zzs.zzans()) {
                return new to(this);
            } else {
                return new xo(this);
            }
        }

        @Hide
        public final Activity getActivity() {
            return activity;
        }

        @Hide
        public final View getView() {
            return view;
        }

        @Hide
        public final OnDismissListener getDismissListener() {
            return dismissListener;
        }

        @Hide
        public final int getColor2() {
            return color;
        }

        @Hide
        public final boolean isCloseEnabled() {
            return closeEnabled;
        }

        @Hide
        public final String getText() {
            return text;
        }

        @Hide
        public final String getTitle() {
            return title;
        }

        @Hide
        public final float getRadius() {
            return radius;
        }

    }
}
