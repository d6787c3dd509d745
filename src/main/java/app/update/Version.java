/*
 * Holds a dotted numeric version and orders versions part by part as integers, treating missing
 * trailing parts as zero, so 1.2 and 1.2.0 compare equal. equals delegates to compareTo, and
 * hashCode drops trailing zero parts so that equal versions hash alike.
 */
package app.update;

/**
 * Software Version.
 */
public class Version implements Comparable<Version> {

    private String version;

    public final String getVersion() {
        return this.version;
    }

    public Version(String version) {
        if (version == null)
            throw new IllegalArgumentException("Version can not be null");
        // Rejects empty strings, letters, and leading, trailing or doubled dots.
        if (!version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");
        this.version = version;
    }

    @Override
    public int compareTo(Version that) {
        // A null version sorts below any version.
        if (that == null)
            return 1;
        String[] thisParts = this.getVersion().split("\\.");
        String[] thatParts = that.getVersion().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // The comparison is numeric, not textual: 1.10 is greater than 1.9 because 10 > 9; the
            // shorter version is padded with 0.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        if (this.getClass() != that.getClass())
            return false;
        return this.compareTo((Version) that) == 0;
    }

    @Override
    public int hashCode() {
        String[] parts = this.getVersion().split("\\.");
        int length = parts.length;
        while (length > 0 && Integer.parseInt(parts[length - 1]) == 0)
            length--;
        int hash = 1;
        for (int i = 0; i < length; i++)
            hash = 31 * hash + Integer.parseInt(parts[i]);
        return hash;
    }
}
