/*
 * Integer codes for an ad's interaction type, its material type and the device network type; 0
 * means unknown for both ad kinds, and Wi-Fi is 1 while each cellular type uses its generation
 * number.
 */
package com.fenvezo.sdk.union;

public class FenvezoUnionConstant {

    /*
    0:无
    1:落地页
    2:下载
     */
    public static final int INTERACTION_TYPE_UNKNOWN = 0;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 1;
    public static final int INTERACTION_TYPE_DOWNLOAD = 2;

    public static final int MATERIAL_TYPE_UNKNOWN = 0;

    public static final int MATERIAL_TYPE_SMALL_IMAGE = 1;

    public static final int MATERIAL_TYPE_LARGE_IMAGE = 2;

    public static final int MATERIAL_TYPE_GROUP_IMAGE = 3;

    public static final int MATERIAL_TYPE_VIDEO = 4;


    public static int NETWORK_TYPE_2G = 2;
    public static int NETWORK_TYPE_3G = 3;
    public static int NETWORK_TYPE_4G = 4;
    public static int NETWORK_TYPE_5G = 5;
    public static int NETWORK_TYPE_WIFI = 1;

}
