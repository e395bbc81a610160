/*
 * Fills the loading holder's text and container fields from its item view, and clears them again
 * later. bind looks up each required view by id through the Finder, casts it into the holder
 * field, and returns the unbinder that createUnbinder made first. That unbinder's unbind nulls the
 * same fields and works only once: a second call finds its target already cleared and throws
 * IllegalStateException.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class RelatedStudioItemAdapter$LoadVH$$ViewBinder<T extends RelatedStudioItemAdapter.LoadVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.loading_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.loading_text, "field 'mText'");
    // loading_view is looked up through a different R class than loading_text, matching the ids
    // named by the holder's own annotations.
    view = finder.findRequiredView(source, com.dalveto.R.id.loading_view, "field 'loadView'");
    target.loadView = finder.castView(view, com.dalveto.R.id.loading_view, "field 'loadView'");
    return unbinder;
  }

  protected RelatedStudioItemAdapter$LoadVH$$ViewBinder.LoadVHUnbinder<T> createUnbinder(T target) {
    return new LoadVHUnbinder<>(target);
  }

  protected static class LoadVHUnbinder<T extends RelatedStudioItemAdapter.LoadVH> implements Unbinder {
    private T target;

    protected LoadVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mText = null;
      target.loadView = null;
    }
  }
}
