package com.fenvezo.sdk.bidding.constant;

/**
 * Plain int codes shared by the bidding API. ORIENTATION_* and SCREEN_ORIENTATION_* carry the same
 * values (1 portrait, 2 landscape), so either pair can be compared with the other.
 * MEDIA_TYPE_UNKNOWN and MEDIA_STYLE_UNKNOWN are -1, while INTERACTION_TYPE_UNKNOWN is 0.
 */
public class FenvezoBiddingConstant {

    /**
     * 横屏
     */
    public static final int ORIENTATION_LANDSCAPE = 2;

    /**
     * 竖屏
     */
    public static final int ORIENTATION_PORTRAIT = 1;

    /**
     * Unknown interaction type
     */
    public static final int INTERACTION_TYPE_UNKNOWN = 0;

    /**
     * Landing page interaction
     */
    public static final int INTERACTION_TYPE_LANDINGPAGE = 1;

    /**
     * download interaction
     */
    public static final int INTERACTION_TYPE_DOWNLOAD = 2;

    /**
     * call action button
     */
    public static final int INTERACTION_TYPE_CALL = 3;

    /**
     * Unknown material type
     */
    public static final int MEDIA_TYPE_UNKNOWN = -1;

    /**
     * Pictures
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * video
     */
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Unknown material style
     */
    public static final int MEDIA_STYLE_UNKNOWN = -1;

    /**
     * Small image
     */
    public static final int MEDIA_STYLE_SMALL_IMAGE = 1;

    /**
     * Large image
     */
    public static final int MEDIA_STYLE_LARGE_IMAGE = 2;

    /**
     * Group image
     */
    public static final int MEDIA_STYLE_GROUP_IMAGE = 3;


    /**
     * Vertical
     */
    public final static int SCREEN_ORIENTATION_PORTRAIT = 1;

    /**
     * Horizontal screen
     */
    public final static int SCREEN_ORIENTATION_LANDSCAPE = 2;

    /**
     * Wireless and wired networks
     */
    public static final int NETWORK_TYPE_WIFI = 1;

    /**
     * 2g
     */
    public static final int NETWORK_TYPE_2G = 2;

    /**
     * 3g
     */
    public static final int NETWORK_TYPE_3G = 3;

    /**
     * 4g
     */
    public static final int NETWORK_TYPE_4G = 4;

}
