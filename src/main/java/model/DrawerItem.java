/*
 * Mutable holder of a single title string, which stays null until setTitle is called.
 */
package model;

/**
 * One row of the navigation drawer.
 */
public class DrawerItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
