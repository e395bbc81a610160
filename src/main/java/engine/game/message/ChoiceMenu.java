/*
 * Turns a list of option positions into clickable picture buttons and picks one when it is
 * clicked. applyOptions builds one Figure per position and stores it in the inherited items and
 * labels lists, then sets open and selectedIndex. update runs while open is set: it tests each
 * button for a click, stores the chosen option in selectedIndex and closes the menu, then calls
 * handleInput. applyOptions has to run first, because update does nothing until open is set.
 */
package engine.game.message;

import android.graphics.Bitmap;

import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.data.NpcEntry;
import engine.game.data.Point3D;

/**
 * 选项按钮菜单
 *
 */
public class ChoiceMenu extends SelectionMenu
{
    /**
     * 根据传入的选项位置初始化图片选项
     */
    @Override
    public void applyOptions(Point3D[] optionPos)
    {
        // A null or empty array leaves the menu as it was, and open is not set.
        if (optionPos != null && optionPos.length > 0)
        {
            this.labels.clear();

            // 解析所有选项
            int optionIndex = 0;
            for (Point3D pos : optionPos)
            {
                // 取选项对应的按钮数据
                NpcEntry npc = GameState.config.stats.tiles[pos.x];
                // A missing entry is skipped without advancing optionIndex, so the indices given
                // to the remaining buttons stay contiguous.
                if(npc == null) continue;

                // 选项按钮图
                Bitmap buttonImage = BitmapUtils.loadBitmap("Graphics/Button/" + npc.tag);
                Bitmap optImage = BitmapUtils.loadBitmap("Graphics/Button/" + npc.description);

                // 没有按钮图时用空白图代替
                if (buttonImage == null)
                {
                    buttonImage = BitmapUtils.createBlank(20, 20);
                }
                // 两张图名去掉数字后相同（或选项图名为空）时，给选项图叠加选中框
                if (Settings.initialized)
                {
                    try
                    {
                        // Digits are stripped from both image names before comparing, so a tag of
                        // "btn1" and a description of "btn2" both become "btn" and get the
                        // selection frame. Any exception in this block is printed, and the option
                        // image stays as it was loaded.
                        String tag = npc.tag.text.replaceAll("\\d+", "");
                        String des = npc.description.text.replaceAll("\\d+", "");
                        if (tag.contains(des) || des.equals(""))
                        {
                            Bitmap result = BitmapUtils.scaleBitmap(BitmapUtils.loadAsset("system/select_b.png"),
                                    buttonImage.getWidth(), buttonImage.getHeight(), false);
                            optImage = BitmapUtils.drawBitmaps(optImage, new Bitmap[] { result });
                        }
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                // If there is no option image, the plain button image is used for both states.
                if (optImage == null) optImage = buttonImage;

                // 按钮
                Figure btn = new Figure(buttonImage, optImage, "", null, false, true,
                        GameState.config.stats.type, GameState.config.stats.color1);
                btn.angle = optionIndex;
                btn.setX(pos.y);
                btn.setY(pos.z);
                // Each later option is drawn 10 layers higher: 5510, 5520, 5530 for three options.
                btn.setLayer(5510 + optionIndex * 10);
                btn.setVisible(true);
                btn.setAngle(1.0f);
                // Inserting at the front reverses the order, so three options give items [opt2,
                // opt1, opt0].
                this.items.add(0, btn);
                this.labels.add("图片选项 " + optionIndex);
                optionIndex++;
            }
            // 显示选项
            this.open = true;
            // 设置初始选中项
            if (Settings.initialized && this.items.size() > 0)
            {
                // The last item is the first option, so the first option starts selected; with
                // three options, index 2 holds opt0.
                this.selectedIndex = this.items.size() - 1;
                // 标记为选中
                Figure target = this.items.get(this.selectedIndex);
                target.dirty = true;
            }
        }
    }

    /**
     * 更新选项
     */
    @Override
    public void update()
    {
        if (this.open)
        {
            // 遍历所有的项来检查点击
            for (int i = this.items.size() - 1; i >= 0; i--)
            {
                Figure figure = this.items.get(i);
                if (figure == null) continue;

                figure.updateBitmap();
                // 点击到并且未松手
                if (figure.mainSprite.hitTestPixel() && InputState.touching)
                {
                    // A press that is still held over the button sets skipPending, and the next
                    // tryShow that succeeds only clears it.
                    this.skipPending = true;
                }

                // 检查点击
                if (figure.tryShow())
                {
                    if (this.skipPending) // 松手终止这一次的效果
                    {
                        this.skipPending = false;
                        return;
                    }
                    // 非调试模式：点击即选中
                    if (!GameState.debugMode)
                    {
                        GameState.config.stats.left.play();
                        // selectedIndex is read from the figure's angle field, where applyOptions
                        // stored the option's index, not from its position in items.
                        this.selectedIndex = figure.angle;
                        // 关闭菜单
                        close();
                        break;
                    }
                    // 调试点击的方法不同。第一次点击只更换 dirty，第二次点击就像正常点击一样
                    else
                    {
                        // In debug mode the first click only marks this figure and clears the mark
                        // on all the others. A second click on the marked figure selects it.
                        if (figure.dirty)
                        {
                            GameState.config.stats.left.play();
                            this.selectedIndex = figure.angle;
                            // 关闭菜单
                            close();
                            break;
                        }
                        else
                        {
                            figure.dirty = true;
                            for (Figure f : items)
                            {
                                if (f == figure) continue;
                                else f.dirty = false;
                            }
                        }
                    }
                }
            }

            // 输入响应
            handleInput();
        }
    }
}
