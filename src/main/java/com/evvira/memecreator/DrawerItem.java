package com.evvira.memecreator;

/**
 * One entry of the navigation drawer: an icon and a name, both resource ids.
 */
class DrawerItem {

    private final int icon;
    private final int name;

    DrawerItem(int icon, int name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }
}
