/*
 * Implements n_2 so that a() returns the static AdState.shared value.
 */
package ads;

final class SharedValueSupplier implements com.google.ads.util.n_2
{
  @Override
  public final Object a() {
    return AdState.shared;
  }
}
