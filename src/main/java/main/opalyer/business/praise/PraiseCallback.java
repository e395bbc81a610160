/*
 * Receives the reward points computed after a praise request succeeds.
 */
package main.opalyer.business.praise;

public interface PraiseCallback {
    void onPraiseSuccess(int points);
}
