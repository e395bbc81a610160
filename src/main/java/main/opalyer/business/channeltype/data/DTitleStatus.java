package main.opalyer.business.channeltype.data;

/**
 * Plain mutable holder for three int values, each starting at zero.
 */
public class DTitleStatus {
    public int gameType = 0;
    public int X = 0;
    public int screen = 0;
}
