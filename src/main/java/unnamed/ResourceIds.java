/*
 * Holds two int constants under the nested Transition class.
 */
package unnamed;

public final class ResourceIds
{
    public static final class Transition
    {
        public final static int transition_current_scene = 2131623948;
        public final static int transition_scene_layoutid_cache = 2131623949;
    }
}
