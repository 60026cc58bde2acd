package home;

import android.content.DialogInterface;

import com.obrorix.grademathapp.HomeActivity;

/**
 * The Ok of the no-connection alert: it closes the app.
 */
public class NoConnectionDialogListener implements DialogInterface.OnClickListener {

    public HomeActivity homeActivity;

    public NoConnectionDialogListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        homeActivity.finish();
    }
}
