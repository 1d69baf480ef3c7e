/*
 * Generated-style binder that wires MainActivity's annotated fields to views found in a source and
 * detaches them again. bind looks up each required view, casts it into the target field and
 * attaches the click handler; unbind nulls the same two fields.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horo_last_read, "field 'mLastRead' and method 'openLastRead'");
    target.mLastRead = finder.castView(view, R.id.horo_last_read, "field 'mLastRead'");
    // The debouncing listener forwards a click to openLastRead on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLastRead();
      }
    });
    view = finder.findRequiredView(source, R.id.admob_banner, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.admob_banner, "field 'mAdView'");
  }

  @Override public void unbind(T target) {
    target.mLastRead = null;
    target.mAdView = null;
  }
}
