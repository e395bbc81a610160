/*
 * An empty model class with no state; the presenter holds one instance.
 */
package main.opalyer.business.channeltype.fragments.channelrank.mvp;

public class ChannelRankModel {
}
