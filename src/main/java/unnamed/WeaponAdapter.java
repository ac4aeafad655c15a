/*
 * An adapter for the answer options of a round, showing only each weapon's name. Every row is
 * tagged with its WeaponEntry, so the shared click listener can call isCorrect on the option that
 * was tapped. setWeapons replaces the contents of the list given to the constructor and redraws,
 * so the same adapter serves each new round.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallalio.wfquiz.R;

import java.util.ArrayList;

public class WeaponAdapter extends RecyclerView.Adapter<WeaponAdapter.WeaponViewHolder> {
    private Context context;
    private View.OnClickListener clickListener;
    private ArrayList<WeaponEntry> weapons;

    public WeaponAdapter(Context context, ArrayList<WeaponEntry> weapons) {
        this.context = context;
        this.weapons = weapons;
    }

    @Override
    public int getItemCount() {
        return weapons.size();
    }

    @Override
    public WeaponViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_weapon_item, viewGroup, false);
        return new WeaponViewHolder(view);
    }

    /**
     * Rows bound before this call keep the earlier listener, possibly null, until they are bound
     * again.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Changes the constructor's list in place rather than swapping the reference, so the caller's
     * list holds the new options too.
     */
    public void setWeapons(ArrayList<WeaponEntry> data) {
        weapons.clear();
        weapons.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(WeaponViewHolder weaponViewHolder, int i) {
        WeaponEntry entry = weapons.get(i);
        weaponViewHolder.itemView.setTag(entry);
        // One listener serves every row and finds the tapped entry through the tag set just above.
        weaponViewHolder.itemView.setOnClickListener(clickListener);
        weaponViewHolder.name.setText(entry.getWeapon().getName());
    }

    static class WeaponViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public WeaponViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.weapon_name);
        }
    }
}
