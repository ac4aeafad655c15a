/*
 * A RecyclerView adapter that shows a list of weapons, each row with an image, a name and a remove
 * control. Every bind tags both the row and its remove view with the row's Weapon, so listeners
 * shared by all rows can read which weapon was tapped from the clicked view's tag. setWeapons
 * edits the list given to the constructor in place and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallalio.wfquiz.R;

import java.util.ArrayList;

public class FullWeaponAdapter extends RecyclerView.Adapter<FullWeaponAdapter.FullWeaponViewHolder> {

    private Context context;
    private ArrayList<Weapon> weapons;
    private View.OnClickListener itemClickListener;
    /**
     * Starts as a listener that ignores clicks, so rows bound before setRemoveListener is called
     * still get a non-null listener.
     */
    private View.OnClickListener removeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //do nothing
        }
    };

    public FullWeaponAdapter(Context context, ArrayList<Weapon> weapons) {
        this.context = context;
        this.weapons = weapons;
    }

    @Override
    public int getItemCount() {
        return weapons.size();
    }

    @Override
    public FullWeaponViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_full_weapon_item, viewGroup, false);
        return new FullWeaponViewHolder(view);
    }

    /**
     * Rows that are already bound keep the listener they got at bind time until they are bound
     * again.
     */
    public void setRemoveListener(View.OnClickListener listener) {
        this.removeListener = listener;
    }

    /**
     * Clears and refills the list the adapter was built with rather than replacing the reference,
     * so the caller's list changes as well.
     */
    public void setWeapons(ArrayList<Weapon> data) {
        weapons.clear();
        weapons.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FullWeaponViewHolder holder, int i) {
        Weapon weapon = weapons.get(i);
        // Both views carry the Weapon so the item and remove handlers can get it with
        // view.getTag().
        holder.itemView.setTag(weapon);
        holder.removeItem.setTag(weapon);
        holder.name.setText(weapon.getName());
        holder.itemView.setOnClickListener(itemClickListener);
        holder.removeItem.setOnClickListener(removeListener);
        ImageLoader.loadImage(context, weapon.getLink(), holder.image);
    }

    static class FullWeaponViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView removeItem;
        TextView name;

        public FullWeaponViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.weapon_image);
            name = (TextView) view.findViewById(R.id.weapon_name);
            removeItem = (TextView) view.findViewById(R.id.remove_item);
        }
    }
}
