/*
 * Text helpers: one marks ranges of a string with a style, the other joins strings into one
 * comma-separated line.
 */
package app.places.parcel;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.google.android.gms.location.places.internal.zzb;

import java.util.Collection;
import java.util.List;

public final class SpanUtils {
    public static CharSequence applySpans(String str, List<zzb> list, CharacterStyle characterStyle) {
        if (characterStyle == null) {
            return str;
        }
        SpannableString spannableString = new SpannableString(str);
        for (zzb next : list) {
            // Each range needs its own wrapper, because setting the same span object on a
            // Spannable again moves it instead of adding a second range.
            CharacterStyle wrap = CharacterStyle.wrap(characterStyle);
            // The span starts at a and ends b chars later, so a=3, b=4 covers chars 3 to 6 (end 7,
            // exclusive).
            int i2 = next.a;
            spannableString.setSpan(wrap, i2, next.b + i2, 0);
        }
        return spannableString;
    }

    public static String joinWithComma(Collection<String> collection) {
        // Null or empty input gives null rather than ""; ["a", "b"] gives "a, b".
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        return TextUtils.join(", ", collection);
    }
}
