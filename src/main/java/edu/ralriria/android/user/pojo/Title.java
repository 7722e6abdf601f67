package edu.ralriria.android.user.pojo;

import java.util.List;

/**
 * Tab titles of the address picker, one per level, and the index of the current one. The list is
 * kept as given, since the view model edits it in place.
 */
public class Title {
    public List<String> data;
    public int selectedIndex;

    public Title(List<String> data, int selectedIndex) {
        this.data = data;
        this.selectedIndex = selectedIndex;
    }
}
