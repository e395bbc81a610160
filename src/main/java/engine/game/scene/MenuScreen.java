/*
 * Shows the in-game menu: a background and up to six image buttons placed from the configured
 * layout, which fade in over a few updates and then accept touch or key input. Choosing a button,
 * or pressing back, records an action name and fades everything out. When that fade ends, onUnload
 * frees the images and runAction swaps Settings.renderer to the matching scene. fadeTo, onUpdate
 * and onUnload share the enter countdown and the closeWhenDone flag, and key navigation treats
 * each button's dirty flag as the current selection.
 */
package engine.game.scene;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.data.Animation2;
import engine.game.data.Point3D;
import engine.game.data.NpcEntry;
import engine.oplayer.GameTimeTracker;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;

/**
 * 游戏内菜单界面，提供存档、读档、回放、自动、系统和返回按钮。
 */
public class MenuScreen extends BaseScene {
   /**
    * Layout source: its image text names the background under Graphics/UI, and its six Point3D
    * fields give each button's x, y and, in z, an index into the tile table.
    */
   private Animation2 menuLayout;

   private BitmapSprite background;
   private Figure[] buttons;

   private String menuId = "XSMenu";
   /**
    * Frames left in the current fade; onUpdate ignores all input while it is above zero.
    */
   int enter;
   /**
    * When true, the fade that ends with enter reaching zero unloads the menu and runs
    * selectedAction.
    */
   boolean closeWhenDone;
   /**
    * Stays empty until a choice is made; runAction matches no branch on an empty value, so the
    * renderer is left as it is.
    */
   private String selectedAction = "";

   @Override
   public void onLoad() {
      Analytics.onEventWithLabel(Settings.context, "菜单界面", GameState.defaultTitle);
      GameState.config.stats.back.play();
      GameTimeTracker.getInstance().resetTimer(this.getClass().getName());
      this.menuLayout = GameState.config.stats.events;
      this.background = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + this.menuLayout.image.text));
      // The background sits at depth 9998, one below the buttons' layer 9999, so the buttons draw
      // over it.
      this.background.setDepth(9998);
      String[] names = new String[]{"Save", "Load", "Replay", "Auto", "System", "Back"};
      this.buttons = new Figure[names.length];
      // Paired by index with names: the origin slot places Save, start places Load, and so on
      // through rotation, which places Back.
      Point3D[] buttonSlots = {this.menuLayout.origin, this.menuLayout.start, this.menuLayout.end, this.menuLayout.position, this.menuLayout.scale, this.menuLayout.rotation};

      for(int i = 0; i < this.buttons.length; ++i) {
         NpcEntry s = GameState.config.stats.tiles[buttonSlots[i].z];
         // A tile with an empty tag gets no button, leaving a null entry that every later loop
         // skips.
         if (!s.tag.isEmpty()) {
            this.buttons[i] = new Figure(BitmapUtils.loadBitmap("Graphics/Button/" + s.tag.text), BitmapUtils.loadBitmap("Graphics/Button/" + s.description.text), "", null, false, false, GameState.config.stats.type, GameState.config.stats.color1);
            this.buttons[i].setX(buttonSlots[i].x);
            this.buttons[i].setY(buttonSlots[i].y);
            this.buttons[i].setLayer(9999);
            this.buttons[i].setVisible(true);
            this.buttons[i].tag = names[i];
            // With Settings.initialized, Save starts out selected so key navigation has a starting
            // point, and every other button starts unselected.
            if (Settings.initialized) {
               this.buttons[i].dirty = this.buttons[i].tag.equals("Save");
            }
         }
      }

      // Opens with a fade from 0 to 1 and no close, so input is accepted once the five-frame
      // countdown runs out.
      this.fadeTo(0.0F, 1.0F, false);
   }

   /**
    * Starts a fade of all buttons and the background from one value to another over five updates;
    * e.g. fadeTo(1, 0, true) fades out and, on the fifth onUpdate after it, triggers onUnload.
    */
   public void fadeTo(float from, float to, boolean closeAfter) {
      this.enter = 5;

      for(int i = 0; i < this.buttons.length; ++i) {
         if (this.buttons[i] != null) {
            this.buttons[i].setAngle(from);
            this.buttons[i].setFade(to, this.enter);
         }
      }

      this.background.alpha = from;
      this.background.fadeTo(to, this.enter);
      this.closeWhenDone = closeAfter;
   }

   private void startClose() {
      GameState.config.stats.back.play();
      this.fadeTo(1.0F, 0.0F, true);
   }

   private void handleBack() {
      if (InputState.keyBack) {
         // Clearing the flag keeps the same press from being handled again on the next update.
         InputState.keyBack = false;
         // Recorded before closing so that the final onUnload sends the player back to PlayScreen.
         selectedAction = "Back";
         startClose();
      }
   }

   private void handleButtons() {
      try {
         for(int index = 0; index < this.buttons.length; ++index) {
            if (this.buttons[index] != null) {
               this.buttons[index].updateBitmap();
               // When tryShow returns true the button is treated as pressed; outside debug mode it
               // acts at once.
               if (this.buttons[index].tryShow()) {
                  if (GameState.debugMode) {
                     if (!this.buttons[index].dirty) {
                        // 第一次点击只选中按钮，再次点击才执行
                        this.buttons[index].dirty = true;

                        // Clearing the others keeps at most one button selected, so an Enter press
                        // in navigate presses only that one.
                        for(int other = 0; other < this.buttons.length; ++other) {
                           if (other != index && this.buttons[other] != null) {
                              this.buttons[other].dirty = false;
                           }
                        }
                        continue;
                     }
                  }
                  pressButton(buttons[index]);
               }
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Starts the closing fade and stores the button's tag; the scene change itself waits until
    * onUnload runs after the fade ends.
    */
   private void pressButton(Figure button) {
      GameTimeTracker.getInstance().resetTimer(this.getClass().getName() + button.tag);
      this.fadeTo(1.0F, 0.0F, true);
      this.selectedAction = (String)button.tag;
   }

   /**
    * Maps an action name to the next scene by assigning Settings.renderer; Save and Load both come
    * from the slot screen factory and differ only in the second argument, which is true for Save.
    */
   private void runAction(String tag) {
      if (tag.equals("Save")) {
         Settings.renderer = SlotScreenFactory.createScreen(false, true);
      } else if (tag.equals("Load")) {
         Settings.renderer = SlotScreenFactory.createScreen(false, false);
      } else if (tag.equals("Replay")) {
         Settings.renderer = new TextPageScreen();
      } else if (tag.equals("Auto")) {
         // Auto flips text auto-play and returns to the play screen, so one press turns it on and
         // the next turns it off.
         GameState.gameState.textAutoPlay = !GameState.gameState.textAutoPlay;
         Settings.renderer = new PlayScreen();
      } else if (tag.equals("System")) {
         Settings.renderer = new ConfigScene(false);
      } else if (tag.equals("Back")) {
         Settings.renderer = new PlayScreen();
      }

   }

   @Override
   public void onUpdate() {
      // While a fade runs, each update only counts down; e.g. after fadeTo the menu ignores input
      // for five updates.
      if (this.enter > 0) {
         --this.enter;
         if (this.closeWhenDone && this.enter == 0) {
            // Only a closing fade unloads the scene; the opening fade just ends and hands control
            // to input handling.
            this.onUnload();
         }
      } else {
         handleBack();
         handleButtons();
         if (navigate());
      }
   }

   @Override
   public void onUnload() {
      DebugLog.logDebug(this.menuId, "释放菜单");
      // Releases the background and every existing button before runAction replaces the renderer.
      this.background.updateTexCoords();

      for(int i = 0; i < this.buttons.length; ++i) {
         if (this.buttons[i] != null) {
            this.buttons[i].recycle2();
         }
      }

      runAction(selectedAction);
   }

   /**
    * Key navigation over the dirty flags, active only when Settings.initialized; returns true when
    * Enter, up, left, down or right was handled.
    */
   public boolean navigate() {
      boolean handled = false;
      if (Settings.initialized) {
         if (InputState.keyEnter) {
            InputState.consume();
            GameState.config.stats.back.play();

            for(int index = 0; index < this.buttons.length; ++index) {
               if (this.buttons[index] != null) {
                  try {
                     // Presses every selected button; because selection keeps at most one dirty,
                     // this normally presses one.
                     if (this.buttons[index].dirty) {
                        this.pressButton(this.buttons[index]);
                     }
                  } catch (Exception ex) {
                     ex.printStackTrace();
                  }
               }
            }

            handled = true;
         } else {
            if (InputState.keyUp || InputState.keyLeft) {
               InputState.consume();
               GameState.config.stats.back.play();

               for(int current = 0; current < this.buttons.length; ++current) {
                  if (this.buttons[current] == null) {
                     continue;
                  }

                  try {
                     if (!this.buttons[current].dirty) {
                        continue;
                     }

                     // 向前找到上一个存在的按钮，越过开头时从末尾继续
                     int previous = current - 1;
                     // Wraps from index 0 to the last index; e.g. with six buttons and Save (0)
                     // selected, previous goes to -1, then -2, then resets to 5, selecting Back if
                     // it exists.
                     while (previous < 0 || previous >= this.buttons.length || this.buttons[previous] == null) {
                        if (--previous < 0) {
                           previous = this.buttons.length - 1;
                        }
                     }

                     this.buttons[previous].dirty = true;
                     this.buttons[current].dirty = false;
                     // Returns after one move; if no button is selected the loop simply ends and
                     // the key still counts as handled.
                     return true;
                  } catch (Exception ex) {
                     ex.printStackTrace();
                  }
               }

               return true;
            }

            if (InputState.keyDown || InputState.keyRight) {
               InputState.consume();
               GameState.config.stats.back.play();

               for(int current = 0; current < this.buttons.length; ++current) {
                  if (this.buttons[current] == null) {
                     continue;
                  }

                  try {
                     if (!this.buttons[current].dirty) {
                        continue;
                     }

                     // 向后找到下一个存在的按钮，越过末尾时从开头继续
                     int next = current + 1;
                     // E.g. with six buttons and Back (5) selected, next becomes 6, then wraps to
                     // 0, selecting Save if it exists; null slots are stepped over the same way.
                     while (next < 0 || next >= this.buttons.length || this.buttons[next] == null) {
                        next++;
                        if (next >= this.buttons.length) {
                           next = 0;
                        }
                     }

                     this.buttons[next].dirty = true;
                     this.buttons[current].dirty = false;
                     // Returning here matters: the new selection lies later in the array, so
                     // continuing the loop would find it dirty and move it again.
                     return true;
                  } catch (Exception ex) {
                     ex.printStackTrace();
                  }
               }

               return true;
            }
         }
      }

      return handled;
   }
}
