/*
 * Holds a touch gesture's state code and its start and end points, and tells whether the points
 * are far enough apart to count as a drag.
 */
package app.game;

public class TouchTrack {
   
   private int state = 0;

   private float x1;
   private float y1;
   
   private float x2;
   private float y2;

   public void setState(int state) {
      this.state = state;
   }

   public int getState() {
      return state;
   }

   public void setStart(float x1, float y1) {
      this.x1 = x1;
      this.y1 = y1;
   }
   
   public float getX1() {
      return x1;
   }
   
   public float getY1() {
      return y1;
   }
   
   public void setEnd(float x2, float y2) {
      this.x2 = x2;
      this.y2 = y2;
   }
   
   public float getX2() {
      return x2;
   }
   
   public float getY2() {
      return y2;
   }
   
   public boolean isDragged() {
      final float dx = x2 - x1;
      final float dy = y2 - y1;
      
      final float threshold = 15;
      // Compares squared distance with 15 squared to avoid a square root: dx 9 and dy 12 give
      // exactly 225, which is not a drag.
      return dx * dx + dy * dy > threshold * threshold; 
   }
}
