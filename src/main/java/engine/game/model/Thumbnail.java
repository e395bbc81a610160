/*
 * Preview data for a save slot; toBitmap decodes only the screenshot field as Base64 image bytes
 * and returns null when it is empty or BitmapFactory cannot decode it.
 */
package engine.game.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Thumbnail
{
  public String base64 = "";
  public String screenshot = "";
  public String cloudImageUrl = "";

  public Bitmap toBitmap() {
    Bitmap result = null;
    if ((this.screenshot != null) && (this.screenshot.length() > 0)) {
      byte[] bytes = Base64.decode(this.screenshot, 0);
      if (bytes != null) {
        result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      }
    }
    return result;
  }
}
