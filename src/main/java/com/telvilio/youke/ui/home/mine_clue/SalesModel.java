/*
 * Holds one salesperson's id and name, with a selection flag that is the only mutable field.
 */
package com.telvilio.youke.ui.home.mine_clue;

public class SalesModel {
    // 所属人id
    private String belongSsoid;
    // 业务员
    private String belongman;
    // 是否选中
    private boolean isSelect;

    public String getBelongSsoid() {
        return belongSsoid;
    }

    public String getBelongman() {
        return belongman;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sets all three fields directly; id and name cannot change afterwards.
     */
    public SalesModel(String belongSsoid, String belongman, boolean isSelect) {
        this.belongSsoid = belongSsoid;
        this.belongman = belongman;
        this.isSelect = isSelect;
    }

}
