/*
 * Holds the two badges a user is wearing, system and game; the header treats a null slot as empty.
 */
package main.opalyer.business.mybadge.data;

import main.opalyer.Data.DataBase;

public class DAdornBadge extends DataBase {
    public DBadgeInfo system;
    public DBadgeInfo game;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
