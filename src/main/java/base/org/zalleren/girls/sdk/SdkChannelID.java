/*
 * Holds top-level channel identifier strings as public constants, with no logic. Most values are
 * the constant's own name in upper case. SubSdkChannelID reuses many of these names for different,
 * lower-case strings.
 */
package base.org.zalleren.girls.sdk;

public class SdkChannelID {
    /**
     * Lower-case dev, the only string this class shares with SubSdkChannelID, whose DEV holds the
     * same value.
     */
    public static final String CP = "dev";

    public static final String OFFICIAL = "OFFICIAL";
    /**
     * Holds the digits 360 rather than the constant's name, so look it up by constant, not by
     * spelling.
     */
    public static final String QIHU		= "360";
    /**
     * Another value that differs from the constant's name; SubSdkChannelID.TW holds the same text
     * in lower case, so a case-sensitive comparison keeps them apart.
     */
    public static final String TW		= "RENREN_TW_A";
    public static final String UC		= "UC";
    public static final String OPPO		= "OPPO";
    public static final String VIVO 	= "VIVO";
    public static final String MI 		= "MI";
    public static final String HUAWEI 	= "HUAWEI";
    public static final String YYB		= "YYB";
    public static final String MEIZU	= "MEIZU";
    public static final String XM 		= "XM";
    public static final String M_4399 	= "M_4399";
    public static final String BILIBILI	= "BILIBILI";
    public static final String CHANGMENG= "CHANGMENG";
    public static final String IQIYI	= "IQIYI";
    public static final String HARDTIME	= "HARDTIME";
    public static final String KUPAI	= "KUPAI";
    public static final String LENOVO	= "LENOVO";
    public static final String JINGYOU	= "JINGYOU";
    public static final String AIBEI	= "AIBEI";
    public static final String JINLI	= "JINLI";
    public static final String KUAIKAN	= "KUAIKAN";
    public static final String HAOYOUKAIBAO	= "HAOYOUKAIBAO";
    public static final String MEITU	= "MEITU";
    public static final String YISOU	= "YISOU";
    public static final String QIYU	= "QIYU";

    public static final String TAPTAP	= "TAPTAP";
    
    public static final String YIJIE 	= "YIJIE";
    
}
