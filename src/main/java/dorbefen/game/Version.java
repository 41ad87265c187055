package dorbefen.game;

/**
 * Holds the project's current version number.
 */
public class Version
{
  /**
   * Static game version number.
   */
  public static int version = 100;

}
