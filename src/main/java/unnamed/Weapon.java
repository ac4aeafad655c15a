/*
 * Concrete weapon that stores itself in WeaponTable and is identified by name only.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class Weapon extends WeaponBase {
    public Weapon(Context context, JSONObject jsonObject, GameSection section) {
        super(context, jsonObject, section);
    }

    public Weapon(String name, String link, GameSection section) {
        super(name, link, section);
    }

    @Override
    public void store(Context context) {
        WeaponTable weaponTable = new WeaponTable(context);
        // insert skips a name that is already present, so storing the same weapon twice adds one
        // row.
        weaponTable.insert(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Weapon)) return false;
        Weapon other = (Weapon) o;
        // Only the name is compared, so weapons with the same name from different sections count
        // as equal.
        return name.equals(other.name);
    }
}
