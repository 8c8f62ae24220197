package com.welvelin.cloudtraining.common;

/**
 * Values shared by the screens and sent with the requests.
 */
public class Constants {

    /**
     * 当前行业编号 (G01 铁道, C01, Q01, R01, I01, P01, G02, C02, Q02, H01: see DataUtil.getIndustryText);
     * the chosen one is kept under pre_key_industry_no.
     */
    public static String INDUSTRY_NO = "G01";

    /**
     * 课程状态: 推广中, the courses the lists show
     */
    public static final String CUS_STATE_TG = "TG";

    /**
     * 性别, as the server keeps Login.sex
     */
    public static final String[] SEX_TYPE = {"男", "女"};
}
