/*
 * Parcelable base for saved state that keeps the parent's state, with the shared EMPTY_STATE
 * instance standing for no parent state.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import parcels.MultiCreator;

public abstract class SavedStateBase implements Parcelable {

    /**
     * The superclass state for this instance.
     */
    @Nullable
    public final Parcelable superState;

    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();

    public SavedStateBase(@Nullable Parcelable superState) {
        // A null parent is rejected, while passing EMPTY_STATE stores null.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    public SavedStateBase() {
        this.superState = null;
    }

    public SavedStateBase(@NonNull Parcel source, @Nullable ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // When the parcel holds no parent state, EMPTY_STATE is kept instead of null.
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @CallSuper
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses must call this first so the parent state is written before their own fields,
        // in the order the parcel constructor reads it back.
        dest.writeParcelable(superState, flags);
    }

    public static final Creator<SavedStateBase> CREATOR = new MultiCreator(4);
}
