/*
 * Keeps a process-wide lookup of metadata fields by name, plus keyed cleaners that are run over a
 * DataHolder. Both maps are filled once in the static initializer, and the register methods are
 * private, so callers only read through getField, getAllFields and cleanAll. A duplicate field
 * name or cleaner key throws during class initialization, which leaves the class unusable.
 */
package drive.metadata.types;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ActivityFields;
import app.cast.widgets.DriveFields;
import app.cast.widgets.SharingFields;
import app.cast.widgets.SystemFields;

import drive.metadata.fields.MetadataField;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A static class that stores the fields supported by Drive.
 */
@Hide
public final class FieldRegistry {

    /**
     * Declared above the static block so both maps exist before registration runs, since Java
     * initializes statics in textual order.
     */
    private static final Map<String, MetadataField<?>> fields = new HashMap<>();
    private static final Map<String, RegistryCleaner> cleaners = new HashMap<>();

    private static void registerCleaner(RegistryCleaner cleaner) {
        // The new cleaner is stored before the duplicate check. On a clash it has already replaced
        // the first one when the exception is thrown.
        if (cleaners.put(cleaner.getKey(), cleaner) != null) {
            String key = cleaner.getKey();
            // The capacity of 46 covers the two fixed text pieces, 18 and 28 characters, plus the
            // key's length.
            throw new IllegalStateException(new StringBuilder(String.valueOf(key).length() + 46).append("A cleaner for key ").append(key).append(" has already been registered").toString());
        }
    }

    public static Collection<MetadataField<?>> getAllFields() {
        // A read-only view over the map's values in HashMap order. It holds 51 entries once
        // registration succeeds: 43 drive, 6 system and 2 sharing fields.
        return Collections.unmodifiableCollection(fields.values());
    }

    public static void cleanAll(DataHolder dataHolder) {
        // Cleaners run in HashMap iteration order, which need not match registration order.
        for (RegistryCleaner cleaner : cleaners.values()) {
            cleaner.clean(dataHolder);
        }
    }

    private static void registerField(MetadataField<?> field) {
        // Keyed by getName(), so two fields with the same primary name cannot coexist even if
        // their other name sets differ.
        if (fields.containsKey(field.getName())) {
            String valueOf = String.valueOf(field.getName());
            throw new IllegalArgumentException(valueOf.length() != 0 ? "Duplicate field name registered: ".concat(valueOf) : new String("Duplicate field name registered: "));
        }
        fields.put(field.getName(), field);
    }

    static {
        registerField(DriveFields.FIELD_1);
        registerField(DriveFields.FIELD_2);
        registerField(DriveFields.FIELD_3);
        registerField(DriveFields.FIELD_4);
        registerField(DriveFields.FIELD_5);
        registerField(DriveFields.FIELD_6);
        registerField(DriveFields.FIELD_7);
        registerField(DriveFields.FIELD_8);
        registerField(DriveFields.FIELD_9);
        registerField(DriveFields.FIELD_10);
        registerField(DriveFields.FIELD_11);
        registerField(DriveFields.FIELD_12);
        registerField(DriveFields.FIELD_13);
        registerField(DriveFields.FIELD_14);
        registerField(DriveFields.FIELD_15);
        registerField(DriveFields.FIELD_16);
        registerField(DriveFields.FIELD_17);
        registerField(DriveFields.FIELD_18);
        registerField(DriveFields.FIELD_19);
        registerField(DriveFields.FIELD_20);
        registerField(DriveFields.FIELD_21);
        registerField(DriveFields.FIELD_22);
        registerField(DriveFields.FIELD_23);
        registerField(DriveFields.FIELD_24);
        registerField(DriveFields.FIELD_25);
        registerField(DriveFields.FIELD_26);
        registerField(DriveFields.FIELD_27);
        registerField(DriveFields.FIELD_28);
        registerField(DriveFields.FIELD_29);
        registerField(DriveFields.FIELD_30);
        registerField(DriveFields.FIELD_31);
        registerField(DriveFields.FIELD_32);
        registerField(DriveFields.FIELD_33);
        registerField(DriveFields.FIELD_34);
        registerField(DriveFields.FIELD_35);
        registerField(DriveFields.FIELD_36);
        registerField(DriveFields.FIELD_37);
        registerField(DriveFields.FIELD_38);
        registerField(DriveFields.FIELD_39);
        registerField(DriveFields.FIELD_40);
        registerField(DriveFields.FIELD_41);
        registerField(DriveFields.FIELD_42);
        registerField(DriveFields.FIELD_43);
        registerField(SystemFields.FIELD_1);
        registerField(SystemFields.FIELD_2);
        registerField(SystemFields.FIELD_3);
        registerField(SystemFields.FIELD_4);
        registerField(SystemFields.FIELD_5);
        registerField(SystemFields.FIELD_6);
        registerField(SharingFields.FIELD_1);
        registerField(SharingFields.FIELD_2);
        // Cleaners are registered after all fields, and each key from getKey() must be unique.
        registerCleaner(CleanerHolder.CLEANER);
        registerCleaner(ActivityFields.CLEANER);
    }

    /**
     * Lookup a field by its name.
     * @param fieldName is the name of the field.
     * @return the field.
     */
    public static MetadataField<?> getField(String fieldName) {
        // Returns null for a name that was never registered.
        return fields.get(fieldName);
    }
}
