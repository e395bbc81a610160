/*
 * Holds one shared int constant for order queries and no behavior.
 */
package main.opalyer.homepager.self.gameshop.queryorder.mvp.data;

public class QueryConstant {
    //查询请求最大的时长
    public static final int MAX_WAIT_TIME = 40;
}
