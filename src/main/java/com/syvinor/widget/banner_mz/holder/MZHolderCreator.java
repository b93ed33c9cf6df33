package com.syvinor.widget.banner_mz.holder;

/**
 * Gives MZBannerView a new holder for each page.
 */
public interface MZHolderCreator {
    MZViewHolder createViewHolder();
}
