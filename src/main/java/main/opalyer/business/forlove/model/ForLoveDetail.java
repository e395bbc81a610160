/*
 * Collects three comment lists and a gift configuration. The constructor creates empty lists so
 * callers can add to them without null checks, while giftConfig stays null until it is assigned.
 */
package main.opalyer.business.forlove.model;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.gamedetail.detail.data.GiftConfig;

public class ForLoveDetail {

    public List<CommentListResult.CommentItem> fanComments;
    public List<CommentListResult.CommentItem> latestComments;
    public List<CommentListResult.CommentItem> hotComments;

    public GiftConfig giftConfig;


    public ForLoveDetail() {
        fanComments = new ArrayList<>();
        latestComments = new ArrayList<>();
        hotComments = new ArrayList<>();
    }
}
