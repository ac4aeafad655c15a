/*
 * An adapter that lists the playable leagues of one game section. Each row shows a title, an icon
 * and a task count. A row responds to taps only if its league equals the level saved for the
 * section. The saved level is read again on every bind, so a redraw after progress changes moves
 * the clickable row. Each row is tagged with its League so the shared listener can tell which
 * league was chosen.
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
import com.rallalio.wfquiz.activity.ApplicationStart;

import java.util.ArrayList;

public class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.LeagueViewHolder> {

    private Context context;
    private GameSection section;
    /**
     * Filled once when the adapter is built, in declaration order and without FINALE.
     */
    private ArrayList<League> leagues = League.playableLeagues();
    private View.OnClickListener clickListener;
    private int totalTasks;

    public LeagueAdapter(Context context, GameSection section, int totalTasks) {
        this.context = context;
        this.section = section;
        this.totalTasks = totalTasks;
    }

    @Override
    public int getItemCount() {
        return leagues.size();
    }

    @Override
    public LeagueAdapter.LeagueViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_league, viewGroup, false);
        return new LeagueViewHolder(view);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(LeagueAdapter.LeagueViewHolder leagueViewHolder, int i) {
        final League league = leagues.get(i);
        League savedLeague = ApplicationStart.getSavedLevel(context, section);
        // Integer division over the eight playable leagues, so for example 50 tasks gives 6 per
        // league and the remainder of 2 is dropped.
        int tasksPerLeague = totalTasks / League.countLeagues();
        String title = context.getString(league.getTitleRes());

        leagueViewHolder.itemView.setTag(league);
        leagueViewHolder.title.setText(title);
        // The number is joined directly to the string resource, so any space between them has to
        // come from that resource.
        leagueViewHolder.tasks.setText(tasksPerLeague + context.getString(R.string.tasks));
        ImageLoader.loadImage(context, league.getIconRes(), leagueViewHolder.image);
        // only the current league can be opened
        if (savedLeague.equals(league)) {
            // Rows bound before setOnItemClickListener is called keep the earlier value until they
            // are bound again.
            leagueViewHolder.itemView.setOnClickListener(clickListener);
            leagueViewHolder.back.setBackgroundResource(R.drawable.current_league);
        } else {
            leagueViewHolder.back.setBackgroundResource(R.drawable.current_league_dis);
            // A recycled holder that once showed the current league would otherwise keep the real
            // listener, so a listener that does nothing replaces it.
            leagueViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //do nothing
                }
            });
        }
    }

    static class LeagueViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView back;
        TextView title;
        TextView tasks;

        public LeagueViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.league_image);
            title = (TextView) view.findViewById(R.id.league_title);
            tasks = (TextView) view.findViewById(R.id.league_tasks_count);
            back = (ImageView) view.findViewById(R.id.league_back);
        }
    }
}
