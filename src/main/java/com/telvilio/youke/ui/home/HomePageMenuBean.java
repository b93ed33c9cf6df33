/*
 * Holds the display name and icon resource for one home page menu entry, chosen from a numeric
 * type in the constructor.
 */
package com.telvilio.youke.ui.home;

import com.telvilio.youke.R;

public class HomePageMenuBean {

    /**
     * Types 1 to 6 each set a name and a drawable or mipmap id. Any other type keeps itemType but
     * leaves the name null and the icon 0. For example, new HomePageMenuBean(5) gives 订阅线索 with
     * R.drawable.ic_cloud_clue.
     */
    public HomePageMenuBean(int type) {
        this.itemType = type;
        switch (type) {
            case 1:
                setItemName("我的线索");
                setItemIcon(R.drawable.ic_mine_clue);
                break;
            case 2:
                setItemName("下游企业");
                setItemIcon(R.drawable.ic_down_company);
                break;
            case 3:
                setItemName("我的客户");
                setItemIcon(R.mipmap.icon_menu_my_client);
                break;
            case 4:
                setItemName("待跟进线索");
                setItemIcon(R.mipmap.icon_menu_follow_up_clues);
                break;
            case 5:
                setItemName("订阅线索");
                setItemIcon(R.drawable.ic_cloud_clue);
                break;
            case 6:
                setItemName("捞线索");
                setItemIcon(R.drawable.ic_big_buyer);
                break;
        }


    }


    /**
     * itemType has no setter, so it stays whatever the constructor received.
     */
    public int getItemType() {
        return itemType;
    }

    private int itemType;

    //标题
    private String itemName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    //图标
    private int itemIcon;


}
