/*
 * Background loader that returns a section's weapons through a ResultCallback and prefers the
 * local table. When the table has none and the network is available, it starts the section's Drive
 * loader. On success it reads the table again, since the loader writes rows instead of returning
 * them. Every failure path ends in onError with a localised message.
 */
package unnamed;

import android.content.Context;

import com.rallalio.wfquiz.R;

import java.util.ArrayList;

import telravel.AbstractApplication;

public class LoadWeaponsThread extends Thread {
    protected Context context;
    protected GameSection section;
    protected ResultCallback<ArrayList<Weapon>> callback;

    public LoadWeaponsThread(Context context, GameSection section, ResultCallback<ArrayList<Weapon>> callback) {
        this.context = context;
        // the Russian localisation uses its own Team Fortress 2 set
        if (section.equals(GameSection.TEAM_FORTRESS_2) && context.getString(R.string.shuffle).equals("Перемешать"))
            this.section = GameSection.TEAM_FORTRESS_2_RU;
        else
            this.section = section;
        this.callback = callback;
    }

    private ArrayList<Weapon> loadLocal(GameSection section) {
        WeaponTable weaponTable = new WeaponTable(context);

        return weaponTable.loadSection(section);
    }

    @Override
    public void run() {
        try {
            ArrayList<Weapon> weapons = loadLocal(section);
            // Any local set that is not empty is returned as it is, without contacting the
            // network.
            if (weapons.size() > 0) callback.onResult(weapons);
            else if (AbstractApplication.isNetworkAvailable(context)) {
                // LoaderFactory returns null for WWI, WWII and ALL, so start throws here and the
                // outer catch reports error_cannot_load_data.
                LoaderFactory.create(context, section, new FetchCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            ArrayList<Weapon> networkedWeapons = loadLocal(LoadWeaponsThread.this.section);
                            // An empty table after a successful fetch, for example from an empty
                            // folder, is still reported as an error.
                            if (networkedWeapons.size() == 0) {
                                callback.onError(context.getString(R.string.error_cannot_load_data));
                                return;
                            }
                            callback.onResult(networkedWeapons);
                        } catch (Throwable t) {
                            t.printStackTrace();
                            callback.onError(context.getString(R.string.error_cannot_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        callback.onError(context.getString(R.string.error_cannot_load_data));
                    }
                }).start();
            } else {
                callback.onError(context.getString(R.string.error_internet_connection));
            }

        } catch (Throwable t) {
            t.printStackTrace();
            callback.onError(context.getString(R.string.error_cannot_load_data));
        }
    }
}
