package com.calvotro.ibetter;

import android.os.Bundle;

public  interface SavedStates {
    /**
     * saveState writes nothing. The subclasses add no state and differ only by type.
     */
    abstract  class SavedState {
        // A Bundle is created once when the class loads; it is not kept
        static {
            new Bundle();
        }

        public  void saveState(Bundle savedState) {
            //empty
        }
    }
    final class EmptySavedState extends SavedState {
    }
    final class DefaultSavedState extends SavedState {
    }
    final class ReadySavedState extends SavedState {
    }
    final class CancelledSavedState extends SavedState {
    }
    final class LoadingSavedState extends SavedState {
    }
    final class SuccessSavedState extends SavedState {
    }
    final  class ErrorSavedState extends SavedState {
    }
}
