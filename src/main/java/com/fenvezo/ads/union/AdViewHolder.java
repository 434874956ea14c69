package com.fenvezo.ads.union;

import android.view.View;

public class AdViewHolder extends BaseViewHolder implements IAdViewHolder {

    public AdViewHolder(View itemView) {
        super(itemView);
    }

}
