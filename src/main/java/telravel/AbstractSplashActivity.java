/*
 * Splash screen base that shows the a_splash layout and lets the subclass set up in prepare. It
 * then calls onReady once storage permissions are held, asking for them first if needed. The
 * answer to a request arrives in onRequestPermissionsResult, which either calls onReady or closes
 * the activity. Every onCreate also starts a remote config fetch, after either branch. The error
 * and update-button helpers work as in AbstractActivity.
 */
package telravel;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.R;
import unnamed.RemoteConfigCache;

public abstract class AbstractSplashActivity extends AppCompatActivity {

    /**
     * Request code of the storage permission request.
     */
    protected final int permissionRequestCode = 255;

    protected ImageView logoView;
    protected TextView appNameView;
    /**
     * Private, so subclasses change it only through setLoadingText.
     */
    private TextView loadingText;
    protected RelativeLayout errorLayout;
    protected TextView errorText;
    protected TextView errorDescription;
    protected Button updateButton;

    protected void setUpdateListener(View.OnClickListener listener) {
        updateButton = (Button) findViewById(R.id.update_button);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(listener);
    }

    public void setLoadingText(final String text) {
        try {
            // On the UI thread this runs the update at once, so the catch also swallows its
            // failures; from other threads the update is queued and a failure inside it is not
            // caught here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingText.setText(text);
                }
            });
        } catch (Exception ignore) {}
    }

    public abstract void prepare();

    public abstract void onReady();

    protected void hideError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                errorLayout.setVisibility(View.INVISIBLE);
                errorText.setText("");
                errorDescription.setText("");
            }
        });
    }

    protected void initErrorViews() {
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        errorText = (TextView) findViewById(R.id.error_text);
        errorDescription = (TextView) findViewById(R.id.error_description);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_splash);
        loadingText = (TextView) findViewById(R.id.loading_text);
        logoView = (ImageView) findViewById(R.id.app_logo);
        appNameView = (TextView) findViewById(R.id.app_name);

        // prepare runs after the views are bound and before onReady, which may be called within
        // this same onCreate when the permissions are already held.
        prepare();

        // onReady runs only once both storage permissions are granted
        String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
        // Each check returns 0 for granted and -1 for denied, so the sum is 0 only when both are
        // granted; one denial gives -1 and triggers the request.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) + ContextCompat.checkSelfPermission(this, permissions[1]) != 0) {
            ActivityCompat
                    .requestPermissions(this, permissions, permissionRequestCode);
        } else {
            onReady();
        }
        RemoteConfigCache remoteConfigCache = new RemoteConfigCache();
        remoteConfigCache.getConfig();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // An empty result array, as when the request is interrupted, falls to the else
                // branch: a long toast is shown and the activity finishes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onReady();
                } else {
                    Toast.makeText(this, "Вы не дали разрешение на кэширование данных", Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            // Any other request code also closes the splash.
            default:
                finish();
        }
    }

}
