/*
 * Nests cities under a province and gives each level a select flag of its own. No method links the
 * two, so setting a province's select leaves its cities' flags as they were, and the reverse holds
 * too. cityList is null until set, and getCityList returns the stored list itself.
 */
package com.telvilio.youke.beans;

import java.util.List;

/**
 * A province with its cities, as the province list (public/province/list, asset city.json) gives them.
 * select is the pickers' own highlight flag.
 */
public class ProvinceCityBean {
    private String name;
    private String shortName;
    private List<CityListBean> cityList;
    /**
     * A boolean that reads false until set, so fresh beans start unpicked.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** provinceName is the short name of the province the city belongs to. */
    public static class CityListBean {
        private String name;
        private String shortName;
        /**
         * Since this holds the short name, match it against the parent's shortName, not its name.
         */
        private String provinceName;
        /**
         * Separate from the province's flag, so a city can be picked while its province is not.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
