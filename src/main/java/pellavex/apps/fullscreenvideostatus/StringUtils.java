/*
 * Removes every ASCII space from a string; tabs and other whitespace stay.
 */
package pellavex.apps.fullscreenvideostatus;

public class StringUtils
{
    public static String removeSpaces (String str){
        return str.replace(" ","");

    }
}
