/*
 * Declares no members, so its instances carry only their type.
 */
package imaging;

public class ExifFactory {
}
