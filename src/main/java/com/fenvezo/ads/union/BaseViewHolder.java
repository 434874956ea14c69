package com.fenvezo.ads.union;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the SDK's list view holders.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * itemView is passed straight to RecyclerView.ViewHolder.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
