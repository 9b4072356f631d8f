/*
 * Saved view state that carries a checked flag on top of the parent state, written as an int after
 * the parent's data.
 */
package app.ui.button;

import app.parcel.StateCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateBase;

public final class CheckableSavedState extends SavedStateBase {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new StateCreator(3);
    public boolean checked;

    public CheckableSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            CheckableSavedState.class.getClassLoader();
        }
        // Read in the same order writeToParcel writes; any value other than 1 reads as false.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public CheckableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
