/*
 * Callbacks a view uses to hand user actions to its implementer: tab changes, voice play and stop,
 * voting, opening pages and loading more data.
 */
package main.opalyer.business.malevote.topview;

public interface TopViewListener {
    void onRoleTabChanged(int position,int clickViewId);
    void playVoice(String msg);
    void vote(String title, String url, int type, String targetId, String cover, String content);
    void openWebPage(String erro);
    void stopVoice();
    void loadMoreRoles();
    void showVoteInstruction();
    void loadUseVoteData();
}
