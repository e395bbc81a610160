/*
 * Shared constants for related-game queries: a studio key string and integer type codes for all,
 * author and studio.
 */
package main.opalyer.business.detailspager.relationgames.relategame.data;

public class RelatedConstant {

    public static final String STUDIO = "studio";

    public static final int TYPE_ALL = -1;

    public static final int TYPE_AUTHOR = 0;

    public static final int TYPE_STUDIO = 1;

}
