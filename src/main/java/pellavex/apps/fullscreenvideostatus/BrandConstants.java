/*
 * Keeps a single public static string that is not final, so any caller can change it.
 */
package pellavex.apps.fullscreenvideostatus;

public class BrandConstants {
  public static String brandName="j c r e a t i v e.";
}
