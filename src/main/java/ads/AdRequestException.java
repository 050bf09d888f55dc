/*
 * Checked exception that pairs a message with the Game raising it.
 */
package ads;

final class AdRequestException extends Exception 
{
  private Game owner;
  public AdRequestException(Game owner, String message) 
  {
    super(message);
    this.owner = owner;
  }
}
