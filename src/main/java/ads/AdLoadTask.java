/*
 * Runnable that, when run, passes its stored ad to the owner's adLoader.load.
 */
package ads;

import com.google.ads.af_2;

final class AdLoadTask implements Runnable 
{
  
  private Game owner;

  
  private af_2 ad;
  
  @Override
  public void run() 
  {
    owner.adLoader.load(ad);
  }
  
  AdLoadTask(Game owner, af_2 ad) {
    this.owner = owner;
    this.ad = ad;
  }
  
}
