/*
 * Fetches a DResult for a game index, category id, status and type.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.model;

import main.opalyer.NetWork.Data.DResult;

public interface FineTypeDataSource {
    DResult fetchFineTypes(int gindex,int cid,int status,int type);
}
