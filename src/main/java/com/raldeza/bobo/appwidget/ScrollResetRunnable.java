/*
 * Scrolls the description field back to its top and restores its height to editDescriptionHeight
 * after ShowDescriptionLayoutRunnable has reset the layout.
 */
package com.raldeza.bobo.appwidget;

class ScrollResetRunnable
  implements Runnable
{
  final ShowDescriptionLayoutRunnable layoutRunnable;

  ScrollResetRunnable(ShowDescriptionLayoutRunnable layoutRunnable)
  {
    this.layoutRunnable = layoutRunnable;
  }

  @Override
  public void run()
  {
    // The field is checked for null because this runs 100 ms after posting.
    if (this.layoutRunnable.activity.messageEdit == null)
      return;
    this.layoutRunnable.activity.messageEdit.scrollTo(0, 0);
    this.layoutRunnable.activity.messageEdit.setHeight(this.layoutRunnable.activity.editDescriptionHeight);
    this.layoutRunnable.activity.messageEdit.requestLayout();
  }
}
