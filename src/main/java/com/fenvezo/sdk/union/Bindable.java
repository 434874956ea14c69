package com.fenvezo.sdk.union;

/**
 * Marker for objects that a {@link Binder} can bind.
 */
public interface Bindable {

    /**
     * Binds a widget of one Bindable type; T limits binders to objects tagged with the marker.
     */
    interface Binder<T extends Bindable> {
        void bind(T widget);
    }

}
