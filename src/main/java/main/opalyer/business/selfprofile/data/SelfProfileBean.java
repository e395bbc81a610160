/*
 * Plain holder for a profile label, message and label state, with public fields and setters that
 * only assign them.
 */
package main.opalyer.business.selfprofile.data;

public class SelfProfileBean {
    public String profileLabel;
    public String profileMsg;
    public String laberState;

    public void setProfileLabel(String profileLabel) {
        this.profileLabel = profileLabel;
    }

    public void setProfileMsg(String profileMsg) {
        this.profileMsg = profileMsg;
    }

    public void setLaberState(String laberState) {
        this.laberState = laberState;
    }

}
