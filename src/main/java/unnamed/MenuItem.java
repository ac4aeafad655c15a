package unnamed;

import telravel.AbstractActivity;

/**
 * One entry of the main menu: an icon, a title and what a tap does.
 */
public class MenuItem {

    /**
     * Run on a tap with the activity hosting the menu, so that activity can start the next screen.
     */
    public interface Action {
        void launch(AbstractActivity activity);
    }

    private int iconRes;
    private String title;
    private Action action;

    public MenuItem(int iconRes, String title, Action action) {
        this.iconRes = iconRes;
        this.title = title;
        this.action = action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public Action getAction() {
        return action;
    }
}
