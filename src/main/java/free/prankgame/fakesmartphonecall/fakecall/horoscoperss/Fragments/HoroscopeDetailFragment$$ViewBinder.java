/*
 * Binds the detail layout's logo image and its two text views to HoroscopeDetailFragment's fields,
 * and unbind clears those fields again.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.R;

public class HoroscopeDetailFragment$$ViewBinder<T extends HoroscopeDetailFragment>
    implements ButterKnife.ViewBinder<T> {
  
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted field name is used in
    // that error; castView then casts to the target field's type.
    view = finder.findRequiredView(source, R.id.detail_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.detail_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.detail_text_info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.detail_text_info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.detail_text_full, "field 'mFullText'");
    target.mFullText = finder.castView(view, R.id.detail_text_full, "field 'mFullText'");
  }

  /**
   * Nulling the fields keeps the fragment from holding these views after unbind.
   */
  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mInfo = null;
    target.mFullText = null;
  }
}
