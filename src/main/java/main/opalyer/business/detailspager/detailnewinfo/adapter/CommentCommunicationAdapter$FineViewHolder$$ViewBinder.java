/*
 * Connects a FineViewHolder to its layout. bind resolves thirteen views by id, covering the header
 * texts, the author's avatar, name and send time, the comment body, the head title image, and
 * three badge images with their container layouts. Each is cast to its field's type and stored on
 * the holder. A missing id makes findRequiredView fail, and the error names the field through the
 * given description. The returned unbinder later sets the same thirteen fields to null, so the
 * holder no longer references the views.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CommentCommunicationAdapter$FineViewHolder$$ViewBinder<T extends CommentCommunicationAdapter.FineViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and returned only after every field is set.
    FineCommentUnbinder<T> unbinder = createUnbinder(target);
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtMore = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    // img_head and the other author ids are searched in the whole source, so the first view with
    // each id is the one stored.
    target.imgUser = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'imgUser'"), R.id.img_head, "field 'imgUser'");
    target.txtName = finder.castView(finder.findRequiredView(source, R.id.txt_uname, "field 'txtName'"), R.id.txt_uname, "field 'txtName'");
    target.txtSendTime = finder.castView(finder.findRequiredView(source, R.id.txt_sendtime, "field 'txtSendTime'"), R.id.txt_sendtime, "field 'txtSendTime'");
    target.imgBadgeOne = finder.castView(finder.findRequiredView(source, R.id.img_badge_one, "field 'imgBadgeOne'"), R.id.img_badge_one, "field 'imgBadgeOne'");
    target.imgBadgeTwo = finder.castView(finder.findRequiredView(source, R.id.img_badge_two, "field 'imgBadgeTwo'"), R.id.img_badge_two, "field 'imgBadgeTwo'");
    target.imgBadgeThree = finder.castView(finder.findRequiredView(source, R.id.img_badge_three, "field 'imgBadgeThree'"), R.id.img_badge_three, "field 'imgBadgeThree'");
    target.imgHeadTitle = finder.castView(finder.findRequiredView(source, R.id.img_headimage_title, "field 'imgHeadTitle'"), R.id.img_headimage_title, "field 'imgHeadTitle'");
    target.txtCotent = finder.castView(finder.findRequiredView(source, R.id.txt_content, "field 'txtCotent'"), R.id.txt_content, "field 'txtCotent'");
    target.llBadgeOne = finder.castView(finder.findRequiredView(source, R.id.ll_badge_one, "field 'llBadgeOne'"), R.id.ll_badge_one, "field 'llBadgeOne'");
    target.llBadgeTwo = finder.castView(finder.findRequiredView(source, R.id.ll_badge_two, "field 'llBadgeTwo'"), R.id.ll_badge_two, "field 'llBadgeTwo'");
    target.llBadgeThree = finder.castView(finder.findRequiredView(source, R.id.ll_badge_three, "field 'llBadgeThree'"), R.id.ll_badge_three, "field 'llBadgeThree'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an unbinder subclass that clears more
   * fields.
   */
  protected FineCommentUnbinder<T> createUnbinder(T target) {
    return new FineCommentUnbinder<>(target);
  }

  protected static class FineCommentUnbinder<T extends CommentCommunicationAdapter.FineViewHolder> implements Unbinder {
    private T target;

    protected FineCommentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target null and throws, so fields are cleared at most once per
      // unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Mirrors bind field for field; a view added to bind must be nulled here too, or the holder
     * keeps it after unbind.
     */
    protected void unbindFields(T target) {
      target.txtTitle = null;
      target.txtMore = null;
      target.imgUser = null;
      target.txtName = null;
      target.txtSendTime = null;
      target.imgBadgeOne = null;
      target.imgBadgeTwo = null;
      target.imgBadgeThree = null;
      target.imgHeadTitle = null;
      target.txtCotent = null;
      target.llBadgeOne = null;
      target.llBadgeTwo = null;
      target.llBadgeThree = null;
    }
  }
}
