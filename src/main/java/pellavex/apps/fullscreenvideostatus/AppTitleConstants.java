/*
 * Holds one public static string that is not final and that other code may overwrite.
 */
package pellavex.apps.fullscreenvideostatus;

public class AppTitleConstants {
  public static String appTitle="f u l l s c r e e n v i d e o s t a t u s";
}
