/*
 * Holds one public static string that is not final, so any code may reassign it.
 */
package pellavex.apps.fullscreenvideostatus;

public class AppNameConstants {
  public static String appName="a p p s.";
}
