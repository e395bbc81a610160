/*
 * Drives the title screen: onLoad stops sound effects and either starts a logo fade or builds the
 * menu straight away. onUpdate counts the fade frames, then swaps the logo for a menu built from
 * GameState.config.stats.layers. It takes input either as key navigation through consumeInput,
 * when Settings.initialized is set, or from buttons reporting tryShow. onButtonPressed maps each
 * button tag to the next Settings.renderer. The dirty flag on each Figure marks the selected
 * button, and the code keeps at most one set.
 */
package engine.game.scene;

import android.util.Log;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.NpcEntry;
import engine.game.data.SceneLayer;
import engine.game.session.GameTimer;
import engine.oplayer.GameTimeTracker;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.log.DebugLog;

public class TitleScene extends BaseScene {
   private boolean musicOn;
   /**
    * 30 frames when the logo is shown and 15 otherwise; used for both the fade-in and the
    * fade-out.
    */
   private int fadeFrames;
   private SceneLayer config;
   private BitmapSprite logoSprite;
   /**
    * Counts down one per update; input and fade steps wait until it reaches 0.
    */
   private int framesLeft;
   /**
    * fadingOut and logoFaded are both set by startFadeOut; once both are true and the countdown
    * ends, showMenu runs and clears fadingOut, so the menu is built only once.
    */
   private boolean fadingOut;
   private boolean logoFaded;
   private Figure[] buttons;
   private BitmapSprite backgroundSprite;

   public TitleScene(boolean musicOn) {
      // The flag reaches musicOn through setParams.
      super(musicOn);
   }

   @Override
   public void setParams(Object params) {
      this.musicOn = (Boolean)params;
   }

   @Override
   public void onLoad() {
      DebugLog.logDebug("KEY","XSTitle");
      if(GameState.gameScreen != null) {
         GameState.gameScreen.reset();
      }

      this.config = GameState.config.stats.layers;
      SoundManager.stopEffect();
      SoundManager.stopAmbient();
      SoundManager.stopVoice();
      Log.d("isrun",musicOn+"");
      // The logo sequence runs only when the layer config marks it visible and music is on;
      // otherwise the menu appears at once.
      if(this.config.visible && this.musicOn) {
         this.fadeFrames = 30;
         this.showLogo();
      } else {
         this.fadeFrames = 15;
         this.showMenu();
      }

   }

   private void showLogo() {
      String logoPath;
      // Each supported width and height pair has its own logo; any other size falls back to the
      // 1280x720 image.
      if(Settings.maxSize == 540 && Settings.minSize == 960) {
         logoPath = "system/logo/" + "540x960.jpg";
      } else if(Settings.maxSize == 800 && Settings.minSize == 600) {
         logoPath = "system/logo/" + "800x600.jpg";
      } else if(Settings.maxSize == 960 && Settings.minSize == 540) {
         logoPath = "system/logo/" + "960x540.jpg";
      } else {
         logoPath = "system/logo/" + "1280x720.jpg";
      }

      this.logoSprite = new BitmapSprite(engine.asset.BitmapUtils.loadAsset(logoPath));
      this.logoSprite.positionX = 0;
      this.logoSprite.positionY = 0;
      this.logoSprite.fadeTo(1.0F, this.fadeFrames);
      this.framesLeft = this.fadeFrames;
   }

   private void showMenu() {
      this.fadingOut = false;
      this.backgroundSprite = new BitmapSprite(engine.asset.BitmapUtils.loadBitmap("Graphics/Background/" + this.config.footer));
      // Buttons are placed by position: node i gets tag i of the six below, so the first node is
      // NewGame. A slot whose tile has an empty tag stays null, and later loops skip null slots.
      this.buttons = new Figure[this.config.nodes.length];
      String[] tags = new String[]{"NewGame", "LoadGame", "CG", "BGM", "Setting", "Exit"};

      Figure button;
      for(int index = 0; index < this.buttons.length; ++index) {
         // The node's z value is an index into the tile table that supplies both button images.
         NpcEntry entry = GameState.config.stats.tiles[this.config.nodes[index].z];
         if(!entry.tag.isEmpty() && !entry.tag.isEmpty()) {
            button = new Figure(engine.asset.BitmapUtils.loadBitmap("Graphics/Button/" + entry.tag), engine.asset.BitmapUtils.loadBitmap("Graphics/Button/" + entry.description), "", null, false, false, GameState.config.stats.type, GameState.config.stats.color1);
            button.setX(this.config.nodes[index].x);
            button.setY(this.config.nodes[index].y);
            button.setVisible(true);
            button.tag = tags[index];
            this.buttons[index] = button;
         }
      }

      // in key-driven mode the "NewGame" button starts out selected
      for(int index = 0; index < this.buttons.length; ++index) {
         // In key-driven mode, the "NewGame" button starts out selected and every other button is
         // cleared.
         if(Settings.initialized && this.buttons[index] != null) {
            button = this.buttons[index];
            boolean selected;
            if(this.buttons[index].tag.equals("NewGame")) {
               selected = true;
            } else {
               selected = false;
            }

            button.dirty = selected;
         }
      }

      // A non-empty clip plays only when music is on; with music off, the current track is left
      // alone. An empty clip stops music either way.
      if(!this.config.area.clip.isEmpty()) {
         if(this.musicOn) {
            SoundManager.playMusic("Audio/BGM/" + this.config.area.clip.text, this.config.area.volume);
         }
      } else {
         SoundManager.stopMusic();
      }

   }

   @Override
   public void onUpdate() {
      if(InputState.exitRequested) {
         InputState.exitRequested = false;
         ((OrgPlayerActivity)Settings.context).showExitConfirm(0,"");
      }

      // The in-game menu controls are hidden every frame here and shown again in onUnload.
      GameState.gameScreen.menuButton.setVisible(false);
      GameState.gameScreen.menuButton.updateBitmap();
      GameState.gameScreen.orgMenuIcon.setVisible(false);
      GameState.gameScreen.orgMenuIcon.updateBitmap();
      // Logo timeline with 30 fade frames: 30 frames of fade-in, then startFadeOut sets both flags
      // and another 30 frames, then showMenu. After that, startFadeOut is a no-op because
      // logoFaded stays true.
      if(this.framesLeft > 0) {
         --this.framesLeft;
      } else {
         if(this.fadingOut && this.logoFaded) {
            this.showMenu();
         } else {
            this.startFadeOut();
         }

         // Keys are checked first; touch-style presses are examined only when consumeInput did not
         // handle anything this frame.
         if(!this.consumeInput() && this.buttons != null) {
            Figure[] buttonList = this.buttons;
            int count = buttonList.length;

            for(int index = 0; index < count; ++index) {
               Figure button = buttonList[index];
               if(button != null) {
                  button.updateBitmap();
                  if(button.tryShow()) {
                     // Outside debug mode, a press activates the button immediately, and the rest
                     // of the frame is skipped because the scene has been replaced.
                     if(!GameState.debugMode) {
                        GameState.config.stats.front.play();
                        this.onButtonPressed(button);
                        return;
                     }

                     // first press selects the button, a second press activates it
                     if(button.dirty) {
                        GameState.config.stats.front.play();
                        this.onButtonPressed(button);
                        return;
                     }

                     // Selecting a button marks it and then clears dirty on every other button, so
                     // a later ok key or second press acts on it.
                     button.dirty = true;

                     for(int other = 0; other < this.buttons.length; ++other) {
                        if(this.buttons[other] != button) {
                           try {
                              Figure otherButton = this.buttons[other];
                              boolean selected;
                              if(this.buttons[other] == button) {
                                 selected = true;
                              } else {
                                 selected = false;
                              }

                              otherButton.dirty = selected;
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                        }
                     }
                  }
               }
            }

         }
      }
   }

   public void onButtonPressed(Figure button) {
      if(!button.tag.equals("Exit")){
         // The tracker key is the class name followed by the tag, e.g.
         // engine.game.scene.TitleSceneNewGame.
         GameTimeTracker.getInstance().resetTimer(this.getClass().getName()+button.tag);
      }

      // NewGame starts the story at storyRef with the same countdown-overlay rule as the startup
      // scene, then fades the title music out.
      if(button.tag.equals("NewGame")) {
         PlayScreen.reportStat(4002,null);
         GameState.gameSettings.jumpToStory(GameState.config.stats.grid.storyRef);
         this.onUnload();
         if(GameTimer.getInstance().isActive() && GameState.config.getRemaining() > 0 && (GameState.gameScreen.pendingLayer == null || GameState.gameScreen.pendingLayer.isDismissed())) {
            GameState.gameScreen.pendingLayer = new CountdownOverlay();
         }

         Settings.renderer = new PlayScreen();
         SoundManager.fadeOutMusic(2);
      } else if(button.tag.equals("LoadGame")) {
         this.onUnload();
         Settings.renderer = SlotScreenFactory.createScreen(true, false);
      } else if(button.tag.equals("CG")) {
         this.onUnload();
         Settings.renderer = new GalleryScene2(true, GameState.config.stats.collect, GameState.gameState.collectStore.unlockedIds, false);
      } else if(button.tag.equals("BGM")) {
         this.onUnload();
         Settings.renderer = new GalleryScene(true, GameState.config.stats.pathing, GameState.gameState.collectStore.seenIds, false);
      } else if(button.tag.equals("Setting")) {
         this.onUnload();
         Settings.renderer = new ConfigScene(true);
      } else if(button.tag.equals("Exit")) {
         ((OrgPlayerActivity)Settings.context).exitGame(0);
      }

   }

   public void startFadeOut() {
      // Runs only once per scene: logoFaded is never cleared, and a missing logo or a hidden layer
      // makes it a no-op.
      if(this.config.visible && !this.logoFaded && !this.fadingOut && this.logoSprite != null) {
         this.logoSprite.fadeTo(0.0F, this.fadeFrames);
         this.framesLeft = this.fadeFrames;
         this.fadingOut = true;
         this.logoFaded = true;
      }

   }

   @Override
   public void onUnload() {
      // Restores the controls that onUpdate hides each frame, then releases the logo, the
      // background and every non-null button.
      GameState.gameScreen.menuButton.setVisible(true);
      GameState.gameScreen.orgMenuIcon.setVisible(true);
      if(this.logoSprite != null) {
         this.logoSprite.updateTexCoords();
      }

      if(this.backgroundSprite != null) {
         this.backgroundSprite.updateTexCoords();
      }

      if(this.buttons != null) {
         Figure[] buttonList = this.buttons;
         int count = buttonList.length;

         for(int index = 0; index < count; ++index) {
            Figure button = buttonList[index];
            if(button != null) {
               button.recycle2();
            }
         }
      }

   }

   // Key navigation: up/down moves the selection, ok activates the selected button.
   public boolean consumeInput() {
      // Returns true whenever a navigation, ok or back key was consumed, even if no selection
      // changed, so onUpdate skips button presses that frame.
      boolean handled = false;
      if(Settings.initialized && this.buttons != null) {
         // Ok or back is checked before up, and up before down, so only one action runs per frame.
         if(!InputState.keyEnter && !InputState.keyBack) {
            if(!InputState.keyUp && !InputState.keyUp) {
               if(InputState.keyDown || InputState.keyDown) {
                  InputState.clearInput();
                  GameState.config.stats.front.play();

                  for(int index = 0; index < this.buttons.length; ++index) {
                     if(this.buttons[index] != null) {
                        try {
                           if(this.buttons[index].dirty) {
                              // Moving down from the last slot wraps: with six slots and slot 5
                              // selected, next becomes 6, then 7, which resets to 0, so slot 0 is
                              // picked if it is non-null.
                              int next = index + 1;
                              // skip empty slots, wrapping around to the first one
                              while(next < 0 || next >= this.buttons.length || this.buttons[next] == null) {
                                 ++next;
                                 if(next >= this.buttons.length) {
                                    next = 0;
                                 }
                              }

                              this.buttons[next].dirty = true;
                              this.buttons[index].dirty = false;
                              return true;
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  }

                  // No dirty button means nothing moves, but the key still counts as handled.
                  return true;
               }
            } else {
               InputState.clearInput();
               GameState.config.stats.front.play();

               for(int index = 0; index < this.buttons.length; ++index) {
                  if(this.buttons[index] != null) {
                     try {
                        if(this.buttons[index].dirty) {
                           // Moving up from slot 0 gives -1, which wraps to length - 1, i.e. 5
                           // with six slots, and keeps stepping down past null slots.
                           int previous = index - 1;
                           // skip empty slots, wrapping around to the last one
                           while(previous < 0 || previous >= this.buttons.length || this.buttons[previous] == null) {
                              if(--previous < 0) {
                                 previous = this.buttons.length - 1;
                              }
                           }

                           this.buttons[previous].dirty = true;
                           this.buttons[index].dirty = false;
                           return true;
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }

               return true;
            }
         } else {
            // Ok and back both activate the first selected button; the toast is shown before input
            // is cleared.
            ToastHelper.showToast(Settings.context,"ok键按下");
            InputState.clearInput();
            GameState.config.stats.front.play();
            if(this.buttons != null && this.buttons.length != 0) {
               Figure[] buttonList = this.buttons;
               int count = buttonList.length;

               for(int index = 0; index < count; ++index) {
                  Figure button = buttonList[index];
                  if(button != null) {
                     try {
                        if(button.dirty) {
                           this.onButtonPressed(button);
                           break;
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }
            }

            // Reported as handled even when no button was selected.
            handled = true;
         }
      }

      return handled;
   }
}
