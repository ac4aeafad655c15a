package unnamed;

/**
 * One answer option; correct marks the weapon to guess in a round.
 */
public class WeaponEntry {
    private boolean correct = false;
    private Weapon weapon;

    public WeaponEntry(Weapon weapon, boolean correct) {
        this.weapon = weapon;
        this.correct = correct;
    }

    public boolean isCorrect() {
        return correct;
    }

    public Weapon getWeapon() {
        return weapon;
    }
}
