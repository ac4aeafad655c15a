/*
 * The main menu adapter, showing four fixed entries, one per game, each with an icon and a title.
 * populateItems builds the list in the constructor. Each entry carries an Action that opens that
 * game's leagues screen through the activity's startActivityWithAd. Tapping a row runs its entry's
 * action with the activity the adapter was built with. The list order set in populateItems is the
 * order shown on screen.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallalio.wfquiz.R;
import com.rallalio.wfquiz.activity.CounterStrikeLeaguesActivity;
import com.rallalio.wfquiz.activity.HalfLifeLeaguesActivity;
import com.rallalio.wfquiz.activity.TeamFortressLeaguesActivity;
import com.rallalio.wfquiz.activity.WarfaceLeaguesActivity;

import java.util.ArrayList;

import telravel.AbstractActivity;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MenuViewHolder> {

    private AbstractActivity activity;
    private ArrayList<MenuItem> items = new ArrayList<>();

    public MainMenuAdapter(AbstractActivity activity) {
        this.activity = activity;
        populateItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.v_main_menu, viewGroup, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // final so the anonymous listener below can capture it. Every bind installs a new listener
        // tied to this position's item, so a recycled row opens the screen of the item it now
        // shows.
        final MenuItem item = items.get(position);

        // Glide loads the drawable resource id into the icon view, and fitCenter scales it to fit
        // inside the view while keeping its aspect ratio.
        Glide.with(activity).load(item.getIconRes())
                .fitCenter()
                .into(holder.icon);
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.getAction().launch(activity);
            }
        });
    }

    /**
     * Clearing first means that calling this again leaves exactly four entries rather than adding
     * duplicates. Titles are read from string resources each time, and notifyDataSetChanged makes
     * any bound rows redraw.
     */
    public void populateItems() {
        items.clear();
        // The launch parameter hides the field of the same name. It receives whatever activity
        // onBindViewHolder passes, which is the adapter's own activity.
        items.add(new MenuItem(R.drawable.warface, activity.getString(R.string.warface), new MenuItem.Action() {
            @Override
            public void launch(AbstractActivity activity) {
                activity.startActivityWithAd(new Intent(
                        activity, WarfaceLeaguesActivity.class));
            }
        }));
        items.add(new MenuItem(R.drawable.counterstrike, activity.getString(R.string.counter_strike), new MenuItem.Action() {
            @Override
            public void launch(AbstractActivity activity) {
                activity.startActivityWithAd(new Intent(
                        activity, CounterStrikeLeaguesActivity.class));
            }
        }));
        items.add(new MenuItem(R.drawable.halflife, activity.getString(R.string.half_life), new MenuItem.Action() {
            @Override
            public void launch(AbstractActivity activity) {
                activity.startActivityWithAd(new Intent(
                        activity, HalfLifeLeaguesActivity.class));
            }
        }));
        items.add(new MenuItem(R.drawable.teamfortress, activity.getString(R.string.team_fortress), new MenuItem.Action() {
            @Override
            public void launch(AbstractActivity activity) {
                activity.startActivityWithAd(new Intent(
                        activity, TeamFortressLeaguesActivity.class));
            }
        }));
        notifyDataSetChanged();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView extraText;

        public MenuViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.menu_icon);
            title = (TextView) view.findViewById(R.id.menu_title);
            extraText = (TextView) view.findViewById(R.id.extra_text);
        }
    }

}
