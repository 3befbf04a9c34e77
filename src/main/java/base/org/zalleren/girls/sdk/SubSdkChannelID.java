/*
 * Holds finer-grained sub-channel identifier strings as public constants, with no logic. Several
 * constants hold the same value, so code that maps a string back to a constant can't tell those
 * apart.
 */
package base.org.zalleren.girls.sdk;

public class SubSdkChannelID {
    /**
     * Same string as SdkChannelID.CP, the only value the two classes share.
     */
    public static final String DEV = "dev";

    /**
     * OFFICIAL_1 through OFFICIAL_30 follow one pattern, a shared prefix plus the number, so
     * OFFICIAL_7 holds huoyu_cn_a_7.
     */
    public static final String OFFICIAL_1 = "huoyu_cn_a_1";
    public static final String OFFICIAL_2 = "huoyu_cn_a_2";
    public static final String OFFICIAL_3 = "huoyu_cn_a_3";
    public static final String OFFICIAL_4 = "huoyu_cn_a_4";
    public static final String OFFICIAL_5 = "huoyu_cn_a_5";
    public static final String OFFICIAL_6 = "huoyu_cn_a_6";
    public static final String OFFICIAL_7 = "huoyu_cn_a_7";
    public static final String OFFICIAL_8 = "huoyu_cn_a_8";
    public static final String OFFICIAL_9 = "huoyu_cn_a_9";
    public static final String OFFICIAL_10 = "huoyu_cn_a_10";
    public static final String OFFICIAL_11 = "huoyu_cn_a_11";
    public static final String OFFICIAL_12 = "huoyu_cn_a_12";
    public static final String OFFICIAL_13 = "huoyu_cn_a_13";
    public static final String OFFICIAL_14 = "huoyu_cn_a_14";
    public static final String OFFICIAL_15 = "huoyu_cn_a_15";
    public static final String OFFICIAL_16 = "huoyu_cn_a_16";
    public static final String OFFICIAL_17 = "huoyu_cn_a_17";
    public static final String OFFICIAL_18 = "huoyu_cn_a_18";
    public static final String OFFICIAL_19 = "huoyu_cn_a_19";
    public static final String OFFICIAL_20 = "huoyu_cn_a_20";
    public static final String OFFICIAL_21 = "huoyu_cn_a_21";
    public static final String OFFICIAL_22 = "huoyu_cn_a_22";
    public static final String OFFICIAL_23 = "huoyu_cn_a_23";
    public static final String OFFICIAL_24 = "huoyu_cn_a_24";
    public static final String OFFICIAL_25 = "huoyu_cn_a_25";
    public static final String OFFICIAL_26 = "huoyu_cn_a_26";
    public static final String OFFICIAL_27 = "huoyu_cn_a_27";
    public static final String OFFICIAL_28 = "huoyu_cn_a_28";
    public static final String OFFICIAL_29 = "huoyu_cn_a_29";
    public static final String OFFICIAL_30 = "huoyu_cn_a_30";
    /**
     * Most per-channel ids below use the huoyu_cn_ prefix plus a short tag. TW, XM, AIBEI, MYCARD
     * and JP use a renren_ prefix instead, while JINGYOU, YISOU and the CHANGEMENG pair each carry
     * their own prefix.
     */
    public static final String QIHU		= "huoyu_cn_360";
    public static final String TW		= "renren_tw_a";
    public static final String UC		= "huoyu_cn_uc";
    public static final String OPPO		= "huoyu_cn_oppo";
    public static final String VIVO 	= "huoyu_cn_vivo";
    public static final String MI 		= "huoyu_cn_mi";
    public static final String HUAWEI 	= "huoyu_cn_hw";
    public static final String YYB		= "huoyu_cn_yyb";
    public static final String MEIZU	= "huoyu_cn_mz";
    public static final String XM 		= "renren_xm_a";
    public static final String M_4399 	= "huoyu_cn_4399";
    public static final String BILIBILI	= "huoyu_cn_bili";
    public static final String IQIYI	= "huoyu_cn_iqiyi";
    public static final String HARDTIME	= "huoyu_cn_hd";
    public static final String KUPAI	= "huoyu_cn_kp";
    public static final String LENOVO	= "huoyu_cn_lx";
    /**
     * Ends in _1 like the OFFICIAL series, though it has no numbered siblings here.
     */
    public static final String JINGYOU	= "jingyou_cn_a_1";
    public static final String AIBEI	= "renren_cn_a";
    public static final String JINLI	= "huoyu_cn_jl";
    public static final String KUAIKAN	= "huoyu_cn_kk";
    public static final String HAOYOUKAIBAO	= "huoyu_cn_a_hykb";
    public static final String MEITU	= "huoyu_cn_meitu";
    public static final String YISOU	= "yisou_cn_a_1";
    /**
     * QIYU_MHJX, QIYU_YPHF and GOUN all hold rr_ylqd_a_2, so a string comparison matches all
     * three.
     */
    public static final String QIYU_MHJX	= "rr_ylqd_a_2";
    public static final String QIYU_YPHF	= "rr_ylqd_a_2";
    
    public static final String TAPTAP	= "huoyu_cn_a_tap";

    /**
     * These two sub-ids use the CHANGEMENG spelling, while SdkChannelID spells its constant
     * CHANGMENG.
     */
    public static final String CHANGEMENG_1	= "changmeng_cn_a_1";
    public static final String CHANGEMENG_2	= "changmeng_cn_a_2";
    public static final String MYCARD = "renren_tw_m";
    public static final String JP        = "renren_jp_a";

    /**
     * This rr_ylqd_a_ group uses the numbers 2, 3, 5, 6, 8, 9, 11, 12 and 15, not in order. Check
     * the existing values before adding one, since 2 is already held by three constants.
     */
    public static final String GUGE       = "rr_ylqd_a_3";
    public static final String BBS        = "rr_ylqd_a_11";
    public static final String MEIYOU     = "rr_ylqd_a_9";
    public static final String ZH         = "rr_ylqd_a_8";
    public static final String XS         = "rr_ylqd_a_6";
    public static final String XLFY       = "rr_ylqd_a_5";
    public static final String KUAISHOU   = "rr_ylqd_a_15";
    public static final String YOUKU      = "rr_ylqd_a_12";
    public static final String GOUN       = "rr_ylqd_a_2";

    /**
     * The last group follows rr_<tag>_a with no number.
     */
    public static final String JRTT       = "rr_jrtt_a";
    public static final String UCTT       = "rr_uctt_a";
    public static final String FST       = "rr_fst_a";
    public static final String BDXXL       = "rr_bdxxl_a";
}
