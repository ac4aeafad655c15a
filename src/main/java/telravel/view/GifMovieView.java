package telravel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The leagues screen's fire banner: a plain view that shows the background its layout gives it.
 */
public class GifMovieView extends View {

    public GifMovieView(Context context, AttributeSet attrs) {
        // It draws nothing itself; what it shows comes from the layout's attributes.
        super(context, attrs);
    }
}
