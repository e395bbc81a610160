/*
 * Pairs an integer login status with a message string.
 */
package main.opalyer.Data.Login.data;

public class LoginStatus {

    public int login_status;
    public String msg;
}
