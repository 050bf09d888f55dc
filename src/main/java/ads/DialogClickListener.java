/*
 * Dialog click listener created with the DialogHost it belongs to.
 */
package ads;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
  private DialogHost owner;
  
  DialogClickListener(DialogHost owner) {
    super();
    this.owner = owner;
  }

  /**
   * Handles a click on any button of the dialog, whatever its which value.
   */
  @Override
  public void onClick(final DialogInterface dialog, final int which) 
  {
  }
}
