/*
 * Holds score text fields that all start empty, except scoreInfo1, which the constructor fills
 * from the score_now string resource.
 */
package main.opalyer.homepager.self.data;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

public class UserScoreBean {

	public String msgInfo = "";
	public String scoreInfo1 = "";
	public String scoreInfo2 = "";
	public String scoreInfo3 = "";
	public String Score1 = "";
	public String Score2 = "";
	public String Score3 = "";

	public UserScoreBean() {
		scoreInfo1 = ResourceHelper.getString2(R.string.score_now);
	}

}
