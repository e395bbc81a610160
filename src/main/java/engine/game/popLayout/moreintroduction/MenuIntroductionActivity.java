package engine.game.popLayout.moreintroduction;

import main.opalyer.business.detailspager.DetailRevisionNewPager;

/**
 * The game's introduction opened from the player's menu and from H5 games: the game detail page,
 * started with the same "gindex" and "gName" extras.
 */
public class MenuIntroductionActivity extends DetailRevisionNewPager {
}
