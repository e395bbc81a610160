/*
 * Declares an empty class with no fields or methods.
 */
package main.opalyer.Data.Login.data;

public class Test {
}
