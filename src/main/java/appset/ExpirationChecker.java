/*
 * Runnable that reads the owner's expiration time and calls ExpirationScheduler.onExpired with the
 * owner's state only when a time is set and a6.g_2.d().a() exceeds it.
 */
package appset;

final class ExpirationChecker implements Runnable {
  final ExpirationScheduler owner;

  ExpirationChecker(ExpirationScheduler parent) {
    owner = parent;
  }

  @Override
  public final void run() {
    ExpirationScheduler tmp = owner;
    long expirationTime = tmp.getExpirationTime();
    // -1 means no expiration time is set
    if (expirationTime != -1L && a6.g_2.d().a() > expirationTime) {
      ExpirationScheduler.onExpired(ExpirationScheduler.stateOf(tmp));
    }
  }
}
