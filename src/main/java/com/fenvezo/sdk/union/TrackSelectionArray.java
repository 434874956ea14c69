package com.fenvezo.sdk.union;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.Arrays;

/**
 * Wraps the track selections with a fixed length. Entries may be null where no selection was made.
 */
public final class TrackSelectionArray {

    public final int length;

    private final TrackSelection[] selections;

    private int hash;

    public TrackSelectionArray(TrackSelection... selections) {
        // The varargs array is stored as passed, so later changes by the caller show through.
        this.selections = selections;

        this.length = selections.length;
    }

    /**
     * Returns the track selection at a given index, or {@code null} if no selection has been made.
     *
     * @param index The index of the track selection.
     * @return The track selection, or {@code null}.
     */
    @Nullable
    public TrackSelection get(int index) {
        return selections[index];
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TrackSelectionArray other = (TrackSelectionArray) obj;
        return Arrays.equals(selections, other.selections);
    }

    @Override
    public int hashCode() {
        // The hash is computed lazily and cached. 0 also means "not computed", so a real hash of 0
        // is recomputed on each call.
        if (hash == 0) {
            hash = 527 + Arrays.hashCode(selections);
        }

        return hash;
    }

    public TrackSelection[] getSelections() {
        // Returns a copy, so callers cannot replace entries.
        return selections.clone();
    }
}
