/*
 * Read-only description of a place that can be frozen into a stable copy. It covers identity, type
 * codes, descriptive and contact text, rating, price level, position, viewport, website and
 * attributions. The integer TYPE_ constants form two blocks of values that the type codes can be
 * matched against.
 */
package e.g.b.a.c0.places;

import android.net.Uri;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.Locale;

/**
 * Representation of a place.
 */
public interface Place extends Freezable<Place> {

    /**
     * Place type values.
     */
    int TYPE_0 = 0;
    /**
     * The first block runs without gaps from 0 up to 96, and each constant's value is the number
     * in its name.
     */
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int TYPE_6 = 6;
    int TYPE_7 = 7;
    int TYPE_8 = 8;
    int TYPE_9 = 9;
    int TYPE_10 = 10;
    int TYPE_11 = 11;
    int TYPE_12 = 12;
    int TYPE_13 = 13;
    int TYPE_14 = 14;
    int TYPE_15 = 15;
    int TYPE_16 = 16;
    int TYPE_17 = 17;
    int TYPE_18 = 18;
    int TYPE_19 = 19;
    int TYPE_20 = 20;
    int TYPE_21 = 21;
    int TYPE_22 = 22;
    int TYPE_23 = 23;
    int TYPE_24 = 24;
    int TYPE_25 = 25;
    int TYPE_26 = 26;
    int TYPE_27 = 27;
    int TYPE_28 = 28;
    int TYPE_29 = 29;
    int TYPE_30 = 30;
    int TYPE_31 = 31;
    int TYPE_32 = 32;
    int TYPE_33 = 33;
    int TYPE_34 = 34;
    int TYPE_35 = 35;
    int TYPE_36 = 36;
    int TYPE_37 = 37;
    int TYPE_38 = 38;
    int TYPE_39 = 39;
    int TYPE_40 = 40;
    int TYPE_41 = 41;
    int TYPE_42 = 42;
    int TYPE_43 = 43;
    int TYPE_44 = 44;
    int TYPE_45 = 45;
    int TYPE_46 = 46;
    int TYPE_47 = 47;
    int TYPE_48 = 48;
    int TYPE_49 = 49;
    int TYPE_50 = 50;
    int TYPE_51 = 51;
    int TYPE_52 = 52;
    int TYPE_53 = 53;
    int TYPE_54 = 54;
    int TYPE_55 = 55;
    int TYPE_56 = 56;
    int TYPE_57 = 57;
    int TYPE_58 = 58;
    int TYPE_59 = 59;
    int TYPE_60 = 60;
    int TYPE_61 = 61;
    int TYPE_62 = 62;
    int TYPE_63 = 63;
    int TYPE_64 = 64;
    int TYPE_65 = 65;
    int TYPE_66 = 66;
    int TYPE_67 = 67;
    int TYPE_68 = 68;
    int TYPE_69 = 69;
    int TYPE_70 = 70;
    int TYPE_71 = 71;
    int TYPE_72 = 72;
    int TYPE_73 = 73;
    int TYPE_74 = 74;
    int TYPE_75 = 75;
    int TYPE_76 = 76;
    int TYPE_77 = 77;
    int TYPE_78 = 78;
    int TYPE_79 = 79;
    int TYPE_80 = 80;
    int TYPE_81 = 81;
    int TYPE_82 = 82;
    int TYPE_83 = 83;
    int TYPE_84 = 84;
    int TYPE_85 = 85;
    int TYPE_86 = 86;
    int TYPE_87 = 87;
    int TYPE_88 = 88;
    int TYPE_89 = 89;
    int TYPE_90 = 90;
    int TYPE_91 = 91;
    int TYPE_92 = 92;
    int TYPE_93 = 93;
    int TYPE_94 = 94;
    int TYPE_95 = 95;
    int TYPE_96 = 96;
    /**
     * The second block starts at 1001 and runs to 1030, so no constant covers 97 through 1000.
     */
    int TYPE_1001 = 1001;
    int TYPE_1002 = 1002;
    int TYPE_1003 = 1003;
    int TYPE_1004 = 1004;
    int TYPE_1005 = 1005;
    int TYPE_1006 = 1006;
    int TYPE_1007 = 1007;
    int TYPE_1008 = 1008;
    int TYPE_1009 = 1009;
    int TYPE_1010 = 1010;
    int TYPE_1011 = 1011;
    int TYPE_1012 = 1012;
    int TYPE_1013 = 1013;
    int TYPE_1014 = 1014;
    int TYPE_1015 = 1015;
    int TYPE_1016 = 1016;
    int TYPE_1017 = 1017;
    int TYPE_1018 = 1018;
    int TYPE_1019 = 1019;
    int TYPE_1020 = 1020;
    int TYPE_1021 = 1021;
    int TYPE_1022 = 1022;
    int TYPE_1023 = 1023;
    int TYPE_1024 = 1024;
    int TYPE_1025 = 1025;
    int TYPE_1026 = 1026;
    int TYPE_1027 = 1027;
    int TYPE_1028 = 1028;
    int TYPE_1029 = 1029;
    int TYPE_1030 = 1030;

    String getId();

    /**
     * Codes come back boxed, so compare them with equals or after unboxing. == on Integer objects
     * is only reliable inside the small-value cache, and every value in the second block lies
     * outside it.
     */
    List<Integer> getPlaceTypes();

    Locale getLocale();

    CharSequence getAddress();

    CharSequence getName();

    CharSequence getPhoneNumber();

    float getRating();

    int getPriceLevel();

    /**
     * A single point, whereas getViewport returns a rectangle of bounds.
     */
    LatLng getLatLng();

    LatLngBounds getViewport();

    Uri getWebsiteUri();

    /**
     * Attribution text for this one place; PlaceBuffer carries a separate attribution value for
     * the whole buffer.
     */
    CharSequence getAttributions();
}
