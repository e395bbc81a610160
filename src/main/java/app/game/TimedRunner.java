/*
 * Holds a SpriteList; start restores all sprites and stop updates all.
 */
package app.game;

public class TimedRunner {
  
  public SpriteList timer;

  public TimedRunner() {
    timer = new SpriteList();
  }
  
  public void start() {
    timer.restoreAll();
  }
  
  public void stop() {
    timer.updateAll();
  }

}
