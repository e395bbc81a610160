package main.opalyer.push.jpush;

/**
 * Logging stubs; every method is a no-op.
 */
public class JPushLogger {
    public static void warn(String tag,String msg){

    }
    public static void info(String tag,String msg){

    }

    public static void error(String tag,String msg){

    }

    public static void debug(String tag,String msg){

    }
}
