/*
 * Review prompt configured from JSON and shown as a ReviewDialog according to its frequency. Its
 * state lives in boolean preferences keyed by "APPLIED" or "REVIEWED" plus the version token, and
 * in a static flag for the current process. showIfNeeded reads these records, and the dialog
 * writes them through markApplied and markReviewed, so a new version token starts with no flags
 * set.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

import org.json.JSONObject;

import telravel.AbstractApplication;

public class ReviewPrompt implements Serializable {

    public enum Frequency {
        SINGLE_LIFETIME,
        SINGLE_PER_LAUNCH,
        TILL_APPLIED,
        BACKUP,
        DEFAULT
    }

    /**
     * Static, so it lasts as long as the process and is not written when a prompt is serialized.
     */
    private static boolean reviewedThisLaunch = false;

    /**
     * DEFAULT has no case in showIfNeeded, so a prompt that keeps it never shows.
     */
    private Frequency frequency = Frequency.DEFAULT;
    private String versionToken;
    private int position;
    private String title;
    private String description;
    private String link;
    private String imageLink;

    private boolean activated;

    public ReviewPrompt(String title, String description, String link, int position) {
        this.title = title;
        this.description = description;
        this.link = link;
        this.position = position;
    }

    public ReviewPrompt(JSONObject jsonObject) {
        this(
           JsonUtils.getJsonString(jsonObject, "title"),
           JsonUtils.getJsonString(jsonObject, "description"),
           JsonUtils.getJsonString(jsonObject, "link_to_g_play"),
           0
        );
        try {
            // valueOf needs the exact constant name; a null string or unknown name throws and is
            // caught below.
            frequency = Frequency.valueOf(JsonUtils.getJsonString(jsonObject, "frequency"));
        } catch (Exception e) {
            // an unknown or missing frequency keeps DEFAULT
        }
        versionToken = JsonUtils.getJsonString(jsonObject, "version_token");
        activated = JsonUtils.getJsonBoolean(jsonObject, "activated");
        imageLink = JsonUtils.getJsonString(jsonObject, "link_to_img");
    }

    private void showDialog(FragmentActivity fragmentActivity) {
        ReviewDialog newFragment = new ReviewDialog();
        newFragment.setItem(this);
        newFragment.show(fragmentActivity.getSupportFragmentManager(), "");
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public void markApplied(Context context) {
        // A null token still gives a key, "APPLIEDnull", through string concatenation.
        AbstractApplication.markPreference(context, "APPLIED" + getVersionToken());
    }

    public void showIfNeeded(FragmentActivity context) {
        // An inactive prompt never shows, whatever its frequency.
        if (!isActivated()) return;
        // Example: TILL_APPLIED with token "v2" checks "APPLIEDv2". Cancelling leaves that flag
        // unset, so the dialog returns next time; tapping apply sets it and the dialog stops.
        // SINGLE_LIFETIME instead checks "REVIEWEDv2", which any dismissal sets.
        switch (getFrequency()) {
            case SINGLE_PER_LAUNCH:
                if (!reviewedThisLaunch) showDialog(context);
                break;
            case SINGLE_LIFETIME:
                boolean reviewed = AbstractApplication.isPreferenceSet(context, "REVIEWED" + getVersionToken());
                if (!reviewed) showDialog(context);
                break;
            case TILL_APPLIED:
                boolean applied = AbstractApplication.isPreferenceSet(context, "APPLIED" + getVersionToken());
                if (!applied) showDialog(context);
                break;
            // BACKUP ignores every flag and shows each time it is asked.
            case BACKUP:
                showDialog(context);
                break;
        }
    }

    public String getVersionToken() {
        return versionToken;
    }

    public void markReviewed(Context context) {
        AbstractApplication.markPreference(context, "REVIEWED" + getVersionToken());
        // Also blocks SINGLE_PER_LAUNCH prompts for the rest of the process, across all instances.
        reviewedThisLaunch = true;
    }

    public boolean isActivated() {
        return activated;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getImageLink() {
        return imageLink;
    }
}
