/*
 * Holds two key strings, page and type, as mutable static fields.
 */
package main.opalyer.homepager.mygame.hadgame.model;

public class GameListKeys {
    public static String pageKey = "page";
    public static String typeKey = "type";
}
