/*
 * Checked exception that carries a message and the Game it belongs to.
 */
package ads;

final class AdLoadException extends Exception 
{
  private Game owner;

  public AdLoadException(Game owner, String message) {
    super(message);
    this.owner = owner;
  }
}
