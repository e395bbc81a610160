package main.opalyer.business.about.servicesystem;

import main.opalyer.business.base.BaseWebActivity;

/**
 * The customer service system (the web config's callCenterUrl) opened from the about page. It is
 * a web page like the others: the url and title come under "extra_bundle", which BaseWebActivity
 * reads and loads.
 */
public class ServiceSystemActivity extends BaseWebActivity {
}
