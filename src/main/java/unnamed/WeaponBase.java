/*
 * Holds a weapon's name, image link and section. The JSON constructor builds these from a Drive
 * file entry and then stores the weapon through the subclass's store.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public abstract class WeaponBase {
    protected String name;
    protected String link;
    protected GameSection section;

    public WeaponBase(Context context, JSONObject jsonObject, GameSection section) {
        // Every ".png" in the name is removed, so gun.png becomes gun.
        this.name = JsonUtils.getJsonString(jsonObject, "name")
                .replace(".png", "");
        this.link = "https://drive.google.com/uc?id=" + JsonUtils.getJsonString(jsonObject, "id") + "&export=download";
        this.section = section;
        // store runs from the base constructor, before any subclass constructor body. It can rely
        // only on the three fields set above.
        this.store(context);
    }

    public WeaponBase(String name, String link, GameSection section) {
        this.name = name;
        this.link = link;
        this.section = section;
    }

    public String getName() {
        return name;
    }

    public abstract void store(Context context);


    public String getLink() {
        return link;
    }

    public GameSection getSection() {
        return section;
    }

}
