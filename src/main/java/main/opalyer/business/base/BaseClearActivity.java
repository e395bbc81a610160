/*
 * A concrete subclass of BaseAppCpmpatActivity whose four required hooks all do nothing, leaving
 * layout and behavior to the base class or to subclasses.
 */
package main.opalyer.business.base;

import main.opalyer.business.base.view.BaseAppCpmpatActivity;

public class BaseClearActivity extends BaseAppCpmpatActivity {
    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findview() {

    }

    @Override
    protected void clickEvent(int type) {

    }
}
