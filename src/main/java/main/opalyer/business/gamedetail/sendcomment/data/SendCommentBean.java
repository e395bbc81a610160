/*
 * Holds the comment-post reply: status defaults to 1 and msg to empty, and cid becomes the posted
 * comment's id.
 */
package main.opalyer.business.gamedetail.sendcomment.data;

import main.opalyer.Data.DataBase;

public class SendCommentBean extends DataBase {

    public int status = 1;

    public String msg = "";

    public int cid;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
