package main.opalyer.noticetips;

import main.opalyer.homepager.self.data.DNewInfo;

/**
 * The user's unread counts ("get_new_info": notices, @ mentions) as the notice tips read them.
 */
public class NoticeTipsData extends DNewInfo {
}
