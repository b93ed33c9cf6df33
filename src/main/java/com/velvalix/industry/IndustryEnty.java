/*
 * Holds one industry entry as four strings with a getter and a setter each. It is Serializable, so
 * an entry can travel in an Intent.
 */
package com.velvalix.industry;

import java.io.Serializable;

/**
 * 行业：行业列表（keyWord/getIndustryList、accSet/industryVersion）的一项，按 lettersort 分组显示
 */
public class IndustryEnty implements Serializable {
    private String id;
    /**
     * Kept apart from id; this class never relates the two.
     */
    private String industry_id;
    private String name;
    /**
     * The grouping key is kept as the raw string; grouping is left to callers.
     */
    private String lettersort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLettersort() {
        return lettersort;
    }

    public void setLettersort(String lettersort) {
        this.lettersort = lettersort;
    }
}
