/*
 * Creates a GoogleHandler for each activity in onCreate and forwards the activity's resume, pause,
 * destroy and Back to it, so subclasses get ad handling without wiring it up themselves. It also
 * hides the action bar on request and shows an exit dialog whose Yes button goes through the
 * handler's finish.
 */
package elrovex.manzilcureofyourproblems;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Gives each activity a GoogleHandler and hands the activity's lifecycle on to it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate has run; subclasses and tests read it directly.
     */
    protected GoogleHandler googleHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleHandler = new GoogleHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleHandler.resume();
    }

    @Override
    protected void onPause() {
        // The handler is paused, and in onDestroy torn down, before the framework's own step, the
        // reverse of onResume, where it is called after super.
        googleHandler.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        googleHandler.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial shows first, then the activity's own Back.
        googleHandler.onBackPressed();
        super.onBackPressed();
    }

    public void hideActionBar() {
        getSupportActionBar().hide();
    }

    public void showAppExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        googleHandler.finish();
                    }
                })
                .setNegativeButton(R.string.exit_no, null)
                .show();
    }
}
