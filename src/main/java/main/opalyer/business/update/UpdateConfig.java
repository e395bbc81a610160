/*
 * Holds one static tag string; its constructor does nothing.
 */
package main.opalyer.business.update;

public class UpdateConfig {

    private static String updateTag = "Update";

    public UpdateConfig(){

    }

}
