package unnamed;

/**
 * One answer option; selected marks the correct weapon in a round.
 */
public class WeaponEntry {
    private boolean selected = false;
    private Weapon weapon;

    public WeaponEntry(Weapon weapon, boolean selected) {
        this.weapon = weapon;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public Weapon getWeapon() {
        return weapon;
    }
}
