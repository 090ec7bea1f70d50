package unnamed;

/**
 * Constants commonly used by other classes.
 */

public class Constants {
   /**
    * Both names are non-final statics, so they can be reassigned at runtime.
    */
   public static String trailerAppName = "BDLCTrailers2";
   public static String prerollName = "Preroll";

}
