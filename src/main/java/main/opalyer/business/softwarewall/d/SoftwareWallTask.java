package main.opalyer.business.softwarewall.d;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Run once as the main screen starts: opens the app wall's records off the UI thread and clears
 * the download states left by a download that the last run did not finish.
 */
public class SoftwareWallTask extends AsyncTask<Integer, Void, Void> {

    private Context context;

    public SoftwareWallTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // init opens the file first. reset must finish before a new download writes "record" or
        // "waite", or it would erase that new state too.
        ScoreRecordUtil.init();
        ScoreRecordUtil.reset();
        return null;
    }
}
