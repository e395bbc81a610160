/*
 * Callbacks for GameFuncDialog, one per list position, each given the chosen item's text.
 */
package main.opalyer.homepager.mygame.downgame.dialog;

public interface GameFuncListener {
    void onOptionA(String text);
    void onOptionB(String text);
    void onOptionC(String text);
    void onOptionD(String text);
    void onOptionE(String text);
}
