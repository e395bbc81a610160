/*
 * Binds PopupWordEditor's annotated view fields to views inside a given source, and wires the
 * edit-word text view's click to the target's onClick through a debouncing listener. bind returns
 * an EditorUnbinder that holds the clicked view. Calling unbind once removes that listener and
 * nulls every bound field, and a second call throws IllegalStateException. findRequiredView fails
 * when an id is absent, so every listed id must exist in the inflated layout.
 */
package main.opalyer.business.malevote.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopupWordEditor$$ViewBinder<T extends PopupWordEditor>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    // Created before any lookup, so the clicked view can be stored on it for later listener
    // removal.
    EditorUnbinder<T> unbinder = createUnbinder(target);
    View view = (View)finder.findRequiredView(source, R.id.male_vote_popsendgift_edit_word_tv, "field 'maleVoteEditWordTv' and method 'onClick'");
    target.maleVoteEditWordTv = ((TextView)finder.castView(view, R.id.male_vote_popsendgift_edit_word_tv, "field 'maleVoteEditWordTv'"));
    unbinder.clickedView = view;
    // The debouncing listener collapses rapid repeated taps, so target.onClick is not run once per
    // tap in a burst.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick();
      }
    });
    target.maleVoteEditWordEt = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.male_vote_popsendgift_word_edi, "field 'maleVoteEditWordEt'"), R.id.male_vote_popsendgift_word_edi, "field 'maleVoteEditWordEt'"));
    target.maleVoteEditGiftIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.male_vote_popsendgift_gift_iv, "field 'maleVoteEditGiftIv'"), R.id.male_vote_popsendgift_gift_iv, "field 'maleVoteEditGiftIv'"));
    target.maleVoteEditGiftTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.male_vote_popsendgift_count_txt, "field 'maleVoteEditGiftTv'"), R.id.male_vote_popsendgift_count_txt, "field 'maleVoteEditGiftTv'"));
    target.giftBg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.male_vote_popsendgift_cover_iv, "field 'giftBg'"), R.id.male_vote_popsendgift_cover_iv, "field 'giftBg'"));
    target.maleVoteEditGiftType = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.male_vote_popsendgift_count_img, "field 'maleVoteEditGiftType'"), R.id.male_vote_popsendgift_count_img, "field 'maleVoteEditGiftType'"));
    target.maleVoteEditGiftTypell = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.male_vote_popsendgift_ll, "field 'maleVoteEditGiftTypell'"), R.id.male_vote_popsendgift_ll, "field 'maleVoteEditGiftTypell'"));
    return unbinder;
  }

  /**
   * Subclasses may override this to return their own unbinder.
   */
  protected EditorUnbinder<T> createUnbinder(T target)
  {
    return new EditorUnbinder<>(target);
  }

  protected static class EditorUnbinder<T extends PopupWordEditor>
          implements Unbinder
  {
    View clickedView;
    private T target;

    protected EditorUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      unbindViews(this.target);
      // Nulling target marks the bindings as cleared, which the check above relies on.
      this.target = null;
    }

    protected void unbindViews(T target)
    {
      // clickedView is assigned in bind, so this assumes bind completed first.
      this.clickedView.setOnClickListener(null);
      target.maleVoteEditWordTv = null;
      target.maleVoteEditWordEt = null;
      target.maleVoteEditGiftIv = null;
      target.maleVoteEditGiftTv = null;
      target.giftBg = null;
      target.maleVoteEditGiftType = null;
      target.maleVoteEditGiftTypell = null;
    }
  }
}
