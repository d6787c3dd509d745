/*
 * Exposes one row of a DataHolder as a PersonProfile. Only five columns are read: objectType,
 * image, displayName, personId and url. The rest of the interface returns fixed values: most flags
 * are false, text and lists are null and numbers are 0. freeze copies the values read from the row
 * into a new zzcwn.
 */
package app.cast.widgets;

import app.cast.people.model.PersonProfile;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.zzc;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzcwn;

import java.util.List;

@Hide
public final class PersonBuffer
extends zzc
implements PersonProfile {
    @Hide
    public PersonBuffer(DataHolder dataHolder, int row) {
        // The holder and row go to the zzc superclass, whose getString supplies every column value
        // read in this class.
        super(dataHolder, row);
    }

    @Override
    public final boolean isVerified() {
        // Fixed value; like most flags here, it is not backed by any column.
        return false;
    }

    @Override
    public final int getAgeRange() {
        return 0;
    }

    @Override
    public final int getCircledByCount() {
        return 0;
    }

    @Override
    public final String getBirthday() {
        return null;
    }

    @Override
    public final String getNickname() {
        return null;
    }

    @Override
    public final boolean isBlocked() {
        return false;
    }

    @Override
    public final boolean isPlusUser() {
        return false;
    }

    @Override
    public final int getRelationshipStatus() {
        return 0;
    }

    @Override
    public final boolean isCurrentUser() {
        return false;
    }

    @Override
    public final boolean hasCover() {
        return false;
    }

    @Override
    public final boolean isEmployed() {
        return false;
    }

    @Override
    public final boolean isDeleted() {
        return false;
    }

    @Override
    public final int getObjectType() {
        // Maps the objectType column so that "person" gives 0 and "page" gives 1; any other value
        // throws IllegalArgumentException.
        String objectType = this.getString("objectType");
        if (objectType.equals("person")) {
            return 0;
        }
        if (objectType.equals("page")) {
            return 1;
        }
        // The length test only chooses how the string is built; either way the message starts with
        // the fixed prefix.
        String message = objectType.length() != 0 ? "Unknown objectType string: ".concat(objectType) : new String("Unknown objectType string: ");
        throw new IllegalArgumentException(message);
    }

    @Override
    public final boolean hasPhoto() {
        return false;
    }

    @Override
    public final boolean isPrivate() {
        return false;
    }

    @Override
    public final CoverInfo getCoverInfo() {
        return null;
    }

    @Override
    public final boolean isPlaceholder() {
        return false;
    }

    @Override
    public final boolean isVisible() {
        // Fixed true, as are isSearchable, isComplete and isEnabled; the row is not consulted.
        return true;
    }

    @Override
    public final boolean isGuest() {
        return false;
    }

    @Override
    public final String getTagline() {
        return null;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final List getUrls() {
        // Lists such as urls, emails and interests come back as null rather than as empty lists.
        return null;
    }

    @Override
    public final Avatar getAvatar() {
        // Wraps the image column in a zzcwn.zzc; freeze depends on this exact type when it casts
        // the result back.
        return new zzcwn.zzc(this.getString("image"));
    }

    @Override
    public final int getGender() {
        return 0;
    }

    @Override
    public final boolean isAnonymous() {
        return false;
    }

    @Override
    public final boolean hasLocation() {
        return false;
    }

    @Override
    public final Object freeze() {
        // Arguments are display name, id, avatar, object type and profile url; an unrecognized
        // objectType makes freeze throw through getObjectType.
        return new zzcwn(this.getDisplayName(), this.getId(), (zzcwn.zzc)this.getAvatar(), this.getObjectType(), this.getProfileUrl());
    }

    @Override
    public final String getDisplayName() {
        // Read straight from the displayName column, and also passed into the frozen copy.
        return this.getString("displayName");
    }

    @Override
    public final String getId() {
        // The id comes from the personId column.
        return this.getString("personId");
    }

    @Override
    public final PersonName getName() {
        return null;
    }

    @Override
    public final boolean isMinor() {
        return false;
    }

    @Override
    public final String getProfileUrl() {
        // The profile url comes from the url column.
        return this.getString("url");
    }

    @Override
    public final boolean isOfflineEnabled() {
        return false;
    }

    @Override
    public final Languages getLanguages() {
        return null;
    }

    @Override
    public final boolean isUnlisted() {
        return false;
    }

    @Override
    public final List getEmails() {
        return null;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final String getAboutMe() {
        return null;
    }

    @Override
    public final String getNotes() {
        return null;
    }

    @Override
    public final boolean isFollowed() {
        return false;
    }

    @Override
    public final String getOccupation() {
        return null;
    }

    @Override
    public final String getNameSuffix() {
        return null;
    }

    @Override
    public final boolean isSelf() {
        return false;
    }

    @Override
    public final List getInterests() {
        return null;
    }

    @Override
    public final boolean isComplete() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isFamily() {
        return false;
    }

    @Override
    public final boolean isAdult() {
        // Fixed false; no column backs this flag.
        return false;
    }
}
