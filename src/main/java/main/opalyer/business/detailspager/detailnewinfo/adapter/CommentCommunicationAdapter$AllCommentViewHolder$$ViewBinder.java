/*
 * Connects an AllCommentViewHolder to its layout. bind finds the header texts, the empty-state
 * text, the four comment row containers and the main container by id in the source, casts each to
 * its field's type and stores it on the holder. It then returns an unbinder that later nulls those
 * same eight fields. The views inside each row are not handled here; the holder's constructor
 * finds them within each row container.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CommentCommunicationAdapter$AllCommentViewHolder$$ViewBinder<T extends CommentCommunicationAdapter.AllCommentViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it already holds the target when the fields
    // are assigned; if a required view is missing, the lookup fails and nothing is returned.
    AllCommentUnbinder<T> unbinder = createUnbinder(target);
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtMore = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    target.txtNodata = finder.castView(finder.findRequiredView(source, R.id.nocomment_txt, "field 'txtNodata'"), R.id.nocomment_txt, "field 'txtNodata'");
    target.rlitem1 = finder.castView(finder.findRequiredView(source, R.id.comment_ll1, "field 'rlitem1'"), R.id.comment_ll1, "field 'rlitem1'");
    target.rlitem2 = finder.castView(finder.findRequiredView(source, R.id.comment_ll2, "field 'rlitem2'"), R.id.comment_ll2, "field 'rlitem2'");
    target.rlitem3 = finder.castView(finder.findRequiredView(source, R.id.comment_ll3, "field 'rlitem3'"), R.id.comment_ll3, "field 'rlitem3'");
    target.rlitem4 = finder.castView(finder.findRequiredView(source, R.id.comment_ll4, "field 'rlitem4'"), R.id.comment_ll4, "field 'rlitem4'");
    target.llMian = finder.castView(finder.findRequiredView(source, R.id.comment_main, "field 'llMian'"), R.id.comment_main, "field 'llMian'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an unbinder subclass whose unbindFields
   * also clears the subclass's fields.
   */
  protected AllCommentUnbinder<T> createUnbinder(T target) {
    return new AllCommentUnbinder<>(target);
  }

  protected static class AllCommentUnbinder<T extends CommentCommunicationAdapter.AllCommentViewHolder> implements Unbinder {
    private T target;

    protected AllCommentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its holder at
      // most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned; a field added to bind must also be nulled here, or
     * the holder keeps that view after unbind.
     */
    protected void unbindFields(T target) {
      target.txtTitle = null;
      target.txtMore = null;
      target.txtNodata = null;
      target.rlitem1 = null;
      target.rlitem2 = null;
      target.rlitem3 = null;
      target.rlitem4 = null;
      target.llMian = null;
    }
  }
}
