/*
 * A single shared store for the weapons of one section, filled by a LoadWeaponsThread started from
 * the private constructor. Callers use create and get the repository through LoadCallback, and
 * after that getInstance returns it. selectLeague has to run before getOptions, because it sets up
 * the OptionsBuilder that hands out rounds.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class WeaponRepository {

    private static WeaponRepository instance;

    private ArrayList<Weapon> weapons = new ArrayList<>();
    private OptionsBuilder round;

    private WeaponRepository(final Context context, final GameSection section,
                                 final LoadCallback callback) {
        new LoadWeaponsThread(context, section, new ResultCallback<ArrayList<Weapon>>() {
            @Override
            public void onError(String error) {
                callback.onError(error);
                // Clearing the instance lets a later create call start a fresh load.
                instance = null;
            }

            @Override
            public void onResult(ArrayList<Weapon> data) {
                weapons.addAll(data);
                callback.onLoaded(WeaponRepository.this);
            }
        }).start();
    }

    public static WeaponRepository getInstance() {
        return instance;
    }

    public static void create(final Context context, final GameSection section,
                              final LoadCallback callback) {
        // The section only matters on the first call. While an instance exists, every later call
        // gets that instance back whatever section it passes.
        if (instance == null) {
            instance = new WeaponRepository(context, section, callback);
        } else {
            callback.onLoaded(instance);
        }
    }

    public void selectLeague(League league) {
        // Each call starts a new round at the first weapon of that league's slice.
        round = new OptionsBuilder(league, weapons);
    }

    public ArrayList<WeaponEntry> getOptions() {
        // Returns null once the selected league's slice has run out.
        return round.nextOptions();
    }

    public int getWeaponCount() {
        return weapons.size();
    }

    /**
     * Drops only the shared reference, so the next create loads the weapons again.
     */
    public void reset() {
        instance = null;
    }

    public interface LoadCallback {
        void onLoaded(WeaponRepository repository);
        void onError(String message);
    }
}
