package main.opalyer.splash;

import android.support.v4.app.Fragment;

/**
 * One page of the start screen's welcome pager.
 */
public class WelcomePager extends Fragment {
}
