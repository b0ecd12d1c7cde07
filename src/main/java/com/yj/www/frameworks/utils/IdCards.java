package com.yj.www.frameworks.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * [工具类/通用] 身份证号解析
 */
public class IdCards {

    private static final String GENDER_MALE = "MALE";
    private static final String GENDER_FEMALE = "FEMALE";

    /**
     * Province-level regions by the first two digits of the number (GB/T 2260).
     */
    private static final Map<String, String> PROVINCES = new HashMap<String, String>();

    static {
        String[] codes = {"11", "北京市", "12", "天津市", "13", "河北省", "14", "山西省", "15", "内蒙古自治区",
                "21", "辽宁省", "22", "吉林省", "23", "黑龙江省", "31", "上海市", "32", "江苏省", "33", "浙江省",
                "34", "安徽省", "35", "福建省", "36", "江西省", "37", "山东省", "41", "河南省", "42", "湖北省",
                "43", "湖南省", "44", "广东省", "45", "广西壮族自治区", "46", "海南省", "50", "重庆市", "51", "四川省",
                "52", "贵州省", "53", "云南省", "54", "西藏自治区", "61", "陕西省", "62", "甘肃省", "63", "青海省",
                "64", "宁夏回族自治区", "65", "新疆维吾尔自治区", "71", "台湾省", "81", "香港特别行政区",
                "82", "澳门特别行政区"};
        for (int i = 0; i < codes.length; i += 2) {
            PROVINCES.put(codes[i], codes[i + 1]);
        }
    }

    /**
     * Never null: a number that is not 15 or 18 characters gives null gender and "" birthplace.
     * The gender digit is the 17th of 18 (15th of 15): odd is MALE, even is FEMALE.
     */
    public static IdCardInfo parseIdCard(String idCard) {
        IdCardInfo info = new IdCardInfo();
        String no = idCard == null ? "" : idCard.trim();
        if (no.length() == 15 || no.length() == 18) {
            char genderDigit = no.charAt(no.length() == 18 ? 16 : 14);
            if (Character.isDigit(genderDigit)) {
                info.gender = (genderDigit - '0') % 2 == 1 ? GENDER_MALE : GENDER_FEMALE;
            }
            String province = PROVINCES.get(no.substring(0, 2));
            info.birthplace = province != null ? province : "";
        }
        return info;
    }

    public static class IdCardInfo {
        private String gender;
        private String birthplace = "";

        /**
         * MALE, FEMALE, or null when the number does not tell.
         */
        public String getGender() {
            return gender;
        }

        /**
         * The province of the region code; "" when the code is unknown.
         */
        public String getBirthplace() {
            return birthplace;
        }
    }
}
