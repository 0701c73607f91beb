/*
 * Maps one light code to a list of color variants, each carrying a code, a name, a description and
 * trouble tip text.
 */
package com.capgemini.app.bean;

import java.util.List;

public class DashboardListBean {
    private String lightCode;
    private List<LightColorListBean> lightColorList;

    public String getLightCode() {
        return lightCode;
    }

    public List<LightColorListBean> getLightColorList() {
        return lightColorList;
    }

    /**
     * One color variant of the light, made of four String fields with no setters.
     */
    public static class LightColorListBean {
        private String colorCode;
        private String colorDesc;
        private String colorName;
        private String colorTroublesTips;

        public String getColorCode() {
            return colorCode;
        }

        public String getColorDesc() {
            return colorDesc;
        }

        public String getColorName() {
            return colorName;
        }

        public String getColorTroublesTips() {
            return colorTroublesTips;
        }
    }
}
