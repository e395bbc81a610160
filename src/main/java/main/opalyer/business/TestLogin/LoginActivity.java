/*
 * Test screen that logs the shared MyApplication.userData.login in or out. One button toggles
 * between the two: with isLogin set it starts a LogoutTask, otherwise a LoginTask, and the
 * password field's editor action also starts a login. Each AsyncTask does its work in the
 * background, then hides the progress view and calls updateLoginViews, which shows or hides the
 * input fields from isLogin. A CursorLoader fills the email autocomplete from the device owner's
 * profile contact, and a background thread refreshes the views once more five seconds after
 * creation.
 */
package main.opalyer.business.TestLogin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.AnalyticsHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Kept as a field so the tasks' result callbacks can relabel it through updateLoginViews.
     */
    Button signInButton;
    // UI references.
    private AutoCompleteTextView emailView;
    private EditText passwordView;
    private View loginFormView;
    private View progressView;
    private TextView statusText;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        populateEmails(loader, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so the delayed refresh started from a background thread runs on
        // the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_login);
        statusText = (TextView) findViewById(R.id.t1);
        emailView = (AutoCompleteTextView) findViewById(R.id.email);
        // Starts the profile email query; the rows arrive later in onLoadFinished and are shown
        // through populateEmails.
        startEmailLoader();
        passwordView = (EditText) findViewById(R.id.password);
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The login action id or IME_NULL (a hardware Enter) starts a login and consumes
                // the event; any other action is left to the default handling.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        signInButton = (Button) findViewById(R.id.email_sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The choice is made from isLogin at click time, so the same button logs in or out
                // depending on the current state.
                if (MyApplication.userData.login.isLogin)
                    attemptLogout();
                else
                    attemptLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        loginFormView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        // Sets the initial state; the thread below repeats this after 5000 ms so a login state
        // that changes meanwhile is reflected.
        updateLoginViews(signInButton);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interruption is only printed; the refresh is still posted.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.logDebug("WEB", "initLayout");
                        updateLoginViews(signInButton);
                    }
                });
            }
        }).start();
    }

    /**
     * Logged in hides both inputs and labels the button for logout; logged out shows them and
     * labels it for login; the status text is set the same in both cases.
     */
    private void updateLoginViews(Button button) {
        if (MyApplication.userData.login.isLogin) {
            emailView.setVisibility(View.GONE);
            passwordView.setVisibility(View.GONE);
            button.setText("注销");
        } else {
            emailView.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.VISIBLE);
            button.setText("登陆");
        }
        statusText.setText("很好");
    }

    private void startEmailLoader() {
        // Loader id 0 with this activity as callbacks, so onCreateLoader and onLoadFinished below
        // serve the request.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * The running login task; a new login is not started while one is set.
     */
    private LoginTask loginTask = null;
    private LogoutTask logoutTask = null;

    /**
     * Dummy credentials
     */
    private static final String[] DUMMY_CREDENTIALS = new String[]{
            "foo@example.com:hello", "bar@example.com:world"
    };


    /**
     * Attempts to sign in with the email and password entered in the form.
     */
    private void attemptLogin() {
        // Only one login runs at a time; loginTask is cleared again in onLoginResult or
        // onCancelled.
        if (loginTask != null) {
            return;
        }

        // Reset errors.
        emailView.setError(null);
        passwordView.setError(null);

        // Store values at the time of the login attempt.
        String email = emailView.getText().toString();
        String password = passwordView.getText().toString();

        // Show a progress spinner, and kick off a background task to
        // perform the user login attempt.
        showProgress(true);
        loginTask = new LoginTask(email, password);
        // The single null argument is ignored by doInBackground; the credentials travel through
        // the constructor.
        loginTask.execute((Void) null);
    }


    /**
     * Signs the current user out.
     */
    private void attemptLogout() {

        // Show a progress spinner, and kick off a background task to
        // perform the logout.
        showProgress(true);
        // Each call builds a new LogoutTask, since an AsyncTask instance can only be executed
        // once.
        logoutTask = new LogoutTask();
        logoutTask.execute((Void) null);
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The system's short animation duration, used for both fades so they stay in step.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set before the fade and again in onAnimationEnd, so the final state
            // holds even if another animation on the view replaces this one.
            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            loginFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            // Mirrors the form fade: the progress view fades in while the form fades out, and the
            // reverse when hiding.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Columns come from PROFILE_PROJECTION, which is why populateEmails reads the address from
        // column 0.
        return new CursorLoader(this,
                // Retrieve data rows for the device user's 'profile' contact.
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                        ContactsContract.Contacts.Data.CONTENT_DIRECTORY), ProfileQuery.PROFILE_PROJECTION,

                // Select only email addresses.
                ContactsContract.Contacts.Data.MIMETYPE +
                        " = ?", new String[]{ContactsContract.CommonDataKinds.Email
                .CONTENT_ITEM_TYPE},

                // Show primary email addresses first. Note that there won't be
                // a primary email address if the user hasn't specified one.
                ContactsContract.Contacts.Data.IS_PRIMARY + " DESC");
    }

    public void populateEmails(Loader<Cursor> loader, Cursor cursor) {
        List<String> emails = new ArrayList<>();
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list reaches the adapter.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // column 0 is the email address
            emails.add(cursor.getString(0));
            cursor.moveToNext();
        }

        // Replaces the autocomplete suggestions with the loaded addresses.
        addEmailsToAutoComplete(emails);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * The order of this array fixes the cursor column indices: address first, primary flag second.
     */
    private interface ProfileQuery {
        String[] PROFILE_PROJECTION = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
        };
    }


    private void addEmailsToAutoComplete(List<String> emailAddressCollection) {
        //Create adapter to tell the AutoCompleteTextView what to show in its dropdown list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(LoginActivity.this, android.R.layout.simple_dropdown_item_1line, emailAddressCollection);

        emailView.setAdapter(adapter);
    }


    /**
     * Represents an asynchronous task that signs the user out.
     */
    public class LogoutTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Each callback delegates to a protected helper so the steps can be overridden
            // separately.
            return logoutInBackground(params);
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            handleCancelled(aBoolean);
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            onLogoutResult(success);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            reportProgress(values);
        }

        /**
         * Clears the stored credentials, re-initialises the token, refreshes user info and empties
         * the favourites before marking the user logged out; an exception at any step returns
         * false, leaving the fields not yet reached unchanged.
         */
        protected Boolean logoutInBackground(Void... params) {
            try {
                MyApplication.userData.login.logout();
                MyApplication.userData.login.userName = "";
                MyApplication.userData.login.passWord = "";
                MyApplication.userData.login.tokeninit();
                MyApplication.userData.login.getUserInfo();
                if (MyApplication.userData.login.FavGame != null)
                    MyApplication.userData.login.FavGame.clear();
                // isLogin is set before writeCache so the cached state records the logout.
                MyApplication.userData.login.isLogin = false;
                MyApplication.userData.login.writeCache();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onLogoutResult(final Boolean success) {
            super.onPostExecute(success);
            showProgress(false);
            // A failed logout is shown as a password error on the same field used for login
            // failures.
            if (!success) {
                passwordView.setError(getString(R.string.error_incorrect_password));
                passwordView.requestFocus();
            }
            // Relabels the button and restores the inputs from the updated isLogin.
            updateLoginViews(signInButton);
        }

        protected void reportProgress(Void... values) {
            super.onProgressUpdate(values);
        }

        protected void handleCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }

        @Override
        protected void onCancelled() {
            // Also reached on cancellation through handleCancelled, because AsyncTask's
            // onCancelled(Result) calls this no-argument form.
            super.onCancelled();
            DebugLog.logDebug("WEB", "cancelDialog");
        }
    }


    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    public class LoginTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Holds whatever text was in the email field when the login started.
         */
        private final String username;
        private final String password;

        @Override
        protected Boolean doInBackground(Void... params) {
            return loginInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onLoginResult(aBoolean);
        }

        LoginTask(String email, String password) {
            this.username = email;
            this.password = password;
        }

        /**
         * Sleeps three seconds before the real login; an interruption is only printed and the
         * login still proceeds.
         */
        protected Boolean loginInBackground(Void... params) {
            try {
                // Simulate network access.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A failed loginRealName returns false before any shared login state is touched.
            if (!MyApplication.userData.login.loginRealName(MyApplication.userData.login, username, password, null, "", "")) {
                return false;
            }

            // After a successful login: token, user info and favourites are loaded, isLogin is set
            // before writeCache so the cache stores the logged-in state, then analytics and the
            // basket follow.
            MyApplication.userData.login.tokeninit();
            MyApplication.userData.login.getUserInfo();
            MyApplication.userData.login.getFavGameGindexs();
            MyApplication.userData.login.isLogin = true;
            MyApplication.userData.login.writeCache();
            AnalyticsHelper.login(MyApplication.userData.login.uid);
            MyApplication.userData.login.getBuybasket();

            // Notifies other screens through two broadcasts: changeTitle with its extras, then the
            // refresh action; a failure here is printed and does not change the true result.
            try {
                Intent intent = new Intent();
                intent.setAction("changeTitle");
                intent.putExtra("type_welfare", 1);
                intent.putExtra("isneednotify", true);
                MyApplication.appContext.sendBroadcast(intent);

                Intent refreshIntent = new Intent();
                refreshIntent.setAction(MyGamesOthersPager.REFRESH_ACTION);
                MyApplication.appContext.sendBroadcast(refreshIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        protected void onLoginResult(final Boolean success) {
            // Cleared first so a new attempt is allowed whatever happens in the UI updates below.
            loginTask = null;
            showProgress(false);
            // Only logs whether the activity was destroyed; the UI updates below run either way.
            if(isDestroyed)
                DebugLog.logDebug("WEB","1isfinish:"+isDestroyed);
            else
                DebugLog.logDebug("WEB","2isfinish:"+isDestroyed);
            if (!success) {
                // The error is shown only while the password field reference exists.
                if(passwordView != null)
                {
                    passwordView.setError(getString(R.string.error_incorrect_password));
                    passwordView.requestFocus();
                }
            }
            updateLoginViews(signInButton);
            DebugLog.logDebug("WEB", "onPostExecute");
        }

        @Override
        protected void onCancelled() {
            // On cancellation onPostExecute is not called, so this clears loginTask and hides the
            // progress view; without it later login attempts would stay blocked.
            DebugLog.logDebug("WEB", "cancelDialog");
            loginTask = null;
            showProgress(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Set in onDestroy and read by LoginTask when its result arrives.
     */
    boolean isDestroyed = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so it becomes true only once the framework teardown has run.
        isDestroyed =true;
        if(passwordView == null)
            DebugLog.logDebug("WEB","mPasswordView 已经被销毁了");
        else
            DebugLog.logDebug("WEB","mPasswordView 没有被销毁");

    }
}
